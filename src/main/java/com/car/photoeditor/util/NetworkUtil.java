package com.car.photoeditor.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * The app's one network check. AppState.isNetworkAvailable calls isNetworkAvailable here.
 */
public class NetworkUtil {

    /**
     * True only when there is an active network and it is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Tells the user when there is no connection. Returns the result of the check.
     */
    public static boolean checkConnection(Activity activity) {
        boolean available = isNetworkAvailable(activity);
        if (!available) {
            Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
        }
        return available;
    }
}
