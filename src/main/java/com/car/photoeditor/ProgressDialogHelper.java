/*
 * Base activity holding at most one non-cancelable progress dialog: showLoading creates and shows
 * it only when none exists and the target activity is not finishing, and hideLoading dismisses and
 * forgets it.
 */
package com.car.photoeditor;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressDialogHelper extends androidx.appcompat.app.AppCompatActivity {

    public ProgressDialog progressDialog;

    public void showLoading(Activity activity, String message) {
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(message);
                progressDialog.setCancelable(false);

                if (!activity.isFinishing()) {
                    progressDialog.show();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Nulling the field here is what lets a later showLoading create a new dialog.
            progressDialog = null;
        }
    }
}
