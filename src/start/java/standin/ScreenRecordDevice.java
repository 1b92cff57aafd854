// Stand-in for the device parts that screen recording uses and Robolectric can't give: the media
// projection that the user's consent unlocks, the encoder that writes the mp4 (and the decoder
// and the player that read its length, and a frame, from the file), the gallery's Movies folder,
// and the system starting and stopping the app's services and asking the user. The shadows are installed through robolectric.properties.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.display.VirtualDisplay;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Surface;
import android.widget.VideoView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowVideoView;

public final class ScreenRecordDevice {

    /**
     * Keyed by class name so that a stop finds the controller built at start. A second start of
     * the same class replaces the entry.
     */
    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();

    private ScreenRecordDevice() {
    }

    /** The projection exists once the user has allowed the capture (an OK result with its data). */
    @Implements(MediaProjectionManager.class)
    public static class ProjectionManager {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent data) {
            // A cancelled consent or missing data gives null, as the app sees a refusal.
            return resultCode == Activity.RESULT_OK && data != null ? Shadow.newInstanceOf(MediaProjection.class) : null;
        }
    }

    /** The projection: its mirror display isn't modelled. */
    @Implements(MediaProjection.class)
    public static class Projection {
        @Implementation
        protected void registerCallback(MediaProjection.Callback callback, Handler handler) {
        }

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags, Surface surface,
                VirtualDisplay.Callback callback, Handler handler) {
            // No display is made, so nothing is drawn into the recorder's surface.
            return null;
        }

        @Implementation
        protected void stop() {
        }
    }

    /** The encoder: on stop it writes the mp4, with its length and frame size in the file. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        private long startedAt;

        @Override
        @Implementation
        protected void start() {
            super.start();
            // Screen.settle moves elapsedRealtime in app time, so the length follows the settles
            // between start and stop.
            startedAt = SystemClock.elapsedRealtime();
        }

        @Override
        @Implementation
        protected void stop() {
            super.stop();
            // At stop the output path is overwritten. The ftyp box is 16 bytes, then a 20-byte
            // mvhd box (size, type and three ints), 36 bytes in all.
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(getOutputPath()))) {
                out.write("\0\0\0\u0010ftypmp42\0\0\0\0".getBytes(StandardCharsets.ISO_8859_1));
                // The stand-in's own movie header box: the length in ms, the frame's width and height.
                out.writeInt(20);
                out.writeBytes("mvhd");
                // The length in ms, cut to an int.
                out.writeInt((int) (SystemClock.elapsedRealtime() - startedAt));
                out.writeInt(getVideoWidth());
                out.writeInt(getVideoHeight());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The length and frame size that the encoder wrote into the file, or null for another file. */
    private static int[] movieHeader(String path) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            byte[] type = new byte[4];
            // Skips the 16-byte ftyp box and the 4-byte size of the next box, landing on its type.
            in.skipBytes(20);
            in.readFully(type);
            // A file without this box, or too short to hold one, gives null; the EOFException is
            // an IOException.
            return "mvhd".equals(new String(type, StandardCharsets.ISO_8859_1)) ? new int[] {in.readInt(), in.readInt(), in.readInt()} : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** The decoder reads the length and a frame from the file, which keeps them through a rename or a copy. */
    @Implements(MediaMetadataRetriever.class)
    public static class Decoder extends ShadowMediaMetadataRetriever {
        @Override
        @Implementation
        protected void setDataSource(String path) {
            int[] movie = movieHeader(path);
            if (movie != null) {
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(movie[0]));
                // A plain frame of the recorded size. A width or height of 0 makes createBitmap
                // throw.
                Bitmap frame = Bitmap.createBitmap(movie[1], movie[2], Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.rgb(0x30, 0x90, 0x60));
                // The frame sits at half the length, in microseconds: 3000 ms gives 1,500,000.
                addFrame(path, movie[0] * 1000L / 2, frame);
            }
            // The metadata and frame are registered under this path before the shadow's own
            // setDataSource.
            super.setDataSource(path);
        }
    }

    /** The player reads the length from the file as well. */
    @Implements(VideoView.class)
    public static class Player extends ShadowVideoView {
        @Override
        @Implementation
        protected void setVideoPath(String path) {
            super.setVideoPath(path);
            int[] movie = movieHeader(path);
            // An unreadable file plays with length 0.
            setDuration(movie == null ? 0 : movie[0]);
        }
    }

    /**
     * The user's answer on the system screen the activity opened last (Robolectric hands out the
     * newest request first): the permission request (the permissions are then granted, or refused
     * for good) or the screen-capture consent.
     */
    public static void answer(Activity activity, boolean allow) {
        // There must be an open request, or this throws.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = new Intent();
        // The permission request is recognised by its action. It always comes back RESULT_OK, with
        // a result per name.
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(request.intent.getAction())) {
            String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            int[] results = new int[names.length];
            // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
            Arrays.fill(results, allow ? 0 : -1);
            if (allow) {
                // Only an allow grants them, so a refusal also fails the app's later permission
                // checks.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            }
            data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names);
            data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        } else {
            // The consent carries an empty data intent on allow, which getMediaProjection above
            // needs; a refusal carries none.
            shadowOf(activity).receiveResult(request.intent, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, allow ? data : null);
        }
        // The result may start a service, and that service then needs looper time of its own.
        Screen.settle(300);
        runServices();
        Screen.settle(300);
    }

    /** The gallery: a video put into MediaStore's Movies lands in the shared Movies folder. */
    @Implements(ContentResolver.class)
    public static class Gallery extends ShadowContentResolver {
        private final Map<Uri, File> files = new HashMap<>();

        @Override
        @Implementation
        protected Uri insert(Uri table, ContentValues values) {
            Uri row = super.insert(table, values);
            String folder = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            // Only rows given a RELATIVE_PATH get a file, named by DISPLAY_NAME under that public
            // folder.
            if (folder != null) {
                files.put(row, new File(Environment.getExternalStoragePublicDirectory(folder), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            }
            return row;
        }

        @Override
        @Implementation
        protected OutputStream openOutputStream(Uri uri) throws FileNotFoundException {
            File file = files.get(uri);
            if (file == null) {
                // Other URIs keep Robolectric's own streams.
                return super.openOutputStream(uri);
            }
            // The public folder may not exist in the sandbox yet.
            file.getParentFile().mkdirs();
            return new FileOutputStream(file);
        }
    }

    /** What the system does with the services the app started or stopped since the last call. */
    @SuppressWarnings("unchecked")
    public static void runServices() {
        Intent intent;
        // Starts are drained before stops, so a service started and stopped since the last call is
        // created and then destroyed.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                // Created, then given onStartCommand with flags 0 and start id 1.
                ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create().startCommand(0, 1);
                running.put(type.getName(), service);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            // A stop for a service that was never started here is ignored.
            ServiceController<? extends Service> service = running.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
    }
}
