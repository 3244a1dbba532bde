/*
 * Shows one manga's detail screen, with a header, a collapsible section list, a recycler and
 * recommendations. It takes the id from the launching intent, starts the detail load in initData,
 * and fills the views from three LiveData observers. Detail results fill the header and put a
 * detail row at the top of the adapter. Section results go to the section layout, along with the
 * adapter's descending flag. Recommendations add a footer row. An AppBar offset listener fades the
 * header info and reloads the cover, blurred or sharp depending on whether the bar is fully
 * collapsed.
 */
package com.norvolix.feature.ui.activity.manga

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.norvolix.base.ext.parseState
import com.norvolix.base.image.GlideImageLoader
import com.norvolix.feature.base.BaseActivity
import com.norvolix.feature.databinding.DetailActivityBinding
import com.norvolix.feature.repository.model.bean.GetDetailBean
import com.norvolix.feature.ui.adapter.DetailAdapter
import com.norvolix.feature.viewmodel.DetailViewModel
import com.blankj.utilcode.util.BarUtils
import com.google.android.material.appbar.AppBarLayout
import app.settings.DetailEntity
import kotlin.math.abs

/**
 * 漫画详情页，展示漫画概览、可折叠章节列表、推荐漫画。
 */
class DetailActivity : BaseActivity() {
    override val viewModel: DetailViewModel by viewModels<DetailViewModel>()

    // 通过反射调用 DetailActivityBinding.inflate 创建绑定
    private val binding: DetailActivityBinding by lazy(LazyThreadSafetyMode.NONE) {
        DetailActivityBinding::class.java.getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as DetailActivityBinding
    }
    override val contentBinding get() = binding

    /**
     * This is lazy because activity must be available before the adapter is built.
     */
    private val adapter: DetailAdapter by lazy { DetailAdapter(activity, ArrayList<DetailEntity>()) }

    /**
     * Stays -1 until onInitialize reads the intent, and initData, refreshDetail and the read
     * button all pass on whatever value it holds.
     */
    private var mangaId = -1

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        // If the caller gave no "mangaId" extra, this falls back to the fixed id 33991.
        mangaId = intent.getIntExtra("mangaId", 33991)
    }

    /** 重新加载章节数据 */
    fun refreshDetail() {
        viewModel.loadSections(mangaId)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.layoutEmpty.ivEmptyBack.setOnClickListener { finish() }

        // TitleBar 手动适应状态栏
        binding.layoutDetailTitle.root.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        binding.layoutDetailTitle.ivBack.setOnClickListener { finish() }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // 立即开始阅读
        binding.stvRead.setOnClickListener {
            ReaderActivity.launch(activity, mangaId)
        }

        setupAppBarListener()
    }

    /** 监听 AppBar 折叠状态，驱动悬浮标题栏和封面模糊淡入 */
    private fun setupAppBarListener() {
        binding.appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // Worked example: with totalScrollRange 400, an offset of -100 gives abs(-0.25), so
            // alpha is 0.75. At -400 alpha is 0 and the collapsed branch runs with blur 20.
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // HeaderInfo 随折叠 alpha 1→0
                binding.layoutDetailHead.rlHeaderInfo.alpha =
                    1 - abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange).toFloat()

                // 折叠完成时显示标题栏并加载模糊封面，展开时隐藏
                if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                    binding.layoutDetailTitle.tvTitle.visibility = View.VISIBLE
                    // This is called on every offset callback, not only when the state changes, so
                    // the cover is reloaded again and again while the user drags.
                    loadCover(20)
                } else {
                    binding.layoutDetailTitle.tvTitle.visibility = View.GONE
                    loadCover(1)
                }
            }

            /** 以指定模糊程度重新加载封面（模糊度越高越不清晰） */
            private fun loadCover(blur: Int) {
                // Before any detail result has been posted, this returns without loading anything.
                val detail = viewModel.detailLiveData.value ?: return
                parseState(this@DetailActivity, detail, { data ->
                    if (!data.mangaCoverimageUrl.isNullOrEmpty()) {
                        // The same blur value is used for both radius and sampling, so a 1 gives a
                        // near-sharp cover and a 20 a strongly blurred one.
                        GlideImageLoader.load(
                            this@DetailActivity,
                            data.mangaCoverimageUrl,
                            binding.layoutDetailHead.ivCover,
                            GlideImageLoader.BLUR,
                            blurRadius = blur,
                            blurSampling = blur,
                        )
                    }
                })
            }
        })
    }

    override fun initData() {
        viewModel.loadDetail(mangaId)
    }

    /**
     * Returns false because this screen uses its own layoutDetailTitle bar, which initViews pads
     * below the status bar.
     */
    override fun hasTitleBar(): Boolean = false

    override fun initListeners() {
        // 概览数据 → Header + 章节 Header + 更新 TitleBar
        viewModel.detailLiveData.observe(this) { resource ->
            parseState(this, resource, { data ->
                showHeader(data)
                adapter.addData(0, DetailEntity(DetailEntity.TYPE_DETAIL, data))
                binding.recyclerView.scrollToPosition(0)
                // The empty layout is hidden only after a detail result has been parsed.
                binding.layoutEmpty.root.visibility = View.GONE
            })
        }

        // 章节列表 → 更新可折叠章节布局
        viewModel.sectionsLiveData.observe(this) { resource ->
            parseState(this, resource, { data ->
                binding.layoutDetailSections.showSections(data, mangaId, adapter.descending)
            })
        }

        // 推荐 → Footer ViewHolder
        viewModel.recommendLiveData.observe(this) { resource ->
            parseState(this, resource, { data ->
                // 推荐
                if (data.mangas?.isNotEmpty() == true) {
                    // This appends only when the list is non-empty. A null list fails the "==
                    // true" check and is skipped.
                    adapter.addData(DetailEntity(DetailEntity.TYPE_RECOMMEND, null, data.mangas))
                }
            })
        }
    }

    /** 渲染概览 Header（名称、题材、封面）并更新标题栏 */
    private fun showHeader(data: GetDetailBean) {
        binding.layoutDetailHead.apply {
            // Null name and theme fields are shown as empty text.
            tvMangaName.text = data.mangaName ?: ""
            tvTag.text = data.mangaTheme ?: ""
        }

        // The first cover load passes no blur arguments, unlike loadCover.
        GlideImageLoader.load(
            this, data.mangaCoverimageUrl, binding.layoutDetailHead.ivCover
        )

        binding.layoutDetailTitle.tvTitle.text = data.mangaName ?: ""
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context?, mangaId: Int?) {
            // A null id returns without launching. A null context is skipped by the safe call on
            // the next line.
            mangaId ?: return
            context?.startActivity(Intent(context, DetailActivity::class.java).apply {
                putExtra("mangaId", mangaId)
            })
        }
    }
}
