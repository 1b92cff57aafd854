package com.valnonor.sdk.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.valnonor.sdk.util.MResource;

/**
 * A tab page of the home panel. The layout is inflated in the constructor, so subclasses can look
 * up their views right after super(); createView hands out the same page each time.
 */
public abstract class BaseView {

    public Activity activity;
    public View rootView;

    public BaseView(Activity activity) {
        this.activity = activity;
        // Inflated with no parent, so the layout root's own LayoutParams are dropped. Whoever adds
        // the page supplies them.
        rootView = LayoutInflater.from(activity).inflate(MResource.getLayoutId(activity, getLayoutName()), null);
    }

    public abstract String getLayoutName();

    /** The page, to be added to a container it is not yet in. */
    public View createView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewByName(String name) {
        // The cast is unchecked. A name that belongs to another widget type fails with
        // ClassCastException where the result is used.
        return (V) rootView.findViewById(MResource.getViewId(activity, name));
    }

    public void setClickListeners(View.OnClickListener listener, String... names) {
        for (String name : names) {
            // Every name must resolve in this page, or this throws NullPointerException.
            findViewByName(name).setOnClickListener(listener);
        }
    }

    public void showToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
