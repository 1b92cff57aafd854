/*
 * Runs a floating window that can be dragged, pinch-resized and docked to the screen's side edges.
 * FloatTouchListener moves the window or passes two-finger events to ScaleListener. When a gesture
 * ends, adjustToEdge sorts the x position into an edge state, stores it in pendingState and starts
 * the shared slide animator. That animator's end listener applies the state and normally copies it
 * to currentState. hideAdhesion undoes a docked state by animating the edge indicator away, and
 * the receiver registered in attachView rescales the position after a rotation.
 */
package app.anim;

import app.config.ScreenMetrics;
import app.gamehelper.dialog.FloatWindowHandlerCallback;
import _sg.text.TextBuilder;
import app.ui.ViewHelper;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cydator.sdk.feature.floatview.BaseFloatWindow;
import com.cydator.sdk.feature.floatview.GmFloatWindow;
import com.cydator.sdk.feature.view.GmSpaceGameFloatWindowContainerView;

/**
 * The public fields are the shared state that the listener classes read and write; pendingState
 * and currentState use -1 for undocked and 0 to 3 for the edge cases chosen in adjustToEdge, so a
 * new code has to be handled in each listener's switch.
 */
@SuppressLint({"ViewConstructor"})
public final class FloatWindowController extends BaseFloatWindow {

    // 缩放手势检测器
    public ScaleGestureDetector scaleDetector;
    
    // 缩放比例
    public float scale;
    
    // 缩放时小窗宽高的取值范围
    public float minWidth;
    public float minHeight;
    public float maxWidth;
    public float maxHeight;

    // Called when a drag or pinch ends. It picks a target x and state from four thresholds checked
    // in order, and the first match wins. Example with width 300, adhesionSize 75 and screen width
    // 1080: x < -187 gives state 0, x <= -75 gives state 1 at -75, x > 893 gives state 2 at 1005,
    // and x >= 780 gives state 3 at 780. Any other x gives -1 and keeps its position. State 0
    // targets -225 when already in state 0, otherwise -375.
    public final void adjustToEdge() {
        View floatWindow = getFloatWindow();
        int floatWindowWidth = floatWindow.getMeasuredWidth();
        Pair<Integer, Integer> screenSize = getScreenSize();
        int screenWidth = screenSize.getFirst();

        int offsetX = layoutParams.x;
        boolean isLeft = offsetX < -((floatWindowWidth - adhesionSize) / 2 + adhesionSize);
        boolean isLeftHalf = offsetX <= -adhesionSize;
        boolean isRightHalf = offsetX > (screenWidth - ((floatWindowWidth - adhesionSize) / 2) - adhesionSize);
        boolean isRight = !isLeft && !isLeftHalf && offsetX >= (screenWidth - floatWindowWidth);
        targetX = isLeft ? ((currentState == 0) ? -floatWindowWidth + adhesionSize : -floatWindowWidth - adhesionSize) : isLeftHalf ? -adhesionSize : isRightHalf ? (screenWidth - adhesionSize) : isRight ? screenWidth - floatWindowWidth : offsetX;
        pendingState = isLeft ? 0 : isLeftHalf ? 1 : isRightHalf ? 2 : isRight ? 3 : -1;
        // Records the x that the shared animator starts from.
        lastX = offsetX;
        if (offsetX != targetX) {
            getAnimator().start();
        } else {
            // Nothing needs to move, so any existing docking is released straight away.
            hideAdhesion();
        }
    }

    // Releases a docked state (0 or 2). At the end, currentState takes pendingState whether or not
    // anything was animated.
    public final void hideAdhesion() {
        ValueAnimator animator;
        // An undragged touch while docked in state 0 or 2 slides the window back on screen: to
        // -adhesionSize from the left, or flush right. Setting hasDragged stops a later call from
        // starting this slide again before the next ACTION_DOWN.
        if (!hasDragged && ((currentState == 0) || (currentState == 2))) {
            targetX = (currentState == 0) ? -adhesionSize : getScreenSize().getFirst() - getFloatWindow().getMeasuredWidth();
            hasDragged = true;
            pendingState = -1;
            lastX = layoutParams.x;
            getAnimator().start();
        }
        // After the block above, pendingState is -1, so this runs whenever the window was in state
        // 0 or 2.
        if (((currentState == 0) && (pendingState != 0)) || ((currentState == 2) && (pendingState != 2))) {
            // A slide started by AdhesionAnimationListener for state 2 is cancelled so that it
            // does not keep moving the window while the indicator hides.
            ValueAnimator valueAnimator = slideAnimator;
            if (valueAnimator != null && valueAnimator.isRunning()) {
                ValueAnimator valueAnimator2 = slideAnimator;
                if (valueAnimator2 != null) {
                    valueAnimator2.cancel();
                }
            }
            // Holds the indicator's translation at the start so the icon updater can animate from
            // it.
            FloatRef floatRef = new FloatRef();
            // State 0 animates the right indicator (updater mode 0) and state 2 the left one (mode
            // 1), matching what AdhesionAnimationListener made visible.
            if (currentState == 0) {
                ImageView imageView2 = rightAdhesion;
                if (imageView2 != null) {
                    floatRef.element = imageView2.getTranslationX();
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                    ofFloat.addUpdateListener(new AdhesionIconUpdater(ofFloat, this, floatRef, 0));
                    ofFloat.start();
                    animator = ofFloat;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rightAdhesionIv");
                    throw null;
                }
            } else {
                ImageView imageView3 = leftAdhesion;
                if (imageView3 != null) {
                    floatRef.element = imageView3.getTranslationX();
                    ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
                    ofFloat2.addUpdateListener(new AdhesionIconUpdater(ofFloat2, this, floatRef, 1));
                    ofFloat2.start();
                    animator = ofFloat2;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("leftAdhesionIv");
                    throw null;
                }
            }
            Log.d("dqs", TextBuilder.create(">>>>>>>>>>>>>>hideAdhesion ").append(pendingState).append(' ').append(currentState).toString());
            int side = currentState;
            // The listener gets the old state to choose its cleanup: state 0 also removes the
            // extra adhesionSize width added on docking.
            animator.addListener(new AdhesionHideListener(side, this));
        }
        currentState = pendingState;
    }

    @SuppressWarnings("unchecked")
    public FloatWindowController(Function2<? super Integer, ? super Integer, Unit> sizeChangedCallback, Function0<Unit> closeCallback) {
        super();
        this.sizeChangedCallback = (Function2<Integer, Integer, Unit>) sizeChangedCallback;
        this.closeCallback = closeCallback;
        this.scale = 1.0f;
        this.hideMessageId = 1;
        this.contextLazy = kotlin.LazyKt.lazy(ContextSupplier.instance);
        // floatWindow must be assigned before any getFloatWindow or findWidget call below, because
        // every lookup searches this inflated view.
        GmFloatWindow floatWindowView = (GmFloatWindow) ViewHelper.inflateLayout("gamehelper_game_float_window_view", null);
        Intrinsics.checkNotNullParameter(floatWindowView, "<set-?>");
        floatWindow = floatWindowView;
        getFloatWindow().configurationChangedListener = this;
        this.maskOperateLayout = (FrameLayout) ViewHelper.findWidget(getFloatWindow(), "game_float_window_operate_fl");
        ImageView imageView = (ImageView) ViewHelper.findWidget(getFloatWindow(), "game_float_window_indicate_left");
        // The left indicator, content parent and right indicator get Z values of 1, 3 and 2.
        imageView.setTranslationZ(1.0f);
        this.leftAdhesion = imageView;
        ViewHelper.findWidget(getFloatWindow(), "game_view_parent_ll").setTranslationZ(3.0f);
        ImageView imageView2 = (ImageView) ViewHelper.findWidget(getFloatWindow(), "game_float_window_indicate_right");
        imageView2.setTranslationZ(2.0f);
        this.rightAdhesion = imageView2;
        GmSpaceGameFloatWindowContainerView frameLayout = (GmSpaceGameFloatWindowContainerView) ViewHelper.findWidget(getFloatWindow(), "game_view_container_fl");
        frameLayout.setOnClickListener(new OperateMaskClickListener(this, 0));
        this.container = frameLayout;
        ViewHelper.findWidget(getFloatWindow(), "game_float_window_close").setOnClickListener(new OperateMaskClickListener(this, 1));
        ViewHelper.findWidget(getFloatWindow(), "game_float_window_expand").setOnClickListener(ExpandClickListener.instance);
        Configuration configuration = getContext().getResources().getConfiguration();
        this.orientation = configuration.orientation;
        Log.d("dqs", TextBuilder.create(">>>>>>>>>>>>>>>> 初始化小窗 orientation：").append(this.orientation).toString());
        this.lastOrientation = this.orientation;
        // adhesionSize is in pixels, so 25dp at 3x density is 75. It must be set before the size
        // limits below, which add it to every width.
        this.adhesionSize = ViewHelper.instance.dpToPx(25.0f, getContext());
        // Height follows from the width minus the adhesion strip: 1:2 in portrait and 2.3:1 in
        // landscape. Example with portrait width 1080 and adhesionSize 75: minWidth 345, minHeight
        // 540, maxWidth 615, maxHeight 1080.
        this.minWidth = (this.orientation == Configuration.ORIENTATION_PORTRAIT ? ScreenMetrics.instance.screenWidth(getContext()) / 4.0f : ScreenMetrics.instance.screenHeight(getContext()) / 1.8f) + this.adhesionSize;
        this.minHeight = this.orientation == Configuration.ORIENTATION_PORTRAIT ? (this.minWidth - this.adhesionSize) * 2.0f : (this.minWidth - this.adhesionSize) / 2.3f;
        this.layoutParams.width = (int) Math.ceil(this.minWidth);
        this.layoutParams.height = (int) Math.ceil(this.minHeight);
        this.maxWidth = (this.orientation == Configuration.ORIENTATION_PORTRAIT ? ScreenMetrics.instance.screenWidth(getContext()) / 2.0f : ScreenMetrics.instance.screenHeight(getContext()) * 1.0f) + this.adhesionSize;
        this.maxHeight = this.orientation == Configuration.ORIENTATION_PORTRAIT ? (this.maxWidth - this.adhesionSize) * 2.0f : (this.maxWidth - this.adhesionSize) / 2.3f;
        if (sizeChangedCallback != null) {
            // Reports the starting size once; ScaleListener reports later changes.
            sizeChangedCallback.invoke(this.layoutParams.width, this.layoutParams.height);
        }
        getFloatWindow().setTouchListener(new FloatTouchListener(this));
        // Messages carrying hideMessageId are posted here by OperateMaskClickListener to hide the
        // operation mask after two seconds.
        this.handler = new Handler(Looper.getMainLooper(), new FloatWindowHandlerCallback(this));
        // -1 means not docked, so the first adjustToEdge does not treat the window as already
        // stuck in state 0.
        this.pendingState = -1;
        this.currentState = -1;
        // 贴边吸附动画：更新小窗位置，结束时处理吸附状态
        final class AnimatorInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // One animator, created on first use and reused by adjustToEdge and hideAdhesion.
                // Calling start again restarts it from 0 with the current lastX and targetX.
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                FloatWindowController controller = FloatWindowController.this;
                animator.addUpdateListener(new FloatViewUpdater(controller, 0));
                animator.addListener(new AdhesionAnimationListener(controller));
                return animator;
            }

            AnimatorInitializer() {
                super(0);
            }
        }
        this.animatorLazy = kotlin.LazyKt.lazy(new AnimatorInitializer());
        this.originalLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.configReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the configuration-changed action is handled, and a null intent is ignored.
                if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.CONFIGURATION_CHANGED")) {
                    Configuration configuration2 = getContext().getResources().getConfiguration();
                    Intrinsics.checkNotNullExpressionValue(configuration2, "getConfiguration(...)");
                    onConfigurationChanged(configuration2);
                }
            }
        };
    }

    public FloatWindowController() {
        // The mask 3 with a null marker clears both callbacks.
        this(null, null, 3, null);
    }

    // Bit 1 of mask drops the size callback and bit 2 drops the close callback; the no-argument
    // constructor passes 3, dropping both.
    public FloatWindowController(Function2<? super Integer, ? super Integer, Unit> callback, Function0<Unit> closeCallback, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : callback, (mask & 2) != 0 ? null : closeCallback);
    }

    // Takes the orientation from the display rotation rather than the resource configuration. An
    // unknown rotation value keeps the last known orientation.
    public final int currentOrientation() {
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                return Configuration.ORIENTATION_PORTRAIT;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                return Configuration.ORIENTATION_LANDSCAPE;
            default:
                return lastOrientation;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        ScreenMetrics companion = ScreenMetrics.instance;
        Log.d("dqs", ">>>>>>>>>>>>>>>>>onConfigurationChanged 回调：" + companion.screenWidth(getContext()) + " " + companion.screenHeight(getContext()) + "  getOrientation: " + currentOrientation() + " orientation: " + this.orientation + " lastOrientation:" + this.lastOrientation);
        // Acts only on a real rotation, so repeated broadcasts for the same orientation do
        // nothing.
        if (currentOrientation() != this.lastOrientation) {
            Pair<Integer, Integer> screenSize = getScreenSize();
            int screenWidth = screenSize.getFirst();
            int screenHeight = screenSize.getSecond();
            this.lastOrientation = currentOrientation();
            View floatWindow = getFloatWindow();
            View floatWindow2 = getFloatWindow();
            WindowManager.LayoutParams params = this.layoutParams;
            // The size is read before any docking changes below, and the new position is computed
            // with these values.
            int floatWindowWidth = floatWindow.getMeasuredWidth();
            int floatWindowHeight = floatWindow2.getMeasuredHeight();
            // A window mostly off the left side is pulled to x 0 and released. A state-2 window is
            // sorted again by adjustToEdge.
            if (pendingState == 0) {
                layoutParams.x = 0;
                this.pendingState = -1;
                hideAdhesion();
            } else if (this.pendingState == 2) {
                this.pendingState = -1;
                adjustToEdge();
            }
            // 旋转后原来的宽是现在的高，按原比例换算新位置
            double ratioX = (params.x * 1.0d) / screenHeight;
            double ratioY = (params.y * 1.0d) / screenWidth;
            params.x = (int) Math.ceil((screenWidth - floatWindowWidth) * ratioX);
            params.y = (int) Math.ceil((screenHeight - floatWindowHeight) * ratioY);
            Log.d("dqs", ">>>>>>>>>>>>>>>>>onConfigurationChanged handler：" + screenWidth + " " + screenHeight + " rationX:" + ratioX + " rationY:" + ratioY + " params.x: " + params.x + " params.y: " + params.y);
            windowManager.updateViewLayout(getFloatWindow(), params);
        }
    }

    // Places the game view inside the container at full size and starts listening for rotations.
    // The view's own layout params are kept in originalLayoutParams. Any exception, including null
    // layout params, is printed and swallowed, and in that case the view is not added.
    public final void attachView(View view) {
        try {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            Intrinsics.checkNotNullExpressionValue(layoutParams, "getLayoutParams(...)");
            this.originalLayoutParams = layoutParams;
            FrameLayout frameLayout = this.container;
            if (frameLayout != null) {
                frameLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                IntentFilter intentFilter = new IntentFilter("android.intent.action.CONFIGURATION_CHANGED");
                getContext().registerReceiver(this.configReceiver, intentFilter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("containerFl");
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final ValueAnimator getAnimator() {
        Object value = this.animatorLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ValueAnimator) value;
    }

    // 点击关闭按钮时的回调
    public final Function0<Unit> closeCallback;

    // 用于记录手指拖动时的初始坐标
    public float downX;
    public float downY;

    // 用于区分是「点击」还是「拖拽」
    public boolean hasDragged;

    public int adhesionSize;
    public ImageView leftAdhesion;
    public ImageView rightAdhesion;
    // Start x for the shared animator, written just before each start.
    public int lastX;
    public int lastOrientation;

    // Slide started when entering state 2. It is kept here so that a second end event, or
    // hideAdhesion, can see that it is still running.
    public ValueAnimator slideAnimator;

    // State in effect now, while pendingState is the state being moved to.
    public int currentState;

    public Handler handler;

    public int pendingState;

    public final int hideMessageId;

    // 悬浮窗内容放置的容器，即映射画面实际应该放置的容器
    public GmSpaceGameFloatWindowContainerView container;
    // 点击悬浮窗时的交互操作区
    public FrameLayout maskOperateLayout;

    // Orientation at construction. Size limits and the height ratio in ScaleListener always use
    // it, and getScreenSize compares it against the current rotation.
    public int orientation;

    public final Lazy animatorLazy;

    // Starts as full-size params until attachView records the attached view's own params.
    public ViewGroup.LayoutParams originalLayoutParams;

    // Set during two-finger gestures; the next single-pointer ACTION_UP clears it and docks.
    public boolean scaling;

    // End x for the shared animator.
    public int targetX;

    public final BroadcastReceiver configReceiver;

    public final Lazy contextLazy;

    // 小窗尺寸变化回调
    public final Function2<Integer, Integer, Unit> sizeChangedCallback;


    // Before first use, the context is the current activity or, without one, the application. That
    // value is kept for the controller's lifetime.
    public final Context getContext() {
        return (Context) this.contextLazy.getValue();
    }

    // Returns (width, height) for the current rotation. If the rotation differs from the one at
    // construction, the two metrics are reordered. Example: metrics of 1080 by 2340 with the
    // display now landscape give (2340, 1080).
    public final Pair<Integer, Integer> getScreenSize() {
        ScreenMetrics companion = ScreenMetrics.instance;
        int screenWidth = companion.screenWidth(getContext());
        int screenHeight = companion.screenHeight(getContext());
        return this.orientation != currentOrientation() ? currentOrientation() == Configuration.ORIENTATION_PORTRAIT ? new Pair<>(Math.min(screenWidth, screenHeight), Math.max(screenWidth, screenHeight)) : new Pair<>(Math.max(screenWidth, screenHeight), Math.min(screenWidth, screenHeight)) : new Pair<>(screenWidth, screenHeight);
    }
 public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    @Override  // ScaleGestureDetector.OnScaleGestureListener
        public boolean onScale(ScaleGestureDetector detector) {
            Intrinsics.checkNotNullParameter(detector, "detector");
            // The detector's factor is relative to its previous event, so it applies to the
            // width as it is now.
            FloatWindowController.this.scale = detector.getScaleFactor();
            // Limits each event's change to 20 percent either way.
            FloatWindowController.this.scale = kotlin.ranges.RangesKt.coerceIn(FloatWindowController.this.scale, 0.8f, 1.2f);
            View floatWindow = FloatWindowController.this.getFloatWindow();
            int width = floatWindow.getWidth();
            int height = floatWindow.getHeight();
            // Width is clamped to its limits, and height is derived from it the same way as in the
            // constructor. Example: width 400 times 1.1 gives 440, and in portrait with
            // adhesionSize 75 the height is 730.
            int newWidth = (int) kotlin.ranges.RangesKt.coerceIn((width * FloatWindowController.this.scale), FloatWindowController.this.minWidth, FloatWindowController.this.maxWidth);
            int newHeight = (int) kotlin.ranges.RangesKt.coerceIn((FloatWindowController.this.orientation == Configuration.ORIENTATION_PORTRAIT ? (newWidth - FloatWindowController.this.adhesionSize) * 2.0f : (newWidth - FloatWindowController.this.adhesionSize) / 2.3f), FloatWindowController.this.minHeight, FloatWindowController.this.maxHeight);
            // Half the growth is taken off x and y so that the window resizes around its centre;
            // growing from 400 to 440 shifts x left by 20.
            int deltaWidth = (newWidth - width) / 2;
            int deltaHeight = (newHeight - height) / 2;
            FloatWindowController.this.layoutParams.width = newWidth;
            FloatWindowController.this.layoutParams.height = newHeight;
            FloatWindowController.this.layoutParams.x -= deltaWidth;
            FloatWindowController.this.layoutParams.y -= deltaHeight;
            Function2 sizeChangedCallback = FloatWindowController.this.sizeChangedCallback;
            if (sizeChangedCallback != null) {
                sizeChangedCallback.invoke(newWidth, FloatWindowController.this.layoutParams.height);
            }
            windowManager.updateViewLayout(FloatWindowController.this.getFloatWindow(), FloatWindowController.this.layoutParams);
            return true;
        }
    }

}
