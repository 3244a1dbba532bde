package com.norvolix.feature

import android.app.Activity
import android.content.Intent
import android.os.Looper
import backend.StubBackend
import com.norvolix.feature.manager.ReaderLauncher
import com.norvolix.feature.manager.UserSessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * Base of the tests that run the app (its App, screens and client) against the in-process
 * stand-in backend, which the JVM property backend.url points the app at before App starts.
 */
abstract class AppTest {

    companion object {
        lateinit var backend: StubBackend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            if (!::backend.isInitialized) backend = StubBackend.start(0)
            System.setProperty("backend.url", backend.baseUrl())
        }
    }

    /** Each test starts as a new install: no stored user, and the session has seen that. */
    @Before
    fun clearStoredUsers() {
        onIo { ServiceLocator.getDatabase().clearAllTables() }
        waitUntil { UserSessionManager.getAnonUserId() == 0 && !UserSessionManager.isLoggedIn() }
    }

    /** The screens the test built, closed after it: one left open would follow the app's event bus into the next test. */
    private val screens = mutableListOf<ActivityController<*>>()

    /** Robolectric.buildActivity, for a screen that is closed when the test ends. */
    protected fun <T : Activity> screen(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).also { screens += it }

    /**
     * Runs what the test left on the main looper: Robolectric drops it between tests, and a
     * LiveData whose postValue was dropped never posts again (the app's event bus outlives a test).
     * Then closes the test's screens, as a user leaving them would.
     */
    @After
    fun drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idle()
        screens.asReversed().forEach { it.close() }
        ReaderLauncher.setDialog(null) // the pay sheet it holds went with its screen
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs [block] off the main thread (Room refuses the main thread) and returns its result. */
    protected fun <T> onIo(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** Runs the main looper until [done] holds, while the app's requests run on their own threads. */
    protected fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(10)
        }
    }
}
