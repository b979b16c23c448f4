// Stand-in for the SimpleCropView library (com.isseiaoki.simplecropview), which no registry here
// serves: the callback of CropImageView.startLoad. Written from its callers (CropLoadListener).
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError();
}
