/*
 * Drives one-time in-app purchases through Google Play Billing for one activity and reports the
 * results to a Listener. Construction connects a BillingClient; once setup finishes, owned
 * purchases are checked, and launchPurchaseFlow looks up the configured product and opens the
 * purchase sheet. Completed or already-owned purchases go to processPurchases, which posts each
 * purchase's JSON and signature to a notify URL, and the server's reply decides whether tokens are
 * consumed or the loop retries. The shared retryCount limits that loop to three passes before the
 * listener gets onSuccess and the counter resets. After a failed server reply the notify URL is
 * saved in preferences, and a successful consume removes it.
 */
package com.norvolix.plugin.helper

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.norvolix.plugin.bean.YqGpParamBean
import com.norvolix.plugin.bean.YqNotifyGpBean
import com.norvolix.plugin.bean.YqNotifyGpReq
import com.norvolix.plugin.util.PreferenceHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import network.ApiClient
import network.YqCallback

class StrGpHelper(
    activity: AppCompatActivity,
    var param: YqGpParamBean?,
    private val restoreOnConnect: Boolean = true,
    private val listener: Listener?
) : PurchasesUpdatedListener,
    BillingClientStateListener {

    /**
     * Holds the application context rather than the activity, so preferences, toasts and the
     * BillingClient do not keep the destroyed activity alive.
     */
    private val appContext: Application
    private var billingClient: BillingClient? = null
    /**
     * Counts passes through processPurchases and is shared by the whole consume/retry loop; it
     * returns to 0 only after a successful consume or after the retry limit is reached.
     */
    private var retryCount = 0
    /**
     * When false, purchase results from onPurchasesUpdated are dropped rather than delivered,
     * which keeps listener calls away from a stopped screen.
     */
    private var canCallback = true

    init {
        appContext = activity.application
        startBillingConnection()
        // The observer is registered on the activity passed to the constructor, so this helper's
        // connection lives exactly as long as that activity.
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                Log.d(TAG, "source: ${source::class.java.simpleName}, event: $event")
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        canCallback = true
                    }

                    // Stop, not pause, closes the gate, so results still arrive while a dialog or
                    // the purchase sheet partly covers a resumed activity.
                    Lifecycle.Event.ON_STOP -> {
                        canCallback = false
                    }

                    // The observer removes itself before closing, so no further lifecycle events
                    // reach a helper whose client has ended.
                    Lifecycle.Event.ON_DESTROY -> {
                        activity.lifecycle.removeObserver(this)
                        closeConnection()
                    }

                    else -> {}
                }
            }
        })
    }

    private fun startBillingConnection() {
        // Pending purchases must be enabled for one-time products or the builder refuses to build
        // the client.
        val pendingParams: PendingPurchasesParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()

        billingClient = BillingClient.newBuilder(appContext)
            .setListener(this)
            .enablePendingPurchases(pendingParams)
            .build()

        // The client was just built, so it is normally not ready and the connection starts here;
        // the result arrives in onBillingSetupFinished.
        if (billingClient?.isReady != true) {
            Log.d(TAG, "BillingClient start connection...")
            billingClient?.startConnection(this)
        }
    }

    /**
     * A URL saved in preferences by an earlier failed server call takes priority; a missing value,
     * an empty one or a non-String value falls back to param.notifyUri, which may itself be null.
     */
    private fun getNotifyUrl(): String? {
        val pf: PreferenceHelper = PreferenceHelper.getInstance(appContext)
        val hal: String? = pf.get(NOTIFY_URL_KEY, "") as? String
        val paq: String? = if (TextUtils.isEmpty(hal)) this.param?.notifyUri else hal
        return paq
    }

    /**
     * Must be called after setup has finished; with no client it returns silently, and exceptions
     * thrown while building the query are only printed.
     */
    fun launchPurchaseFlow(activity: Activity) {
        try {
            val localBillingClient = billingClient ?: return
            val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
            // A missing param or product id produces an empty id, which Play answers with an empty
            // detail list and so only a log line.
            val productId: String = this.param?.commodityId ?: ""
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build())
            val queryProductDetailsParams: QueryProductDetailsParams =
                QueryProductDetailsParams.newBuilder().setProductList(productList).build()

            localBillingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult: BillingResult, productDetailsList: MutableList<ProductDetails?> ->
                val code = billingResult.responseCode
                val message = billingResult.debugMessage
                Log.i(TAG, "onSkuDetailsResponse: $code $message")
                if (code == BillingClient.BillingResponseCode.OK) {
                    // An OK response with no products logs an error but posts no status, so the
                    // listener hears nothing in this case.
                    if (productDetailsList.isEmpty()) {
                        Log.e(
                            TAG,
                            "onSkuDetailsResponse: " +
                                    "Found null SkuDetails. Check to see if the SKUs you requested are correctly published " +
                                    "in the Google Play Console."
                        )
                    } else {
                        for (skuDetails: ProductDetails? in productDetailsList) {
                            if (skuDetails != null) {
                                val skuDetailsId = skuDetails.productId
                                // Only the detail whose id matches param.commodityId launches a
                                // flow; a returned product with any other id is skipped.
                                if (skuDetailsId == this.param?.commodityId) {
                                    val productDetailsParamsList: MutableList<BillingFlowParams.ProductDetailsParams> = ArrayList()
                                    productDetailsParamsList.add(
                                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails)
                                            .build()
                                    )

                                    val purchaseParams =
                                        BillingFlowParams.newBuilder().setProductDetailsParamsList(
                                            productDetailsParamsList
                                        )

                                    val obfuscated_accountid =
                                        this.param?.obfuscated_accountid ?: ""
                                    val obfuscated_profileid =
                                        this.param?.obfuscated_profileid ?: ""

                                    purchaseParams.setObfuscatedAccountId(obfuscated_accountid)
                                        .setObfuscatedProfileId(obfuscated_profileid)

                                    val launchFlow: BillingFlowParams = purchaseParams.build()

                                    localBillingClient.launchBillingFlow(activity, launchFlow)
                                }
                            }
                        }
                    }
                } else {
                    // Any non-OK product query becomes the generic ERROR status, dispatched on the
                    // main thread.
                    postStatus(StatusCodes.ERROR)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called by the BillingClient after a purchase flow ends; this is where a purchase enters the
     * notify/consume loop.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val code = billingResult.responseCode
        val message = billingResult.debugMessage
        Log.d(TAG, "onPurchasesUpdated, code: $code, message: $message, can callback: $canCallback")
        // A result dropped here is not queued; it can only be picked up later through refreshInapp
        // or a query of owned purchases.
        if (!canCallback) {
            Log.w(TAG, "Current page is stop, can not call back")
            return
        }
        when (code) {
            BillingClient.BillingResponseCode.OK ->
                if (purchases == null) {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list")
                    postStatus(StatusCodes.ERROR)
                } else {
                    // The list is non-empty here in practice, so queryInappPurchases goes straight
                    // to processPurchases with param's notify URL.
                    queryInappPurchases(purchases, this.param?.notifyUri)
                }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase")
                postStatus(StatusCodes.USER_CANCELED)
            }

            // Passing a null URL makes processPurchases fall back to getNotifyUrl, and a null or
            // empty list triggers a fresh query of owned purchases before the notify step.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item")
                queryInappPurchases(purchases, null)
            }

            else -> postStatus(StatusCodes.ERROR)
        }
    }

    /**
     * Runs once the connection attempt ends; success reports ownership only and does not start the
     * notify/consume loop.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val code = billingResult.responseCode
        val message = billingResult.debugMessage
        Log.d(TAG, "onBillingSetupFinished, code: $code, message: $message")
        // A null client or any non-OK code, including an unavailable billing service, becomes
        // SETUP_FAILED.
        if (billingClient != null && code == BillingClient.BillingResponseCode.OK) {
            queryPurchases(restoreOnConnect)
        } else {
            postStatus(StatusCodes.SETUP_FAILED)
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    /**
     * Fills in a missing purchase list by asking Play for the owned INAPP purchases, so callers
     * may pass null to mean "whatever the user currently owns".
     */
    private fun queryInappPurchases(purchases: List<Purchase>?, notifyUrl: String?) {
        if (purchases == null || purchases.isEmpty()) {
            val queryProductDetailsParams: QueryPurchasesParams =
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                    .build()

            val billingClient = billingClient
            // The query's result code is ignored; whatever list comes back, even an empty one,
            // goes on to processPurchases.
            billingClient?.queryPurchasesAsync(queryProductDetailsParams) { billingResult, queried ->
                onInappQueried(this, queried, notifyUrl)
            }
        } else {
            processPurchases(purchases, notifyUrl)
        }
    }

    /**
     * Every call counts as one pass of the retry loop, whether or not any purchases are present.
     */
    private fun processPurchases(purchases: List<Purchase>?, notifyUrl: String?) {
        retryCount++
        var url = notifyUrl
        // For example, after ITEM_ALREADY_OWNED the URL is null, so a saved preference URL or else
        // param.notifyUri is used.
        if (TextUtils.isEmpty(notifyUrl)) {
            url = getNotifyUrl()
        }

        if (purchases == null || purchases.isEmpty()) {
            // With nothing owned, the pass still counts, so three empty queries in a row end in
            // listener.onSuccess.
            retryConsume(null, url)
        } else {
            consumePurchases(purchases, url)
        }
    }

    /**
     * Public so callers can close early; when the client is not ready, nothing is ended.
     */
    fun closeConnection() {
        Log.d(TAG, "ON_DESTROY")
        if (billingClient != null && billingClient!!.isReady) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection")
            // BillingClient can only be used once.
            billingClient?.endConnection()
        }
    }

    /**
     * The restoreOnConnect argument shadows the constructor field, so queryPurchases callers can
     * override the setting per query.
     */
    private fun handleOwnedQuery(
        purchases: MutableList<Purchase?>?,
        restoreOnConnect: Boolean
    ) {
        // Any owned INAPP purchase, consumed or not, is reported as onSuccess here.
        if (!purchases.isNullOrEmpty()) {
            this.listener?.onSuccess()
        } else {
            if (restoreOnConnect) {
                postStatus(StatusCodes.NOT_OWNED)
            }
        }
    }

    /**
     * Starts a full pass from scratch: query owned purchases, notify the server, then consume or
     * retry.
     */
    fun refreshInapp() {
        queryInappPurchases(null, null)
    }

    /**
     * Called from the server callback once the server allows consumption; each PURCHASED item is
     * consumed separately and reports back through onConsumeResponse.
     */
    fun consumeOwnedPurchases(purchases: List<Purchase>?, notifyUrl: String?) {
        if (billingClient == null || purchases == null) {
            retryConsume(purchases, notifyUrl)
        } else {
            for (p: Purchase in purchases) {
                if (p.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    val ref: ConsumeParams.Builder = ConsumeParams.newBuilder()
                    val ks: ConsumeParams = ref.setPurchaseToken(p.purchaseToken).build()
                    billingClient?.consumeAsync(ks) { billingResult, purchaseToken ->
                        onConsumeResponse(purchases, notifyUrl, billingResult, purchaseToken)
                    }
                } else {
                    // A purchase still pending or in another non-purchased state starts a new
                    // pass, which may be followed by further passes from the other items in the
                    // loop.
                    retryConsume(purchases, notifyUrl)
                }
            }
        }
    }

    /**
     * The check happens before processPurchases increments the counter: after three failed passes
     * retryCount is 3, so the loop stops and onSuccess is sent instead of another query.
     */
    private fun retryConsume(purchases: List<Purchase>?, notifyUrl: String?) {
        if (retryCount < MAX_CONSUME_RETRIES) {
            //retry consume
            queryInappPurchases(purchases, notifyUrl)
        } else {
            // The listener hears onSuccess even though nothing was consumed; the saved notify URL
            // stays in preferences for a later attempt.
            this.listener?.onSuccess()
            retryCount = 0
        }
    }

    private fun consumePurchases(purchases: List<Purchase>?, notifyUrl: String?) {
        if (purchases == null || purchases.isEmpty()) {
            retryConsume(null, notifyUrl)
        } else {
            // Called before the network request, on whatever thread the Billing callback used, not
            // posted to the main thread.
            this.listener?.onConsumeStart()
            // Data and signatures are added in the same order, so index i of both lists describes
            // the same purchase.
            val request = YqNotifyGpReq()
            for (purchase: Purchase in purchases) {
                request.purchaseDatas.add(purchase.originalJson)
                request.purchaseSignatures.add(purchase.signature)
            }
            // The request is asynchronous; NotifyCallback carries the purchases and URL so a retry
            // can resend the same set.
            ApiClient.getApi()
                .notifyGp(notifyUrl, request)
                .enqueue(NotifyCallback(purchases, this, notifyUrl))
        }
    }

    /**
     * Does nothing except log when the client is missing or not yet connected, so calling it
     * before setup finishes reports nothing to the listener.
     */
    fun queryPurchases(restoreOnConnect: Boolean) {
        if (billingClient == null || billingClient!!.isReady != true) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready, state: ${billingClient?.connectionState}")
        } else {
            Log.d(TAG, "queryPurchases: INAPP")
            val params: QueryPurchasesParams =
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                    .build()

            val billingClient = billingClient
            billingClient?.queryPurchasesAsync(
                params
            ) { billingResult, purchases ->
                handleOwnedQuery(purchases, restoreOnConnect)
            }
        }
    }

    /**
     * Keeps onStatusChanged on the main thread: the Billing and network callbacks may run on other
     * threads, so those calls are posted to a main-looper Handler.
     */
    private fun postStatus(status: Int) {
        Log.d(TAG, "currentThread: ${Thread.currentThread().name}, status: $status")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.d(TAG, "Looper is main looper")
            dispatchStatus(status)
        } else {
            Log.w(TAG, "Looper is not main looper")
            Handler(Looper.getMainLooper()).post {
                dispatchStatus(status)
            }
        }
    }

    private fun dispatchStatus(status: Int) {
        this.listener?.onStatusChanged(status)
    }

    /**
     * The final step of the loop: a successful consume clears the saved notify URL and resets the
     * counter so the next purchase starts at pass 0.
     */
    private fun onConsumeResponse(
        purchases: List<Purchase>?,
        notifyUrl: String?,
        res: BillingResult,
        outToken: String?
    ) {
        Log.d(TAG, "code: ${res.responseCode}, message: ${res.debugMessage}")
        if (res.responseCode == BillingClient.BillingResponseCode.OK) {
            PreferenceHelper.getInstance(appContext).remove(NOTIFY_URL_KEY)
            postStatus(StatusCodes.CONSUME_SUCCESS)
            retryCount = 0
        } else {
            retryConsume(purchases, notifyUrl)
        }
    }

    /**
     * Links one server notify call back to the helper; an error and a non-consumable reply both go
     * through handleConsumeResult, which saves the URL and retries.
     */
    private class NotifyCallback : YqCallback<YqNotifyGpBean> {
        var purchases: List<Purchase>? = null
        private var helper: StrGpHelper
        private var notifyUrl: String?

        constructor(purchases: List<Purchase>?, helper: StrGpHelper, notifyUrl: String?) {
            this.purchases = purchases
            this.helper = helper
            this.notifyUrl = notifyUrl
        }

        override fun onError(code: Int, message: String?) {
            handleConsumeResult(helper, this.purchases, notifyUrl, message)
        }

        /**
         * Status 1 with a token map means the server accepted the purchases; each purchase's token
         * is then looked up to see whether it may be consumed.
         */
        override fun onSuccess(bean: YqNotifyGpBean?) {
            val pay_result = bean != null && bean.status == 1
            if (pay_result && bean.consumePurchaseTokens != null) {
                // The loop runs once per purchase and each branch acts on the whole list, so with
                // two purchases two consume or retry rounds can start.
                for (p: Purchase in this.purchases!!) {
                    val consume = bean.consumePurchaseTokens!![p.purchaseToken]
                    if (consume != null && consume.canConsume) {
                        // 按照规则再次消耗，直到三次结束
                        helper.consumeOwnedPurchases(this.purchases, notifyUrl)
                    } else {
                        handleConsumeResult(helper, this.purchases, notifyUrl, null)
                    }
                }
            } else {
                handleConsumeResult(helper, this.purchases, notifyUrl, null)
            }
        }
    }

    /**
     * onStatusChanged receives one of the StatusCodes values on the main thread; onSuccess and
     * onConsumeStart are called on the thread that triggered them.
     */
    interface Listener {
        fun onStatusChanged(statusCode: Int)
        fun onSuccess()
        fun onConsumeStart()
    }

    /**
     * Status values sent to Listener.onStatusChanged; NOT_OWNED is only sent at setup, and only
     * when restoreOnConnect is true.
     */
    interface StatusCodes {
        companion object {
            const val SETUP_FAILED: Int = 1000
            const val CONSUME_SUCCESS: Int = 1001
            const val USER_CANCELED: Int = 1002
            const val ERROR: Int = 1003
            const val NOT_OWNED: Int = 1010
        }
    }

    companion object {
        private const val TAG = "StrGpHelper"
        private const val NOTIFY_URL_KEY = "Yq-StrGPay-notifyUrl"
        /**
         * Together with retryCount this allows three processPurchases passes (counts 1, 2, 3)
         * before the loop gives up.
         */
        private const val MAX_CONSUME_RETRIES = 3

        /**
         * Shared failure path for the server call: it shows the server message if there is one,
         * saves the URL, then lets retryConsume decide between another pass and stopping.
         */
        private fun handleConsumeResult(
            helper: StrGpHelper,
            purchases: List<Purchase>?,
            notifyUrl: String?,
            message: String?
        ) {
            if (message != null) {
                Toast.makeText(
                    helper.appContext,
                    message, Toast.LENGTH_SHORT
                ).show()
            }

            val pf: PreferenceHelper = PreferenceHelper.getInstance(helper.appContext)
            // Saving an empty string when the URL is null makes getNotifyUrl fall back to
            // param.notifyUri next time.
            pf.put(NOTIFY_URL_KEY, notifyUrl ?: "")

            helper.retryConsume(purchases, notifyUrl)
        }

        /**
         * Bridges the owned-purchase query back into processPurchases, so a queried list counts as
         * a new pass.
         */
        private fun onInappQueried(
            helper: StrGpHelper,
            purchases: List<Purchase>?,
            notifyUrl: String?
        ) {
            helper.processPurchases(purchases, notifyUrl)
        }
    }
}
