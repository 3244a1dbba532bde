/*
 * Backs a recharge screen. It loads recharge info and the user's balance into LiveData, keeps a
 * selected channel, and turns a chosen goods item into Google Play payment parameters. A purchase
 * builds an order from the loaded info and the selected channel, encrypts it with the RSA public
 * key, and posts it. It then checks the returned introducer against its signature, publishes a
 * YqGpParamBean, and caches it as JSON under LAST_GOOGLE_PAY_PARAMS_KEY. loadRechargeInfo has to
 * succeed before purchaseGoods, because the order reads rechargeInfo and selectedChannel, and any
 * field taken from them is null otherwise.
 */
package com.norvolix.feature.viewmodel

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util2.RsaHelper
import app.util2.getChannelName
import api.ApiClient
import com.norvolix.base.BaseAppHolder
import com.norvolix.base.ext.launchRequest
import com.norvolix.base.ext.util.toJson
import com.norvolix.base.ext.util.logError
import com.norvolix.base.ext.util.showToast
import com.norvolix.base.ext.util.toastRes
import com.norvolix.base.network.AppException
import com.norvolix.base.network.Error
import com.norvolix.base.viewmodel.BaseViewModel
import com.norvolix.feature.R
import com.norvolix.feature.ext.copyLiveData
import com.norvolix.feature.manager.UserSessionManager
import com.norvolix.feature.network.HeaderInterceptor
import com.norvolix.feature.repository.model.bean.IntroducerBean
import com.norvolix.feature.repository.model.bean.OwnTradeRequest
import com.norvolix.feature.repository.model.bean.PriceBean
import com.norvolix.feature.repository.model.bean.RechargeInfoBean
import com.norvolix.feature.repository.model.bean.UserBalanceBean
import com.norvolix.feature.util.SyncTimeUtil
import com.norvolix.plugin.bean.YqGpParamBean
import com.norvolix.plugin.util.PreferenceHelper
import com.norvolix.plugin.util.RequestSigner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Each private MutableLiveData is exposed to observers only through its copyLiveData()
 * counterpart, so only this class writes the values.
 */
class RechargeViewModel : BaseViewModel() {

    /**
     * Holds the last successful recharge info. signTradeRequest later reads its areaId, language
     * and countryCode.
     */
    private val rechargeInfo = MutableLiveData<RechargeInfoBean>()
    val rechargeInfoLive = rechargeInfo.copyLiveData()

    /**
     * The channel's name and huaWeiPayServiceCatalog go into the trade order built by
     * signTradeRequest.
     */
    private val selectedChannel = MutableLiveData<RechargeInfoBean.ChannelBean>()
    val selectedChannelLive = selectedChannel.copyLiveData()

    /**
     * Stays unset until the first load finishes, then holds true or false.
     */
    private val infoLoaded = MutableLiveData<Boolean>()
    val infoLoadedLive = infoLoaded.copyLiveData()

    /**
     * Set only after the introducer signature check passes, so observers never receive unverified
     * parameters.
     */
    private val yqGpParams = MutableLiveData<YqGpParamBean>()
    val yqGpParamsLive = yqGpParams.copyLiveData()

    private val balance = MutableLiveData<UserBalanceBean>()
    val balanceLive = balance.copyLiveData()

    fun loadRechargeInfo() {
        // On success the first channel becomes the default selection; a null or empty channel list
        // clears it. infoLoaded is true only after success and false on error.
        launchRequest(
            { ApiClient.service.getRechargeInfo() },
            success = { result ->
                rechargeInfo.value = result
                val defaultChannel = result.channels?.firstOrNull()
                setSelectedChannel(defaultChannel)
                infoLoaded.value = true
            },
            error = { onLoadInfoError(it) },
            isShowDialog = true
        )
    }

    /**
     * A null value clears the selection, and a purchase made afterwards sends a null channel and
     * service catalog.
     */
    fun setSelectedChannel(data: RechargeInfoBean.ChannelBean?) {
        selectedChannel.value = data
    }

    /**
     * The removal runs on the IO dispatcher in a launched coroutine, so it is asynchronous. A
     * getCachedYqGpParams call made right after it may still return the old value.
     */
    fun clearCachedGooglePayParams() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                PreferenceHelper.getInstance(BaseAppHolder.getApplication()).remove(LAST_GOOGLE_PAY_PARAMS_KEY)
            }
        }
    }

    fun loadBalance() {
        launchRequest(
            { ApiClient.service.getUserBalance() },
            success = { data ->
                balance.value = data
            },
            error = { onBalanceError(it) },
            isShowDialog = true
        )
    }

    private fun onBalanceError(error: AppException) {
        R.string.payment_succeed.toastRes()
    }

    /**
     * Returns null when nothing is stored, when the stored JSON fails to parse (the message is
     * logged), or when preference access throws. Unlike the writes, the read runs on the calling
     * thread.
     */
    fun getCachedYqGpParams(): YqGpParamBean? {
        return try {
            val json = PreferenceHelper.getInstance(BaseAppHolder.getApplication())
                .get(LAST_GOOGLE_PAY_PARAMS_KEY, null)?.toString()
            json?.let {
                try {
                    Gson().fromJson(it, YqGpParamBean::class.java)
                } catch (e: Throwable) {
                    e.message?.let { msg -> msg.logError() }
                    null
                }
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Encrypts the order first. A failed or empty encryption shows the DATA_ERROR toast and sends
     * no request.
     */
    fun purchaseGoods(goodsBean: RechargeInfoBean.ChannelBean.GoodsBean) {
        val signedBody = signTradeRequest(goodsBean)
        if (signedBody.isNullOrEmpty()) {
            Error.DATA_ERROR.value.showToast()
        } else {
            // The success block calls withContext, so it runs as suspend code inside this
            // coroutine.
            viewModelScope.launch {
                launchRequest(
                    { ApiClient.service.getOwnTrades(signedBody.toRequestBody()) },
                    success = { result ->
                        val introduceModel: IntroducerBean? = result.introducer?.let {
                            // The introducer arrives as a JSON string. If parsing fails, the model
                            // becomes null and its payload fields read as null later on.
                            try {
                                Gson().fromJson(it, IntroducerBean::class.java)
                            } catch (e: Throwable) {
                                e.message?.let { it1 -> it1.logError() }
                                null
                            }
                        }

                        // Verify signature to ensure data integrity
                        val verifyResult =
                            RsaHelper.verify(result.introducer, result.sign, SIGN_PUBLIC_KEY)
                        if (verifyResult) {
                            // Push the current session values to the payment plugin
                            syncPluginConfig()

                            // The signature is verified over the raw introducer string, not the
                            // parsed model. When verification fails, nothing is published and no
                            // message is shown. The developer payload is Base64 with flags 0,
                            // which is Base64.DEFAULT.
                            val payloadByteArray = Base64.decode(
                                introduceModel?.developerPayload, 0
                            )
                            // Uses the platform default charset, which is UTF-8 on Android, before
                            // the payload is parsed as a JSON object of string values.
                            val payload = String(payloadByteArray)
                            val typeToken = object : TypeToken<Map<String, String>>() {}.type
                            val payloadMap: Map<String, String>? =
                                Gson().fromJson(payload, typeToken)

                            // Build Google Play payment parameters
                            val gpParam = YqGpParamBean()
                            gpParam.commodityId = goodsBean.goodsId
                            // extra keeps the payload still Base64-encoded, exactly as the server
                            // sent it.
                            gpParam.extra = introduceModel?.developerPayload
                            gpParam.notifyUri =
                                "https://billing.example/notify/googlepay/coin/asyncclient"

                            // profile_id and account_id, if any, also need to be obtained
                            gpParam.obfuscated_accountid =
                                payloadMap?.get("obfuscated_accountid")
                            // Both ids come from the decoded payload map. They are null when a key
                            // is absent or the payload is not a JSON object.
                            gpParam.obfuscated_profileid =
                                payloadMap?.get("obfuscated_profileid")

                            // Save into PreferenceHelper
                            withContext(Dispatchers.IO) {
                                // The write finishes before yqGpParams is set, so an observer
                                // reacting to the new value can already read the cached copy.
                                PreferenceHelper.getInstance(BaseAppHolder.getApplication())
                                    .put(LAST_GOOGLE_PAY_PARAMS_KEY, gpParam.toJson())
                            }

                            // Publish the parameters
                            yqGpParams.value = gpParam
                        }
                    },
                    isShowDialog = true
                )
            }
        }
    }

    /**
     * Only the flag changes: rechargeInfo and selectedChannel keep any values from an earlier
     * success.
     */
    private fun onLoadInfoError(error: AppException) {
        infoLoaded.value = false
    }

    /**
     * Returns the encrypted order JSON, or null if encryption throws.
     */
    private fun signTradeRequest(goodsBean: RechargeInfoBean.ChannelBean.GoodsBean): String? {
        val info = rechargeInfo.value
        val channel = selectedChannel.value?.name
        // Extra fields attached to the trade order
        val extendsMap = HashMap<String, Any?>().apply {
            // Values read from rechargeInfo and selectedChannel are null when no info has loaded
            // yet, and they are stored as null entries in the map.
            put("platformId", "16384")
            put("areaId", info?.areaId)
            put("language", info?.language)
            put("countryCode", info?.countryCode)
            put("appChannel", getChannelName(BaseAppHolder.getApplication()))
            put("activityId", goodsBean.activityId)
            put("huaWeiPaySdkChannel", 1)
            put("huaWeiPayServiceCatalog", selectedChannel.value?.huaWeiPayServiceCatalog)
        }

        // Always orders exactly one unit. The price pairs the goods' amountUnit with its amount.
        val orderJson = OwnTradeRequest(
            buyType = "coin",
            extend = extendsMap,
            num = 1,
            userId = UserSessionManager.userId.toString(),
            channel = channel,
            channelType = 1,
            goodsId = goodsBean.goodsId,
            goodsName = goodsBean.goodsName,
            paySdkChannel = 1,
            price = PriceBean(goodsBean.amountUnit, goodsBean.amount)
        )

        // Any exception from RsaHelper, including one caused by the JSON length or the 1024-bit
        // key size, is swallowed here and becomes null.
        return try {
            RsaHelper.encryptWithPublicKey(
                orderJson.toJson(), SIGN_PUBLIC_KEY, 1024
            )
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Copies the current session into RequestSigner's static fields for the payment plugin.
     * purchaseGoods calls it only after the signature passes, just before it builds the
     * parameters.
     */
    fun syncPluginConfig() {
        // A guest session is sent as the string "1", and any other session as "0".
        val isAnonymous = if (UserSessionManager.isGuest()) "1" else "0"
        RequestSigner.lastClientInfo = HeaderInterceptor.buildQueryParams().toJson()
        // The active user id fills both lastUserKey and lastUserId.
        RequestSigner.lastUserKey = UserSessionManager.getActiveUserId().toString()
        RequestSigner.lastAuthorization = UserSessionManager.getAuthToken()
        RequestSigner.lastIsAnonymous = isAnonymous
        // Gives the plugin a timestamp taken at sync time, not at payment time.
        RequestSigner.lastTimestamp = SyncTimeUtil.currentGmtString()
        RequestSigner.lastAnonUserId = UserSessionManager.getAnonUserId().toString()
        RequestSigner.lastUserId = UserSessionManager.getActiveUserId().toString()
        RequestSigner.lastUserType = UserSessionManager.getUserType().toString()
    }

    companion object {
        // RSA public key
        const val SIGN_PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCgMK5uIr14gwk0I4uhSNCFNuziFEoCFesaeXcJp7MYK371UucaEc0CBHESqUCparG3h4f4rTArsv2WfsF2c4vHEeI9AnoLdnvWlRRrvv61DTuQS1WDUshsEQAPc8DcPWtkyxJZzBWWXytWP7C7aCwuB8OL0HzcT1VeHBdtoqIqcQIDAQAB"

        /**
         * The same key is used by the cache write in purchaseGoods, by getCachedYqGpParams and by
         * clearCachedGooglePayParams.
         */
        const val LAST_GOOGLE_PAY_PARAMS_KEY = "ft_last_google_pay_params"
    }
}
