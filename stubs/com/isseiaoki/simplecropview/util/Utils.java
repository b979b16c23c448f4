// Stand-in for the SimpleCropView library (com.isseiaoki.simplecropview), which no registry here
// serves: its helper that turns a document picker's result into a Uri the app may keep reading.
// Written from its caller (CropFragment.onActivityResult).
package com.isseiaoki.simplecropview.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {

    /**
     * Keeps the read grant of the picked document where the picker offers a persistable one,
     * and returns the picked Uri.
     */
    public static Uri ensureUriPermission(Context context, Intent intent) {
        Uri uri = intent.getData();
        if ((intent.getFlags() & Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) != 0) {
            context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return uri;
    }
}
