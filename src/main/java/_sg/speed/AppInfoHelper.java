package _sg.speed;

import _sg.lifecycle.AppLifecycle;
import _sg.config.AppConfig2;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppInfoHelper {

    public   Activity activity;
    public   AppConfig2 settings;
    public static AppInfoHelper instance;

    public static AppInfoHelper getInstance() {
        if (instance == null) {
            instance = new AppInfoHelper();
        }
        return instance;
    }


    /**
     * Looks up the display label of an installed package through the application's PackageManager,
     * as a String; a package that is not installed has none (null).
     */
    public String getAppLabel(String packageName) {
        PackageManager pm = null;
        ApplicationInfo ai = null;
        try {
            pm = AppLifecycle.application.getApplicationContext().getPackageManager();
            ai = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return pm.getApplicationLabel(ai).toString();
    }
}
