package _sg.helper;

import _sg.config.AppConfig2;

import java.io.File;

/**
 * Last link of the icon chain. Stores the screen icon, which is null on failure, then runs the
 * done callback.
 */
public final class IconLoadDelegate implements SpeedIconLoader.IconLoadListener {
   public final AppConfig2 settings;
   public final Runnable onDoneRunnable;

   public IconLoadDelegate(AppConfig2 settings, Runnable onDoneRunnable) {
      super();
      this.settings = settings;
      this.onDoneRunnable = onDoneRunnable;
   }

   @Override
   public final void onLoaded(boolean isSuccess, File iconFile) {
      AppConfig2 config = this.settings;
      Runnable done = this.onDoneRunnable;
      config.screenIcon = iconFile;
      done.run();
   }
}
