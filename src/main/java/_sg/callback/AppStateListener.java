/*
 * Receives notice when the whole app moves to the foreground or the background.
 */
package _sg.callback;

public interface AppStateListener {
    void onAppForegrounded();
    void onAppBackgrounded();
}
