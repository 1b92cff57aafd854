package _sg.feature

import android.app.Activity
import android.widget.TextView
import app.config.ScreenMetrics
import app.config.TouchSpotRegistry
import app.ui.ViewHelper
import com.cydator.sdk.feature.model.GmSpaceLinkerConfig
import com.cydator.sdk.feature.model.RecordBean
import com.cydator.sdk.feature.view.GmTouchSpotView
import com.cydator.sdk.feature.view.GmTouchSwipeSpotView
import kotlin.jvm.internal.Ref

/**
 * Puts a slide spot (a type-4 record) on the screen: its start point under the record's tag, its
 * end point under tag2, and the line between them. A null record is a new slide from the screen
 * centre; its end point then moves a quarter of the screen to the right.
 */
object ActionRunner {
    fun addSpot(config: GmSpaceLinkerConfig, activity: Activity, bean: RecordBean?) {
        // A null bean makes a new slide record and adds it to the config's list. A given bean is
        // shown as it is.
        val record = bean ?: RecordBean().apply {
            config.increaseRuleNumber()
            type = 4
            name = config.ruleNumber.toString()
            x = ScreenMetrics.screenWidth(activity) / 2f
            y = ScreenMetrics.screenHeight(activity) / 2f
            // For example, on a 1080-wide screen the start is at x 540 and the end lands at 810.
            x2 = x + ScreenMetrics.screenWidth(activity) / 4f
            y2 = y
            config.recordBeanList.add(this)
        }
        if (bean != null) {
            // A restored record sets the rule number to the list's size, so new slides are
            // numbered after it.
            config.ruleNumber = config.recordBeanList.size
            config.isSaved = true
        }
        val tag = ViewHelper.makeTag(activity, "linker" + record.name)
        record.tag = tag
        record.tag2 = "$tag-end"
        config.tagList.add(tag)
        val start = GmTouchSpotView(activity, record.x, record.y, 0, SpotTagListener(config, tag))
        // Both points start at the record's start point, and the animation below moves the end
        // point out.
        val end = GmTouchSpotView(activity, record.x, record.y, 1, SecondarySpotListener(config, record.tag2))
        for (point in arrayOf(start, end)) {
            (ViewHelper.findWidget(point, "num") as TextView).text = record.name
        }
        val swipe = GmTouchSwipeSpotView(activity, start, end)
        swipe.attach(activity)
        start.setConfig(config)
        end.setConfig(config)
        // Keyed by the start tag, the same one added to tagList.
        TouchSpotRegistry.swipeSpotViews[tag] = swipe
        // The end point slides out from the start point to where the record ends.
        val target = Ref.ObjectRef<RecordBean>().apply { element = record }
        val differX = Ref.FloatRef().apply { element = record.x2 - record.x }
        val differY = Ref.FloatRef().apply { element = record.y2 - record.y }
        // The slide is posted, so it runs on a later pass of the main loop, after the views were
        // attached above.
        end.post(SpotAnimationRunner(target, differX, differY, end, null))
    }
}
