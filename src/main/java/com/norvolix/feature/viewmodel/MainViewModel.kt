/*
 * Declares an empty ViewModel that adds nothing to BaseViewModel.
 */
package com.norvolix.feature.viewmodel

import com.norvolix.base.viewmodel.BaseViewModel

class MainViewModel : BaseViewModel()
