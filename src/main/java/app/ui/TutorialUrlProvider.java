/*
 * Lazy initializer that builds the tutorial page address from a fixed base with platform and SDK
 * query parameters. It then appends the device's API level, so on API 33 the string ends with
 * osversion=33.
 */
package app.ui;

import _sg.text.TextBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.os.Build;

public final class TutorialUrlProvider extends Lambda implements Function0 {

    public static final TutorialUrlProvider INSTANCE = new TutorialUrlProvider();

    public TutorialUrlProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        StringBuilder sb = TextBuilder.create("https://cdn.tutorial.example/gspeed/c/ldq_tutorial.html?ostype=Android&sdkversion=2.0.0&osversion=");
        sb.append(Build.VERSION.SDK_INT);
        return sb.toString();
    }
}
