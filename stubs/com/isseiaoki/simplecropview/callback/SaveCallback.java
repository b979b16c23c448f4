// Stand-in for the SimpleCropView library (com.isseiaoki.simplecropview), which no registry here
// serves: hears where CropImageView.startCrop saved the cropped bitmap. Written from its callers
// (CropSaveListener).
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback {
    void onSuccess(Uri outputUri);

    void onError();
}
