/*
 * Robolectric tests that drive the home feed, a section's comic list and that list's paging
 * against an HTTP backend, checking the rows each list holds and the screen each click starts.
 * BrowseBase holds the shared steps. settle moves the main looper on in 50 ms steps until a
 * condition holds. layOut forces a RecyclerView to measure and lay out so that its view holders
 * exist, and started reads the last intent an activity fired. Each test starts a screen and
 * settles until data has arrived and the refresh layout is idle again, then clicks rows and checks
 * the intents. Tests may redirect the "key_base_url_manga" domain, so the @After hook points it
 * back at backend.
 */
package com.norvolix.feature.browse

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvolix.feature.AppTest
import com.norvolix.feature.R
import com.norvolix.feature.ui.activity.MainActivity
import com.norvolix.feature.ui.activity.manga.CartoonMoreListActivity
import com.norvolix.feature.ui.activity.manga.DetailActivity
import com.norvolix.feature.ui.adapter.CartoonMoreListAdapter
import com.norvolix.feature.ui.adapter.HomeModularAdapter
import com.norvolix.feature.ui.fragment.HomeModularFragment
import com.norvolix.feature.viewmodel.HomeModularViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zhpan.bannerview.BannerViewPager
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import org.junit.After
import state.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration

/** Shared steps of the browse tests: running the clock, laying out lists, reading started screens. */
abstract class BrowseBase : AppTest() {
    /** Like waitUntil, but also moves the clock on, so the refresh layout's animations finish. */
    protected fun settle(done: () -> Boolean) = waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    /**
     * View holders exist only for rows inside the laid-out area, so the list is measured and laid
     * out with exact specs at 1080 px by [height]; the 6000 px default leaves room for every row
     * the tests click.
     */
    protected fun RecyclerView.layOut(height: Int = 6000) = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, height)
    }

    /**
     * Throws a NullPointerException when no view holder is bound at [position], for example when
     * the list was laid out too short to reach that row.
     */
    protected fun RecyclerView.itemAt(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    /** The screen [from] started last: its class and the int extra [key]. */
    protected fun started(from: Activity, key: String): Pair<String, Int> =
        shadowOf(from).nextStartedActivity!!.let { it.component!!.className.substringAfterLast('.') to it.getIntExtra(key, -9) }

    /**
     * Starts the section list with the "id" and "title" extras it reads, and runs it through
     * setup() to the resumed, visible state.
     */
    protected fun moreList(id: Int, title: String) = screen(CartoonMoreListActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CartoonMoreListActivity::class.java).putExtra("id", id).putExtra("title", title)).setup().get()

    /**
     * Without this reset, a test that pointed the domain at a dead port or a local server would
     * leave the tests after it talking to that address.
     */
    @After
    fun restoreBackend() = RetrofitUrlManager.getInstance().putDomain("key_base_url_manga", backend.baseUrl())
}

/**
 * Each test starts its screen against backend's data, so the ids and titles asserted below are the
 * ones that backend serves.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseTest : BrowseBase() {

    @Test
    fun homeFeedShowsBannersSectionsAndComicsAndOpensThem() {
        val main = screen(MainActivity::class.java).setup().get()
        // The fragment is looked up again on every call because it is attached after setup(), so
        // one early lookup could return null.
        fun home() = main.supportFragmentManager.fragments.filterIsInstance<HomeModularFragment>().firstOrNull()
        fun list() = home()?.view?.findViewById<RecyclerView>(R.id.recyclerView)
        // Resolved lazily because its first use is inside settle, after `&&` has checked that rows
        // exist, so the fragment's view exists by then.
        val refresh by lazy { home()!!.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!! }
        // The wait also requires the refresh state to return to None, so the first load's refresh
        // animation has finished before anything is clicked.
        settle { (list()?.adapter?.itemCount ?: 0) > 0 && refresh.state == RefreshState.None }
        val rv = list()!!.layOut()
        val rows = (rv.adapter as HomeModularAdapter).data
        // Type 1 is the banner row, type 2 a titled section header and type 3 a comic, so the feed
        // reads: banners, "Popular" with four comics, "Completed" with one, "New Releases" with
        // three.
        assertEquals(listOf(1, 2, 3, 3, 3, 3, 2, 3, 2, 3, 3, 3), rows.map { it.type })
        assertEquals(listOf(1, 2), rows[0].banners!!.map { it.bannerId })
        assertEquals(listOf("Popular", "Completed", "New Releases"), rows.filter { it.type == 2 }.map { it.title })
        assertEquals(listOf(1, 2, 3, 4), rows.subList(2, 6).map { it.sectionItem!!.mangaId })
        val spans = (rv.layoutManager as GridLayoutManager).spanSizeLookup
        // The banner and header rows span all 3 columns and a comic spans 1, which puts three
        // comics on each grid row.
        assertEquals(listOf(3, 3, 1), listOf(0, 1, 2).map { spans.getSpanSize(it) })

        // The banner view's first child holds, as its own first child, the RecyclerView of pages;
        // it is laid out at 600 px so that page 0 has a view to click.
        val pages = ((rv.itemAt(0).findViewById<BannerViewPager<*>>(R.id.bannerViewPager)!!.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView).layOut(600)
        pages.itemAt(0).performClick()
        // The first banner page opens comic 1.
        assertEquals("DetailActivity" to 1, started(main, "mangaId"))
        // Row 3 is the second comic under "Popular", mangaId 2.
        rv.itemAt(3).performClick()
        assertEquals("DetailActivity" to 2, started(main, "mangaId"))
        // Row 6 is the "Completed" header; its more button opens the section list with the
        // header's id (2) and title.
        rv.itemAt(6).findViewById<View>(R.id.iv_more)!!.performClick()
        val more = shadowOf(main).nextStartedActivity!!
        assertEquals(CartoonMoreListActivity::class.java.name to "Completed", more.component!!.className to more.getStringExtra("title"))
        assertEquals(2, more.getIntExtra("id", -1))

        // A failed reload ends the refresh too.
        RetrofitUrlManager.getInstance().putDomain("key_base_url_manga", "http://127.0.0.1:1/")
        // The domain now points at port 1, so the reload fails; the settle below passes only if
        // the view model reports Resource.Error and the refresh layout goes back to None.
        refresh.autoRefresh()
        // Returns the HomeModularViewModel scoped to the fragment, whose homeData is checked for
        // the error.
        val model = ViewModelProvider(home()!!)[HomeModularViewModel::class.java]
        settle { model.homeData.value is Resource.Error && refresh.state == RefreshState.None }
    }

    @Test
    fun sectionListShowsTheSectionOrItsEmptyViewAndOpensAComic() {
        // Section 1 holds the four comics with ids 1 to 4.
        val more = moreList(1, "Popular")
        val rv = more.findViewById<RecyclerView>(R.id.recyclerView)!!
        val adapter = rv.adapter as CartoonMoreListAdapter
        settle { adapter.data.size == 4 }
        assertEquals(listOf(1, 2, 3, 4), adapter.data.map { it.mangaId })
        assertEquals("Popular", more.findViewById<TextView>(R.id.tv_baseTitleText)!!.text.toString())
        // Row 1 is the second comic, mangaId 2.
        rv.layOut().itemAt(1).performClick()
        assertEquals("DetailActivity" to 2, started(more, "mangaId"))

        // Section 99 has no comics, so once the refresh settles the adapter must be empty and must
        // show its empty view.
        val none = moreList(99, "None")
        val refresh = none.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
        settle { refresh.state == RefreshState.None }
        val emptyAdapter = none.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as CartoonMoreListAdapter
        assertTrue(emptyAdapter.data.isEmpty() && emptyAdapter.hasEmptyView())
    }

    @Test
    fun sectionPagesFollowTheShownItemsUntilAnEmptyPageAndPullingDownStartsOver() {
        // A section of 20 comics, served here because the stand-in's sections are shorter than a page.
        val asked = mutableListOf<String>()
        // Port 0 lets the system choose a free port, which is read back from server.address below.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val q = ex.requestURI.query.split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
                val (start, limit) = q["start"]!!.toInt() to q["limit"]!!.toInt()
                // The server answers on its own thread while the test reads the list, so every
                // access is synchronized.
                synchronized(asked) { asked += "$start+$limit" }
                // Returns comics start+1 up to 20: start 18 with limit 9 gives ids 19 and 20, and
                // start 20 gives an empty list.
                val mangas = (start until minOf(20, start + limit)).joinToString(",") { """{"mangaId":${it + 1},"mangaName":"M${it + 1}"}""" }
                val body = """{"response":{"limit":$limit,"mangas":[$mangas]},"errorResponse":null}""".toByteArray()
                ex.responseHeaders.add("Content-Type", "application/json")
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            RetrofitUrlManager.getInstance().putDomain("key_base_url_manga", "http://127.0.0.1:${server.address.port}/")
            val more = moreList(5, "Many")
            val adapter = more.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as CartoonMoreListAdapter
            val refresh = more.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
            // The footer's end-of-list state is read from any of its direct TextView children
            // whose text contains "The end".
            fun footerSaysEnd() = (refresh.refreshFooter!!.view as ViewGroup).let { f ->
                (0 until f.childCount).any { (f.getChildAt(it) as? TextView)?.text?.contains("The end") == true }
            }
            // The first page asks for 0+9 and shows 9 comics.
            settle { adapter.data.size == 9 && refresh.state == RefreshState.None }
            // The next loads ask for 9+9, which fills 18 rows, and then 18+9, which adds only the
            // two comics that remain.
            for (shown in listOf(18, 20)) {
                refresh.autoLoadMore()
                settle { adapter.data.size == shown && refresh.state == RefreshState.None }
            }
            // A short page of 2 does not end the list; only the empty page served for start 20
            // does.
            assertFalse(footerSaysEnd())
            refresh.autoLoadMore()
            settle { footerSaysEnd() && refresh.state == RefreshState.None }
            assertEquals((1..20).toList(), adapter.data.map { it.mangaId })
            // Pulling down asks for start 0 again, replaces the 20 rows with 9 and clears the
            // end-of-list footer.
            refresh.autoRefresh()
            settle { adapter.data.size == 9 && refresh.state == RefreshState.None }
            assertFalse(footerSaysEnd())
            // Each offset follows the number of comics already shown (20 after the short page),
            // not pages times the limit.
            assertEquals(listOf("0+9", "9+9", "18+9", "20+9", "0+9"), synchronized(asked) { asked.toList() })
        } finally {
            // stop(0) shuts the server down without waiting for exchanges still in progress.
            server.stop(0)
        }
    }
}
