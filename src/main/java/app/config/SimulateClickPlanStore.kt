package app.config

import _sg.lifecycle.AppLifecycle
import android.content.Context
import android.content.SharedPreferences
import com.jakewharton.disklrucache.DiskLruCache
import java.io.File

/**
 * Remembers that the one-time publish hint was shown (key "SHOWED"), and keeps the one disk
 * cache of plan covers.
 */
object SimulateClickPlanStore {
    @JvmField
    val instance = this

    @JvmField
    var coverCache: DiskLruCache? = null

    val prefs: SharedPreferences
        get() = AppLifecycle.instance.application.getSharedPreferences("gmspace_simulate_click_plan", Context.MODE_PRIVATE)

    fun saveShowedTag(showed: Boolean) {
        // apply() writes in the background, but the new value can be read at once.
        prefs.edit().putBoolean("SHOWED", showed).apply()
    }

    /** The covers of both plan lists in <externalCacheDir>/simulateClickPlanCovers, version 1, up to 50 MB. */
    @Synchronized
    fun coverDiskCache(context: Context): DiskLruCache {
        val cache = coverCache
        // A closed cache is reopened, not returned. @Synchronized keeps two threads from opening
        // two caches on one folder.
        if (cache != null && !cache.isClosed) {
            return cache
        }
        val location = File(context.externalCacheDir, "simulateClickPlanCovers")
        if (!location.exists()) {
            location.mkdirs()
        }
        // Version 1, one value per entry, at most 50 * 1024 * 1024 = 52,428,800 bytes. Opening
        // with another version empties the cache.
        return DiskLruCache.open(location, 1, 1, 50L * 1024 * 1024).also { coverCache = it }
    }
}
