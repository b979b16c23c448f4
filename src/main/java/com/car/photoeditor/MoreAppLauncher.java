package com.car.photoeditor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.car.photoeditor.util.PreferenceUtil;
import com.car.photoeditor.util.Share;

/**
 * Opens the "more apps" links in turn, keeping the index of the next link in the "more_app_count"
 * preference.
 */
public class MoreAppLauncher {
    private static String[] urls = {

    };
    public static void openNextApp(Context context) {
        
        int flag1 = PreferenceUtil.getInt(context,"more_app_count");

        Log.e("TAG", "flag1 => "+flag1);
        if (flag1 == 0){
            Intent launcherIntent = new Intent(Intent.ACTION_VIEW);
            launcherIntent.setData(Uri.parse(Share.moreAppLinks.get(flag1).url));
            context.startActivity(launcherIntent);
            flag1++;
            PreferenceUtil.putInt(context,"more_app_count",flag1);
        }else{
            Intent launcherIntent = new Intent(Intent.ACTION_VIEW);
            launcherIntent.setData(Uri.parse(Share.moreAppLinks.get(flag1).url));
            context.startActivity(launcherIntent);
            flag1++;
            // Wraps the counter to 0 after the last link: with 3 links the opened index goes 0, 1,
            // 2, 0.
            if(flag1 == Share.moreAppLinks.size()){
                flag1 = 0;
            }
            PreferenceUtil.putInt(context,"more_app_count",flag1);
        }
    }
}
