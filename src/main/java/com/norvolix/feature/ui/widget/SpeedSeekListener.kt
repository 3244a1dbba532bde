/*
 * Forwards the speed bar's progress unchanged, only for user drags, so code-set progress does not
 * echo back.
 */
package com.norvolix.feature.ui.widget

import android.widget.SeekBar
import listener.SeekBarChangeAdapter

class SpeedSeekListener(private val listener: (progress: Int) -> Unit): SeekBarChangeAdapter() {
    override fun onProgressChanged(
        seekBar: SeekBar?, progress: Int, fromUser: Boolean
    ) {
        if(fromUser) listener(progress)
    }
}
