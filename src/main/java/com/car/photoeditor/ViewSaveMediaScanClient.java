/*
 * Media scanner client passed with each rescan after a saved image is deleted. Both callbacks are
 * empty, so the scans report nothing back to the viewer.
 */
package com.car.photoeditor;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ViewSaveMediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    final ViewSaveDeleteConfirmListener confirmListener;

    @Override
    public void onMediaScannerConnected() {
    }

    ViewSaveMediaScanClient(ViewSaveDeleteConfirmListener deleteConfirmListener) {
        this.confirmListener = deleteConfirmListener;
    }

    @Override
    public void onScanCompleted(String str, Uri uri) {
    }
}
