package app.simulateclick.adapter

import android.app.Activity
import android.app.NativeActivity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.cydator.sdk.feature.floatview.GmFloatBar
import com.cydator.sdk.feature.model.GmResponseRemoteSimulateClickPlanModel
import com.cydator.sdk.feature.model.GmSpaceLinkerConfig
import com.cydator.sdk.feature.view.GmBubbleView
import com.cydator.sdk.feature.view.GmPagerListView
import com.cydator.sdk.feature.view.GmPathRecordSpotView
import app.config.TouchInjector
import app.config.ScreenMetrics
import app.config.SimulateClickPlanStore
import app.config.TouchSpotRegistry
import _sg.lifecycle.AppLifecycle
import _sg.adapter.GmRecordVideoAdapter
import app.media.MediaTask
import app.gamehelper.dialog.BubbleMenuDialog
import app.gamehelper.dialog.FileNameDialog
import app.gamehelper.dialog.InputDialog
import app.gamehelper.dialog.InputNameDialog
import app.gamehelper.dialog.PublishTipDialog
import app.gamehelper.dialog.RejectTipDialog
import app.gamehelper.dialog.RemoteClickInputDialog
import app.gamehelper.dialog.SimulateClickPlanPublishDialog
import app.ui.ViewHelper
import java.lang.reflect.Method

/**
 * 根据 kind 分派执行的多种 Runnable 任务
 */
class UiTask private constructor(
    val kind: Int,
    val target: Any,
    val value: Any?,
) : Runnable {

    /**
     * Each constructor fixes kind to match its argument types, and run() casts target and value by
     * kind. A kind paired with other types throws ClassCastException.
     */
    companion object {
        private const val VIDEO_THUMBNAIL_FLAG = 0
        private const val REMOTE_PLAN_COVER_FLAG = 1
        private const val VERIFY_PLAN_COVER_FLAG = 2
        private const val SIMULATE_PLAN_FLAG = 3
        private const val ANIMATION_FLAG = 4
        private const val TEXTVIEW_FLAG = 5
        private const val BUBBLE_MENU_DIALOG_FLAG = 6
        private const val REJECT_TIP_DIALOG_FLAG = 7
        private const val REMOTE_CLICK_INPUT_DIALOG_FLAG = 8
        private const val INPUT_NAME_DIALOG_FLAG = 9
        private const val FILE_NAME_DIALOG_FLAG = 10
        private const val PLAN_DETAIL_DIALOG_FLAG = 11
        private const val SIMULATE_CLICK_PLAN_PUBLISH_DIALOG_FLAG = 12
        private const val INPUT_DIALOG_LAYOUT_FLAG = 13
        private const val INPUT_DIALOG_INPUT_FLAG = 14
        private const val GM_FLOAT_BAR_ICON_HEIGHT = 15
        private const val GM_FLOAT_BAR_HEIGHT = 16
        private const val GM_SPACE_LINKER_CONFIG_FLAG = 17
        private const val SIMULATE_CLICK_RECORD_FLOAT_BAR_FLAG = 18
        private const val GAME_HELPER_INNER_SIMULATE_CLICK_FLAG = 19
        private const val GM_PAGER_LIST_FLAG = 20
        private const val ACTIVITY_TOUCH_FLAG = 21
        private const val SPOT_MEASURE_FLAG = 22
    }

    // 读取远程方案封面缓存
    constructor(
        target: GmResponseRemoteSimulateClickPlanModel,
        value: GmSimulateClickRemotePlansAdapter
    ) : this(REMOTE_PLAN_COVER_FLAG, target, value)

    // 读取远程方案封面缓存
    constructor(
        target: GmResponseRemoteSimulateClickPlanModel,
        value: RemotePlanAdapter
    ) : this(VERIFY_PLAN_COVER_FLAG, target, value)

    // viewHolder 与 Bitmap
    constructor(target: GmRecordVideoAdapter.ViewHolder, value: Bitmap) : this(VIDEO_THUMBNAIL_FLAG, target, value)

    // 显示发布提示气泡
    constructor(
        target: SimulateClickRecordAdapter.ViewHolder,
        value: SimulateClickRecordAdapter
    ) : this(
        SIMULATE_PLAN_FLAG, target, value
    )

    // 调用动画
    constructor(target: SimulateClickRecordAdapter, value: View) : this(ANIMATION_FLAG, target, value)

    // 限制名称宽度
    constructor(
        target: SimulateClickRecordAdapter.ViewHolder,
        value: LinearLayout
    ) : this(TEXTVIEW_FLAG, target, value)

    // 气泡对话框
    constructor(target: BubbleMenuDialog, value: GmBubbleView) : this(
        BUBBLE_MENU_DIALOG_FLAG, target, value
    )

    constructor(target: RejectTipDialog, value: GmBubbleView) : this(
        REJECT_TIP_DIALOG_FLAG, target, value
    )

    // 键盘显示
    constructor(target: RemoteClickInputDialog, value: EditText) : this(
        REMOTE_CLICK_INPUT_DIALOG_FLAG, target, value
    )

    constructor(target: InputNameDialog, value: EditText) : this(
        INPUT_NAME_DIALOG_FLAG, target, value
    )

    constructor(
        target: FileNameDialog,
        value: EditText
    ) : this(FILE_NAME_DIALOG_FLAG, target, value)

    // 视图绘制
    constructor(target: ImageView, value: ImageView) : this(PLAN_DETAIL_DIALOG_FLAG, target, value)

    constructor(
        target: SimulateClickPlanPublishDialog,
        value: EditText
    ) : this(SIMULATE_CLICK_PLAN_PUBLISH_DIALOG_FLAG, target, value)

    // 输入对话框
    constructor(target: InputDialog, value: FrameLayout) : this(INPUT_DIALOG_LAYOUT_FLAG, target, value)

    constructor(target: InputDialog, value: EditText) : this(INPUT_DIALOG_INPUT_FLAG, target, value)

    // 获取布局高度
    constructor(target: GmFloatBar, value: ImageView) : this(GM_FLOAT_BAR_ICON_HEIGHT, target, value)

    constructor(target: GmFloatBar, value: View) : this(GM_FLOAT_BAR_HEIGHT, target, value)

    // 操作按钮切换
    constructor(target: GmSpaceLinkerConfig, value: ImageView) : this(GM_SPACE_LINKER_CONFIG_FLAG, target, value)

    // 布局宽度
    constructor(
        target: View,
        value: View,
    ) : this(SIMULATE_CLICK_RECORD_FLOAT_BAR_FLAG, target, value)

    // 分发触摸事件
    constructor(target: MotionEvent, value: (() -> Unit)?) : this(GAME_HELPER_INNER_SIMULATE_CLICK_FLAG, target, value)

    // 隐藏头部视图
    constructor(target: GmPagerListView, value: View) : this(GM_PAGER_LIST_FLAG, target, value)

    // 分发触摸事件
    constructor(target: Activity, value: MotionEvent) : this(ACTIVITY_TOUCH_FLAG, target, value)

    // 布局测量
    constructor(target: GmPathRecordSpotView, value: View) : this(SPOT_MEASURE_FLAG, target, value)

    // 反射调用静态方法
    constructor(target: Method, value: String) : this(SPOT_MEASURE_FLAG + 1, target, value)


    /**
     * Most branches read measured sizes or screen locations. Those are 0 until the views have been
     * measured and laid out, so these tasks only give useful results after layout.
     */
    override fun run() {

        when (kind) {
            VIDEO_THUMBNAIL_FLAG -> {
                val holder = target as GmRecordVideoAdapter.ViewHolder
                val bitmap = value as Bitmap
                holder.thumbnail?.setImageBitmap(bitmap)
            }

            // The disk cache is keyed by the md5 of the cover string, while the in-memory cache is
            // keyed by the raw cover string. A null cover makes the !! throw, which is caught and
            // only printed, so nothing is loaded.
            REMOTE_PLAN_COVER_FLAG -> {
                val viewModel = target as GmResponseRemoteSimulateClickPlanModel
                val adapter = value as GmSimulateClickRemotePlansAdapter

                val cover = viewModel.cover

                try {

                    val md5 = adapter.md5(cover!!)
                    val snapshot = adapter.diskCache.get(md5)


                    if (snapshot != null) {
                        // Only entry 0 of the snapshot is read as the image stream.
                        val fileInputStream = snapshot.getInputStream(0)
                        val bitmap = BitmapFactory.decodeStream(fileInputStream)
                        fileInputStream.close()

                        adapter.bitmapCache.put(cover, bitmap)

                        // The UI update is posted to the main looper, so this branch can run on a
                        // worker thread.
                        val handler = Handler(Looper.getMainLooper())
                        handler.post(MediaTask(bitmap, adapter, viewModel))
                    } else {
                        // On a disk cache miss, the adapter loads the cover itself.
                        adapter.loadCoverBitmap(viewModel)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // This is the same flow as REMOTE_PLAN_COVER_FLAG, using RemotePlanAdapter's key function,
            // memory cache and loader.
            VERIFY_PLAN_COVER_FLAG -> {
                val viewModel = target as GmResponseRemoteSimulateClickPlanModel
                val adapter = value as RemotePlanAdapter
                val cover = viewModel.cover

                try {
                    val md5 = adapter.md5Hex(cover!!)
                    val snapshot = adapter.diskCache.get(md5)

                    if (snapshot != null) {
                        val fileInputStream = snapshot.getInputStream(0)
                        val bitmap = BitmapFactory.decodeStream(fileInputStream)
                        fileInputStream.close()

                        adapter.coverCache.put(cover, bitmap)

                        val handler = Handler(Looper.getMainLooper())
                        handler.post(MediaTask(bitmap, adapter, viewModel))
                    } else {
                        adapter.cacheCover(viewModel)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A null statusView makes the !! throw before the tag is saved, and that exception is
            // not caught here.
            SIMULATE_PLAN_FLAG -> {
                val holder = target as SimulateClickRecordAdapter.ViewHolder
                val adapter = value as SimulateClickRecordAdapter

                val publishTip = PublishTipDialog()
                publishTip.contentView = holder.statusView!!
                publishTip.show((adapter.context as Activity).fragmentManager, "gm_publish_bubble")

                val planStore = SimulateClickPlanStore.instance
                planStore.saveShowedTag(true)
            }

            ANIMATION_FLAG -> {
                val adapter = target as SimulateClickRecordAdapter
                val layout = value as View

                // Each run adds another update listener to the shared scaleAnimator before
                // restarting it, with a 500 ms duration.
                adapter.scaleAnimator.addUpdateListener(ViewAnimatorListener(layout, 0))
                adapter.scaleAnimator.setDuration(500L)
                adapter.scaleAnimator.start()
            }

            TEXTVIEW_FLAG -> {
                val holder = target as SimulateClickRecordAdapter.ViewHolder
                val layout = value as LinearLayout

                val nameView = holder.nameView
                if (nameView != null) {
                    // The limit comes from the layout's left edge within its parent, not from its
                    // width. For example, left 400px at density 2 gives 400 - 120 = 280px. The
                    // result goes negative when left is under 60dp.
                    val linearLayoutWidth = layout.left
                    nameView.maxWidth = linearLayoutWidth - ViewHelper.instance.dpToPx(60.0f, layout.context)
                }
            }

            BUBBLE_MENU_DIALOG_FLAG -> {
                val dialog = target as BubbleMenuDialog
                val bubbleView = value as GmBubbleView
                val view = dialog.menuView
                if (view != null){
                    val location = IntArray(2)
                    view.getLocationOnScreen(location)

                    // The arrow sits at the right end of the bubble.
                    bubbleView.setOffset(bubbleView.width - bubbleView.arrowWidth)

                    // A null activity makes the !! throw.
                    val orientation = dialog.activity!!.resources.configuration.orientation
                    Log.d("dqs", ">>>>>>>>> orientation $orientation")
                    // Both orientations use the same formula. The bubble's right edge is placed
                    // 10dp past the anchor's right edge, and its top at the anchor's bottom. For
                    // example, anchor x 500, width 80, bubble width 200 at density 3 gives 500 -
                    // 200 + 80 + 30 = 410.
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        //竖屏
                        bubbleView.x =
                            (location[0] - bubbleView.width).toFloat() + view.width + ViewHelper.instance.dpToPx(
                                10.0f, dialog.activity!!
                            )
                        bubbleView.y = location[1] + view.height.toFloat()
                    } else {
                        bubbleView.x =
                            (location[0] - bubbleView.width).toFloat() + view.width + ViewHelper.instance.dpToPx(
                                10.0f, dialog.activity!!
                            )
                        bubbleView.y = location[1] + view.height.toFloat()
                    }
                }
            }

            REJECT_TIP_DIALOG_FLAG -> {
                val dialog = target as RejectTipDialog
                val bubbleView = value as GmBubbleView
                val view = dialog.contentView
                if (view != null){

                    val location = IntArray(2)
                    view.getLocationOnScreen(location)

                    val orientation = dialog.activity!!.resources.configuration.orientation
                    Log.d("dqs", ">>>>>>>>> orientation $orientation")
                    // Both orientations centre the bubble under the anchor, using integer halves.
                    // For example, anchor x 300, width 100, bubble width 240 gives 300 - 120 + 50
                    // = 230.
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        //竖屏
                        bubbleView.x =
                            (location[0] - bubbleView.width / 2).toFloat() + view.width / 2
                        bubbleView.y = location[1] + view.height.toFloat()
                    } else {
                        bubbleView.x =
                            (location[0] - bubbleView.width / 2).toFloat() + view.width / 2
                        bubbleView.y = location[1] + view.height.toFloat()
                    }
                }
            }

            REMOTE_CLICK_INPUT_DIALOG_FLAG -> {
                val dialog = target as RemoteClickInputDialog
                val input = value as EditText
                // If activity is null, casting null to InputMethodManager throws.
                val inputMethodManager =
                    dialog.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // SHOW_IMPLICIT lets the IME decline. The keyboard only shows once the EditText is
                // attached and focused.
                inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
            }

            INPUT_NAME_DIALOG_FLAG -> {
                val dialog = target as InputNameDialog
                val input = value as EditText
                val inputMethodManager =
                    dialog.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
            }

            FILE_NAME_DIALOG_FLAG -> {
                val dialog = target as FileNameDialog
                val input = value as EditText
                val inputMethodManager =
                    dialog.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
            }

            PLAN_DETAIL_DIALOG_FLAG -> {
                val img = target as ImageView
                val cover = value as ImageView
                Log.d("dqs", ">>>>>>>>>> " + img.measuredWidth + " " + img.measuredHeight)
                val layoutParams = img.layoutParams
                // This keeps a 2:1 width-to-height ratio from the cover's measured width. For
                // example, 720 gives a height of 360.
                layoutParams.height = cover.measuredWidth / 2
                img.layoutParams = layoutParams
            }

            SIMULATE_CLICK_PLAN_PUBLISH_DIALOG_FLAG -> {
                val dialog = target as SimulateClickPlanPublishDialog
                val input = value as EditText
                val inputMethodManager =
                    dialog.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
            }

            INPUT_DIALOG_LAYOUT_FLAG -> {
                val dialog = target as InputDialog
                val rootView = value as FrameLayout
                val orientation =
                    dialog.activity!!.resources.configuration.orientation
                // The height is changed only in landscape, and only when the root is 290dp tall or
                // less.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //横屏
                    val screenHeight = ScreenMetrics.screenHeight(dialog.activity!!)

                    if (rootView.height <= ViewHelper.instance.dpToPx(
                            290.0f,
                            dialog.activity!!
                        )
                    ) {
                        // The parent must use FrameLayout.LayoutParams, or the cast throws. For
                        // example, a screen height of 1080 at density 3 gives 1080 - 90 = 990.
                        val layoutParams = rootView.layoutParams
                        (layoutParams as FrameLayout.LayoutParams).height =
                            (screenHeight - ViewHelper.instance.dpToPx(
                                30.0f,
                                dialog.activity!!
                            ))
                        rootView.layoutParams = layoutParams
                    }
                }
            }

            INPUT_DIALOG_INPUT_FLAG -> {
                val dialog = target as InputDialog
                val input = value as EditText
                val inputMethodManager =
                    dialog.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
            }

            GM_FLOAT_BAR_ICON_HEIGHT -> {
                val target1 = target as GmFloatBar
                val icon = value as ImageView
                // The stored height is 0 if the icon has not been measured yet.
                target1.iconHeight = icon.measuredHeight
            }

            GM_FLOAT_BAR_HEIGHT -> {
                val target1 = target as GmFloatBar
                val view = value as View
                // The stored height is 0 if the view has not been measured yet.
                target1.contentHeight = view.measuredHeight
            }

            GM_SPACE_LINKER_CONFIG_FLAG -> {
                val target1 = target as GmSpaceLinkerConfig
                val switch = value as ImageView
                // visualStatus flips on each run, and the eye icon shows the new state. INVISIBLE
                // hides the spots but keeps their layout space.
                if (target1.visualStatus) {
                    switch.setImageDrawable(ViewHelper.getDrawable("gamehelper_icon_eye_close"))
                    target1.visualStatus = false

                    for (tag in target1.tagList) {

                        val touchSpotRegistry = TouchSpotRegistry.instance
                        // A null tag makes the !! throw mid-loop, leaving spots before it already
                        // changed.
                        val dotSpotInfo = touchSpotRegistry.getSpot(tag!!)
                        if (dotSpotInfo != null) {
                            dotSpotInfo.visibility = View.INVISIBLE
                        }

                        // A tag can have a dot spot, a swipe spot, both or neither. Missing ones
                        // are skipped.
                        val swipeSpotInfo = touchSpotRegistry.getSwipeSpot(tag)
                        if (swipeSpotInfo != null) {
                            swipeSpotInfo.visibility = View.INVISIBLE
                        }
                    }
                } else {
                    switch.setImageDrawable(ViewHelper.getDrawable("gamehelper_icon_eye_open"))
                    target1.visualStatus = true

                    for (tag in target1.tagList) {

                        val touchSpotRegistry = TouchSpotRegistry.instance
                        val dotSpotInfo = touchSpotRegistry.getSpot(tag!!)
                        if (dotSpotInfo != null) {
                            dotSpotInfo.visibility = View.VISIBLE
                        }

                        val swipeSpotInfo = touchSpotRegistry.getSwipeSpot(tag)
                        if (swipeSpotInfo != null) {
                            swipeSpotInfo.visibility = View.VISIBLE
                        }
                    }
                }
            }

            SIMULATE_CLICK_RECORD_FLOAT_BAR_FLAG -> {
                val target = target as View

                val simulate = value as View
                val layoutParams: ViewGroup.LayoutParams = target.layoutParams
                // The target copies the measured width of the other view, so it stays 0 before
                // measure.
                layoutParams.width = simulate.measuredWidth
                target.layoutParams = layoutParams
            }

            // The event is always marked as a touchscreen event before it is dispatched, whichever
            // path delivers it.
            GAME_HELPER_INNER_SIMULATE_CLICK_FLAG -> {
                val event = target as MotionEvent
                val function = value as (() -> Unit)?

                event.source = InputDevice.SOURCE_TOUCHSCREEN

                try{
                    val activity = AppLifecycle.getCurrentActivity()
                    if (activity != null) {

                        // NativeActivity handles input in native code through its input queue, not
                        // through the view hierarchy. So the event is pushed into that queue, and
                        // decorView is used for any other activity.
                        if (activity is NativeActivity){

                            val mCurInputQueueField = TouchInjector.getInputQueueField(activity::class.java)
                            val inputToken = TouchInjector.createInputToken(activity)

                            // If the queue field cannot be found, the event is dropped without an
                            // error, but the callback below still runs.
                            if (mCurInputQueueField != null) {

                                val inputQueue = mCurInputQueueField.get(activity)

                                val methods = inputQueue::class.java.methods
                                // Every public method named sendInputEvent is called with these
                                // four arguments. If a signature does not match, the exception is
                                // caught below and the callback is skipped.
                                for (method in methods) {
                                    if (method.name == "sendInputEvent"){
                                        method.isAccessible = true
                                        method.invoke(inputQueue, event, 0, false, inputToken)
                                    }
                                }
                            }
                        }else{
                            activity.window?.decorView?.dispatchTouchEvent(event)
                        }
                    }
                    // The callback runs after dispatch, and also when there is no current
                    // activity. It does not run if dispatch threw.
                    function?.invoke()
                }catch (e: Exception){
                    Log.d("dqs", ">>>>>>>>>>>>>>>> dispatchEvent error ${Log.getStackTraceString(e)}")
                }
            }

            GM_PAGER_LIST_FLAG -> {
                val target = target as GmPagerListView
                val header = value as View
                // The negative top padding equal to the header's height pushes the header fully
                // above the visible area. For example, 150 gives a top padding of -150.
                target.headerHeight = header.measuredHeight
                header.setPadding(0, -1 * target.headerHeight, 0, 0)
            }

            ACTIVITY_TOUCH_FLAG -> {
                val activity = target as Activity
                val event = value as MotionEvent
                // Unlike the NativeActivity path, this delivers the event through the view
                // hierarchy only, and it assumes the window is not null.
                activity.window.decorView.dispatchTouchEvent(event)
            }

            SPOT_MEASURE_FLAG -> {
                val target = target as GmPathRecordSpotView
                val point = value as View
                val measuredWidth = point.measuredWidth
            }

            else -> {
                // The Method must be static, because the receiver is null, and must take a single
                // String. A failure of the call is logged.
                val method = target as Method
                val serverData = value as String
                try{
                    method.invoke(null, serverData)
                }catch (e: Exception){
                    Log.d("dqs", ">>>>>>>>>>>>>>>> invoke error ${Log.getStackTraceString(e)}")
                }
            }
        }
    }    
}
