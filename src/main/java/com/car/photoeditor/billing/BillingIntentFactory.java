package com.car.photoeditor.billing;

import android.content.Intent;

/**
 * Builds the intent that binds the store's in-app billing service.
 */
public class BillingIntentFactory {

    public static Intent create() {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        return intent;
    }
}
