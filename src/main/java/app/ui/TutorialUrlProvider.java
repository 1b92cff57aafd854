package app.ui;

import _sg.text.TextBuilder;
import _sg.u0.e;

import android.os.Build;

/**
 * Builds the tutorial page address and appends the device's Android API level as the osversion
 * parameter.
 */
public final class TutorialUrlProvider extends e implements _sg.t0.a_2 {

    public static final TutorialUrlProvider INSTANCE = new TutorialUrlProvider();

    public TutorialUrlProvider() {
        super(0);
    }

    @Override
    public Object a() {
        StringBuilder sb = TextBuilder.newBuilder("https://cdn.tutorial.example/gspeed/c/ldq_tutorial.html?ostype=Android&sdkversion=2.0.0&osversion=");
        sb.append(Build.VERSION.SDK_INT);
        return sb.toString();
    }
}
