package app.record;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Watches a directory tree with one SubFileObserver per directory found when watching starts.
 * Directories created later are not watched.
 */
public class RecursiveFileObserver extends FileObserver {
    public class SubFileObserver extends FileObserver {
        public final String path;

        public SubFileObserver(String path, int mask) {
            super(path, mask);
            this.path = path;
        }

        @Override
        public void onEvent(int event, String path2) {
            // Events are forwarded with this directory as prefix, so the outer handler gets the
            // affected entry's path.
            String nextPath = this.path + "/" + path2;
            RecursiveFileObserver.this.onEvent(event, nextPath);
        }
    }

    public List<SubFileObserver> subObservers;
    public final int eventMask;
    public final String rootPath;
    public final RecordController listener;

    public RecursiveFileObserver(String path, RecordController listener) {
        super(path, FileObserver.ALL_EVENTS);
        this.rootPath = path;
        this.eventMask = FileObserver.ALL_EVENTS;
        this.listener = listener;
    }

    @Override
    public void onEvent(int event, String path) {
        // Only a finished write is acted on. The first CLOSE_WRITE anywhere in the tree stops
        // watching and reports completion.
        switch (event) {
            case FileObserver.CLOSE_WRITE: {
                // FileObserver events arrive on a background thread, so stopping and the callback
                // are moved to the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener must be a ScreenRecorder; any other RecordController throws
                        // ClassCastException here.
                        ScreenRecorder recorder = (ScreenRecorder) RecursiveFileObserver.this.listener;
                        // A later write of the same burst finds watching already stopped and
                        // reports nothing more.
                        if (RecursiveFileObserver.this.subObservers == null) {
                            return;
                        }
                        recorder.fileObserver.stopWatching();
                        recorder.callback.onComplete();
                    }
                });
                break;
            }
        }
    }

    @Override
    public void startWatching() {
        // Already watching, so a second call registers no duplicate observers.
        if(this.subObservers != null) {
            return;
        }

        this.subObservers = new ArrayList<>();
        // Iterative depth-first walk using an explicit stack instead of recursion.
        Stack<String> fileStack = new Stack<String>();
        fileStack.push(this.rootPath);
        while (true) {
            if (fileStack.isEmpty()) {
                break;
            }

            String dirPath = fileStack.pop();
            this.subObservers.add(new SubFileObserver(dirPath, this.eventMask));
            File[] children = new File(dirPath).listFiles();
            // listFiles returns null for non-directories or unreadable paths. Such a path keeps
            // its observer but adds no children.
            if (children == null) {
                continue;
            }

            File[] entries = children;
            int count = children.length;

            for (int index = 0; index < count; ++index) {
                File child = entries[index];
                if (child.isDirectory() && !child.getName().equals(".") && !child.getName().equals("..")) {
                    fileStack.push(child.getPath());
                }
            }
        }

        // Observers start only after the whole walk has finished.
        for (SubFileObserver observer : this.subObservers) {
            observer.startWatching();
        }

    }

    @Override
    public void stopWatching() {
        if(this.subObservers == null) {
            return;
        }

        for (SubFileObserver observer: this.subObservers) {
            observer.stopWatching();
        }

        // Setting this to null lets a later startWatching build the tree again.
        this.subObservers.clear();
        this.subObservers = null;
    }
}
