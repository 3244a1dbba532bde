/*
 * Offers a bottom sheet for unlocking a single paid chapter. newInstance packs the manga id,
 * chapter id, title and an optional ChapterStatusBean into arguments, and initListeners copies
 * them into PaySectionsViewModel. The view model's chapter-status LiveData then drives the price
 * label, the button text and the canUnlock flag. The button either asks the view model to buy the
 * chapter, or opens RechargeActivity when the coin balances fall short. A successful purchase
 * opens ReaderActivity and closes the sheet.
 */
package com.norvolix.feature.ui.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.norvolix.base.ext.util.logError
import com.norvolix.base.ext.util.showToast
import com.norvolix.feature.R
import com.norvolix.feature.base.BaseBottomSheetFragment
import com.norvolix.feature.databinding.WalletPaySectionsBinding
import com.norvolix.feature.repository.model.bean.ChapterStatusBean
import com.norvolix.feature.ui.activity.manga.ReaderActivity
import com.norvolix.feature.ui.activity.wallet.RechargeActivity
import com.norvolix.feature.viewmodel.PaySectionsViewModel

class PaySectionsDialog : BaseBottomSheetFragment<WalletPaySectionsBinding>() {

    companion object {
        /**
         * Shows the sheet on the activity's fragment manager and returns it. The argument keys
         * used here must match the keys read in initListeners.
         */
        fun newInstance(activity: AppCompatActivity, mangaId: Int, sectionId: Int, title: String?, bean: ChapterStatusBean?): PaySectionsDialog {
            val fragment = PaySectionsDialog()
            val args = Bundle().also {
                it.putInt("mangaId", mangaId)
                it.putInt("sectionId", sectionId)
                it.putString("title", title)
                it.putSerializable("info", bean)
            }
            fragment.showFragment(activity.supportFragmentManager)
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModelLazy by viewModels<PaySectionsViewModel>()
    /**
     * Set only by the chapter-status observer. It stays false until a status arrives, so a tap
     * before then goes to recharge.
     */
    private var canUnlock = false

    override fun createBinding(): WalletPaySectionsBinding = WalletPaySectionsBinding.inflate(layoutInflater)
    override val viewModel: PaySectionsViewModel get() = viewModelLazy

    override fun initView() {
        viewModel.getChapterStatus().observe(this) { bean ->
            getBindingNullable()?.price?.text = bean.mangaCoin.toString()
            // Enough coins means at least the price: price 30 with balances 20 + 10 = 30 unlocks.
            canUnlock = (bean.remainingMangaCoin + bean.remainingGiftCoin) >= bean.mangaCoin
            getBindingNullable()?.button?.setText(if (canUnlock) R.string.unlock_the_chapter else R.string.get_more_coins)
        }

        // Only a successful result is handled, so a failed purchase leaves the sheet open.
        viewModel.getPurchaseResult().observe(this) { bean ->
            if (bean.isSuccess) {
                "Chapter Unlocked Succeed".showToast()
                ReaderActivity.launch(activity, viewModel.getMangaId(), viewModel.getChapterId())
                dismiss()
            }
        }
    }

    override fun initListeners() {
        // If the arguments are missing, both ids fall back to 0.
        viewModel.setMangaId(arguments?.getInt("mangaId", 0) ?: 0)
        viewModel.setChapterId(arguments?.getInt("sectionId", 0) ?: 0)
        getBindingNullable()?.chapterName?.text = arguments?.getString("title")
        // API 33 added the typed getSerializable overload. Older versions use the untyped call
        // with a safe cast, so a stored value of another type becomes null.
        val bean : ChapterStatusBean? = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getSerializable("info", ChapterStatusBean::class.java)
        } else {
            arguments?.getSerializable("info") as? ChapterStatusBean?
        }
        // With no bean, setChapterStatus is skipped.
        if (bean != null) {
            viewModel.setChapterStatus(bean)
        }
    }

    override fun initSavedState(savedInstanceState: Bundle?) {
        getBinding().button.setOnClickListener {
            if (canUnlock) {
                viewModel.loadPurchase()
            } else {
                val context = it.context
                val intent = Intent(context, RechargeActivity::class.java)
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.message?.logError()
                }
                dismiss()
            }
        }
    }
}
