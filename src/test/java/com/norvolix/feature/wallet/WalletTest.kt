/*
 * Exercises recharge, the payment-channel dialog, the Play purchase helper and the pay plug-in
 * screen against the test backend and the test billing client. The BillingClient test hooks decide
 * what Play answers: testReset, testQueuePurchase and testFailConnection. The @Before step clears
 * these hooks and the plug-in preferences, so each test starts with no queued purchase and no
 * saved Play parameters. Recharge tests log in, open RechargeActivity and read its goods, channel
 * dialog and result dialogs. The StrGpActivity tests build the plug-in's intent bundles and read
 * the result code the activity finishes with. The last test captures one notifyGp request on a
 * local HTTP server and recomputes its signature.
 */
package com.norvolix.feature.wallet

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norvolix.feature.AppTest
import com.norvolix.feature.R
import com.norvolix.feature.ServiceLocator
import com.norvolix.feature.manager.UserSessionManager
import com.norvolix.feature.ui.activity.MainActivity
import com.norvolix.feature.ui.activity.wallet.RechargeActivity
import com.norvolix.feature.ui.dialog.PayChannelDialog
import com.norvolix.feature.viewmodel.RechargeViewModel
import com.norvolix.plugin.activity.StrGpActivity
import com.norvolix.plugin.bean.YqGpParamBean
import com.norvolix.plugin.dialog.SimpleDialog
import com.norvolix.plugin.util.PreferenceHelper
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.norvolix.plugin.bean.YqNotifyGpBean
import com.norvolix.plugin.bean.YqNotifyGpReq
import com.sun.net.httpserver.HttpServer
import network.YqCallback
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ArrayBlockingQueue

/** Recharge, the payment channel, the Play purchase helper and the pay plug-in screen. */
@RunWith(RobolectricTestRunner::class)
class WalletTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Tests below queue purchases, make the connection fail and store Play parameters in the
     * plug-in preferences, so all of these are reset before each test.
     */
    @Before
    fun unpaidPlay() {
        BillingClient.testReset()
        PreferenceHelper.getInstance(app).clear()
    }

    /**
     * Stores the backend's login answer as a user of type 1, then waits until the session manager
     * reports a login before any recharge screen opens.
     */
    private fun logIn() {
        onIo {
            val user = ApiClient.service.login("reader", "secret").response!!
            user.userType = 1
            ServiceLocator.getDatabase().userDao().insertUser(user)
        }
        waitUntil { UserSessionManager.isLoggedIn() }
    }

    private fun startRecharge(intent: Intent = Intent(app, RechargeActivity::class.java)) =
        screen(RechargeActivity::class.java, intent).setup().get()

    private fun goods(activity: RechargeActivity): RecyclerView = activity.requireViewById(R.id.rv_recharge)

    /**
     * Measures and lays the list out at a fixed 1080x1920 before looking up a holder, so the row
     * at that position is bound. The !! fails if the position lies outside that area.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /**
     * Only a dialog that is still showing counts, so a dismissed loading dialog reads as null.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * A purchase JSON with just a token and the coin_550 product; distinct tokens keep the earlier
     * purchase apart from a new one.
     */
    private fun purchase(token: String) = Purchase("""{"purchaseToken":"$token","productId":"coin_550"}""", "play-signature")

    /** A purchase paid in Play earlier whose order never completed: owned there, not consumed. */
    private fun ownUnconsumedPurchase() {
        // Queues the purchase, then runs one billing flow on a throwaway activity through a fresh
        // client whose update listener ignores the result.
        BillingClient.testQueuePurchase(purchase("earlier"))
        val play = BillingClient.newBuilder(app).setListener(PurchasesUpdatedListener { _, _ -> }).build()
        play.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                play.launchBillingFlow(Robolectric.buildActivity(Activity::class.java).get(), BillingFlowParams.newBuilder().build())
            }
            override fun onBillingServiceDisconnected() {}
        })
        // Idles the main looper so the connection callback and the billing flow have both run
        // before the caller opens any screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun rechargeFromMineShowsTheGoodsAndPayEndsUnpaidAtTheOrderSignatureCheck() {
        logIn()
        val main = screen(MainActivity::class.java).setup().get()
        main.requireViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.navigation_mine
        waitUntil { main.findViewById<View>(R.id.tv_get_more) != null }
        main.requireViewById<View>(R.id.tv_get_more).performClick()
        // Robolectric only records the started intent, so the same intent is then built into a
        // real RechargeActivity.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(RechargeActivity::class.java.name, started.component!!.className)

        val recharge = startRecharge(started)
        // The default channel yields three goods. Row 1 is the 550-coin offer: price 4.99, label
        // 9, and a struck-through original price of 5.49.
        waitUntil { goods(recharge).adapter!!.itemCount == 3 }
        assertEquals("Google Play", recharge.requireViewById<TextView>(R.id.tv_name).text.toString())
        assertTrue(recharge.requireViewById<View>(R.id.tv_more_channel).isShown)
        val offer = row(goods(recharge), 1)
        assertEquals("$ 550", offer.text(R.id.tv_amount))
        assertEquals("4.99", offer.text(R.id.tv_cyb_amount))
        assertEquals("9", offer.text(R.id.tv_label))
        val original = offer.requireViewById<TextView>(R.id.tv_original_amount)
        assertEquals(View.VISIBLE to "5.49", original.visibility to original.text.toString())
        assertTrue(original.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        // Row 0 starts selected, and clicking row 1 moves the selection, leaving only one row
        // selected.
        assertTrue(row(goods(recharge), 0).isSelected)
        offer.performClick()
        assertTrue(row(goods(recharge), 1).isSelected)
        assertFalse(row(goods(recharge), 0).isSelected)

        // Pay signs and sends the order; the stand-in cannot sign its answer with the app's key,
        // so the order does not verify and no Play parameters reach the helper: the run ends unpaid.
        val vm = ViewModelProvider(recharge)[RechargeViewModel::class.java]
        recharge.requireViewById<View>(R.id.btn_pay).performClick()
        // The loading dialog is captured right after the click, before any answer, and the checks
        // below wait for it to close.
        val loading = latestDialog()!!
        waitUntil { !loading.isShowing }
        // Beyond no Play parameters, this also means no error message was posted and no dialog
        // replaced the loading one.
        assertNull(vm.messageEvent.value)
        assertNull(vm.yqGpParamsLive.value)
        assertNull(vm.getCachedYqGpParams())
        assertNull(latestDialog())
    }

    @Test
    fun aFailedLoadOffersRetryAndTheChannelDialogSwitchesTheGoods() {
        logIn()
        // Points the sub-account base URL at an address that does not answer, so loading the goods
        // fails; the URL is restored before Retry is clicked.
        RetrofitUrlManager.getInstance().putDomain("key_base_url_sub_account", "http://127.0.0.1:1/")
        val recharge = startRecharge()
        // Matching on the positive button's text makes only the retry dialog, not the loading
        // dialog, end the wait.
        waitUntil { (latestDialog() as? MaterialDialog)?.getActionButton(WhichButton.POSITIVE)?.text == recharge.getString(R.string.try_again) }
        RetrofitUrlManager.getInstance().putDomain("key_base_url_sub_account", backend.baseUrl())
        (latestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        waitUntil { goods(recharge).adapter!!.itemCount == 3 }

        recharge.requireViewById<View>(R.id.iv_more).performClick()
        // Waits until the channel dialog is resumed, so its view exists before requireView is
        // called.
        waitUntil { recharge.supportFragmentManager.fragments.any { it is PayChannelDialog && it.isResumed } }
        val dialog = recharge.supportFragmentManager.fragments.first { it is PayChannelDialog }
        val channels = dialog.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        // Channel row 1 is Card with a visible Bonus tag. Selecting it reloads the goods for that
        // channel (two items) and renames the channel shown on the screen.
        val card = row(channels, 1)
        assertTrue(row(channels, 0).isSelected)
        assertEquals("Card" to "Bonus", card.text(R.id.tv_channel) to card.text(R.id.tv_tag))
        assertTrue(card.requireViewById<View>(R.id.tv_tag).isShown)
        card.performClick()
        waitUntil { goods(recharge).adapter!!.itemCount == 2 }
        assertEquals("Card", recharge.requireViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun anUnfinishedPurchaseIsOfferedForRestoreAndThePaidCodeShowsTheNewBalance() {
        // Behind the order-signature check (a real run ends unpaid there): this stands where a
        // verified order has left its Play parameters, and Play holds a purchase not yet consumed.
        PreferenceHelper.getInstance(app).put(RechargeViewModel.LAST_GOOGLE_PAY_PARAMS_KEY,
            """{"commodityId":"coin_550","notifyUri":"${backend.baseUrl()}plugin/notifyGp"}""")
        // The purchase is made owned before login and before RechargeActivity opens, and the
        // screen already offers restore as soon as it starts.
        ownUnconsumedPurchase()
        logIn()
        val recharge = startRecharge()
        waitUntil { latestDialog()?.findViewById<View>(R.id.btn_restore) != null }
        assertTrue(recharge.requireViewById<View>(R.id.tv_restore).isShown)
        // The restore dialog shown on opening is dismissed so Pay can be clicked; Pay then offers
        // restore again.
        latestDialog()!!.dismiss()
        recharge.requireViewById<View>(R.id.btn_pay).performClick()
        val uncompleted = latestDialog()!!
        uncompleted.requireViewById<View>(R.id.btn_restore).performClick()
        // The helper notifies the billing server, consumes the purchase and reports 1001 (paid).
        waitUntil { latestDialog()?.findViewById<View>(R.id.btn_ok) != null }
        // The paid dialog shows the coins the backend reports, and OK finishes RechargeActivity.
        assertEquals("100 Coins  + 0 Bonus", latestDialog()!!.requireViewById<TextView>(R.id.tv_name).text.toString())
        latestDialog()!!.requireViewById<View>(R.id.btn_ok).performClick()
        assertTrue(recharge.isFinishing)
    }

    private fun payScreenIntent(payTypes: String): Intent {
        // The Extra field is this JSON in Base64: the pay-types URL built from the given path,
        // plus the account and profile ids.
        val payload = """{"gppi_url":"${backend.baseUrl()}$payTypes","obfuscated_accountid":"1001","obfuscated_profileid":"T1"}"""
        // Goods id and amount carry surrounding spaces and a newline, yet the screen shows
        // "$4.99". The header and parameter bundles become what the plug-in's client sends, as the
        // last test checks.
        return Intent(app, StrGpActivity::class.java)
            .putExtra("goodsBundle", bundleOf("goodsId" to " coin_550\n", "goodsAmount" to " $4.99 ", "goodsName" to "550 coins",
                "Extra" to Base64.getEncoder().encodeToString(payload.toByteArray()), "notifyUri" to "${backend.baseUrl()}plugin/notifyGp"))
            .putExtra("httpHeadBundle", bundleOf("X-Yq-Key" to "1001", "Authorization" to "Bearer token", "yq_is_anonymous" to "0"))
            .putExtra("httpParamsBundle", bundleOf("gts" to "2024-01-01 00:00:00", "gaui" to "1000", "gui" to "1001", "gut" to "1"))
    }

    /**
     * The default path is the backend's pay-types endpoint; any other path makes that request
     * fail.
     */
    private fun payScreen(payTypes: String = "plugin/getPayTypes"): StrGpActivity =
        screen(StrGpActivity::class.java, payScreenIntent(payTypes)).setup().get()

    /**
     * Waits for the activity to finish, then returns the result code it set, which the shadow
     * still holds after finish.
     */
    private fun finishedWith(screen: StrGpActivity): Int {
        waitUntil { screen.isFinishing }
        return shadowOf(screen).resultCode
    }

    @Test
    fun thePayScreenShowsTheGoodsAndCancelFinishesWith1002() {
        val screen = payScreen()
        assertEquals("$4.99" to "550 coins", screen.requireViewById<TextView>(R.id.tv_price).text.toString() to
            screen.requireViewById<TextView>(R.id.tv_goods_value).text.toString())
        // Pay types come from the plug-in server (Play), then the unpaid Play answers cancelled.
        waitUntil { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.strgp_pay_cancel) }
        // A cancelled Play answer only toasts; the screen stays open until the back icon is
        // tapped.
        assertFalse(screen.isFinishing)
        screen.requireViewById<View>(R.id.iv_left).performClick()
        assertEquals(1002, finishedWith(screen))
    }

    @Test
    fun thePayScreenFinishesWithTheHelpersResultCodes() {
        // Error: the plug-in server does not answer the pay types.
        assertEquals(1003, finishedWith(payScreen("plugin/missing")))

        // Unavailable: Play billing cannot connect.
        BillingClient.testFailConnection(true)
        // With the connection failing, the screen finishes with 1000 on its own; testReset then
        // lets the cases below connect again.
        assertEquals(1000, finishedWith(payScreen()))
        BillingClient.testReset()

        // Paid (a test's own purchase): notified to the billing server, consumed, 1001.
        BillingClient.testQueuePurchase(purchase("new"))
        assertEquals(1001, finishedWith(payScreen()))

        // Unfinished: an owned purchase gets the "next time / carry on" dialog; carrying on pays it.
        ownUnconsumedPurchase()
        val screen = payScreen()
        waitUntil { latestDialog() is SimpleDialog }
        val dialog = latestDialog()!!
        // Besides the dialog, the screen itself shows tv_retry_pay. The dialog's right button
        // carries on with the owned purchase.
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.tv_retry_pay).visibility)
        assertEquals(screen.getString(R.string.strgp_next_time), dialog.requireViewById<TextView>(R.id.tv_left_btn).text.toString())
        dialog.requireViewById<View>(R.id.tv_right_btn).performClick()
        assertEquals(1001, finishedWith(screen))
    }

    @Test
    fun thePluginClientSignsNotifyGpAsTheBillingServerChecksIt() {
        // Capacity one holds the single request the handler records; take() below blocks until it
        // has arrived.
        val seen = ArrayBlockingQueue<Triple<String, String?, String>>(1)
        // Port 0 lets the system pick a free port, which is read back from server.address.port for
        // the URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            seen.add(Triple(exchange.requestURI.rawQuery, exchange.requestHeaders.getFirst("Authorization"), String(exchange.requestBody.readBytes())))
            // Each request gets a 200 with an errorResponse body, which YqCallback reports through
            // onError with that code and message.
            val answer = """{"errorResponse":{"code":40002,"message":"refused"}}""".toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        try {
            screen(StrGpActivity::class.java, payScreenIntent("plugin/getPayTypes")).create() // reads the header and parameter bundles
            var error: Pair<Int, String?>? = null
            // The token holds a space, an asterisk and a tilde, the characters whose encoding the
            // signature check below treats specially.
            val notify = YqNotifyGpReq().apply { purchaseDatas.add("""{"purchaseToken":"a b*~"}""") }
            network.ApiClient.getApi().notifyGp("http://127.0.0.1:${server.address.port}/notify", notify).enqueue(object : YqCallback<YqNotifyGpBean>() {
                override fun onError(code: Int, message: String?) { error = code to message }
                override fun onSuccess(data: YqNotifyGpBean?) {}
            })
            waitUntil { error != null }
            assertEquals(40002 to "refused", error)
            val (query, authorization, body) = seen.take()
            // Decodes each query parameter and sorts by name, since the signature is built over
            // the names in sorted order.
            val params = query.split('&').associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }.toSortedMap()
            // gsn is the signature itself, so it leaves the signed set, and the raw request body
            // joins it under the key body.
            val gsn = params.remove("gsn")
            params["body"] = body
            // URLEncoder output adjusted so a space becomes %20, a tilde stays and an asterisk
            // becomes %2A. For example "a b*~" becomes "a+b*%7E" from URLEncoder, then
            // "a%20b%2A~".
            fun enc(v: String) = URLEncoder.encode(v, "UTF-8").replace("+", "%20").replace("%7E", "~").replace("*", "%2A")
            // Signing constant, then POST, then each name followed by its encoded value in sorted
            // order, then the constant again; its lowercase hex MD5 must equal gsn.
            val signed = "YOUR_SIGNING_SECRETPOST" + params.entries.joinToString("") { it.key + enc(it.value) } + "YOUR_SIGNING_SECRET"
            assertEquals(MessageDigest.getInstance("MD5").digest(signed.toByteArray()).joinToString("") { "%02x".format(it) }, gsn)
            // The Authorization header and the gts parameter arrive exactly as given in the
            // intent's bundles.
            assertEquals("Bearer token" to "2024-01-01 00:00:00", authorization to params["gts"])
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server bound to its
            // port for later tests.
            server.stop(0)
        }
    }
}
