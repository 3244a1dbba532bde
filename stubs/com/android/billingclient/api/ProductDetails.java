// Stand-in for Google Play Billing 7.x (com.android.billingclient:billing), which no registry serves
// here. A product's id and type, as a product-details query answers them.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }
}
