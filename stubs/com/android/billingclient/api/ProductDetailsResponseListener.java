// Stand-in for Google Play Billing 7.x (com.android.billingclient:billing), which no registry serves
// here. Receives the product details a query found.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
