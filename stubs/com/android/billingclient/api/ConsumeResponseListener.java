// Stand-in for Google Play Billing 7.x (com.android.billingclient:billing), which no registry serves
// here. Receives the result of consuming a purchase.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
