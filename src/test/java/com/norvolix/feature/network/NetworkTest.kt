/*
 * Robolectric tests of the backend HTTP client: anonymous sign-in and request signing, server-time
 * syncing, the jump to the login screen on an unknown token, and buying chapters with coins.
 * appApi builds a client the way HttpClientConfig does and adds a network interceptor. That
 * interceptor runs after the app's own interceptors, so it sees the final headers and query and
 * can rewrite the request or the response. signInAnonymously runs the splash screen's
 * anonymous-user check and waits until the session knows the user. Calls go through onIo and
 * waitUntil, so blocking work stays off the main thread and each check waits for the asynchronous
 * state.
 */
package com.norvolix.feature.network

import api.ApiClient
import com.norvolix.base.ext.launchRequest
import com.norvolix.feature.AppTest
import com.norvolix.feature.ServiceLocator
import com.norvolix.feature.manager.UserSessionManager
import com.norvolix.feature.repository.db.table.AnonUserEntity
import com.norvolix.feature.repository.model.bean.UserTokenBean
import com.norvolix.feature.ui.activity.user.LoginPasswordActivity
import com.norvolix.feature.util.SyncTimeUtil
import com.norvolix.feature.viewmodel.SplashViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/** The backend client (HttpClientConfig, HeaderInterceptor, Signer, TimeSyncInterceptor) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class NetworkTest : AppTest() {

    /** The app's client as HttpClientConfig builds it, plus [extra] as a network interceptor: it sees the signed request. */
    private fun appApi(extra: Interceptor): ApiService {
        val config = HttpClientConfig.getInstance()
        // RetrofitUrlManager.with wraps the builder so the domain routing applies; cache(null)
        // keeps repeated calls from being answered by a response cache.
        val client = RetrofitUrlManager.getInstance().with(config.setHttpClientBuilder(OkHttpClient.Builder()).cache(null))
            .addNetworkInterceptor(extra).build()
        return config.setRetrofitBuilder(Retrofit.Builder().baseUrl(backend.baseUrl()).client(client)).build().create(ApiService::class.java)
    }

    /** A new install's anonymous user, created as the splash screen does; returns its stored row. */
    private fun signInAnonymously(): AnonUserEntity {
        SplashViewModel().checkAnonymousUser()
        // The session reports a non-zero anonymous id only once the new user has been stored.
        waitUntil { UserSessionManager.getAnonUserId() != 0 }
        return onIo { ServiceLocator.getDatabase().anonUserDao().getAnonUser()!! }
    }

    @Test
    fun theAnonymousUsersTokenSignsLaterRequestsAndATamperedSignatureIsRefused() {
        val anon = signInAnonymously()
        assertTrue(UserSessionManager.isGuest())
        val balance = onIo { ApiClient.service.getUserBalance() }
        // A new anonymous user starts with 100 coins.
        assertEquals(100f, balance.getResponseData().mangaCoinBalance)

        var sent: Request? = null
        // sent keeps the request as the app signed it; only the forwarded copy carries a gpsn of
        // 32 zeros, so the header checks see the app's own values.
        val tampered = appApi { chain ->
            sent = chain.request()
            val url = chain.request().url.newBuilder().setQueryParameter("gpsn", "0".repeat(32)).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }
        val refused = onIo { tampered.getBalance() }
        assertEquals("Bearer ${anon.tokenResult!!.parameter}", sent!!.header("Authorization"))
        assertEquals("1", sent!!.header("x-pm-anonymous"))
        assertEquals(anon.userId.toString(), sent!!.url.queryParameter("gpaui"))
        assertFalse(refused.isSuccess())
        // The server refuses the altered signature with code 40001.
        assertEquals(40001, refused.getResponseCode())
    }

    @Test
    fun timeSyncHeadersMoveTheSyncedClockAndTheNextGpts() {
        val hour = 3_600_000L
        // The "x-stime-data" header is written in GMT as "yyyy-MM-dd HH:mm:ss".
        val gmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("GMT") }
        val gpts = mutableListOf<Long>()
        // Every response claims a server time one hour ahead, and the gpts of every request is
        // recorded.
        val aheadServer = appApi { chain ->
            gpts += chain.request().url.queryParameter("gpts")!!.toLong()
            chain.proceed(chain.request()).newBuilder()
                .header("x-stime-data", gmt.format(Date(System.currentTimeMillis() + hour))).build()
        }
        onIo { aheadServer.getHome() }
        // One response with the header moves the synced clock to about now plus one hour, within 5
        // s.
        assertEquals((System.currentTimeMillis() + hour).toDouble(), SyncTimeUtil.getSyncedMillis().toDouble(), 5_000.0)
        onIo { aheadServer.getHome() }
        // gpts is in seconds, so the second request, signed after the sync, carries about now/1000
        // + 3600, within 5.
        assertEquals((System.currentTimeMillis() + hour) / 1000.0, gpts[1].toDouble(), 5.0)

        // The stand-in's own clock moves it back.
        onIo { ApiClient.service.getHomeModular() }
        // A response carrying the backend's real time brings the synced clock back to now.
        assertEquals(System.currentTimeMillis().toDouble(), SyncTimeUtil.getSyncedMillis().toDouble(), 5_000.0)
    }

    @Test
    fun anUnknownTokenOpensTheLoginScreen() {
        val stale = UserTokenBean().apply { scheme = "Bearer"; parameter = "forgotten-by-the-server" }
        // A token the server has never issued.
        onIo { ServiceLocator.getDatabase().anonUserDao().insertAnonUser(AnonUserEntity(7, "Guest", stale)) }
        // The session's token is the scheme, a space and the parameter.
        waitUntil { UserSessionManager.getAuthToken() == "Bearer forgotten-by-the-server" }

        // The success callback is empty; the unknown token fails the call, and the app starts
        // LoginPasswordActivity from the application.
        ServiceLocator.getAppViewModel().launchRequest({ ApiClient.service.getUserBalance() }, {})
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // peekNextStartedActivity leaves the intent in place for nextStartedActivity to take
        // below.
        waitUntil { app.peekNextStartedActivity() != null }
        assertEquals(LoginPasswordActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }

    @Test
    fun buyingAChapterSpendsCoinsAndUnlocksItAndBuyingWithoutCoinsFails() {
        signInAnonymously()
        // As asserted here: status 2 means not bought with enough coins, 1 means bought, and 3
        // means not bought without enough coins.
        fun status(mangaId: Int, chapterId: Int) = onIo {
            ApiServiceHolder.getApiService().getChapterPay(hashMapOf("mangaId" to mangaId, "chapterId" to chapterId))
                .execute().body()!!.getResponseData().status
        }
        fun coins() = onIo { ApiClient.service.getUserBalance() }.getResponseData().mangaCoinBalance
        fun read(chapterId: Int) = onIo {
            ApiClient.service.getReadChapter(hashMapOf("mangaId" to 1, "mangaSectionId" to chapterId))
        }.getResponseData()

        assertEquals(2, status(1, 103)) // not bought, enough coins
        // A chapter that has not been bought returns no images.
        assertTrue(read(103).mangaSectionImages.isNullOrEmpty())
        assertTrue(onIo { ApiClient.service.purchaseChapters(1, intArrayOf(103)) }.isSuccess())
        // Balance 100 goes to 70, so chapter 103 costs 30 coins.
        assertEquals(70f, coins())
        assertEquals(1, status(1, 103))
        assertEquals(1, read(103).hasPayed)
        assertEquals(3, read(103).mangaSectionImages!!.size)

        // Chapter 203 costs 150 coins: refused, and nothing is spent.
        assertEquals(3, status(2, 203))
        // 150 coins are more than the 70 left, so the purchase fails and the balance stays the
        // same.
        val failed = onIo { ApiClient.service.purchaseChapters(2, intArrayOf(203)) }
        assertFalse(failed.isSuccess())
        assertEquals(70f, coins())
        assertEquals(3, status(2, 203))
    }
}
