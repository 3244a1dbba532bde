/*
 * Handles the reply to the chapter-payment check that ReaderLauncher starts. It first closes the
 * loading dialog. Depending on the returned status, it then opens ReaderActivity or shows a
 * PaySectionsDialog. Any other status, a null payload or an error ends in a toast.
 */
package com.norvolix.feature.manager

import androidx.appcompat.app.AppCompatActivity
import com.norvolix.base.ext.util.showToast
import com.norvolix.base.network.Error
import com.norvolix.feature.ext.dismissDialog
import com.norvolix.feature.network.ApiCallback
import com.norvolix.feature.repository.model.bean.ChapterStatusBean
import com.norvolix.feature.ui.activity.manga.ReaderActivity
import com.norvolix.feature.ui.dialog.PaySectionsDialog

class ChapterStatusCallback(
        private val activity: AppCompatActivity, private val mangaId: Int, private val chapterId: Int,
        private val mangaName: String?) : ApiCallback<ChapterStatusBean>() {
    override fun onSuccess(data: ChapterStatusBean?) {
        activity.dismissDialog()

        // statuses 0, 1 and 4 open the reader directly; 2 and 3 show the pay dialog
        val status = data?.status
        if (status == 0 ||
            status == 1 ||
            status == 4
        ) {
            ReaderActivity.launch(activity, mangaId, chapterId)
        } else if (status == 2 || status == 3) {
            // Any pay dialog still held in ReaderLauncher's shared slot is dismissed first, so the
            // slot only ever tracks the newest one.
            ReaderLauncher.getDialog()?.dismiss()
            ReaderLauncher.setDialog(PaySectionsDialog.newInstance(activity, mangaId, chapterId, mangaName, data))
        } else {
            // Null data gives a null status, which also lands here.
            Error.UNKNOWN.value.showToast()
        }
    }

    override fun onError(code: Int, message: String?) {
        activity.dismissDialog()
        (message ?: Error.UNKNOWN.value).showToast()
    }
}
