/*
 * Drives real activities under Robolectric against the backend that AppTest starts. The screens
 * covered are the Mine tab, login, e-mail sign-up, password reset, settings, account deletion, the
 * purchased list and the web pages. Each test builds screens through screen() and setup(), types
 * into and clicks their views, then polls the main looper with waitUntil or settle. Polling
 * continues until LiveData, the Room user table or UserSessionManager shows the outcome. Captcha
 * answers come from the image key the view model holds. Logins go through ApiClient and the DAO,
 * as the login screen stores them. The last test points RetrofitUrlManager at a dead address to
 * force failures and restores it in finally.
 */
package com.norvolix.feature.account

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.*
import android.widget.*
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.*
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norvolix.base.BaseApp
import com.norvolix.base.BaseAppHolder
import com.norvolix.base.viewmodel.BaseViewModel
import com.norvolix.base.widget.TitleBarLayout
import com.norvolix.feature.AppTest
import com.norvolix.feature.R
import com.norvolix.feature.ServiceLocator
import com.norvolix.feature.manager.UserSessionManager
import com.norvolix.feature.network.signGet
import com.norvolix.feature.repository.model.bean.VerificationCodeBean
import com.norvolix.feature.ui.activity.MainActivity
import com.norvolix.feature.ui.activity.SplashActivity
import com.norvolix.feature.ui.activity.WebActivity
import com.norvolix.feature.ui.activity.user.*
import com.norvolix.feature.ui.activity.wallet.PurchasedMangaActivity
import com.norvolix.feature.ui.adapter.PurchasedMangaAdapter
import com.norvolix.feature.ui.adapter.UserMenuAdapter
import com.norvolix.feature.ui.fragment.MineFragment
import com.norvolix.feature.viewmodel.*
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.flow.first
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Issue 7: the Mine page and the account screens, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTest() {

    private val app get() = BaseApp.instance

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible, so views
     * are laid out and observers attached before the test touches them.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        screen(cls, intent).setup().get()

    /** Logs a new user in through the client and stores it (userType 1) as the login screen does. */
    private fun loginUser() {
        // The request runs on IO through onIo; the reply's data is the user entity the DAO stores.
        val user = onIo { ApiClient.service.login("reader", "secret") }.getResponseData()
        // Set before the insert so that the stored row carries it. The login test expects
        // getUserType() to return 1.
        user.userType = 1
        onIo { ServiceLocator.getDatabase().userDao().insertUser(user) }
        // The session learns of the stored row asynchronously. Waiting here keeps later steps from
        // running as a guest.
        waitUntil { UserSessionManager.isLoggedIn() }
    }

    /**
     * The !! makes a missing view fail right at the lookup.
     */
    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    private fun <T : View> Activity.find(id: Int): T = findViewById<T>(id)!!

    /** Whether view [id] starts below the screen's title bar. */
    private fun Activity.belowTitleBar(id: Int): Boolean {
        // getLocationInWindow fills x then y, so [1] is the top edge in window coordinates.
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        val bar = find<View>(com.norvolix.base.R.id.titleLayout)
        // Returns true when the view starts at or below the bar's bottom edge. A field drawn under
        // the title bar returns false.
        return top(find(id)) >= top(bar) + bar.height
    }

    /** The screen started last (Robolectric hands started intents back newest first). */
    private fun nextStarted(): String? = shadowOf(app).nextStartedActivity?.component?.className

    /**
     * ViewModelProvider(this) returns the model already in the screen's store for that class, not
     * a new one.
     */
    private inline fun <reified VM : ViewModel> ViewModelStoreOwner.vm(): VM = ViewModelProvider(this)[VM::class.java]

    /**
     * The value is sometimes a string resource id and sometimes text; the tests compare it against
     * both.
     */
    private fun message(vm: BaseViewModel): Any? = vm.messageEvent.value

    /**
     * setText fires the screen's TextWatchers synchronously, so button state can be asserted on
     * the next line.
     */
    private fun Activity.type(id: Int, text: String) = find<EditText>(id).setText(text)

    /** Like waitUntil, but lets the clock run too (SmartRefreshLayout animates before it refreshes). */
    private fun settle(done: () -> Boolean) = waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    /** Lays the list out and taps the row whose title is [label]. */
    private fun clickRow(list: RecyclerView, label: String, title: Int = R.id.tv_title) {
        // Outside a real window the list has no size, so it is measured and laid out at 1080 by
        // 4000 to bind its rows. first then throws if no bound row has that title.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(title)?.text?.toString() == label }.performClick()
        // An always-true condition turns waitUntil into one idle of the main looper, so work
        // posted by the click runs before the caller asserts.
        waitUntil { true }
    }

    /** Waits for the captcha image, taps it for a new one and gives its code (the stand-in's rule). */
    private fun captcha(screen: Activity, code: LiveData<VerificationCodeBean>): String {
        waitUntil { code.value != null }
        val image = screen.find<ImageView>(R.id.iv_emailCode)
        assertTrue(image.drawable is BitmapDrawable)
        // The refreshed image must carry a different key, which shows that the tap asked the
        // server again.
        val first = code.value!!.imageKey
        image.performClick()
        waitUntil { code.value!!.imageKey != first }
        // Read after the refresh, so the code matches the image now shown rather than the first
        // one.
        return code.value!!.imageKey!!.takeLast(4)
    }

    /** The MaterialDialog now showing whose positive button reads [ok] (the loading dialog is one too). */
    private fun dialog(ok: String): MaterialDialog? = (ShadowDialog.getLatestDialog() as? MaterialDialog)
        ?.takeIf { it.isShowing && it.getActionButton(WhichButton.POSITIVE).text.toString() == ok }

    @Test
    fun minePageFollowsTheLoginAndOpensItsRows() {
        // a new user: Splash makes the anonymous user, then Main
        val splash = start(SplashActivity::class.java)
        // Splash starts Main only after its own work. The test waits for that intent and hands it
        // to Main unchanged.
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val main = start(MainActivity::class.java, shadowOf(splash).nextStartedActivity)
        // Setting selectedItemId goes through the navigation listener, as a tap would.
        main.find<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.navigation_mine
        waitUntil { main.supportFragmentManager.fragments.any { it is MineFragment && it.isResumed } }
        val list = main.find<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as UserMenuAdapter
        val header = adapter.headerLayout!!
        // The rows load asynchronously and must exist before clickRow can find them.
        waitUntil { adapter.data.isNotEmpty() }
        // createdFromResId tells the default resource avatar apart from a loaded bitmap.
        assertEquals(R.drawable.ic_avatar_default, shadowOf(header.find<ImageView>(R.id.iv_avatar).drawable).createdFromResId)
        assertEquals(View.VISIBLE, header.find<View>(R.id.tv_login).visibility)
        // a guest is sent to log in; after the login the last tapped row's screen opens
        val behindLogin = listOf(R.string.title_purchased to PurchasedMangaActivity::class.java, R.string.user_mine_setting to SettingActivity::class.java)
        // nextStarted pops each intent, so each redirect to login is consumed before the next tap.
        for ((label, _) in behindLogin) {
            clickRow(list, main.getString(label))
            assertEquals(LoginPasswordActivity::class.java.name, nextStarted())
        }
        loginUser()
        // Waiting on the balance text ensures the header has been rebound for the logged-in user
        // before its other fields are read.
        waitUntil { header.find<TextView>(R.id.tv_ciYuanBi).text.toString() == "100" }
        // The row tapped last is the one whose screen opens after login.
        assertEquals(SettingActivity::class.java.name, nextStarted())
        assertEquals(UserSessionManager.getCurrentUser()!!.userName, header.find<TextView>(R.id.tv_name).text.toString())
        assertEquals("0", header.find<TextView>(R.id.tv_zengBi).text.toString())
        assertEquals(View.GONE, header.find<View>(R.id.tv_login).visibility)
        val avatar = (header.find<ImageView>(R.id.iv_avatar).drawable as BitmapDrawable).bitmap
        // A centre pixel unlike color_ff8ba9 shows the avatar holds a loaded image rather than a
        // plain fill of that colour.
        assertNotEquals(main.getColor(R.color.color_ff8ba9), avatar.getPixel(avatar.width / 2, avatar.height / 2))

        // Once logged in, the same rows open their own screens directly.
        for ((label, screen) in behindLogin) {
            clickRow(list, main.getString(label))
            assertEquals(screen.name, nextStarted())
        }
        for ((label, type) in listOf(R.string.terms_service to WebActivity.TYPE_TERMS, R.string.privacy_policy to WebActivity.TYPE_PRIVACY)) {
            clickRow(list, main.getString(label))
            // The default of -1 makes a missing extra fail the comparison.
            assertEquals(type, shadowOf(main).nextStartedActivity.getIntExtra("webType", -1))
        }
        // The row of settingType 14 shows the same version that the web URLs carry as v.
        assertEquals("1.1.0", adapter.data.first { it.settingType == 14 }.content)
        val cacheRow = adapter.data.first { it.settingType == 13 }
        // The row's text is passed as the message, so a failure prints the size that was shown.
        assertTrue(cacheRow.content, cacheRow.content.endsWith("B"))
        // the repository clears the cache of the application it was first given
        val cached = File(BaseAppHolder.getApplication().cacheDir.apply { mkdirs() }, "page.bin").apply { writeBytes(ByteArray(2048)) }
        // The 2048-byte file written above gives the sweep something to delete.
        clickRow(list, main.getString(R.string.clear_cache))
        // The text changes in place on the same row object the test already holds.
        assertEquals("0.00 MB", cacheRow.content)
        assertEquals(main.getString(R.string.wipe_cache_success), ShadowToast.getTextOfLatestToast())
        // The sweep stops at the first entry it cannot delete, one that another cache (Glide's, OkHttp's) changes
        // meanwhile: the next tap sweeps again.
        for (tap in 1..2) if (runCatching { waitUntil(3_000) { !cached.exists() } }.isFailure) clickRow(list, main.getString(R.string.clear_cache))
        // Final check after up to two extra sweeps, each given three seconds.
        waitUntil { !cached.exists() }

        // a logout made elsewhere returns the page to the guest header
        onIo { ServiceLocator.getDatabase().userDao().deleteUser(UserSessionManager.getCurrentUser()!!) }
        // The row is deleted through the DAO with no screen involved. The header must follow
        // through the session's watch on the table.
        waitUntil { header.find<View>(R.id.tv_login).visibility == View.VISIBLE }
        assertEquals(R.drawable.ic_avatar_default, shadowOf(header.find<ImageView>(R.id.iv_avatar).drawable).createdFromResId)
    }

    @Test
    fun loginStoresTheUserAndItsLinksOpenTheirScreens() {
        val login = start(LoginPasswordActivity::class.java)
        // Fails if the account field is drawn under the title bar.
        assertTrue(login.belowTitleBar(R.id.et_account))
        val button = login.find<Button>(R.id.btn_login)
        // The button stays off until both account and password are filled.
        assertFalse(button.isEnabled)
        login.type(R.id.et_account, "reader")
        assertFalse(button.isEnabled)
        login.type(R.id.et_password, "secret")
        assertTrue(button.isEnabled)

        val protocol = login.find<TextView>(R.id.ic_protocol)
        for ((link, type) in listOf("Service Agreement" to WebActivity.TYPE_TERMS, "Privacy Policy" to WebActivity.TYPE_PRIVACY)) {
            // Finds the span over the link's first character. single() fails if there is none or
            // more than one.
            val at = protocol.text.indexOf(link)
            (protocol.text as Spanned).getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(protocol)
            assertEquals(type, shadowOf(login).nextStartedActivity.getIntExtra("webType", -1))
        }
        // These links start screens without finishing the login screen, so the login button below
        // still works.
        login.find<View>(R.id.tv_emailRegister).performClick()
        assertEquals(EmailRegisterActivity::class.java.name, nextStarted())
        login.find<View>(R.id.tv_forgetPassword).performClick()
        assertEquals(ForgetPasswordActivity::class.java.name, nextStarted())

        button.performClick()
        // Success needs both: the screen closes and the user is stored.
        waitUntil { login.isFinishing && UserSessionManager.isLoggedIn() }
        assertEquals(1, UserSessionManager.getUserType())
        // The token text is the stored tokenResult.parameter with a Bearer prefix.
        assertEquals("Bearer ${UserSessionManager.getCurrentUser()!!.tokenResult!!.parameter}", UserSessionManager.getAuthToken())
    }

    @Test
    fun registerByEmailWithTheCaptchaStoresTheUser() {
        val register = start(EmailRegisterActivity::class.java)
        // The title comes from setTitleRes in initData.
        assertEquals(register.getString(R.string.email_register), register.find<TitleBarLayout>(com.norvolix.base.R.id.titleLayout).title)
        // vm() returns the screen's own model, so this is the LiveData that the screen observes.
        val code = captcha(register, register.vm<EmailRegisterViewModel>().verificationCode)
        val button = register.find<Button>(R.id.btn_register)
        // With every field empty the model keeps the button disabled.
        assertFalse(button.isEnabled)
        register.type(R.id.et_email, "reader@example.com")
        register.type(R.id.et_password, "secret")
        register.type(R.id.et_verifyCode, code)
        assertTrue(button.isEnabled)
        button.performClick()
        // The screen finishes on registerSuccess once the user is saved, and the session then
        // reports a login.
        waitUntil { register.isFinishing && UserSessionManager.isLoggedIn() }
    }

    @Test
    fun resetPasswordSendsTheMailAndOkCloses() {
        val forget = start(ForgetPasswordActivity::class.java)
        assertTrue(forget.belowTitleBar(R.id.et_email))
        // This model exposes its captcha through a getter function rather than a property.
        val code = captcha(forget, forget.vm<ForgetPasswordViewModel>().getVerificationCode())
        val button = forget.find<Button>(R.id.btn_submitEmail)
        assertFalse(button.isEnabled)
        forget.type(R.id.et_email, "reader@example.com")
        // The e-mail alone does not enable the button; the code field must be filled as well.
        assertFalse(button.isEnabled)
        forget.type(R.id.et_emailCode, code)
        assertTrue(button.isEnabled)
        button.performClick()
        // The dialog appears only after the reset request returns.
        waitUntil { dialog("OK") != null }
        dialog("OK")!!.getActionButton(WhichButton.POSITIVE).performClick()
        // Pressing OK finishes the screen at once, so no waiting is needed.
        assertTrue(forget.isFinishing)
    }

    @Test
    fun settingsOpenDeleteAccountAndLogOutMakesAGuest() {
        loginUser()
        val setting = start(SettingActivity::class.java)
        val list = setting.find<RecyclerView>(R.id.recyclerView)
        // Rows are filled asynchronously, and a click before then would find no row.
        waitUntil { list.adapter!!.itemCount > 0 }
        clickRow(list, setting.getString(R.string.delete_account))
        assertEquals(DeleteAccountActivity::class.java.name, nextStarted())
        setting.find<View>(R.id.tv_loginOut).performClick()
        // Logging out asks for confirmation first; the dialog's positive button reads exit_yes.
        dialog(setting.getString(R.string.exit_yes))!!.getActionButton(WhichButton.POSITIVE).performClick()
        waitUntil { setting.isFinishing && UserSessionManager.isGuest() }
        // After logout the user table is empty, so the DAO's first emission is null.
        assertNull(onIo { ServiceLocator.getDatabase().userDao().observeUser().first() })
    }

    @Test
    fun deleteAccountWithAReasonAndThePassword() {
        loginUser()
        val delete = start(DeleteAccountActivity::class.java)
        val list = delete.find<RecyclerView>(R.id.recyclerView)
        // Waits until all four reason rows are present.
        waitUntil { list.adapter!!.itemCount == 4 }
        val confirm = delete.find<Button>(R.id.confirm_button)
        clickRow(list, "I no longer use this app")
        // A reason alone leaves confirm disabled; the check box is also required.
        assertFalse(confirm.isEnabled)
        clickRow(list, "Privacy concerns")
        // Picking a second reason moves the mark: only the row at index 2 is selected.
        assertEquals(listOf(2), (0 until list.childCount).filter { list.getChildAt(it).find<View>(R.id.iv_state).isSelected })
        delete.find<CheckBox>(R.id.check_box).isChecked = true
        assertTrue(confirm.isEnabled)

        fun unregister() = delete.supportFragmentManager.findFragmentByTag("ConfirmToUnregisterDialog") as DialogFragment?
        fun openDialog(): View {
            confirm.performClick()
            // Waits for the fragment to resume so its window and views exist.
            waitUntil { unregister()?.isResumed == true }
            // The dialog's views live in its own window, which is reached through the decor view.
            return unregister()!!.dialog!!.window!!.decorView
        }
        // Cancel removes the fragment, so the next openDialog shows a fresh one.
        openDialog().find<View>(R.id.cancel_text).performClick()
        waitUntil { unregister() == null }
        val password = openDialog()
        password.find<EditText>(R.id.edit_text).setText("secret")
        // On success the screen finishes, the session becomes a guest and Settings is started.
        password.find<View>(R.id.confirm_text).performClick()
        waitUntil { delete.isFinishing && UserSessionManager.isGuest() }
        assertNull(unregister())
        assertEquals(SettingActivity::class.java.name, nextStarted())
    }

    @Test
    fun purchasedListPagesAndOpensTheVisibleComics() {
        loginUser()
        val none = start(PurchasedMangaActivity::class.java)
        // A non-null value means the first page request has finished, even when it returned no
        // items.
        settle { none.vm<PurchasedMangaViewModel>().getMangaList().value != null }
        // No purchases yet, so the adapter shows its empty view.
        assertTrue((none.find<RecyclerView>(R.id.list).adapter as PurchasedMangaAdapter).hasEmptyView())

        // Purchases are made through the client, outside any screen, before a new list screen
        // opens.
        onIo { ApiClient.service.purchaseChapters(1, intArrayOf(103)) }
        onIo { ApiClient.service.purchaseChapters(2, intArrayOf(202)) }
        onIo { ApiClient.service.purchaseChapters(3, intArrayOf(302)) }
        // A new screen is started so that its first load includes the purchases.
        val purchased = start(PurchasedMangaActivity::class.java)
        val list = purchased.find<RecyclerView>(R.id.list)
        val adapter = list.adapter as PurchasedMangaAdapter
        settle { adapter.data.size == 3 }
        // Asks for another page by hand. The count stays at 3, so that page adds nothing.
        purchased.onLoadMore(null)
        settle { purchased.vm<PurchasedMangaViewModel>().getMangaList().value!!.loaded.not() }
        assertEquals(3, adapter.data.size)
        clickRow(list, adapter.data[0].mangaName!!, R.id.tv_name)
        assertEquals(1, shadowOf(purchased).nextStartedActivity.getIntExtra("mangaId", -1))
        // Marking the item hidden and rebinding it makes its click start nothing and shows the
        // blocked label.
        adapter.data[1].mangaIsHide = 1
        adapter.notifyItemChanged(1)
        clickRow(list, adapter.data[1].mangaName!!, R.id.tv_name)
        assertNull(nextStarted())
        val label = list.findViewHolderForAdapterPosition(1)!!.itemView.find<TextView>(R.id.tv_lock)
        assertEquals(purchased.getString(R.string.manga_blocked), label.text.toString())
        assertEquals(View.VISIBLE, label.visibility)
    }

    @Test
    fun webPagesLoadTheSignedUrlWithHeadersAndSayWhenOffline() {
        loginUser()
        val web = start(WebActivity::class.java, Intent(app, WebActivity::class.java).putExtra("webType", WebActivity.TYPE_PRIVACY))
        val view = web.find<WebView>(R.id.web_view)
        val url = Uri.parse(shadowOf(view).lastLoadedUrl)
        // The query is cut off so that only the page address is compared.
        assertEquals("https://www.webapp.example/privacypolicy/", url.toString().substringBefore('?'))
        // Every parameter except gpsn, k and v goes into the signature, so recomputing signGet
        // over them must give gpsn.
        val signed = url.queryParameterNames.filter { it !in setOf("gpsn", "k", "v") }.associateWith { url.getQueryParameter(it) }
        assertEquals(signGet(signed), url.getQueryParameter("gpsn"))
        assertEquals(UserSessionManager.userId.toString(), url.getQueryParameter("gpui"))
        assertEquals("1.1.0", url.getQueryParameter("v"))
        // The token is also sent as an Authorization header with the load.
        assertEquals(UserSessionManager.getAuthToken(), shadowOf(view).lastAdditionalHttpHeaders["Authorization"])

        // With no active network, the screen chooses cache-first loading.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = start(WebActivity::class.java, Intent(app, WebActivity::class.java).putExtra("webType", WebActivity.TYPE_TERMS))
        val offlineView = offline.find<WebView>(R.id.web_view)
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, offlineView.settings.cacheMode)
        // Every call on the proxy returns mainFrame, which is what isForMainFrame needs to answer
        // here.
        fun fail(mainFrame: Boolean) = shadowOf(offlineView).webViewClient.onReceivedError(offlineView,
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> mainFrame } as WebResourceRequest,
            object : WebResourceError() {
                override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
                override fun getDescription() = "offline"
            })
        fail(mainFrame = false) // a failed image leaves the page shown
        assertEquals(View.VISIBLE, offlineView.visibility)
        // A main-frame failure hides the WebView and toasts the no-network text.
        fail(mainFrame = true)
        assertEquals(offline.getString(R.string.nonetworker), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, offlineView.visibility)
    }

    @Test
    fun refusalsSayWhyAndKeepTheScreenOpen() {
        // register: a malformed e-mail is refused before sending, a wrong captcha by the server
        val register = start(EmailRegisterActivity::class.java)
        val registerVm = register.vm<EmailRegisterViewModel>()
        // Waits for the first captcha before the register attempts below.
        waitUntil { registerVm.verificationCode.value != null }
        register.type(R.id.et_email, "reader.example.com")
        register.type(R.id.et_password, "secret")
        register.type(R.id.et_verifyCode, "zz")
        // The address has no @, so the model sets a resource id synchronously, and it is asserted
        // without waiting.
        register.find<View>(R.id.btn_register).performClick()
        assertEquals(R.string.input_email_error, message(registerVm))
        register.type(R.id.et_email, "reader@example.com")
        register.find<View>(R.id.btn_register).performClick()
        // With a valid address the request is sent, and the wrong code comes back as the server's
        // text.
        waitUntil { message(registerVm) == "wrong verification code" }
        // reset password: a wrong captcha, and no "e-mail sent" dialog
        val forget = start(ForgetPasswordActivity::class.java)
        val forgetVm = forget.vm<ForgetPasswordViewModel>()
        forget.type(R.id.et_email, "reader@example.com")
        forget.type(R.id.et_emailCode, "zz")
        forget.find<View>(R.id.btn_submitEmail).performClick()
        waitUntil { message(forgetVm) == "wrong verification code" }
        // No OK dialog appears after a refusal.
        assertNull(dialog("OK"))

        // failed requests: log in, log out
        loginUser()
        val setting = start(SettingActivity::class.java)
        val login = start(LoginPasswordActivity::class.java)
        // Repoints the manga base URL so that the login and logout requests fail to connect.
        // finally puts the backend URL back for later tests.
        RetrofitUrlManager.getInstance().putDomain("key_base_url_manga", "http://127.0.0.1:1/")
        try {
            login.type(R.id.et_account, "reader")
            login.type(R.id.et_password, "secret")
            login.find<View>(R.id.btn_login).performClick()
            // Any message shows that the failure was reported.
            waitUntil { message(login.vm<LoginPasswordViewModel>()) != null }
            setting.find<View>(R.id.tv_loginOut).performClick()
            dialog(setting.getString(R.string.exit_yes))!!.getActionButton(WhichButton.POSITIVE).performClick()
            // A failed logout shows user_exit_error and leaves the user logged in.
            waitUntil { message(setting.vm<UserSettingViewModel>()) == setting.getString(R.string.user_exit_error) }
        } finally {
            RetrofitUrlManager.getInstance().putDomain("key_base_url_manga", backend.baseUrl())
        }
        // No screen closed on any refusal.
        assertFalse(register.isFinishing || forget.isFinishing || login.isFinishing || setting.isFinishing)
        // The earlier login survives the failed logout.
        assertTrue(UserSessionManager.isLoggedIn())
    }
}
