/*
 * Keeps tag-keyed registries of tap spot views and swipe spot views in two static ArrayMaps shared
 * by every caller. Removing a tag also detaches its view from the decor view of the current
 * activity. A view that was added to some other window stays attached there while its entry is
 * still dropped.
 */
package app.config;

import android.app.Activity;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import _sg.lifecycle.AppLifecycle;

import com.cydator.sdk.feature.view.GmTouchSpotView;
import com.cydator.sdk.feature.view.GmTouchSwipeSpotView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TouchSpotRegistry {
    public static final TouchSpotRegistry instance = new TouchSpotRegistry();

    @NotNull
    public static final ArrayMap<String, GmTouchSpotView> spotViews = new ArrayMap<>();

    @NotNull
    public static final ArrayMap<String, GmTouchSwipeSpotView> swipeSpotViews = new ArrayMap<>();

    private TouchSpotRegistry() {
    }

    /**
     * The first registration of a tag wins: a later add with the same tag is ignored, even when
     * the earlier value was null.
     */
    public final void addSpot(@NotNull String tag, @Nullable GmTouchSpotView view) {
        if (spotViews.containsKey(tag)) {
            return;
        }
        spotViews.put(tag, view);
    }

    public final void removeSpot(@NotNull String tag) {
        if (spotViews.containsKey(tag)) {
            GmTouchSpotView view = getSpot(tag);
            if (view != null) {
                // The view is detached only from the current activity's decor view. With no
                // current activity or a null registered view, only the map entry is removed.
                Activity topActivity = AppLifecycle.getCurrentActivity();
                if (topActivity != null) {
                    Window window = topActivity.getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        if (decorView != null) {
                            ((ViewGroup) decorView).removeView(view);
                        }
                    }
                }
            }
            spotViews.remove(tag);
        }
    }

    /**
     * Same removal rules as removeSpot. Returns the removed view, or null when none was
     * registered.
     */
    public final GmTouchSwipeSpotView removeSwipeSpot(@NotNull String tag) {
        GmTouchSwipeSpotView view = null;
        if (swipeSpotViews.containsKey(tag)) {
            view = getSwipeSpot(tag);
            if (view != null) {
                Activity topActivity = AppLifecycle.getCurrentActivity();
                if (topActivity != null) {
                    Window window = topActivity.getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        if (decorView != null) {
                            ((ViewGroup) decorView).removeView(view);
                        }
                    }
                }
            }
            swipeSpotViews.remove(tag);
        }
        return view;
    }

    @Nullable
    public final GmTouchSpotView getSpot(@NotNull String tag) {
        // Returns null both for a missing tag and for a tag registered with a null view;
        // removeSpot checks containsKey itself to tell those cases apart.
        return spotViews.containsKey(tag) ? spotViews.get(tag) : null;
    }

    @Nullable
    public final GmTouchSwipeSpotView getSwipeSpot(@NotNull String tag) {
        return swipeSpotViews.containsKey(tag) ? swipeSpotViews.get(tag) : null;
    }
}
