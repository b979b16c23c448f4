/*
 * Handles the reply to the more-apps request for MoreAppsActivity. When the status is "true" it
 * replaces the activity's static app list, drops this app's own entry and builds the recycler. Any
 * exception on that path, like a failed request, shows the retry text and hides the recycler, and
 * the progress dialog is cancelled on every path.
 */
package com.car.photoeditor;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import com.car.photoeditor.model.AppInfo;
import com.car.photoeditor.model.AppListResponse;
import com.car.photoeditor.util.AppState;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MoreAppsResponseCallback implements Callback<AppListResponse> {
    final MoreAppsActivity activity;
    final ProgressDialog dialog;

    MoreAppsResponseCallback(MoreAppsActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void success(AppListResponse responseModel, Response response) {
        try {
            // Status is compared as the string "true"; any other status leaves the list and the
            // views unchanged.
            if (responseModel.getStatus().equals("true")) {
                Log.d(MoreAppsActivity.TAG, "" + responseModel.getMessage());

                // The old list is emptied before the static field points at the new one. A null
                // list from getApps makes the size check throw, which lands in the catch and shows
                // the retry text.
                MoreAppsActivity.moreApps.clear();
                MoreAppsActivity.moreApps = responseModel.getApps();

                Log.e(MoreAppsActivity.TAG, "GlobalData.Package " + AppState.packageName);

                // A list with one entry is kept whole. Otherwise the entry matching this app's
                // package is removed (the last match when there are several); nothing is removed
                // when nothing matches.
                if (MoreAppsActivity.moreApps.size() > 1) {
                    int ownAppIndex = -1;
                    for (int i = 0; i < MoreAppsActivity.moreApps.size(); i++) {
                        AppInfo appsData = MoreAppsActivity.moreApps.get(i);
                        Log.e(MoreAppsActivity.TAG, "getPackage_name "
                                + appsData.getPackageName());
                        if (appsData != null
                                && com.car.photoeditor.util.AppState.packageName.equals(appsData
                                .getPackageName())) {
                            ownAppIndex = i;
                        }
                    }
                    if (ownAppIndex >= 0) MoreAppsActivity.moreApps.remove(ownAppIndex);
                }
                activity.initRecycler();
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.findViewById(R.id.tv_retry).setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
        } finally {
            // Cancelling in finally closes the dialog after an exception or a status other than
            // "true" as well.
            dialog.cancel();
        }

    }

    @Override
    public void failure(RetrofitError error) {
        dialog.cancel();
        activity.findViewById(R.id.tv_retry).setVisibility(View.VISIBLE);
        activity.recyclerView.setVisibility(View.GONE);
    }

}
