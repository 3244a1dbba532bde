// Stand-in for Google Play Billing 7.x (com.android.billingclient:billing), which no registry serves
// here. A billing client that answers UNPAID: the connection succeeds, any product id is found, no
// purchase is owned, and a purchase flow reports USER_CANCELED. Callbacks arrive on the main looper.
// Only a test may change this, through the static testQueuePurchase / testFailConnection /
// testReset (app code never calls them): a queued purchase is what the next purchase flow returns
// (OK); it is then owned until consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fakes a billing client whose purchases live in static lists shared by every instance, with each
 * callback posted to the main looper. A test queues purchases, launchBillingFlow moves the first
 * queued one to owned, queryPurchasesAsync reports the owned ones, and consumeAsync removes one by
 * token.
 */
public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    private static final List<Purchase> queuedPurchases = new ArrayList<>();
    private static final List<Purchase> ownedPurchases = new ArrayList<>();
    private static boolean connectionFails;

    /** Test only: the next launchBillingFlow reports OK with this purchase, which is then owned. */
    public static synchronized void testQueuePurchase(Purchase purchase) {
        queuedPurchases.add(purchase);
    }

    /** Test only: startConnection reports BILLING_UNAVAILABLE while this is true. */
    public static synchronized void testFailConnection(boolean fail) {
        connectionFails = fail;
    }

    /** Test only: back to unpaid (no queued or owned purchases, connection works). */
    public static synchronized void testReset() {
        queuedPurchases.clear();
        ownedPurchases.clear();
        connectionFails = false;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void startConnection(BillingClientStateListener listener) {
        connectionState = ConnectionState.CONNECTING;
        mainHandler.post(() -> {
            boolean fails;
            synchronized (BillingClient.class) {
                fails = connectionFails;
            }
            connectionState = fails ? ConnectionState.DISCONNECTED : ConnectionState.CONNECTED;
            listener.onBillingSetupFinished(result(fails ? BillingResponseCode.BILLING_UNAVAILABLE : BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    /**
     * Every requested product comes back as found, unlike the library, which answers only for
     * products set up in Play.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        int code = isReady() ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        if (isReady()) {
            for (QueryProductDetailsParams.Product p : params.getProductList()) {
                found.add(new ProductDetails(p.getProductId(), p.getProductType()));
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(result(code), found));
    }

    /**
     * No purchase screen is shown and the activity and params are ignored, unlike the library,
     * which opens the Play purchase UI.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        Purchase purchase = null;
        synchronized (BillingClient.class) {
            if (!queuedPurchases.isEmpty()) {
                purchase = queuedPurchases.remove(0);
                ownedPurchases.add(purchase);
            }
        }
        List<Purchase> purchases = null;
        if (purchase != null) {
            purchases = new ArrayList<>();
            purchases.add(purchase);
        }
        int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED;
        List<Purchase> delivered = purchases;
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(code), delivered));
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned;
        synchronized (BillingClient.class) {
            owned = new ArrayList<>(ownedPurchases);
        }
        int code = isReady() ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        List<Purchase> answer = isReady() ? owned : new ArrayList<>();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(code), answer));
    }

    /**
     * Consuming does not check isReady, unlike the library, which reports SERVICE_DISCONNECTED
     * when not connected.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        boolean consumed = false;
        synchronized (BillingClient.class) {
            for (Iterator<Purchase> it = ownedPurchases.iterator(); it.hasNext(); ) {
                if (it.next().getPurchaseToken().equals(token)) {
                    it.remove();
                    consumed = true;
                    break;
                }
            }
        }
        int code = consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(() -> listener.onConsumeResponse(result(code), token));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
