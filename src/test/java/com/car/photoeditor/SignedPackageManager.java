/*
 * Robolectric shadow for the framework package manager that, when a caller asks for signatures and
 * the stored package info has none, fills in one signature before returning; every other field
 * comes unchanged from the standard shadow.
 */
package com.car.photoeditor;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/** The device's package manager: as on a phone, an installed app is signed (Robolectric's has no signature). */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class SignedPackageManager extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageInfo info = super.getPackageInfo(packageName, flags);
        // The signature's bytes are the package name's bytes, so each package gets a distinct,
        // repeatable value; entries that already carry signatures are left alone.
        if ((flags & PackageManager.GET_SIGNATURES) != 0 && info.signatures == null) {
            info.signatures = new Signature[]{new Signature(packageName.getBytes())};
        }
        return info;
    }
}
