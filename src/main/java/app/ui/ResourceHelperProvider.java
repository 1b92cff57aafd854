/*
 * Lazy initializer that returns the ResourceHelper for the application held by AppLifecycle.
 * ViewHelper wraps its single INSTANCE in a lazy, so this lookup waits until first use.
 */
package app.ui;

import _sg.lifecycle.AppLifecycle;
import _sg.res.ResourceHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResourceHelperProvider extends Lambda implements Function0 {

    public static final ResourceHelperProvider INSTANCE = new ResourceHelperProvider();

    public ResourceHelperProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return ResourceHelper.getInstance(AppLifecycle.instance.getApplication());
    }
}
