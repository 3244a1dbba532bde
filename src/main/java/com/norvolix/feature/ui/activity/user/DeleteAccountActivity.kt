/*
 * Loads account-deletion reasons into a selectable list and opens a confirmation dialog for the
 * chosen reason. The confirm button is enabled only while a reason is selected and the
 * acknowledgement checkbox is ticked. Reasons reach the adapter through the view model's LiveData,
 * and a logged-out signal moves the user to SettingActivity.
 */
package com.norvolix.feature.ui.activity.user

import android.os.Bundle
import androidx.activity.viewModels
import com.norvolix.base.ext.util.DimensionUtil
import com.norvolix.feature.R
import com.norvolix.feature.databinding.UserDeleteAccountBinding
import com.norvolix.feature.ui.adapter.DeleteReasonAdapter
import com.norvolix.feature.ui.dialog.ConfirmToUnregisterDialog
import com.norvolix.feature.viewmodel.AccountDeleteViewModel
import com.zyyoona7.itemdecoration.RecyclerViewDivider
import dagger.hilt.android.AndroidEntryPoint
import app.util2.startNewTaskActivity

@AndroidEntryPoint
class DeleteAccountActivity : Hilt_DeleteAccountActivity() {

    override val viewModel: AccountDeleteViewModel by viewModels()
    /**
     * Lazy with no synchronization, since the binding is only read from this activity's UI
     * callbacks.
     */
    override val contentBinding: UserDeleteAccountBinding by lazy(LazyThreadSafetyMode.NONE) {
        UserDeleteAccountBinding.inflate(this.layoutInflater)
    }

    /**
     * Lateinit and assigned in initViews, so any observer in initListeners that fires before
     * initViews runs would throw.
     */
    private lateinit var mAdapter: DeleteReasonAdapter

    override fun initData() {
        setTitleRes(R.string.delete_account)
        viewModel.loadUnregisterReasons()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        contentBinding.apply {
            mAdapter = DeleteReasonAdapter()
            recyclerView.adapter = mAdapter
            mAdapter.setOnItemClickListener { _, _, position ->
                mAdapter.setSelectedPosition(position)
                // A click already sets a selection, so only the checkbox decides here, while the
                // checkbox listener must also check getSelectedCategory().
                confirmButton.isEnabled = checkBox.isChecked
            }
            // Adds 16dp of blank space between reasons, with none after the last item.
            RecyclerViewDivider.linear()
                .asSpace()
                .dividerSize(DimensionUtil.dp2px(16))
                .hideLastDivider()
                .build()
                .addTo(recyclerView)
            // Confirming needs both a selected reason and the checked acknowledgement
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                confirmButton.isEnabled = isChecked && mAdapter.getSelectedCategory() != null
            }
            confirmButton.setOnClickListener {
                ConfirmToUnregisterDialog.show(supportFragmentManager, mAdapter.getSelectedCategory())
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        viewModel.reasons.observe(this) {
            mAdapter.setList(it)
        }
        // Once logged out, the user is routed to SettingActivity and this screen closes.
        viewModel.loggedOut.observe(this) { loggedOut ->
            if (loggedOut) {
                startNewTaskActivity<SettingActivity>()
                finish()
            }
        }
    }
}
