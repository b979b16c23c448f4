/*
 * Stores the current Facebook profile id under "ProfileId" whenever the profile changes.
 */
package com.car.photoeditor;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

import com.car.photoeditor.util.PrefsHelper;

class ProfileIdTracker extends ProfileTracker {
   final MainApplication application;

   ProfileIdTracker(MainApplication application) {
      this.application = application;
   }

   @Override
   protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
      // A null current profile leaves the previously stored id in place.
      if(currentProfile != null) {
         PrefsHelper.putString2(application.getApplicationContext(),"ProfileId", currentProfile.getId());
      }

   }
}
