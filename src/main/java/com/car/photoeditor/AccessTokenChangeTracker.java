/*
 * Listens for Facebook access-token changes for the application; the change callback is empty, so
 * every change is ignored.
 */
package com.car.photoeditor;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

class AccessTokenChangeTracker extends AccessTokenTracker {
   final MainApplication application;

   AccessTokenChangeTracker(MainApplication application) {
      this.application = application;
   }

   @Override
   protected void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken newToken) {
   }
}
