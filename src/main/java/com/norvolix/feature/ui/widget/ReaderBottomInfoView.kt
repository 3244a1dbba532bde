/*
 * Bottom status bar for a reader, showing the clock, network type, battery and section text.
 * startUpdating registers a battery broadcast receiver and posts a runnable that refreshes time
 * and network every five seconds. stopUpdating removes the runnable and unregisters the receiver,
 * so the two calls are meant to be paired. The private visible flag decides whether startUpdating
 * shows and runs the bar or hides it.
 */
package com.norvolix.feature.ui.widget

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvolix.base.BaseApp
import com.norvolix.feature.databinding.ReaderBottomInfoBinding
import com.blankj.utilcode.util.TimeUtils
import network.NetworkUtils
import app.util2.unregisterReceiverSafely
import java.util.Date

class ReaderBottomInfoView : ConstraintLayout {
    /**
     * Read only by startUpdating; no code here sets it to false.
     */
    private var visible = true
    private val timeUpdater = TimeInfoUpdater()
    private lateinit var binding: ReaderBottomInfoBinding
    private var batteryReceiver: BatteryReceiver? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Passing this as the parent attaches the inflated layout directly into this view.
        binding = ReaderBottomInfoBinding.inflate(
            LayoutInflater.from(context),
            this
        )

        // One receiver instance is created here and reused across each register and unregister
        // cycle.
        batteryReceiver = BatteryReceiver()
    }

    private fun registerBatteryReceiver() {
        val batteryFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state right away.
        context.registerReceiver(
            batteryReceiver,
            batteryFilter
        )
    }

    fun stopUpdating() {
        // Removing the callback ends the loop, because TimeInfoUpdater keeps going only by
        // re-posting itself.
        removeCallbacks(timeUpdater)
        unregisterReceiverSafely(context, batteryReceiver)
    }

    fun startUpdating() {
        // Any pending updater is cleared first, so repeated startUpdating calls never run two
        // loops at once.
        removeCallbacks(timeUpdater)
        visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            registerBatteryReceiver()
            // The first refresh runs after 200 ms; after that the runnable repeats itself every
            // 5000 ms.
            postDelayed(timeUpdater, 200)
        } else {
            unregisterReceiverSafely(context, batteryReceiver)
        }
    }

    fun setSectionInfo(info: String?) {
        binding.sectionInfoView.text = info
    }

    inner class TimeInfoUpdater : Runnable {
        override fun run() {
            val time = TimeUtils.date2String(Date(), "HH:mm")
            val network = NetworkUtils.getNetType(BaseApp.instance)
            // Maps codes 0 to 4 to fixed labels; any other code shows the fallback label.
            val netName = when (network) {
                0 -> "NET"
                1 -> "WIFI"
                2 -> "2G"
                3 -> "3G"
                4 -> "4G"
                else -> "无网络"
            }

            binding.timeInfoView.text = "$time  $netName"
            // Reschedules itself until removeCallbacks is called.
            postDelayed(this, 5000)
        }
    }

    private inner class BatteryReceiver : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            // The charging icon shows only for BATTERY_STATUS_CHARGING; every other status hides
            // it.
            if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                binding.batteryChargeView.visibility =
                    if (status == BatteryManager.BATTERY_STATUS_CHARGING) View.VISIBLE else View.GONE
            }
            // Missing extras give a level of 0 and a scale of 1, so the percentage shows 0.
            val level = intent.extras?.getInt("level") ?: 0
            val scale = intent.extras?.getInt("scale", 1) ?: 1

            // Integer division truncates: level 45 with scale 100 gives 45, and level 2 with scale
            // 3 gives 66.
            val percent = level * 100 / scale

            binding.batteryInfoView.text = "$percent%"
            binding.batteryProgressBar.progress = percent
        }
    }
}
