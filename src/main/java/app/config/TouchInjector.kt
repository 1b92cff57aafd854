package app.config

import android.app.Activity
import android.app.NativeActivity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.simulateclick.adapter.UiTask
import com.cydator.sdk.feature.model.GmSpaceLinkerConfig
import com.cydator.sdk.feature.model.RecordBean
import java.lang.reflect.Field
import java.lang.reflect.Proxy
import kotlin.random.Random

/**
 * Injects the auto-click touches into the game. It runs on the play thread: each event is handed to
 * the main thread (UiTask) and the thread sleeps between the events of a gesture.
 */
object TouchInjector {
    @JvmField
    val instance = this

    /**
     * Bound to the main looper, so events are handed out on the UI thread whichever thread calls
     * send.
     */
    private val main = Handler(Looper.getMainLooper())

    /** The base delay plus up to a tenth more, so that the taps don't keep an exact rhythm. */
    fun jitter(base: Long): Long = base + Random.nextLong(base / 10 + 1)

    /** Type 2 taps twice, type 3 holds for the record's long-press time, any other type taps once. */
    fun performTap(config: GmSpaceLinkerConfig, bean: RecordBean) {
        repeat(if (bean.type == 2) 2 else 1) {
            val down = SystemClock.uptimeMillis()
            send(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, bean.x, bean.y, 0))
            // These sleeps block the calling thread, so it must not be the main thread. Down and
            // up share one downTime, making one gesture.
            Thread.sleep(if (bean.type == 3) bean.longTime else jitter(50L))
            send(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, bean.x, bean.y, 0))
            // The pause before a double tap's second tap; it also follows the second.
            if (bean.type == 2) Thread.sleep(jitter(80L))
        }
    }

    /** Moves from (x, y) to (x2, y2) in ten steps. */
    fun performSwipe(config: GmSpaceLinkerConfig, bean: RecordBean) {
        val down = SystemClock.uptimeMillis()
        send(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, bean.x, bean.y, 0))
        for (step in 1..10) {
            // 16 ms per step, so a swipe takes about 160 ms.
            Thread.sleep(16L)
            // Linear steps, e.g. x from 100 to 300 gives 160 at step 3 and exactly 300 at step 10.
            val x = bean.x + (bean.x2 - bean.x) * step / 10
            val y = bean.y + (bean.y2 - bean.y) * step / 10
            send(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0))
        }
        send(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, bean.x2, bean.y2, 0))
    }

    private fun send(event: MotionEvent) {
        main.post(UiTask(event, null))
    }

    /** NativeActivity's queue of the input that its native code reads. */
    fun getInputQueueField(activityClass: Class<out Activity>): Field? = try {
        // A declared field of the platform class, read by reflection; null when the field is
        // absent.
        NativeActivity::class.java.getDeclaredField("mCurInputQueue").apply { isAccessible = true }
    } catch (e: Exception) {
        null
    }

    /** The callback told when the queue has handled an event; nothing waits for it. */
    fun createInputToken(activity: Activity): Any? = try {
        val callback = Class.forName("android.view.InputQueue\$FinishedInputEventCallback")
        // Every call to the proxy returns null, so the callback's method must return void.
        Proxy.newProxyInstance(callback.classLoader, arrayOf(callback)) { _, _, _ -> null }
    } catch (e: Exception) {
        null
    }
}
