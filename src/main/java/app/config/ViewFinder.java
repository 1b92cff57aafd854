/*
 * Searches view hierarchies in two directions. Downward, a breadth-first search finds the first
 * WebView, including X5 WebViews detected through their class. Upward, a walk through the parents
 * finds a view of a given class name.
 */
package app.config;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedList;
import java.util.Objects;

@SuppressLint("StaticFieldLeak")
public final class ViewFinder {
    public static final ViewFinder INSTANCE = new ViewFinder();

    private ViewFinder() {
    }

    @Nullable
    public static final View findWebView(@NotNull View root) {
        // A breadth-first queue means the match nearest the root wins. Null children are queued
        // but are neither matched nor expanded.
        LinkedList linkedList = new LinkedList();
        linkedList.add(root);

        while (!linkedList.isEmpty()) {
            View cur = (View) linkedList.poll();

            if (cur != null && ((cur instanceof WebView) || isX5WebView(cur))) {
                return cur;
            }
            if (cur instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) cur;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    linkedList.add(viewGroup.getChildAt(i));
                }
            }
        }
        return null;
    }

    public static final boolean isX5WebView(View view) {
        if (view == null) {
            return false;
        }

        try {
            // Loading with initialize false and the view's own class loader finds the class where
            // the view came from without running its static initializer. isAssignableFrom also
            // matches subclasses.
            Class<?> cls = Class.forName("com.tencent.smtt.sdk.WebView", false, view.getClass().getClassLoader());
            return cls.isAssignableFrom(view.getClass());
        } catch (Exception e) {
            // The X5 class could not be loaded, so check the class name instead
            return kotlin.text.StringsKt.contains(view.getClass().getName(), "com.tencent.smtt.sdk.WebView", false);
        }
    }

    public final View findViewByClassName(View view, String clsName) {
        LinkedList linkedList = new LinkedList();
        linkedList.add(view);

        // Walks from the view up its parent chain, so the queue never holds more than one element.
        // The walk stops at the first parent that is not a View.
        while (!linkedList.isEmpty()) {
            View cur = (View)linkedList.poll();
            if (Objects.equals(cur.getClass().getName(), clsName)) {
                return cur;
            }

            ViewParent parent = cur.getParent();
            if ((parent instanceof ViewGroup) || (parent instanceof View)) {
                linkedList.add(parent);
            }
        }
        // With no match the starting view itself is returned rather than null, so callers must
        // check its class to tell a miss from a match.
        return view;
    }
}
