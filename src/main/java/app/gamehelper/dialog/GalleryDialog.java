/*
 * Shows a grid of entries from the device's shared media index and loads them in pages of 50 as
 * the user scrolls. onViewCreated creates the adapter over mediaList and installs the scroll
 * listener. On API 23 and later it then either requests the storage permissions or loads the first
 * page, and onRequestPermissionsResult loads that page once both permissions are granted.
 * loadMedia queries one page, newest modification first, turns each row into a GmLocalMedia
 * through buildMedia, appends the results and refreshes the adapter. An empty page stops further
 * loading.
 */
package app.gamehelper.dialog;

import android.app.DialogFragment;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.GridView;

import com.cydator.sdk.feature.model.GmLocalMedia;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

import _sg.text.TextBuilder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.simulateclick.adapter.MediaGridAdapter;
import kotlin.text.StringsKt;
import app.ui.ViewHelper;
import app.task.CallbackWrapper;
import app.task.LogUtils;

public class GalleryDialog extends DialogFragment {
    public static final GalleryDialogCompanion Companion = new GalleryDialogCompanion(null);
    /**
     * Assigned in onViewCreated; loadMedia throws if it runs before this is set.
     */
    public MediaGridAdapter adapter;
    /**
     * One past the last visible grid position, compared with totalCount to detect that the end of
     * the list is on screen.
     */
    public int lastVisibleIndex;
    /**
     * Shared with the adapter; each page is appended, so earlier items keep their positions.
     */
    public ArrayList<GmLocalMedia> mediaList;
    public final Uri contentUri;
    public final String sortOrder;
    public final String[] projection;
    public int totalCount;
    public static Function2<? super Uri, ? super String, Unit> pickCallback;
    /**
     * Matched in onRequestPermissionsResult; results with any other code are only forwarded to the
     * superclass.
     */
    public final int requestCode = 586;
    public final int pageSize = 50;
    /**
     * One-based; page n covers rows (n-1)*pageSize through n*pageSize-1 of the sorted query.
     */
    public int page = 1;
    public boolean hasMore = true;

    public GalleryDialog() {
        ArrayList<GmLocalMedia> localMedias = new ArrayList<>();
        this.mediaList = localMedias;
        Uri externalUri = MediaStore.Files.getContentUri("external");
        Intrinsics.checkNotNullExpressionValue(externalUri, "getContentUri(...)");
        this.contentUri = externalUri;
        this.sortOrder = "date_modified DESC";
        // buildMedia reads columns by position in this array, so the order must stay in step with
        // it.
        this.projection = new String[]{
                "",
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.DURATION,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.BUCKET_ID,
                MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.ORIENTATION
        };
    }

    /**
     * Runs the query on the calling thread and must only be called after onViewCreated has created
     * the adapter.
     */
    public final void loadMedia() {
        ArrayList<GmLocalMedia> medias = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        int i = Build.VERSION.SDK_INT;
        Cursor cursor;
        // On API 30 and later the paging clause travels in a query Bundle; earlier releases append
        // it to the sort order. For page 3 the offset is (3 - 1) * 50 = 100, giving "50 offset
        // 100" or "date_modified DESC limit 50 offset 100".
        if (i >= 30) {
            String[] strArr = {"1"};
            int i2 = this.pageSize;
            int i3 = (this.page - 1) * i2;
            String str = this.sortOrder;
            Bundle bundle = new Bundle();
            // Inside this branch the SDK level is already at least 30, so both nested checks
            // always pass.
            if (i >= 26) {
                bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "media_type=?");
                bundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, strArr);
                bundle.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, str);
                if (i >= 30) {
                    bundle.putString("android:query-arg-sql-limit", i2 + " offset " + i3);
                }
            }
            cursor = getActivity().getContentResolver().query(this.contentUri, this.projection, bundle, null);
        } else {
            Uri uri = this.contentUri;
            String[] strArr2 = this.projection;
            String str2 = this.sortOrder + " limit " + this.pageSize + " offset " + ((this.page - 1) * this.pageSize);
            String[] strArr3 = {"1"};
            cursor = getActivity().getContentResolver().query(uri, strArr2, "media_type=?", strArr3, str2);
        }
        if (cursor != null) {
            try {
                // moveToFirst runs only when rows exist, and the do-while then visits each row
                // once.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        GmLocalMedia buildMedia = buildMedia(cursor);
                        // buildMedia returns null for rows it filters out, and those rows are
                        // skipped.
                        if (buildMedia != null) {
                            medias.add(buildMedia);
                            String availablePath = buildMedia.getAvailablePath();
                            paths.add(availablePath);
                        }
                    } while (cursor.moveToNext());
                }
                Log.d("", "" + medias.size());
            } catch (Exception e) {
                LogUtils.logException(e, TextBuilder.create(""), "");
            } finally {
                cursor.close();
            }
        }
        // No rows, a null cursor or a failure on the first row all leave the list empty; hasMore
        // is then cleared and the adapter is left untouched.
        if (medias.isEmpty()) {
            this.hasMore = false;
            return;
        }
        this.mediaList.addAll(medias);
        MediaGridAdapter mediaGridAdapter = this.adapter;
        if (mediaGridAdapter != null) {
            mediaGridAdapter.notifyDataSetChanged();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    /**
     * Maps the row at the cursor's current position onto a new GmLocalMedia, or returns null for
     * rows it filters out. Column indexes are resolved by name from projection, and
     * getColumnIndexOrThrow throws IllegalArgumentException for a projected column the cursor
     * lacks.
     */
    public final GmLocalMedia buildMedia(Cursor cursor) {
        int columnIndexOrThrow = cursor.getColumnIndexOrThrow(this.projection[0]);
        int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow(this.projection[1]);
        int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow(this.projection[2]);
        int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow(this.projection[3]);
        int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow(this.projection[4]);
        int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow(this.projection[5]);
        int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow(this.projection[6]);
        int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow(this.projection[7]);
        int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow(this.projection[8]);
        int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow(this.projection[9]);
        int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow(this.projection[10]);
        int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow(this.projection[11]);
        long j = cursor.getLong(columnIndexOrThrow);
        long j2 = cursor.getLong(columnIndexOrThrow11);
        String string = cursor.getString(columnIndexOrThrow3);
        String string2 = cursor.getString(columnIndexOrThrow2);
        // From API 29 the path is a content URI built from the row id and a table picked by MIME
        // prefix (image, video, audio, else the generic files table). Older releases use the raw
        // data path instead. For example, "video/mp4" with id 42 gives the video table URI with
        // "/42" appended.
        String uri = Build.VERSION.SDK_INT >= 29 ? ContentUris.withAppendedId((string != null && string.startsWith("image")) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : (string != null && string.startsWith("video")) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : (string != null && string.startsWith("audio")) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Files.getContentUri("external"), j).toString() : string2;
        if (TextUtils.isEmpty(string)) {
            string = "image/jpeg";
        }
        Intrinsics.checkNotNull(string);
        if (StringsKt.startsWith(string, "image/*", false)) {
            String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(string2);
            String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl.toLowerCase());
            if (TextUtils.isEmpty(mimeTypeFromExtension)) {
                mimeTypeFromExtension = URLConnection.getFileNameMap().getContentTypeFor(new File(string2).getName());
            }
            string = !TextUtils.isEmpty(mimeTypeFromExtension) ? mimeTypeFromExtension : "image/jpeg";
        }
        Intrinsics.checkNotNull(string);
        if (StringsKt.startsWith(string, "image/*", false)) {
            return null;
        }
        int i = cursor.getInt(columnIndexOrThrow4);
        int i2 = cursor.getInt(columnIndexOrThrow5);
        int i3 = cursor.getInt(columnIndexOrThrow12);
        // For 90 or 270 degrees the stored width and height are swapped, so a 1920x1080 frame
        // rotated by 90 is reported as 1080 wide and 1920 high.
        if (i3 == 90 || i3 == 270) {
            i = cursor.getInt(columnIndexOrThrow5);
            i2 = cursor.getInt(columnIndexOrThrow4);
        }
        long j3 = cursor.getLong(columnIndexOrThrow6);
        long j4 = cursor.getLong(columnIndexOrThrow7);
        String string3 = cursor.getString(columnIndexOrThrow8);
        String string4 = cursor.getString(columnIndexOrThrow9);
        long j5 = cursor.getLong(columnIndexOrThrow10);
        // Without a stored display name, the part after the last slash of the real path is used:
        // "/sdcard/DCIM/a.jpg" gives "a.jpg". A path with no slash, or a null path that throws
        // inside the try, gives an empty name.
        if (TextUtils.isEmpty(string4)) {
            try {
                int lastIndexOf = string2.lastIndexOf("/");
                string4 = lastIndexOf != -1 ? string2.substring(lastIndexOf + 1) : "";
            } catch (Exception e) {
                e.printStackTrace();
                string4 = "";
            }
        }
        GmLocalMedia create = GmLocalMedia.create();
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        create.setId(j);
        create.setBucketId(j5);
        create.setPath(uri);
        create.setRealPath(string2);
        create.setFileName(string4);
        create.setParentFolderName(string3);
        create.setDuration(j3);
        create.setMimeType(string);
        create.setWidth(i);
        create.setHeight(i2);
        create.setSize(j4);
        create.setDateAddedTime(j2);
        return create;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setStyle has to run in onCreate, before the dialog is created; the theme is looked up by
        // resource name.
        setStyle(1, ViewHelper.instance.getResourceHelper().getStyleId("GameHelperRightDialogStyle"));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return ViewHelper.inflateLayout("gamehelper_fragment_gallery", viewGroup);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        Intrinsics.checkNotNullParameter(iArr, "grantResults");
        // Rather than reading grantResults, this checks the activity's current permission state;
        // media loads only when both storage permissions are held, otherwise a toast says storage
        // permission is off.
        if (i == this.requestCode && Build.VERSION.SDK_INT >= 23) {
            boolean z = true;
            if (!(getActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0 && getActivity().checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0)) {
                z = false;
            }
            if (z) {
                loadMedia();
            } else {
                ViewHelper.showToastWithDefault("存储权限未开启~", 0, 1);
            }
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (view != null) {
            GridView gridView = (GridView) ViewHelper.findWidget(view, "gamehelper_grid_view");
            MediaGridAdapter mediaGridAdapter = new MediaGridAdapter(getActivity(), this.mediaList, new CallbackWrapper(this));
            this.adapter = mediaGridAdapter;
            gridView.setAdapter(mediaGridAdapter);
            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                    Intrinsics.checkNotNullParameter(absListView, "view");
                    GalleryDialog galleryDialog = GalleryDialog.this;
                    // With first position 40, 10 visible items and 50 in total, this gives 50,
                    // which equals totalCount and marks the end of the list.
                    galleryDialog.lastVisibleIndex = i + i2;
                    galleryDialog.totalCount = i3;
                }

                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    Intrinsics.checkNotNullParameter(absListView, "view");
                    GalleryDialog galleryDialog = GalleryDialog.this;
                    // Load the next page once the list is scrolled to the end and comes to rest.
                    if (galleryDialog.totalCount == galleryDialog.lastVisibleIndex && i == 0 && galleryDialog.hasMore) {
                        // page is advanced before the load so the query uses the next offset; if
                        // that page comes back empty, hasMore is cleared and loading stops.
                        galleryDialog.page++;
                        galleryDialog.loadMedia();
                    }
                }
            });
            int i = Build.VERSION.SDK_INT;
            if (i >= 23) {
                // Here z is true when either permission is missing, the opposite sense from
                // onRequestPermissionsResult; a request defers loading to that callback.
                boolean z = true;
                if (getActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0 && getActivity().checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
                    z = false;
                }
                if (z) {
                    requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, this.requestCode);
                } else {
                    loadMedia();
                }
                Log.d("", "" + z);
                return;
            }
            // Below API 23 there are no runtime permissions, so the first page loads directly.
            Log.d("", ">>>>>>>>>>>>>>>SDK_INT " + i);
            loadMedia();
        }
    }

    public static final class GalleryDialogCompanion {
        public GalleryDialogCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private GalleryDialogCompanion() {
        }
    }
}
