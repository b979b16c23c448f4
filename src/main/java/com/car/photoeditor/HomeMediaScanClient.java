/*
 * Media scanner client for the home screen's image-saving task. Both callbacks are empty, so scans
 * started with it report nothing back.
 */
package com.car.photoeditor;

import android.media.MediaScannerConnection;
import android.net.Uri;

class HomeMediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    final HomeActivity.SaveImageTask task;

    @Override
    public void onMediaScannerConnected() {
    }

    HomeMediaScanClient(HomeActivity.SaveImageTask saveImageTask) {
        this.task = saveImageTask;
    }

    @Override
    public void onScanCompleted(String str, Uri uri) {
    }
}
