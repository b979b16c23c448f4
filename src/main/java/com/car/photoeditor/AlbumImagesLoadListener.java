/*
 * Dialog button handler that shows an indeterminate "Please wait" progress dialog, starts a
 * purchase of the activity's adProductKey through its billingProcessor, then dismisses that
 * progress dialog.
 */
package com.car.photoeditor;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class AlbumImagesLoadListener implements DialogInterface.OnClickListener {
    final AlbumImagesActivity activity;

    AlbumImagesLoadListener(AlbumImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog = ProgressDialog.show(activity, "Please wait", "", true);
        activity.billingProcessor.purchase(activity, activity.adProductKey, "");
        activity.progressDialog.dismiss();
    }
}
