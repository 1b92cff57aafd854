package _sg.config;

import java.io.File;

/**
 * The feature config that the SDK's service hands out with the token. One instance is held in
 * AppHolder.config and AppInfoHelper.settings. A feature is on when its flag equals 1.
 */
public class AppConfig2 {
    /** Speed ("加速器"). */
    public int speedSwitch;
    /** Auto-click ("连点器"). */
    public int clicksSwitch;
    /** Small-window mode ("小窗模式"). */
    public int smallWindowSwitch;
    /** Screen recording ("游戏录屏"). */
    public int screenSwitch;
    /** Remote plans ("挂机助手"). */
    public int toolsSwitch;
    /** 1 lets local scripts be published as remote plans. */
    public int publishSwitch;
    public boolean infiniteSpeed;
    /** The speed's scale in tenths (10 leaves a speed as it is). */
    public int speedBase;
    /** The time-scale worker's passes per 2 s; 0 starts no worker. */
    public int workerLimit;
    public String cocosScript;
    public String luaScript;
    public String pipConfigJson;
    /** The brand image, the first icon of the icon chain; null when it could not be loaded. */
    public File brandFile;
    /**
     * These are plain fields with no checks, so each icon stays null until it is set.
     */
    public File speedIcon;
    public File clicksIcon;
    public File toolsIcon;
    public File smallWindowIcon;
    public File screenIcon;
}
