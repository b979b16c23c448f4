/*
 * Dialog button handler on the gallery screen that starts a purchase of the activity's ad product
 * key through its billing processor. An indeterminate "Please wait" progress dialog is shown
 * around the purchase call.
 */
package com.car.photoeditor;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class GalleryLoadClickListener implements DialogInterface.OnClickListener {
    final GalleryActivity activity;

    GalleryLoadClickListener(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.progressDialog = ProgressDialog.show(this.activity, "Please wait", "", true);
        this.activity.billingProcessor.purchase(this.activity, this.activity.adsProductKey, "");
        this.activity.progressDialog.dismiss();
    }
}
