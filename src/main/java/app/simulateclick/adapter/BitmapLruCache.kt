/*
 * Caches bitmaps by string key, charging each entry its size in kibibytes.
 */
package app.simulateclick.adapter

import android.graphics.Bitmap
import android.util.LruCache

class BitmapLruCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
    override fun sizeOf(key: String, value: Bitmap): Int {
        return value.byteCount / 1024
    }
}
