package app.simulateclick.adapter;

import app.task.CallbackWrapper;
import app.ui.ViewHelper;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cydator.sdk.feature.model.GmLocalMedia;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The gallery's grid of images: a small copy of each, and a tap picks it.
 */
public final class MediaGridAdapter extends BaseAdapter {
    public final Activity activity;
    public final ArrayList<GmLocalMedia> medias;
    public final CallbackWrapper callback;

    public MediaGridAdapter(Activity activity, ArrayList<GmLocalMedia> medias, CallbackWrapper callback) {
        this.activity = activity;
        this.medias = medias;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return medias.size();
    }

    @Override
    public Object getItem(int position) {
        return medias.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is. The layout's root must be an ImageView, or the cast
        // throws.
        ImageView view = (ImageView) (convertView != null ? convertView : ViewHelper.inflateLayout("gamehelper_gallery_item", parent, false));
        final GmLocalMedia media = medias.get(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A grid cell needs only a small copy.
        options.inSampleSize = 4;
        // A path that can't be opened shows the placeholder. A stream that opens but won't decode
        // leaves the cell empty, since decodeStream then returns null.
        try (InputStream in = activity.getContentResolver().openInputStream(Uri.parse(media.getAvailablePath()))) {
            view.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
        } catch (Exception e) {
            view.setImageDrawable(ViewHelper.getDrawable("gamehelper_plan_placeholder"));
        }
        // The listener is set on every bind, so a recycled cell picks this position's media, not
        // the one it showed before.
        view.setOnClickListener(v -> callback.onPicked(media));
        return view;
    }
}
