package com.car.photoeditor;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scan callback for files left after a delete. Both callbacks are empty, so scan results are not
 * used.
 */
class ViewSaveMediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    final DeleteConfirmListener2 confirmListener;

    @Override
    public void onMediaScannerConnected() {
    }

    ViewSaveMediaScanClient(DeleteConfirmListener2 deleteConfirmListener2) {
        this.confirmListener = deleteConfirmListener2;
    }

    @Override
    public void onScanCompleted(String str, Uri uri) {
    }
}
