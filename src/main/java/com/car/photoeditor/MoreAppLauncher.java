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
        
        int nextIndex = PrefsHelper.getInt2(context,"more_app_count");

        Log.e("TAG", "nextIndex => "+nextIndex);
        // A stored index at or past the end of the list (one link, or a list shorter than when it
        // was stored) starts the turn over at the first link.
        if(nextIndex >= AdData.suggestedApps.size()){
            nextIndex = 0;
        }
        if (nextIndex == 0){
            Intent launcherIntent = new Intent(Intent.ACTION_VIEW);
            launcherIntent.setData(Uri.parse(AdData.suggestedApps.get(nextIndex).getAppLink()));
            context.startActivity(launcherIntent);
            nextIndex++;
            PrefsHelper.putInt2(context,"more_app_count",nextIndex);
        }else{
            Intent launcherIntent = new Intent(Intent.ACTION_VIEW);
            launcherIntent.setData(Uri.parse(AdData.suggestedApps.get(nextIndex).getAppLink()));
            context.startActivity(launcherIntent);
            nextIndex++;
            // Wraps the counter to 0 after the last link: with 3 links the opened index goes 0, 1,
            // 2, 0.
            if(nextIndex == AdData.suggestedApps.size()){
                nextIndex = 0;
            }
            PrefsHelper.putInt2(context,"more_app_count",nextIndex);
        }
    }
}
