/*
 * Signals that an operation finished, without carrying a result value.
 */
package _sg.callback;

public interface VoidCallback {
    void onDone();
}
