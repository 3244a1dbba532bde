// Stand-in for Google Play Billing 7.x (com.android.billingclient:billing), which no registry serves
// here. Called when the stand-in billing connection is set up or lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
