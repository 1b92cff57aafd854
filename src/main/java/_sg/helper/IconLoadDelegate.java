/*
 * Final link of the icon-loading chain: it stores the screen icon in the config and runs the
 * completion callback.
 */
package _sg.helper;

import _sg.config.AppConfig2;

import java.io.File;

public final class IconLoadDelegate implements SpeedIconLoader.IconLoadListener {
   public final AppConfig2 settings;
   public final Runnable onDoneRunnable;

   public IconLoadDelegate(AppConfig2 settings, Runnable onDoneRunnable) {
      this.settings = settings;
      this.onDoneRunnable = onDoneRunnable;
   }

   @Override
   public final void onLoaded(boolean isSuccess, File iconFile) {
      // isSuccess is not consulted, so a failed load still stores whatever file arrives and still
      // completes the chain.
      this.settings.screenIcon = iconFile;
      this.onDoneRunnable.run();
   }
}
