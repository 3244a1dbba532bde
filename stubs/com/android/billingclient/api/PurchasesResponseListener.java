// Stand-in for Google Play Billing 7.x (com.android.billingclient:billing), which no registry serves
// here. Receives the purchases the user owns.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
