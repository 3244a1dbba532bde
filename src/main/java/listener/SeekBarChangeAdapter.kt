package listener

import android.widget.SeekBar

/**
 * A [SeekBar.OnSeekBarChangeListener] with empty methods, so a listener overrides only what it
 * needs.
 */
open class SeekBarChangeAdapter : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
