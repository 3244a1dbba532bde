/*
 * Robolectric tests of the comic detail screen: its text, the chapter grid with its locks and sort
 * order, launching the reader, the full chapter panel and the back buttons. They also cover how
 * buying a chapter removes its lock, when a cached detail is reused, and how a long chapter list
 * is folded around a gap cell. open starts DetailActivity with a "mangaId", shown settles until
 * the title bar shows a given name, and chapters reads a grid as strings such as "3L" for a locked
 * chapter 3. The @Before step deletes comic 1's cached detail, so each test starts from the
 * backend's copy.
 */
package com.norvolix.feature.browse

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import app.settings.DetailEntity
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.norvolix.feature.R
import com.norvolix.feature.ServiceLocator
import com.norvolix.feature.manager.UserSessionManager
import com.norvolix.feature.repository.model.bean.GetDetailBean
import com.norvolix.feature.repository.model.bean.MangaSectionBean
import com.norvolix.feature.ui.activity.manga.DetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailTest : BrowseBase() {
    /**
     * The disk cache key under which the screen stores comic 1's detail as a GetDetailBean, as the
     * second test reads back.
     */
    private val cacheKey = "activity_manga_detail1"

    @Before
    fun forgetCachedDetail() { CacheDiskStaticUtils.remove(cacheKey) }

    private fun open(id: Int) = screen(DetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), DetailActivity::class.java).putExtra("mangaId", id)).setup().get()

    /**
     * The title bar's tv_title is searched for inside layout_detail_title because the body also
     * has a tv_title, the chapter count.
     */
    private fun DetailActivity.titleBar() = findViewById<View>(R.id.layout_detail_title)!!.findViewById<TextView>(R.id.tv_title)!!

    /**
     * Returns the activity, so calls can be chained after the wait.
     */
    private fun DetailActivity.shown(name: String) = apply { settle { titleBar().text.toString() == name } }

    private fun DetailActivity.list() = findViewById<View>(R.id.view_container)!!.findViewById<RecyclerView>(R.id.recyclerView)!!.layOut()

    /** The chapter grid's cells in order: the cell's number, with "L" when it shows the lock. */
    private fun RecyclerView.chapters() = layOut(1000).let { (0 until adapter!!.itemCount).map { i ->
        itemAt(i).findViewById<TextView>(R.id.tv_section)!!.text.toString() + if (itemAt(i).findViewById<View>(R.id.img_lock)!!.visibility == View.VISIBLE) "L" else ""
    } }

    /**
     * Asserts that the started screen is ReaderActivity and returns its mangaId and sectionId; the
     * sectionId is -1 when the intent carries none.
     */
    private fun DetailActivity.reader(): Pair<Int, Int> = shadowOf(this).nextStartedActivity!!.let {
        assertEquals("ReaderActivity", it.component!!.className.substringAfterLast('.'))
        it.getIntExtra("mangaId", -9) to it.getIntExtra("sectionId", -1)
    }

    @Test
    fun detailShowsTheComicAndItsChaptersAndOpensTheReader() {
        val detail = open(1).shown("Lantern Street")
        assertEquals("Lantern Street" to "Mystery", detail.findViewById<TextView>(R.id.tv_manga_name)!!.text.toString() to detail.findViewById<TextView>(R.id.tv_tag)!!.text.toString())
        assertEquals(View.GONE, detail.findViewById<View>(R.id.layout_empty)!!.visibility)
        val row = detail.list().itemAt(0)
        fun text(id: Int) = row.findViewById<TextView>(id)!!.text.toString()
        assertEquals(listOf("A night courier finds letters that arrive before they are written.", "（Ongoing）", "Chapters 4", "ASC"),
            listOf(text(R.id.tv_intro), text(R.id.tv_over), text(R.id.tv_title), text(R.id.tv_sort)))
        val grid = row.findViewById<RecyclerView>(R.id.recycler_section)!!
        // With nothing bought, chapters 1 and 2 are free and chapters 3 and 4 are locked.
        assertEquals(listOf("1", "2", "3L", "4L"), grid.chapters())
        row.findViewById<View>(R.id.tv_sort)!!.performClick()
        assertEquals("DESC", text(R.id.tv_sort))
        // The sort button reverses the grid, and each cell keeps its lock.
        assertEquals(listOf("4L", "3L", "2", "1"), grid.chapters())

        // A free chapter goes through ReaderLauncher to the reader; "Read" starts at the first chapter.
        grid.itemAt(3).performClick()
        // In DESC order cell 3 is chapter "1", whose section id is 101.
        assertEquals(1 to 101, detail.reader())
        detail.findViewById<View>(R.id.stv_read)!!.performClick()
        // "Read" passes no sectionId, hence -1.
        assertEquals(1 to -1, detail.reader())

        // The full chapter panel ("..." asks for it) and its space that closes it.
        val panel = detail.findViewById<View>(R.id.layout_detail_sections)!!
        detail.refreshDetail()
        // The panel's visibility is waited for with settle rather than checked straight after
        // refreshDetail.
        settle { panel.visibility == View.VISIBLE }
        assertEquals("Chapters 4", panel.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        // The panel shows the chapters in the DESC order chosen on the main list.
        assertEquals(listOf("4L", "3L", "2", "1"), panel.findViewById<RecyclerView>(R.id.recyclerView)!!.chapters())
        panel.findViewById<View>(R.id.space)!!.performClick()
        assertEquals(View.GONE, panel.visibility)

        // The back button is looked up from the root view, outside the title bar's own views.
        detail.titleBar().rootView.findViewById<View>(R.id.iv_back)!!.performClick()
        assertTrue(detail.isFinishing)
        // Comic 999 is unknown, so the screen shows its empty layout, which has its own back
        // button.
        val missing = open(999)
        missing.findViewById<View>(R.id.iv_empty_back)!!.performClick()
        assertTrue(missing.isFinishing)
    }

    @Test
    fun boughtChaptersLoseTheLockAndTheCachedDetailIsKeptOnlyWhileItsVersionHolds() {
        // A guest who bought chapter 103 (paid, like 104) of comic 1.
        val guest = onIo { ApiClient.service.getAnonUser() }.response!!
        // The stored row is what UserSessionManager reads, so the test waits until the session
        // reports this guest before it buys anything.
        onIo { ServiceLocator.getDatabase().anonUserDao().insertAnonUser(guest) }
        waitUntil { UserSessionManager.getAnonUserId() == guest.userId }
        assertNull(onIo { ApiClient.service.purchaseChapters(1, intArrayOf(103)) }.errorResponse)
        val grid = open(1).shown("Lantern Street").list().itemAt(0).findViewById<RecyclerView>(R.id.recycler_section)!!
        // Bought chapter 103 loses its lock; chapter 104 keeps it.
        assertEquals(listOf("1", "2", "3", "4L"), grid.chapters())

        // After the load, the cached detail carries version "3".
        val cached = CacheDiskStaticUtils.getSerializable(cacheKey) as GetDetailBean
        assertEquals("3", cached.mangaDetailVersion)
        cached.mangaName = "Kept"
        CacheDiskStaticUtils.put(cacheKey, cached)
        // With the version unchanged, the edited cache is shown as is.
        open(1).shown("Kept")
        // Once the cached version no longer matches, the screen shows the backend's detail and
        // writes it back under version "3".
        cached.mangaDetailVersion = "2"
        CacheDiskStaticUtils.put(cacheKey, cached)
        open(1).shown("Lantern Street")
        assertEquals("3" to "Lantern Street", (CacheDiskStaticUtils.getSerializable(cacheKey) as GetDetailBean).let { it.mangaDetailVersion to it.mangaName })
    }

    @Test
    fun aLongChapterGridShowsOneGapCellInEitherOrder() {
        // 40 chapters, newest first as the server sends them: 34 from the chosen end, "...", the other end.
        val entity = DetailEntity(1, GetDetailBean().apply {
            // Forty sections in the order the server sends them, from 40 down to 1.
            mangaSections = ArrayList((40 downTo 1).map { n -> MangaSectionBean().apply { sectionSubName = "$n" } })
        })
        fun grid(descending: Boolean) = entity.buildMangaSections(descending)!!.map { it.sectionSubName }
        // 33 chapters, the "..." gap, then the far end: 35 cells.
        val ascending = (1..33).map { "$it" } + "..." + "40"
        val descending = (40 downTo 8).map { "$it" } + "..." + "1"
        // The ascending grid is built a second time after the descending one, which checks that a
        // call does not keep the previous call's order.
        assertEquals(listOf(ascending, descending, ascending), listOf(grid(false), grid(true), grid(false)))
    }
}
