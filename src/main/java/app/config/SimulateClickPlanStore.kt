package app.config

import _sg.lifecycle.AppLifecycle
import android.content.Context
import android.content.SharedPreferences

/**
 * Remembers that the one-time publish hint was shown (key "SHOWED").
 */
object SimulateClickPlanStore {
    @JvmField
    val instance = this

    val prefs: SharedPreferences
        get() = AppLifecycle.instance.application.getSharedPreferences("gmspace_simulate_click_plan", Context.MODE_PRIVATE)

    fun saveShowedTag(showed: Boolean) {
        prefs.edit().putBoolean("SHOWED", showed).apply()
    }
}
