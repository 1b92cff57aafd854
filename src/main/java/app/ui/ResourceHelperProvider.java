package app.ui;

import _sg.lifecycle.AppLifecycle;
import _sg.res.ResourceHelper;
import _sg.u0.e;

/**
 * Supplies a ResourceHelper built on the application object to ViewHelper's holder.
 */
public final class ResourceHelperProvider extends e implements _sg.t0.a_2 {

    public static final ResourceHelperProvider INSTANCE = new ResourceHelperProvider();

    public ResourceHelperProvider() {
        super(0);
    }

    @Override
    public Object a() {
        return ResourceHelper.create(AppLifecycle.INSTANCE.getApplication());
    }
}
