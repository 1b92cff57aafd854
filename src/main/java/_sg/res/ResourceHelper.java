package _sg.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Looks up the SDK's resources by name, so that its code needs no R class of the game it is put
 * into. Names resolve in the package of the application context.
 */
public final class ResourceHelper {
    public static Context resContext;
    private static ResourceHelper instance;

    private ResourceHelper() {
    }

    /**
     * The first context wins; later calls return the same instance whatever context they pass.
     */
    public static synchronized ResourceHelper getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the static field holds no activity.
            resContext = context.getApplicationContext();
            instance = new ResourceHelper();
        }
        return instance;
    }

    public Resources getResources() {
        return resContext.getResources();
    }

    private int getId(String name, String type) {
        // This returns 0 when no resource has that name and type.
        return getResources().getIdentifier(name, type, resContext.getPackageName());
    }

    public int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    public int getStyleId(String name) {
        return getId(name, "style");
    }

    public Drawable getDrawable(String name) {
        return getResources().getDrawable(getDrawableId(name), null);
    }

    /** Inflates the layout with no parent. */
    public View inflateLayout(String name) {
        // With no parent, the root's layout params from XML are dropped until it is added to a
        // parent.
        return LayoutInflater.from(resContext).inflate(getLayoutId(name), null);
    }

    public View getWidgetView(View parent, String name) {
        return parent.findViewById(getId(name, "id"));
    }
}
