package com.norvolix.feature.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import api.ApiClient
import com.norvolix.base.ext.launchRequest
import com.norvolix.base.ext.util.DimensionUtil
import com.norvolix.base.viewmodel.BaseViewModel
import com.norvolix.feature.R
import com.norvolix.feature.ext.copyLiveData
import com.norvolix.feature.manager.UserSessionManager
import com.norvolix.feature.repository.AccountRepository
import com.norvolix.feature.repository.model.bean.ResultBean

/**
 * 个人中心设置 viewModel
 */
class UserSettingViewModel(private val repository: AccountRepository) : BaseViewModel() {

    //加载业务数据
    val records = repository.options
        .asLiveData()

    //退出登录后返回的数据体
    private val exitResult = MutableLiveData<Boolean>()
    /**
     * Observers read exitResultLive; only this class writes exitResult.
     */
    val exitResultLive = exitResult.copyLiveData()

    /**
     * 当前用户注销登录
     */
    fun logout() {
        // exitResult is set only in the success block, after the current user is deleted, so a
        // failed request leaves exitResultLive unchanged and only the error string is shown.
        launchRequest(block = {
            ApiClient.service
                .logout(UserSessionManager.getAnonUserId())
        }, success = {
            repository.deleteCurrentUser()
            //赋值请求退出结果
            exitResult.value = true
            DimensionUtil.showToast(it.message)
        }, isShowDialog = true, errorMsg = DimensionUtil.getString(R.string.user_exit_error))
    }

}
