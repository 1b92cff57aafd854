/*
 * Fetches an icon by URL into a folder under the app's cache directory and reports the file to an
 * IconLoadListener. An empty or null URL fails at once. A cached non-empty file is returned
 * without downloading. Otherwise an IoTask, on a new thread, downloads into a temporary file next
 * to the final name.
 */
package _sg.helper;

import app.media.IoTask;
import app.strings.DiskCache;
import app.task.CallbackWrapper;

import android.content.Context;

import java.io.File;

public class SpeedIconLoader {

    public static void loadIcon(final Context context, final String iconUrl, final IconLoadListener listener) {
        // 首先检查URL是否为空
        if (iconUrl == null || iconUrl.isEmpty()) {
            // Called directly on the caller's thread; the other outcomes go through
            // CallbackWrapper and DiskCache.pushFile.
            listener.onLoaded(false, null);
            return;
        }

        // 创建一个CallbackWrapper来包装我们的监听器
        CallbackWrapper callbackWrapper = new CallbackWrapper(listener);

        // 使用应用内部存储作为缓存目录
        File cacheDir = new File(context.getCacheDir() + "/speeder_cache_folder/");

        // 确保缓存目录存在
        if (!cacheDir.exists() && !cacheDir.mkdir()) {
            // 无法创建缓存目录，回调失败
            DiskCache.pushFile(callbackWrapper, null, false);
            return;
        }

        // 为图标创建唯一文件名
        String fileName = DiskCache.md5(iconUrl) + ".png";
        File targetFile = new File(cacheDir, fileName);

        // 检查文件是否已经缓存
        if (targetFile.exists() && targetFile.length() > 0) {
            DiskCache.pushFile(callbackWrapper, targetFile, true);
            return;
        }

        // 如果目标文件存在但为空（可能曾经下载失败），则删除它
        if (targetFile.exists()) {
            targetFile.delete();
        }

        // 准备临时文件用于下载
        File tempFile = new File(cacheDir, DiskCache.md5(iconUrl) + "_download");
        // A stale temporary file is removed so the new download starts from an empty file.
        if (tempFile.exists()) {
            tempFile.delete();
        }

        // 启动下载线程
        new Thread(new IoTask(iconUrl, callbackWrapper, tempFile, targetFile)).start();
    }

   public interface IconLoadListener {
      void onLoaded(boolean success, File file);
   }
}
