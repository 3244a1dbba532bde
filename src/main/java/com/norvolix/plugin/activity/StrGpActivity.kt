/*
 * Runs a purchase screen for the goods described in the launching intent. onCreate copies the
 * goods fields into this activity and the header and parameter values into RequestSigner's shared
 * fields, then loadPayInfo decodes extra from Base64 JSON into paramsMap. If paramsMap holds a
 * gppi_url, a pay-type request decides between opening a browser page and the StrGpHelper flow;
 * without it, the helper flow starts at once. After a browser launch, the next onPause and
 * onResume query the web pay result, while the helper flow reports through its Listener, which
 * finishes the activity with a status code or keeps it open.
 */
package com.norvolix.plugin.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.norvolix.plugin.R
import com.norvolix.plugin.bean.YqGpParamBean
import com.norvolix.plugin.bean.YqPayTypeBean
import com.norvolix.plugin.bean.YqPayTypeReq
import com.norvolix.plugin.bean.YqWebPayResultBean
import com.norvolix.plugin.dialog.SimpleDialog
import com.norvolix.plugin.helper.StrGpHelper
import com.norvolix.plugin.util.PayTextUtils
import com.norvolix.plugin.util.RequestSigner
import com.norvolix.plugin.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import network.ApiClient
import network.YqCallback

class StrGpActivity : AppCompatActivity() {

    ///////////////////////////////////////////////////////////////////////////
    // 全局变量
    ///////////////////////////////////////////////////////////////////////////
    private var retryPayView: TextView? = null
    /**
     * Set only in startPayFlow, so on the browser path, or before the pay-type reply, the retry
     * and confirm clicks do nothing.
     */
    private var payHelper: StrGpHelper? = null
    private var uncompletedDialog: SimpleDialog? = null

    private var commodityId: String? = null
    private var amount: String? = null
    private var goodsName: String? = null
    private var extra: String? = null
    private var notifyUrl: String? = null
    //showDialog
    private var loadingView: RelativeLayout? = null

    private var payUrl: String? = null
    private var paramsMap: Map<String, String>?= null
    private var payPageUrl: String? = null
    /**
     * Set true only once a browser intent has started, and read by onPause.
     */
    private var launched = false
    /**
     * Lets onResume tell a return from the browser apart from the activity's first resume.
     */
    private var resumedFromPay = false
    /////////////////////////////////////////////////////////////////////////////////
    // onCLick
    /////////////////////////////////////////////////////////////////////////////////
    private fun onCloseClick(view: View) {
        finishWithStatus(StrGpHelper.StatusCodes.USER_CANCELED)
    }

    private fun onRetryClick(view: View) {
        payHelper?.refreshInapp()
    }

    private fun onConfirmClick(view: View) {
        payHelper?.queryPurchases(true)
    }

    private fun hideLoadingNow() {
        loadingView?.apply {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
            }
        }
    }
    ///////////////////////////////////////////////////////////////////////////
    // Class lifecycle
    ///////////////////////////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_strgp_pay)
        // 参数初始化处理
        val bundle = intent.getBundleExtra("goodsBundle")
        // Without goodsBundle the activity finishes with no result code set.
        if (null == bundle) {
            ToastUtils.show("沒有正確支付信息", this)
            finish()
            return
        }
        readBundles(intent, bundle)

        // 页面初始化处理
        bindViews()
      loadPayInfo()
    }

    override fun onPause() {
        super.onPause()
        // Example: launchBrowserPay starts the browser and this activity pauses with launched
        // true, so resumedFromPay becomes true and the following onResume checks the result.
        if (launched) {
            resumedFromPay = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (resumedFromPay) {
            // payPageUrl is taken from result.cpul, which the browser-path check in loadPayInfo
            // does not test, so an empty value finishes with 1003 instead of a query.
            if (payPageUrl.isNullOrEmpty()) {
                finishWithStatus(1003)
            } else {
                queryPayResult()
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Internal implementations
    ///////////////////////////////////////////////////////////////////////////
    fun finishWithStatus(statusCode: Int) {
        // The result code is set before finish so that the caller receives it.
        setResult(statusCode)
        finish()
    }

    private fun readBundles(intent: Intent, goodsBundle: Bundle) {
        commodityId = goodsBundle.getString("goodsId")
        amount = goodsBundle.getString("goodsAmount")
        goodsName = goodsBundle.getString("goodsName")
        extra = goodsBundle.getString("Extra")
        notifyUrl = goodsBundle.getString("notifyUri")
        // 读取 headerBundle
        intent.getBundleExtra("httpHeadBundle")?.apply {
            // The first header key is used, and the second is read only when the first is missing
            // or empty. These values are stored in RequestSigner's fields, so they remain after
            // this activity finishes.
            RequestSigner.lastClientInfo = this.getString("X-Yq-Yqci")
            if (TextUtils.isEmpty(RequestSigner.lastClientInfo)) {
                RequestSigner.lastClientInfo = this.getString("x-mk-mkci")
            }
            RequestSigner.lastUserKey = this.getString("X-Yq-Key")
            RequestSigner.lastAuthorization = this.getString("Authorization")
            RequestSigner.lastIsAnonymous = this.getString("yq_is_anonymous")
        }
        // 读取 paramsBundle
        intent.getBundleExtra("httpParamsBundle")?.apply {
            RequestSigner.lastTimestamp = this.getString("gts")
            RequestSigner.lastAnonUserId = this.getString("gaui")
            RequestSigner.lastUserId = this.getString("gui")
            RequestSigner.lastUserType = this.getString("gut")
        }
    }

    private fun bindViews() {
        findViewById<TextView>(R.id.tv_price)?.apply {
            text = PayTextUtils.formatText(amount)
        }
        findViewById<TextView>(R.id.tv_goods_value)?.apply {
            text = PayTextUtils.formatText(goodsName)
        }
        findViewById<View>(R.id.iv_left)?.setOnClickListener { onCloseClick(it) }
        retryPayView = findViewById<TextView>(R.id.tv_retry_pay)?.apply {
            setOnClickListener { onRetryClick(it) }
        }
        findViewById<View>(R.id.btn_confirm)?.setOnClickListener { onConfirmClick(it) }
    }

    private fun startPayFlow() {
        val bean = YqGpParamBean()
        // The predicate it <= ' ' strips spaces and control characters from both ends.
        bean.commodityId = commodityId?.trim { it <= ' ' }
        bean.extra = extra?.trim { it <= ' ' }
        bean.notifyUri = notifyUrl
        // These two values exist only when extra decoded to a map that holds them, and otherwise
        // stay null.
        bean.obfuscated_accountid = paramsMap?.get("obfuscated_accountid")
        bean.obfuscated_profileid = paramsMap?.get("obfuscated_profileid")

        payHelper = StrGpHelper(this, bean, true, object : StrGpHelper.Listener {
            override fun onStatusChanged(status: Int) {
                // USER_CANCELED only shows a toast and keeps the screen open, NOT_OWNED hides the
                // retry view and starts a purchase, and any other status finishes with that code.
                hideLoading()
                // 如果是取消了支付，就弹出toast提示支付取消
                if (status == StrGpHelper.StatusCodes.USER_CANCELED) {
                    ToastUtils.show(R.string.strgp_pay_cancel, this@StrGpActivity)
                    return
                }else  if (status == StrGpHelper.StatusCodes.NOT_OWNED) {
                    retryPayView?.visibility = View.INVISIBLE
                    startPurchase()
                    return
                } else {
                    // 直接结束，托给外面进行状态处理
                    finishWithStatus(status)
                }
            }

            override fun onConsumeStart() {
                showLoading()
            }

            override fun onSuccess() {
                hideLoading()
                // View and dialog changes are posted to the UI thread, the same way showLoading
                // and hideLoading post theirs.
                runOnUiThread {
                    retryPayView?.visibility = View.VISIBLE
                    showUncompletedDialog()
                }
            }
        })
    }

    private fun showUncompletedDialog() {
        // The dialog is built once and reused, and the isShowing check stops it from being shown
        // twice.
        if (null == uncompletedDialog) {
            uncompletedDialog = SimpleDialog(this).apply {
                setMessage(getString(R.string.strgp_uncompleted_order))
                setLeftButton(getString(R.string.strgp_next_time)) {
                    dismiss()
                }
                setRightButton(getString(R.string.strgp_carry_on)) {
                    // Continuing repeats the refresh that the retry view triggers, then closes the
                    // dialog.
                    payHelper?.refreshInapp()
                    dismiss()
                }

            }
        }
        if (uncompletedDialog?.isShowing == false) {
            uncompletedDialog?.show()
        }
    }

    // 创建并使用 Loading 的 View 对象
    @SuppressLint("InflateParams")
    fun showLoading() {
        runOnUiThread {
            // The overlay is inflated on the first call and added above the content. Later calls
            // only make it visible again, because hideLoadingNow sets it to GONE and does not
            // remove it.
            loadingView.apply {
                if (null == this) {
                    loadingView = layoutInflater.inflate(R.layout.dialog_loading, null) as? RelativeLayout
                    loadingView?.apply {
                        addContentView(this, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        ))
                    }
                } else {
                    visibility = View.VISIBLE
                }
            }
        }
    }
    fun hideLoading() {
        runOnUiThread { hideLoadingNow() }
    }

    private fun loadPayInfo() {
        // A null extra is decoded as empty input, so paramsMap and payUrl depend only on what the
        // Base64 JSON holds.
        val decodeStr=String(Base64.decode(extra ?: "",Base64.DEFAULT), Charsets.UTF_8)

        paramsMap = Gson().fromJson(decodeStr,
            object : TypeToken<Map<String, String>>() {}.type)
        payUrl= paramsMap?.get("gppi_url")
        // With no gppi_url no request is sent, and the helper flow starts directly.
        if (payUrl.isNullOrEmpty()) {
            startPayFlow()
        }else{
            showLoading()
            ApiClient.getApi().getPayTypes(
                payUrl,
                    YqPayTypeReq(packageName,packageManager.getPackageInfo(packageName, 0).versionName)
            ).enqueue(object : YqCallback<YqPayTypeBean>() {
                override fun onSuccess(result: YqPayTypeBean?) {
                    hideLoading()
                    if (null != result) {
                        // The browser path needs three things: igp false, a non-empty brs list and
                        // a non-empty pul. A null result, or one that fails any check, falls
                        // through to startPayFlow.
                        if (!result.igp &&result.brs!=null && result.brs?.isNotEmpty() == true && !result.pul.isNullOrEmpty()) {
                            payPageUrl=result.cpul
                            launchBrowserPay(result)
                            return
                        }
                    }
                    startPayFlow()
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    ToastUtils.show("数据加载失败, 请重试", this@StrGpActivity)
                    hideLoading()
                    // A failed pay-type request shows a toast and finishes with 1003. It does not
                    // fall back to the helper flow.
                    finishWithStatus(1003)
                    return
                }
            })

        }
    }
    private fun launchBrowserPay(infoBean: YqPayTypeBean) {
        val errStr = StringBuilder("当前仅支持")
        launched=false
        val browsers = infoBean.brs
        // Browsers are tried in list order, and the first startActivity that does not throw sets
        // launched and ends the loop. Each failure adds that entry's n to the message, with a
        // separator after every entry except the last index. Example: with three entries that all
        // throw, the toast shows three names and two separators.
        for (i in browsers!!.indices) {
            try {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(infoBean.pul))
                val packageName = browsers[i].pn
                val categoryName = browsers[i].cn
                // If pn or cn is missing, the intent stays implicit and the system picks the
                // handler.
                if (packageName != null && categoryName != null) {
                    browserIntent.setClassName(packageName, categoryName)
                }
                startActivity(browserIntent)
                launched=true
                break
            } catch (e: Exception) {
                e.printStackTrace()
                errStr.append(browsers[i].n)
                if (i != browsers.size - 1) {
                    errStr.append("、")
                }
            }
        }
        if (!launched ) {
            ToastUtils.show(errStr.toString(), this, Toast.LENGTH_LONG)
            finishWithStatus(1003)
        }
    }

    private fun startPurchase() {
        showLoading()
        // The loading overlay stays up until the listener's next status or success callback hides
        // it.
        payHelper?.launchPurchaseFlow(this)
    }
    private fun queryPayResult() {
        showLoading()
        ApiClient.getApi().getWebPayResult(
            payPageUrl
        ).enqueue(object : YqCallback<YqWebPayResultBean>() {
            override fun onSuccess(result: YqWebPayResultBean?) {
                hideLoading()
                if (null != result) {
                    // Only payStatus 1 gives 1001. Any other status, a null result or a request
                    // error gives 1003.
                    if (result.payStatus==1 ) {
                        finishWithStatus(1001)
                        return
                    }
                }
                finishWithStatus(1003)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                hideLoading()
                finishWithStatus(1003)
            }
        })
    }
}
