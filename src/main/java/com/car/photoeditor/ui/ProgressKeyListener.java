package com.car.photoeditor.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Swallows the back and search keys so the progress dialog cannot be dismissed
class ProgressKeyListener implements DialogInterface.OnKeyListener {
    final ProgressDialogFragment dialog;

    ProgressKeyListener(ProgressDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns false for every other key so it keeps its normal handling. The check applies to
        // both key-down and key-up events.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
