/*
 * Drives the app's start-up under Robolectric. Each test builds an activity through AppTest's
 * screen helper and polls with waitUntil until the background work lands. It then checks three
 * things: which activity was started next, which dialog is showing, and what anonymous user sits
 * in the database. The splash tests compare the stored anonymous id across two launches. The
 * failure test points the manga base URL at a loopback port that does not answer, then back at
 * backend.baseUrl() before clicking Retry.
 */
package com.norvolix.feature.ui

import android.content.Intent
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.norvolix.feature.AppTest
import com.norvolix.feature.R
import com.norvolix.feature.ServiceLocator
import com.norvolix.feature.ui.activity.MainActivity
import com.norvolix.feature.ui.activity.SplashActivity
import com.norvolix.feature.ui.fragment.HomeModularFragment
import com.norvolix.feature.ui.fragment.MineFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The program's start: App, then the launcher activity, then the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    /**
     * Runs the database read through onIo and yields null when no anonymous user row exists, which
     * is how the tests tell a first start from a later one.
     */
    private fun storedAnonUserId(): Int? = onIo { ServiceLocator.getDatabase().anonUserDao().getAnonUser()?.userId }

    private fun startSplash(): SplashActivity = screen(SplashActivity::class.java).setup().get()

    /**
     * Peeks rather than pops, so waitUntil can poll it many times and the assertion that follows
     * still sees the same intent.
     */
    private fun nextStarted(activity: SplashActivity): Intent? = shadowOf(activity).peekNextStartedActivity()

    @Test
    fun firstStartCreatesTheAnonymousUserAndTheNextStartReusesIt() {
        val splash = startSplash()
        waitUntil { nextStarted(splash) != null }
        assertEquals(MainActivity::class.java.name, nextStarted(splash)!!.component!!.className)
        // Reaching the main screen also finishes the splash, so pressing back cannot return to it.
        assertTrue(splash.isFinishing)
        // The id written by the first start is kept to compare against the second launch.
        val id = storedAnonUserId()
        assertNotNull(id)

        val again = startSplash()
        waitUntil { nextStarted(again) != null }
        assertEquals(MainActivity::class.java.name, nextStarted(again)!!.component!!.className)
        // An equal id shows the second splash reused the stored anonymous user instead of creating
        // a new one.
        assertEquals(id, storedAnonUserId())
    }

    @Test
    fun aBackendThatDoesNotAnswerOffersRetryAndCancel() {
        assertEquals(null, storedAnonUserId())
        // Loopback port 1 is used as an address where the splash's request under the manga
        // base-URL key fails.
        RetrofitUrlManager.getInstance().putDomain("key_base_url_manga", "http://127.0.0.1:1/")
        fun failedStart(): Pair<SplashActivity, MaterialDialog> {
            val splash = startSplash()
            // Accepts only a MaterialDialog that is still showing, belongs to this splash and has
            // a positive button reading try_again. This keeps the first splash's dialog, or any
            // other dialog, from ending the second wait.
            fun retryDialog() = (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf {
                it.windowContext == splash && it.isShowing && it.getActionButton(WhichButton.POSITIVE).text.toString() == splash.getString(R.string.try_again)
            }
            waitUntil { retryDialog() != null }
            return splash to retryDialog()!!
        }
        val (cancelled, cancelDialog) = failedStart()
        cancelDialog.getActionButton(WhichButton.NEGATIVE).performClick()
        // Cancel finishes the splash and starts nothing, so no main screen follows a failed start.
        assertTrue(cancelled.isFinishing)
        assertEquals(null, nextStarted(cancelled))

        val (splash, dialog) = failedStart()
        // The working base URL is restored before Retry, so the repeated request reaches the test
        // backend and the anonymous user gets stored.
        RetrofitUrlManager.getInstance().putDomain("key_base_url_manga", backend.baseUrl())
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        waitUntil { nextStarted(splash) != null }
        assertEquals(MainActivity::class.java.name, nextStarted(splash)!!.component!!.className)
        assertNotNull(storedAnonUserId())
    }

    @Test
    fun mainShowsHomeAndTheBottomNavigationSwitchesToMine() {
        val main = screen(MainActivity::class.java).setup().get()
        val nav = main.findViewById<BottomNavigationView>(R.id.navigationView)!!
        // A page counts as shown only when a fragment of exactly that class is resumed, not merely
        // added to the fragment manager.
        fun shown(page: Class<*>) = main.supportFragmentManager.fragments.any { it.isResumed && it.javaClass == page }
        waitUntil { shown(HomeModularFragment::class.java) }
        nav.selectedItemId = R.id.navigation_mine
        waitUntil { shown(MineFragment::class.java) }
        nav.selectedItemId = R.id.navigation_home
        waitUntil { shown(HomeModularFragment::class.java) }
    }
}
