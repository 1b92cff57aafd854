/*
 * Empty marker type that ScreenSizedDialog holds as its dismissal listener.
 */
package _sg.callback;

public interface DismissHandle {
}
