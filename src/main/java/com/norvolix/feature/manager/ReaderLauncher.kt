/*
 * Entry point for opening a chapter. Detail-page chapters open the reader at once, and guests get
 * a login prompt. Everyone else triggers a getChapterPay request, and its ChapterStatusCallback
 * chooses between the reader and the pay dialog. It also holds the single PaySectionsDialog
 * reference that the callback replaces.
 */
package com.norvolix.feature.manager

import androidx.appcompat.app.AppCompatActivity
import com.norvolix.feature.ext.showConfirmDialog
import com.norvolix.feature.ext.showLoading
import com.norvolix.feature.network.ApiServiceHolder
import com.norvolix.feature.ui.activity.manga.ReaderActivity
import com.norvolix.feature.ui.dialog.PaySectionsDialog
import com.norvolix.feature.util.openLoginScreen

/**
 * 阅读器启动辅助：处理购买校验 → 打开 ReaderActivity
 */
object ReaderLauncher {

    fun openChapter(
        activity: AppCompatActivity,
        mangaId: Int?,
        chapterId: Int?,
        mangaName: String?,
        isDetailPageChapter: Boolean
    ) {
        // A null manga or chapter id makes the call do nothing, with no message shown.
        val id = mangaId ?: return
        val chapter = chapterId ?: return

        // Chapters opened from the detail page skip both the guest check and the payment request.
        if (isDetailPageChapter) {
            ReaderActivity.launch(activity, id, chapter)
            return
        }

        if (UserSessionManager.isGuest()) {
            activity.showConfirmDialog(
                "Log in to Continue Reading",
                "Unlock chapters to read and support the author of this manga",
                "Log in", { launchLogin() }
            )
        } else {
            val paramMap = hashMapOf("mangaId" to id, "chapterId" to chapter)
            // The loading dialog shown here is closed by ChapterStatusCallback on both success and
            // error.
            activity.showLoading()
            ApiServiceHolder.getApiService().getChapterPay(paramMap)
                .enqueue(ChapterStatusCallback(activity, id, chapter, mangaName))
        }
    }

    private fun launchLogin() {
        openLoginScreen()
    }

    private var dialog: PaySectionsDialog? = null

    fun getDialog(): PaySectionsDialog? = dialog
    fun setDialog(dialog: PaySectionsDialog?) { this.dialog = dialog }
}
