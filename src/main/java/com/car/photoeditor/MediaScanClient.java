/*
 * Receives media scanner connection callbacks for a DeleteConfirmListener; both callbacks are
 * empty, so connecting and completing a scan do nothing here.
 */
package com.car.photoeditor;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    final DeleteConfirmListener owner;

    MediaScanClient(DeleteConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(String str, Uri uri) {
    }

}
