/*
 * Builds and posts a notification each time the broadcast arrives. It reloads a JSON app list and
 * two counters from shared preferences. On even counts it promotes the next listed app, opening it
 * if installed or else its store page; on odd counts, or when no app entry is available, it links
 * back to the splash screen. Both counters are written back, so the rotation carries on across
 * broadcasts and process restarts.
 */
package com.car.photoeditor.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.car.photoeditor.R;
import com.car.photoeditor.SplashHomeActivity;
import com.car.photoeditor.model.AdItem;
import com.car.photoeditor.model.AdPayload;

import java.util.ArrayList;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * onReceive overwrites both counters from preferences before using them, so the stored values
     * decide the outcome.
     */
    private static int notiCount = 0;
    private static int messageIndex = 0;

    /**
     * Static cache of the parsed app list; it lasts between broadcasts for as long as the process
     * lives.
     */
    private static ArrayList<AdItem> notificationItems = new ArrayList<AdItem>();

    /**
     * A NameNotFoundException means the package manager does not know the name, which yields
     * false.
     */
    private boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i("receive", "receive" + notiCount + "mmm" + messageIndex + "mmm" + notificationItems.size());

        SharedPreferences prefs = context.getSharedPreferences("sareesuit_shared_prefs", Context.MODE_PRIVATE);


        String adJson = prefs.getString("noti_list", "");

        // "noti_count" picks the notification type and also serves as its id, and "m" is the index
        // of the next app to promote.
        notiCount = prefs.getInt("noti_count", 0);
        messageIndex = prefs.getInt("m", 0);

        Log.i("json", "json" + adJson);

        // An empty stored string skips parsing and leaves the cached list as it was.
        if (!adJson.equalsIgnoreCase("")) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            AdPayload adPayload = gson.fromJson(adJson, AdPayload.class);
            if (adPayload.getApps() != null && adPayload.getApps().size() > 0) {
                // The list is replaced only when the stored payload has items, so an empty or
                // missing list keeps the earlier items.
                notificationItems.clear();
                notificationItems.addAll(adPayload.getApps());
            }
        }

        long when = System.currentTimeMillis();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        androidx.core.app.NotificationCompat.Builder mBuilder;
        PendingIntent contentIntent;

        Intent appIntent = new Intent(context, SplashHomeActivity.class);
        appIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Even counts promote an app. With noti_count 4 and m 1 over three apps, item 1 is shown
        // and m becomes 2. Count 5 then shows the home notification.
        if (notiCount % 2 == 0) {

            // When the index is past the end of the list (no list, or a list that shrank), this
            // falls back to the home notification without advancing m.
            if (notificationItems.size() > messageIndex) {

                Intent appMoreIntent;

                if (isPackageInstalled(context, notificationItems.get(messageIndex).getPackageName())) {
                    appMoreIntent = context.getPackageManager().getLaunchIntentForPackage(notificationItems.get(messageIndex).getPackageName());
                } else {
                    try {
                        appMoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + notificationItems.get(messageIndex).getPackageName()));
                        // With no store app to open it, the web page is used.
                        if (appMoreIntent.resolveActivity(context.getPackageManager()) == null) {
                            throw new ActivityNotFoundException();
                        }
                    } catch (ActivityNotFoundException anfe) {
                        appMoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + notificationItems.get(messageIndex).getPackageName()));
                    }
                }


                contentIntent = PendingIntent.getActivity(context, 0, appMoreIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder = new androidx.core.app.NotificationCompat.Builder(context, context.getResources().getString(R.string.app_name) + " ChannelId");

                mBuilder.setSmallIcon(R.mipmap.ic_notification);

                mBuilder.setContentTitle(notificationItems.get(messageIndex).getName());
                mBuilder.setContentText("Click here to open " + notificationItems.get(messageIndex).getName().toLowerCase());
                mBuilder.setSound(alarmSound);

                mBuilder.setWhen(when);
                mBuilder.setAutoCancel(true);
                mBuilder.setContentIntent(contentIntent);
                mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000}); //setting the vibration pattern

                // Wraps to 0 after the last item: with 3 items, m goes 0, 1, 2, 0.
                messageIndex++;

                if (messageIndex >= notificationItems.size()) {
                    messageIndex = 0;
                }

                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("m", messageIndex);
                // commit writes synchronously, so the next broadcast reads the advanced index.
                editor.commit();


            } else {

                contentIntent = PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder = new androidx.core.app.NotificationCompat.Builder(context, context.getResources().getString(R.string.app_name) + " ChannelId");

                // This fallback branch uses the app icon and sets no sound.
                mBuilder.setSmallIcon(R.drawable.appicon);

                mBuilder.setContentTitle(context.getText(R.string.app_name));
                mBuilder.setContentText("Click here to open " + context.getText(R.string.app_name).toString().toLowerCase());

                mBuilder.setWhen(when);
                mBuilder.setAutoCancel(true);
                mBuilder.setContentIntent(contentIntent);
                mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000}); //setting the vibration pattern

            }

        } else {

            // Odd counts always point back to the splash screen, whatever the list holds.
            contentIntent = PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder = new androidx.core.app.NotificationCompat.Builder(context, context.getResources().getString(R.string.app_name) + " ChannelId");

            mBuilder.setSmallIcon(R.drawable.appicon);

            mBuilder.setContentTitle(context.getText(R.string.app_name));
            mBuilder.setContentText("Click here to open " + context.getText(R.string.app_name).toString().toLowerCase());
            mBuilder.setSound(alarmSound);

            mBuilder.setWhen(when);
            mBuilder.setAutoCancel(true);
            mBuilder.setContentIntent(contentIntent);
            mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000}); //setting the vibration pattern
        }


        // From API 26 a notification is shown through a channel. The id built here must match the
        // one passed to each builder, and creating the same channel again on later broadcasts is
        // allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(context.getResources().getString(R.string.app_name) + " ChannelId", context.getResources().getString(R.string.app_name) + " Channel", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Because the count is the notification id, each broadcast posts a new notification
        // instead of replacing the previous one.
        notificationManager.notify(notiCount, mBuilder.build());
        notiCount++;


        // Saving the incremented count makes the next broadcast switch between the promotion and
        // the home notification.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("noti_count", notiCount);
        editor.commit();


    }
}
