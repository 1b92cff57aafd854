// Lets the app run for a while under Robolectric and prints what its screen shows:
// the activity, every window with its views and texts, dialogs and toasts.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public final class Screen {

    private Screen() {
    }

    /** Runs the main looper and background work for about {@code millis} of app time. */
    public static void settle(long millis) {
        // Steps of 100 ms, so millis is rounded up: 250 runs three steps, 300 ms. Zero or less
        // runs none and only idles once.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // App time doesn't move other threads. This short real sleep gives background work
                // a chance to run between steps.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and ends early.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // Runs what is already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The root views of all windows, bottom first. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            // WindowManagerGlobal is hidden API, so its list of window roots is read by
            // reflection.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // A copy, so windows added or removed while a caller loops don't disturb the loop.
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            // A failed lookup ends the run rather than printing an empty screen.
            throw new IllegalStateException(e);
        }
    }

    public static void print(Activity activity, PrintStream out) {
        out.println("== activity: " + (activity == null ? "none" : activity.getClass().getName()
                + (activity.isInPictureInPictureMode() ? " (picture-in-picture)" : "")));
        for (View root : windows()) {
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            // Only roots with window layout params have a title and type to print.
            String title = lp instanceof WindowManager.LayoutParams ? " \"" + ((WindowManager.LayoutParams) lp).getTitle() + "\" type=" + ((WindowManager.LayoutParams) lp).type : "";
            out.println("== window: " + root.getClass().getSimpleName() + title);
            printView(root, "  ", out);
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (Toast toast : toasts) {
            View v = toast.getView();
            // A toast given only text has no view. The printed text is then ShadowToast's latest
            // one.
            out.println("== toast: " + (v != null ? texts(v) : ShadowToast.getTextOfLatestToast()));
        }
    }

    private static void printView(View v, String indent, PrintStream out) {
        // A GONE view and everything under it is left out. INVISIBLE ones are printed and marked.
        if (v.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                // An id with no resource entry prints as its number.
                line.append(" #").append(v.getId());
            }
        }
        if (v.getVisibility() == View.INVISIBLE) {
            line.append(" (invisible)");
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof CompoundButton) {
            line.append(((CompoundButton) v).isChecked() ? " [on]" : " [off]");
        }
        out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                printView(g.getChildAt(i), indent + "  ", out);
            }
        }
    }

    /** Taps what shows the text in the topmost window that shows it, as a user would; false if none does. */
    public static boolean tap(String text) {
        List<View> roots = windows();
        // Topmost window first; only visible views count here, unlike withText.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), text, true);
            // Climbs to the nearest clickable ancestor, as a touch on the text would reach it.
            while (v != null && !v.isClickable()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v != null) {
                // The result is performClick's, true only if a listener handled it.
                return v.performClick();
            }
        }
        return false;
    }

    /** The view showing exactly this text, or null. */
    public static View withText(View root, String text) {
        return find(root, text, false);
    }

    /** The view that holds the text, as a panel tile holds its title, or null. */
    public static View tile(View root, String title) {
        View text = withText(root, title);
        return text == null ? null : (View) text.getParent();
    }

    /** The view with this id name, or null. */
    public static View byId(View root, String name) {
        return root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
    }

    private static View find(View v, String text, boolean shownOnly) {
        // Only tap passes shownOnly. withText and tile also find hidden views.
        if (shownOnly && v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match. The first match in depth-first order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text, shownOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All texts shown in a view tree, joined. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        // Hidden subtrees add nothing.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Each text is followed by a space; the last one is trimmed off in texts.
            sb.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
