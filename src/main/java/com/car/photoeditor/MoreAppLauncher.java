package com.car.photoeditor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.car.photoeditor.util.AdData;
import com.car.photoeditor.util.PrefsHelper;

/**
 * Opens the "more apps" links in turn, keeping the index of the next link in the "more_app_count"
 * preference.
 */
public class MoreAppLauncher {
    private static String[] urls = {

    };
    public static void openNextApp(Context context) {
        
        int flag1 = PrefsHelper.getInt2(context,"more_app_count");

        Log.e("TAG", "flag1 => "+flag1);
        // A stored index at or past the end of the list (one link, or a list shorter than when it
        // was stored) starts the turn over at the first link.
        if(flag1 >= AdData.suggestedApps.size()){
            flag1 = 0;
        }
        if (flag1 == 0){
            Intent launcherIntent = new Intent(Intent.ACTION_VIEW);
            launcherIntent.setData(Uri.parse(AdData.suggestedApps.get(flag1).getAppLink()));
            context.startActivity(launcherIntent);
            flag1++;
            PrefsHelper.putInt2(context,"more_app_count",flag1);
        }else{
            Intent launcherIntent = new Intent(Intent.ACTION_VIEW);
            launcherIntent.setData(Uri.parse(AdData.suggestedApps.get(flag1).getAppLink()));
            context.startActivity(launcherIntent);
            flag1++;
            // Wraps the counter to 0 after the last link: with 3 links the opened index goes 0, 1,
            // 2, 0.
            if(flag1 == AdData.suggestedApps.size()){
                flag1 = 0;
            }
            PrefsHelper.putInt2(context,"more_app_count",flag1);
        }
    }
}
