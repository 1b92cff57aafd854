/*
 * Static helpers for views, resources, toasts and tags. Layout, widget, drawable and id lookups go
 * through a single ResourceHelper obtained lazily from the application. The raw inflate overloads
 * and getViewId read ResourceHelper.resContext directly, so they fetch the lazy helper first.
 * Toasts use the application context unless a context is passed. The two tag builders produce the
 * same activity-class-plus-name keys that spots are registered under.
 */
package app.ui;

import app.config.DebouncedClickListener;
import _sg.lifecycle.AppLifecycle;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import _sg.res.ResourceHelper;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public final class ViewHelper {

    public static WeakReference<WebView> webViewRef;
    public static final ViewHelper instance;
    /**
     * kotlin's lazy() defaults to synchronized mode, so each provider runs at most once, even when
     * several threads read these at the same time.
     */
    public static final Lazy tutorialUrl;
    public static final Lazy resourceHelper;

    static {
        ViewHelper helper = new ViewHelper();
        instance = helper;
        tutorialUrl = LazyKt.lazy(TutorialUrlProvider.INSTANCE);
        resourceHelper = LazyKt.lazy(ResourceHelperProvider.INSTANCE);
    }

    private ViewHelper() {
    }

    /**
     * Example: 16 dp at density 2.75 gives 44.0 px, which rounds to 44. A NaN product is rejected
     * here instead of being rounded to 0.
     */
    public final int dpToPx(float dp, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        float px = dp * context.getResources().getDisplayMetrics().density;
        if (Float.isNaN(px)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(px);
    }

    /**
     * A null drawable is not passed on: the expression check throws if the helper returns null.
     */
    public static final Drawable getDrawable(String str) {
        Intrinsics.checkNotNullParameter(str, "resName");
        Drawable drawable = instance.getResourceHelper().getDrawable(str);
        Intrinsics.checkNotNullExpressionValue(drawable, "getDrawable(...)");
        return drawable;
    }

    /**
     * The name is resolved through the helper's getLayoutId.
     */
    public static final int getResourceId(String s) {
        return instance.getResourceHelper().getLayoutId(s);
    }

    public static final View inflateLayout(String s) {
        View view = instance.getResourceHelper().inflateLayout(s);
        Intrinsics.checkNotNullExpressionValue(view, "getLayoutView(...)");
        return view;
    }

    /**
     * Unlike getDrawable, this result is returned without a null check, so callers that cast it
     * and call methods on it need the widget to exist.
     */
    public static final View findWidget(View view, String str) {
        Intrinsics.checkNotNullParameter(view, "parent");
        return instance.getResourceHelper().getWidgetView(view, str);
    }

    /**
     * Uses the given context, unlike showToast, which always uses the application.
     */
    public static final void showToastIn(String s, Context context) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    public static final void showToast(String s, int duration) {
        Toast.makeText(AppLifecycle.instance.getApplication(), s, duration).show();
    }

    public static void showToastWithDefault(String str, int duration, int mask) {
        // If bit 0 of mask is set, the duration was omitted and defaults to short. Otherwise
        // duration is used.
        showToast(str, (mask & 1) != 0 ? Toast.LENGTH_SHORT : duration);
    }

    /**
     * The two-argument inflate attaches the new view when viewGroup is non-null and then returns
     * viewGroup, not the inflated child.
     */
    public static final View inflateLayout(String str, ViewGroup viewGroup) {
        ResourceHelper helper = instance.getResourceHelper();
        Intrinsics.checkNotNullParameter(str, "layoutName");
        View inflate = LayoutInflater.from(ResourceHelper.resContext).inflate(ResourceHelper.resContext.getResources().getLayout(helper.getLayoutId(str)), viewGroup);
        Intrinsics.checkNotNullExpressionValue(inflate, "getLayoutView(...)");
        return inflate;
    }

    public static final View inflateLayout(String str, ViewGroup viewGroup, final boolean attachToRoot) {
        ResourceHelper helper = instance.getResourceHelper();
        // When attachToRoot is false, the view only takes viewGroup's layout params and is returned
        // unattached.
        View inflate = LayoutInflater.from(ResourceHelper.resContext).inflate(ResourceHelper.resContext.getResources().getLayout(helper.getLayoutId(str)), viewGroup, attachToRoot);
        Intrinsics.checkNotNullExpressionValue(inflate, "getLayoutView(...)");
        return inflate;
    }

    /**
     * Builds a centred, long-duration toast from the gamehelper_toast layout and fills its
     * toast_text widget. The layout is inflated with the application context rather than
     * resContext.
     */
    public final void showCustomToast(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Application application = AppLifecycle.instance.getApplication();
        View inflate = LayoutInflater.from(application).inflate(getResourceHelper().getLayoutId("gamehelper_toast"), null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        ((TextView) findWidget(inflate, "toast_text")).setText(str);
        Toast toast = new Toast(application);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(inflate);
        toast.show();
    }

    public final void log(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Log.d("helperlog", str);
    }

    /**
     * Replaces any earlier click listener on the view. Each click that DebouncedClickListener
     * passes on reaches function1 with the clicked view.
     */
    public final void setOnClickCallback(final View view, final Function1<? super View, Unit> function1) {
        view.setOnClickListener(new DebouncedClickListener(0L, 1, null) {
            @Override
            public void onDebouncedClick(View view) {
                function1.invoke(view);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static final <T extends View> T findChildWidget(String str, View view) {
        return (T) instance.getResourceHelper().getWidgetView(view, str);
    }

    public final void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static final int getViewId(String s) {
        ViewHelper helper = instance;
        // makes sure the resource helper is initialised before its context is read
        helper.getResourceHelper();
        return ResourceHelper.resContext.getResources().getIdentifier(s, "id", ResourceHelper.resContext.getPackageName());
    }

    /**
     * Same format as makeTag, but takes the name first; "linker3" on pkg.MainActivity gives
     * "pkg.MainActivity-linker3".
     */
    public final String toTag(String str, Activity activity) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        return activity.getClass().getName() + "-" + str;
    }

    public static final String makeTag(Activity activity, String str) {
        Intrinsics.checkNotNullParameter(str, "tag");
        return activity.getClass().getName() + "-" + str;
    }

    /**
     * The first call runs ResourceHelperProvider and later calls return the cached helper; a null
     * helper is rejected by the check.
     */
    public final ResourceHelper getResourceHelper() {
        Object obj = resourceHelper.getValue();
        Intrinsics.checkNotNullExpressionValue(obj, "getValue(...)");
        return (ResourceHelper) obj;
    }
}
