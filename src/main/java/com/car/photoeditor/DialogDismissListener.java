/*
 * Dismisses the dialog it was given when a view is clicked; the home activity reference is stored
 * alongside it.
 */
package com.car.photoeditor;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final HomeActivity activity;
    final Dialog dialog;

    DialogDismissListener(HomeActivity homeActivity, Dialog dialog) {
        this.activity = homeActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
