package top.dalnerio.pine;

import android.os.Build;

import java.util.Locale;

/**
 * The SDK version of the current device
 */
public final class SdkVersion {
    public static Pine.d emptyCallback = new Pine.d() {};

    public static int apiLevel = Build.VERSION.SDK_INT;
    static {
        // A pre-release build reporting API 34 with a codename of VanillaIceCream or later counts as API 35
        if (apiLevel == 34) {
            String codeName = Build.VERSION.CODENAME;
            // Both sides are upper-cased with Locale.ROOT, so case and device locale never matter;
            // the codename test is alphabetical order.
            if (!"REL".equals(codeName.toUpperCase(Locale.ROOT))
                    && codeName.toUpperCase(Locale.ROOT).compareTo("VanillaIceCream".toUpperCase(Locale.ROOT)) >= 0) {
                apiLevel = 35;
            }
        }
    }

    /**
     * Blocks instantiation, even through reflection.
     */
    private SdkVersion() { throw new RuntimeException(); }
}
