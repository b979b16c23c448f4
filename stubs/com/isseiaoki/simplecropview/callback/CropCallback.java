// Stand-in for the SimpleCropView library (com.isseiaoki.simplecropview), which no registry here
// serves: hears the cropped bitmap of CropImageView.startCrop. Written from its callers
// (CropResultListener).
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError();
}
