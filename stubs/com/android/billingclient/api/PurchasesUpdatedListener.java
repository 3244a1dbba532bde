// Stand-in for Google Play Billing 7.x (com.android.billingclient:billing), which no registry serves
// here. Receives the result of a purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
