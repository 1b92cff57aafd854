package com.cydator.sdk.feature.model

/**
 * The small-window rules of the feature config (its pipConfigJson). Entries with a
 * targetVersion apply to that Android API level only; an empty one applies to all.
 */
class GmSpacePipConfig {
    var webScale: List<WebScale> = emptyList()
    var delayResume: List<DelayResume> = emptyList()
    var pipMode: List<PipMode> = emptyList()
    var surfaceViewHookItems: List<SurfaceViewHookItem?> = emptyList()
    var pauseMethodItems: ArrayList<GmSpacePipConfigItem> = ArrayList()
    var resumeMethodItems: ArrayList<GmSpacePipConfigItem> = ArrayList()
    var pipViewName: String = ""
    var needFixedSize: Boolean = false

    class WebScale {
        var targetVersion: String = ""
        var scale: Int = 0
    }

    class DelayResume {
        var targetVersion: String = ""
        var timeMillis: Long = 0
    }

    class PipMode {
        var targetVersion: String = ""
        var pipMode: Int = 0
    }

    class SurfaceViewHookItem {
        var isHookSurfaceView: Boolean = false
        var hookClassName: String = ""
        var hookMethods: String = ""
    }
}
