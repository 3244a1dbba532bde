/*
 * Turns user drags on the brightness bar into brightness values by adding the menu's
 * brightnessBase offset to the bar progress.
 */
package com.norvolix.feature.ui.widget

import android.widget.SeekBar
import listener.SeekBarChangeAdapter

class BrightnessSeekListener(
    private val listener: (progress: Int) -> Unit,
    private val menuView: ReaderBottomMenuView
) : SeekBarChangeAdapter() {

    override fun onProgressChanged(
        seekBar: SeekBar?, progress: Int, fromUser: Boolean
    ) {
        if (fromUser) listener(progress + menuView.brightnessBase)
    }
}
