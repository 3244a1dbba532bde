/*
 * Binds each page image of a vertical reader. convert resets the row, registers a
 * ReaderProgressBinder with ProgressInterceptor under imageUrl, and calls loadImage. loadImage
 * sizes the view by an aspect ratio, may clip the bitmap, and loads a GlideUrl built with a
 * Referer header. On success or failure, showLoadResult unregisters the listener and hides the
 * ring, and it shows the reload button only on failure. Reload calls loadImage with isReload true,
 * which can move to the next host in hostList and stores that index in hostCurCount.
 */
package com.norvolix.feature.ui.adapter

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.norvolix.base.ext.util.DimensionUtil
import com.norvolix.base.image.GlideImageLoader
import com.norvolix.feature.R
import com.norvolix.feature.repository.model.entity.ReadLocationType
import com.norvolix.feature.repository.model.entity.ReaderMangaItemEntity
import com.norvolix.feature.ui.widget.ClipTransformation
import com.norvolix.feature.ui.widget.RoundProgressView
import com.norvolix.feature.util.glide.ProgressInterceptor
import com.norvolix.feature.util.glide.ProgressListener
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ReaderVerticalAdapter(private val mActivity: FragmentActivity) :
    BaseQuickAdapter<ReaderMangaItemEntity, BaseViewHolder>(R.layout.reader_recycle_item_cartoon) {

    override fun convert(holder: BaseViewHolder, item: ReaderMangaItemEntity) {
        // 0 获取所有view
        val iv = holder.getView<ImageView>(R.id.iv_image)
        val progressView = holder.getView<RoundProgressView>(R.id.progressView)
        val btnReload = holder.getView<Button>(R.id.btn_reload)
        // Rows are recycled, so the reload button and the progress are reset on every bind,
        // because an earlier failure may have left the button visible.
        btnReload.visibility = View.GONE

        // 1 处理进度条
        progressView.progress = 0
        // Registered under imageUrl before loading starts, so early progress callbacks reach this
        // item's ring. The interceptor holds it weakly, so the ring keeps it as its tag.
        ProgressInterceptor.register(item.imageUrl, ReaderProgressBinder(progressView).also { progressView.tag = it })

        // 2 执行图片加载
        loadImage(item, iv, progressView, btnReload, false)

        // 3 重新加载事件
        btnReload.setOnClickListener {
            // Restores the ring that showLoadResult faded to alpha 0 and sets FIT_XY in place of
            // the CENTER_INSIDE set on failure, then retries.
            progressView.alpha = 1f
            btnReload.visibility = View.GONE
            iv.scaleType = ImageView.ScaleType.FIT_XY
            loadImage(item, iv, progressView, btnReload, true)
        }
    }
    fun countItems(): Int {
        return this.data.size
    }

    /**
     * On reload, switches to the next host if one exists and remembers it. Example: hostList [a, b],
     * hostCurCount 0 gives b + readPic + query and hostCurCount 1. With no next host, imageUrl is retried.
     */
    private fun buildGlideUrl(data: ReaderMangaItemEntity, isReload: Boolean): GlideUrl {
        var pageUrl = data.imageUrl

        // A first load always uses imageUrl; only a reload can pick another host.
        if (isReload) {
            val currentCount = data.hostCurCount
            val hostListSize = data.hostList?.size ?: 0
            val nextHostCount = currentCount + 1

            // hostCurCount is written back to the item, so each reload advances one host. With
            // hostList [a, b] and a start of 0, the first reload loads b and the second finds 2
            // not below 2 and uses imageUrl.
            if (nextHostCount < hostListSize) {
                val nextHost = data.hostList?.get(nextHostCount)
                data.hostCurCount = nextHostCount
                pageUrl = nextHost + data.readPic + data.query
            }
        }

        // Build the GlideUrl with the Referer header
        val headers = LazyHeaders.Builder()
            .addHeader("Referer", data.referer ?: "")
            .build()

        val parsedUrl = Uri.parse(pageUrl).toString()
        return GlideUrl(parsedUrl, headers)
    }


    /**
     * 处理图片加载后的状态（成功与失败）
     */
    private fun showLoadResult(model: Any?, progressView: RoundProgressView, btnReload: Button, iv: ImageView?, showReloadBtn: Boolean) {

        // The key is the string form of the model Glide reports, so it has to match the string the
        // listener was registered under.
        ProgressInterceptor.unregister(model.toString())

        // Hiding by alpha keeps the ring's layout space, and both the reload click and onProgress
        // set alpha back to 1.
        progressView.alpha = 0f
        btnReload.visibility = if (showReloadBtn) View.VISIBLE else View.GONE

        // iv is passed only on failure, so only the placeholder is switched to CENTER_INSIDE, and
        // a success leaves the scale type as it was.
        iv?.scaleType = ImageView.ScaleType.CENTER_INSIDE
    }
    private fun loadImage(item: ReaderMangaItemEntity, iv: ImageView, progressView: RoundProgressView, btnReload: Button, isReload: Boolean) {
        val width = if (item.width == 0) {
            DimensionUtil.getScreenWidth()
        } else item.width

        var height = item.height
        var transformations: ArrayList<Transformation<Bitmap>>? = null

        // ------------------- 图片裁剪逻辑 ------------------- //
        if (item.picLocation == ReadLocationType.TOP) {
            // For a TOP page only the strip from topY to bottomY is kept. For example, topY 100
            // and bottomY 700 give a clip starting at y 100 with height 600, and that height also
            // sets the view's ratio.
            height = item.bottomY - item.topY // 剪切的高度
            transformations = arrayListOf(
                ClipTransformation(
                    0,
                    item.topY,
                    item.width,
                    height
                )
            )
        }

        // 如果最终高度为0，则使用默认值
        if (height == 0)
            // A zero height, whether unset or from a clip with equal bounds, becomes the screen
            // height, so the ratio never has a zero side.
            height = DimensionUtil.getScreenHeight()

        // ------------------- 图片加载 ------------------- //
        iv.layoutParams.apply {
            (this as? ConstraintLayout.LayoutParams)?.let {
                // The H prefix makes ConstraintLayout derive the height from the width, so width
                // 1080 and height 1920 give "H,1080:1920". Parameters of other layout types are
                // left unchanged.
                it.dimensionRatio = "H,${width}:${height}"
            }
        }

        val glideUrl = buildGlideUrl(item, isReload)
        // A failure unregistered the ring, so a reload registers it again under the URL it loads.
        if (isReload) ProgressInterceptor.register(glideUrl.toStringUrl(), progressView.tag as ReaderProgressBinder)

        // ------------------- showLoadResult 调用逻辑 ------------------- //
        GlideImageLoader.load(
            context = mActivity,
            model = glideUrl,
            view = iv,
            errorResId = R.drawable.reader_image_placeholder,
            overrideWidth = width,
            overrideHeight = height,
            transformations = transformations,
            onSuccess = { _, model, _, _, _ ->
                // 图片加载成功时，调用 showLoadResult 来隐藏或展示其他 UI
                showLoadResult(model, progressView, btnReload, null, false)
            },
            onFailure = { _, model, _, _ ->
                // 图片加载失败时，调用 showLoadResult 来显示错误状态
                showLoadResult(model, progressView, btnReload, iv, true)
            }
        )
    }

    /**
     * Passes ProgressListener callbacks to one RoundProgressView, and loadImage reads it back from
     * the ring's tag on reload.
     */
    class ReaderProgressBinder(
        private val view: RoundProgressView
    ) : ProgressListener {

        override fun onProgress(progress: Int) {
            with(view) {
                alpha = 1f
                showText = true
                this.progress = progress
                // postInvalidate can be called from a thread other than the main thread, unlike
                // invalidate.
                postInvalidate()
            }
        }
    }

}
