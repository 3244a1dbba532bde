package com.norvolix.feature.reader

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import app.settings.IndexRange
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.norvolix.base.widget.TitleBarLayout
import com.norvolix.feature.AppTest
import com.norvolix.feature.R
import com.norvolix.feature.ServiceLocator
import com.norvolix.feature.manager.ReaderLauncher
import com.norvolix.feature.manager.UserSessionManager
import com.norvolix.feature.network.ApiServiceHolder
import com.norvolix.feature.ui.activity.manga.DetailActivity
import com.norvolix.feature.ui.activity.manga.ReaderActivity
import com.norvolix.feature.ui.activity.user.LoginPasswordActivity
import com.norvolix.feature.ui.activity.wallet.RechargeActivity
import com.norvolix.feature.ui.adapter.BaseSectionAdapter
import com.norvolix.feature.ui.adapter.DetailSectionAdapter
import com.norvolix.feature.ui.adapter.ReaderSectionGridAdapter
import com.norvolix.feature.ui.adapter.ReaderSectionListAdapter
import com.norvolix.feature.ui.adapter.ReaderVerticalAdapter
import com.norvolix.feature.ui.dialog.PaySectionsDialog
import com.norvolix.feature.ui.dialog.ReaderSectionDialog
import com.norvolix.feature.ui.widget.ReaderRecyclerView
import com.norvolix.feature.ui.widget.ReaderTopBlurView
import com.norvolix.feature.ui.widget.RoundProgressView
import com.norvolix.feature.util.glide.ProgressInterceptor
import com.norvolix.feature.util.glide.ProgressListener
import com.norvolix.feature.util.glide.ProgressResponseBody
import java.time.Duration
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Issue 6: opening, unlocking and reading chapters, the reader's chapter list and page progress. */
@RunWith(RobolectricTestRunner::class)
class ReaderTest : AppTest() {

    private fun login() {
        onIo { ServiceLocator.getDatabase().userDao().insertUser(ApiClient.service.login("reader", "secret").response!!.apply { userType = 1 }) }
        waitUntil { UserSessionManager.isLoggedIn() }
    }

    private fun buy(mangaId: Int, vararg chapters: Int) = onIo { ApiClient.service.purchaseChapters(mangaId, chapters) }

    private fun coins() = onIo { ApiServiceHolder.getApiService().getBalance().response!!.mangaCoinBalance }

    private fun settle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun openReader(intent: Intent): ReaderActivity = screen(ReaderActivity::class.java, intent).setup().get()

    private fun readerIntent(mangaId: Int, sectionId: Int? = null) =
        Intent(RuntimeEnvironment.getApplication(), ReaderActivity::class.java).putExtra("mangaId", mangaId)
            .apply { if (sectionId != null) putExtra("sectionId", sectionId) }

    private fun openReader(mangaId: Int, sectionId: Int? = null) = openReader(readerIntent(mangaId, sectionId))

    private val ReaderActivity.rv get() = findViewById<ReaderRecyclerView>(R.id.recyclerView)!!
    private val ReaderActivity.pages get() = (rv.adapter as ReaderVerticalAdapter).data
    private fun ReaderActivity.chapters() = pages.map { it.sectionId }.distinct()
    private fun ReaderActivity.title() = findViewById<TitleBarLayout>(com.norvolix.base.R.id.titleLayout)!!.title
    private fun <T : View> View.all(type: Class<T>): List<T> = listOfNotNull(type.takeIf { it.isInstance(this) }?.cast(this)) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList())

    private fun started(activity: AppCompatActivity): Intent? = shadowOf(activity).nextStartedActivity
    private fun payDialog(activity: AppCompatActivity) = activity.supportFragmentManager.fragments.filterIsInstance<PaySectionsDialog>().lastOrNull()

    /** Taps the detail screen's chapter [sectionId] of comic [mangaId], as a reader of the detail page does. */
    private fun tapDetailChapter(mangaId: Int, sectionId: Int): DetailActivity {
        val detail = screen(DetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DetailActivity::class.java).putExtra("mangaId", mangaId)).setup().get()
        fun row() = detail.window.decorView.all(RecyclerView::class.java).filter { it.adapter is DetailSectionAdapter }
            .flatMap { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.filter { (rv.adapter as DetailSectionAdapter).getItem(rv.getChildAdapterPosition(it)).sectionId == sectionId } }
            .firstOrNull()
        waitUntil { row() != null }
        row()!!.performClick()
        return detail
    }

    @Test
    fun openingAChapterFollowsItsLockAndTheServersStatus() {
        // A free chapter opens the reader straight away; a guest tapping a paid one gets the login prompt.
        var detail = tapDetailChapter(2, 201)
        assertEquals(201, started(detail)!!.getIntExtra("sectionId", 0))
        detail = tapDetailChapter(2, 203)
        assertEquals(null, started(detail))
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals(LoginPasswordActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        login()
        detail = tapDetailChapter(2, 202) // limited free: status 4
        waitUntil { shadowOf(detail).peekNextStartedActivity() != null }
        assertEquals(202, started(detail)!!.getIntExtra("sectionId", 0))
        detail = tapDetailChapter(2, 203) // 150 coins > 100: status 3
        waitUntil { payDialog(detail) != null }
        assertEquals(null, started(detail))
        // A status the server refuses shows its message.
        ReaderLauncher.openChapter(detail, 2, 999, null, false)
        waitUntil { ShadowToast.getTextOfLatestToast() == "no such chapter: 999" }
    }

    private fun scroll(reader: ReaderActivity, dy: Int) { reader.rv.smoothScrollBy(0, dy); settle(3000) }

    private fun header(reader: ReaderActivity, footer: Boolean = false) = (reader.rv.adapter as ReaderVerticalAdapter)
        .let { if (footer) it.footerLayout else it.headerLayout }!!.all(TextView::class.java).first().text.toString()

    @Test
    fun readingTilesLongPagesAndScrollsIntoTheNeighbourChaptersUntilTheEnds() {
        login()
        buy(3, 302, 303)
        // No chapter given: the first. Comic 2 is vertical, so its 300x1200 and 300x600 pages are cut
        // into tiles of 4:3 of their 300 px width, a last piece of at least a quarter tile on its own.
        val reader = openReader(2)
        waitUntil { reader.pages.isNotEmpty() }
        assertEquals(listOf(0 to 400, 400 to 800, 800 to 1200, 0 to 400, 400 to 600, 0 to 400, 400 to 800, 800 to 1200),
            reader.pages.map { it.topY to it.bottomY })
        assertEquals((1..8).toList(), reader.pages.map { it.sectionPageIndex })
        assertEquals("Ch 1  Warm-up", reader.title())
        // The first tile shows the top 300x400 window of its page, not the whole page.
        val tile = reader.rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ImageView>(R.id.iv_image)!!
        fun bitmap() = (tile.drawable.let { if (it is TransitionDrawable) it.getDrawable(1) else it } as? BitmapDrawable)?.bitmap
        waitUntil { bitmap() != null }
        assertEquals(300 to 400, bitmap()!!.width to bitmap()!!.height)
        // Past the last page the next chapter comes below: 202 is paid but limited free (authority 0).
        scroll(reader, 50_000)
        waitUntil { reader.chapters() == listOf(201, 202) }
        assertEquals("Ch 2  Baton Pass", reader.title())
        // 203 is paid, not bought and locked: the reader goes back through ReaderLauncher (150 > 100 coins).
        scroll(reader, 50_000)
        waitUntil { payDialog(reader) != null }
        assertEquals(listOf(201, 202), reader.chapters())
        payDialog(reader)!!.dismiss()
        scroll(reader, -50_000)
        assertEquals(reader.getString(R.string.first_section), header(reader))
        // The page bar seeks within the chapter being read, though the next one follows it in the list.
        drag(reader.findViewById(R.id.seekBar_section)!!, 1f)
        val lm = reader.rv.layoutManager as LinearLayoutManager
        val shown = (lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition()).map { reader.pages.getOrNull(it - 1)?.let { p -> p.sectionId to p.sectionPageIndex } }
        assertTrue(shown.toString(), (201 to 8) in shown)

        // Bought chapters read (hasPayed 1): past the first page the previous chapter comes above,
        // and past the last chapter the footer says so.
        val boughtScreen = screen(ReaderActivity::class.java, readerIntent(3, 303)).setup()
        val bought = boughtScreen.get()
        waitUntil { bought.pages.isNotEmpty() }
        scroll(bought, -50_000)
        waitUntil { bought.chapters() == listOf(302, 303) }
        scroll(bought, 50_000)
        assertEquals(bought.getString(R.string.last_section), header(bought, footer = true))
        // A new intent's chapter replaces the pages, though the last load prepended one.
        boughtScreen.newIntent(readerIntent(1, 101))
        waitUntil { bought.chapters() == listOf(101) }
    }

    private fun tap(view: View, x: Float, y: Float = view.height / 2f) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    /** Drags [bar]'s thumb to [fraction] of its track, as a finger does. */
    private fun drag(bar: SeekBar, fraction: Float) = tap(bar, bar.paddingLeft + fraction * (bar.width - bar.paddingLeft - bar.paddingRight))

    @Test
    fun tapsAndTheMenuControlTheReaderAndBrightnessAndSpeedAreKept() {
        var reader = openReader(1, 101)
        waitUntil { reader.pages.isNotEmpty() }
        val menu = reader.findViewById<View>(R.id.bottomMenuView)!!
        // The footer shows the chapter and page, the time and network, and the battery.
        reader.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100))
        settle()
        assertEquals("Ch 1  1/3", reader.findViewById<TextView>(R.id.tv_section_info)!!.text.toString())
        assertTrue(reader.findViewById<TextView>(R.id.tv_time_info)!!.text.matches(Regex("\\d\\d:\\d\\d  \\S+")))
        assertEquals("45%", reader.findViewById<TextView>(R.id.tv_battery_info)!!.text.toString())
        // The middle shows and hides the menu; the right side pages on.
        tap(reader.rv, 160f)
        assertEquals(menu.height.toFloat(), menu.translationY)
        tap(reader.rv, 160f)
        assertEquals(0f, menu.translationY)
        var scrolled = 0
        reader.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() { override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) { scrolled += dy } })
        tap(reader.rv, 300f)
        assertEquals(reader.rv.height, scrolled) // a page is the reader's own height, not the screen's

        // The page seek bar goes to the page; the chapter buttons replace the list with the next / previous chapter.
        drag(reader.findViewById(R.id.seekBar_section)!!, 0.5f)
        assertEquals("2/3", reader.findViewById<TextView>(R.id.tv_progressTitle)!!.text.toString())
        assertEquals(2, (reader.rv.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())
        reader.findViewById<View>(R.id.iv_nextSection)!!.performClick()
        waitUntil { reader.chapters() == listOf(102) }
        assertEquals("Ch 2  Return Address", reader.title())
        // Only the switched chapter's first page resets the menu: later pages move its counter and bar.
        tap(reader.rv, 300f)
        assertEquals("Ch 2  2/2", reader.findViewById<TextView>(R.id.tv_section_info)!!.text.toString())
        assertEquals("2/2", reader.findViewById<TextView>(R.id.tv_progressTitle)!!.text.toString())
        reader.findViewById<View>(R.id.iv_previousSection)!!.performClick()
        waitUntil { reader.chapters() == listOf(101) }
        reader.findViewById<View>(R.id.iv_previousSection)!!.performClick()
        assertEquals(reader.getString(R.string.first_section), ShadowToast.getTextOfLatestToast())

        // Brightness and the auto-read speed are set from the menu; auto-read scrolls by itself.
        reader.findViewById<View>(R.id.tv_menu_brightness)!!.performClick()
        settle()
        drag(reader.findViewById(R.id.seekBar_brightness)!!, 0.5f)
        val brightness = reader.findViewById<SeekBar>(R.id.seekBar_brightness)!!.progress
        waitUntil { reader.window.attributes.screenBrightness == (brightness + 5) / 255f }
        // Auto-read reposts itself every frame: frames run as the clock moves (not at once, endlessly).
        ShadowChoreographer.setPaused(true)
        val speed = reader.findViewById<SeekBar>(R.id.seekBar_speed)!!.progress + 2
        reader.findViewById<View>(R.id.tv_menu_automatic)!!.performClick()
        reader.findViewById<View>(R.id.tv_speed_up)!!.performClick()
        reader.findViewById<View>(R.id.tv_speed_up)!!.performClick()
        val before = reader.rv.computeVerticalScrollOffset()
        settle(500)
        assertTrue(reader.rv.computeVerticalScrollOffset() > before)
        reader.findViewById<View>(R.id.tv_menu_automatic)!!.performClick()
        ShadowChoreographer.setPaused(false)
        // ... and kept for the next visit.
        reader = openReader(1, 101)
        waitUntil { reader.pages.isNotEmpty() } // its loading dialog gone: the app keeps one for all screens
        waitUntil { reader.findViewById<SeekBar>(R.id.seekBar_speed)!!.progress == speed && reader.findViewById<SeekBar>(R.id.seekBar_brightness)!!.progress == brightness }
        assertEquals((brightness + 5) / 255f, reader.window.attributes.screenBrightness)
    }

    @Test
    fun unlockingBuysTheChapterWhenTheCoinsSufficeAndOtherwiseOffersMoreCoins() {
        login()
        fun sheet(detail: DetailActivity): View {
            waitUntil { payDialog(detail)?.view?.findViewById<TextView>(R.id.tv_price)?.text?.isNotEmpty() == true }
            return payDialog(detail)!!.requireView()
        }
        fun button(sheet: View) = sheet.findViewById<Button>(R.id.button)!!
        var detail = tapDetailChapter(1, 103)
        var sheet = sheet(detail)
        assertEquals("Ch 3 Postmarked Tomorrow", sheet.findViewById<TextView>(R.id.tv_chapter_name)!!.text.toString())
        assertEquals("30", sheet.findViewById<TextView>(R.id.tv_price)!!.text.toString())
        assertEquals(detail.getString(R.string.unlock_the_chapter), button(sheet).text.toString())
        button(sheet).performClick()
        waitUntil { shadowOf(detail).peekNextStartedActivity() != null }
        val reader = openReader(started(detail)!!)
        waitUntil { reader.chapters() == listOf(103) }
        assertEquals(70f, coins())

        // The coin check: exactly the price unlocks, less offers more coins.
        buy(2, 202) // 50 coins: 20 left
        sheet = sheet(tapDetailChapter(3, 302)) // costs 20
        assertEquals(detail.getString(R.string.unlock_the_chapter), button(sheet).text.toString())
        detail = tapDetailChapter(2, 203) // costs 150
        sheet = sheet(detail)
        assertEquals(detail.getString(R.string.get_more_coins), button(sheet).text.toString())
        button(sheet).performClick()
        assertEquals(RechargeActivity::class.java.name, started(detail)!!.component!!.className)
        assertEquals(20f, coins())
    }

    @Test
    fun theChapterListMarksChaptersKeepsItsOrderPerComicAndJumpsTheReader() {
        fun chapterList(reader: ReaderActivity): RecyclerView {
            reader.findViewById<View>(R.id.tv_menu_section)!!.performClick()
            settle()
            val dialog = reader.supportFragmentManager.fragments.filterIsInstance<ReaderSectionDialog>().last()
            val rv = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
            waitUntil { (rv.adapter as? BaseSectionAdapter)?.data?.isNotEmpty() == true }
            rv.measure(View.MeasureSpec.makeMeasureSpec(320, EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, EXACTLY))
            return rv.apply { layout(0, 0, 320, 2000) }
        }
        fun ids(rv: RecyclerView) = (rv.adapter as BaseSectionAdapter).data.map { it.sectionId }
        fun shown(rv: RecyclerView, position: Int, id: Int) = rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id)!!.visibility == View.VISIBLE

        val reader = openReader(1, 102)
        waitUntil { reader.pages.isNotEmpty() }
        var list = chapterList(reader)
        assertTrue(list.adapter is ReaderSectionListAdapter) // comic 1 lists its chapters
        assertEquals(listOf(101, 102, 103, 104), ids(list)) // paid comic: oldest first
        assertEquals(listOf(false, true, false, false), (0..3).map { shown(list, it, R.id.iv_currentRead) })
        assertEquals(listOf(false, false, true, true), (0..3).map { shown(list, it, R.id.iv_lock) })
        (list.parent as View).findViewById<View>(R.id.sort_icon)!!.performClick()
        waitUntil { ids(list) == listOf(104, 103, 102, 101) }
        // A tap jumps the reader to that chapter.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        waitUntil { reader.chapters() == listOf(101) }
        assertEquals("Ch 1  The First Letter", reader.title())

        // The order is kept for comic 1, and comic 2's own order shows in a grid.
        tap(reader.rv, 160f)
        list = chapterList(reader)
        assertEquals(listOf(104, 103, 102, 101), ids(list))
        val other = openReader(2, 201)
        waitUntil { other.pages.isNotEmpty() }
        list = chapterList(other)
        assertTrue(list.adapter is ReaderSectionGridAdapter)
        assertEquals(listOf(201, 202, 203), ids(list))
        // The sheet reporting "expanded" twice still leaves one blur bar, and collapsing removes it.
        fun blurs() = other.window.decorView.all(ReaderTopBlurView::class.java).size
        repeat(2) { ServiceLocator.getEventViewModel().sectionSheetEvent.value = IndexRange(BottomSheetBehavior.STATE_EXPANDED) }
        assertEquals(1, blurs())
        ServiceLocator.getEventViewModel().sectionSheetEvent.value = IndexRange(BottomSheetBehavior.STATE_COLLAPSED)
        assertEquals(0, blurs())
    }

    @Test
    fun pageImagesShowTheirProgressAndAFailedPageReloads() {
        val reader = openReader(3, 301) // a page no other test loads, so that it comes over the network
        waitUntil { reader.pages.isNotEmpty() }
        fun page() = reader.rv.findViewHolderForAdapterPosition(1)!!.itemView
        fun ring() = page().findViewById<RoundProgressView>(R.id.progressView)!!
        fun reload() = page().findViewById<Button>(R.id.btn_reload)!!
        waitUntil { ring().alpha == 0f }
        assertEquals(100, ring().progress)
        assertTrue(ring().showText)
        assertEquals(View.GONE, reload().visibility)
        // Hosts that do not answer: the page offers reload, which fetches it again from each next host in turn.
        val item = reader.pages[0]
        item.hostList = arrayListOf("http://127.0.0.1:1/img/", "http://127.0.0.1:2/img/", item.hostList!![0])
        item.imageUrl = item.hostList!![0] + item.readPic + item.query
        reader.rv.adapter!!.notifyItemChanged(1)
        settle()
        waitUntil { reload().visibility == View.VISIBLE }
        reload().performClick()
        waitUntil { reload().visibility == View.VISIBLE }
        reload().performClick()
        waitUntil { reload().visibility == View.GONE && ring().alpha == 0f }

        // A body of unknown length (sent chunked) reports no percent.
        val seen = mutableListOf<Int>()
        val listener = object : ProgressListener { override fun onProgress(progress: Int) { seen += progress } } // held here: the interceptor holds it weakly
        ProgressInterceptor.register("chunked", listener)
        ProgressResponseBody("chunked", Buffer().write(ByteArray(4096)).asResponseBody()).source().readByteArray()
        assertEquals(emptyList<Int>(), seen)
        java.lang.ref.Reference.reachabilityFence(listener)
    }
}
