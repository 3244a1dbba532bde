/*
 * Reflectively calls the binding class's static inflate(LayoutInflater) with the activity's
 * inflater, and as a function type serves directly as a lazy initializer.
 */
package com.norvolix.feature.ui.activity.user

import android.view.LayoutInflater
import com.norvolix.base.activity.BaseVmActivity
import com.norvolix.feature.databinding.UserForgetPasswordBinding

class BindingInflater(
    private val activity: BaseVmActivity
) : () -> UserForgetPasswordBinding {
    override fun invoke(): UserForgetPasswordBinding = UserForgetPasswordBinding::class.java
        .getDeclaredMethod("inflate", LayoutInflater::class.java)
        .invoke(null, activity.layoutInflater) as UserForgetPasswordBinding
}
