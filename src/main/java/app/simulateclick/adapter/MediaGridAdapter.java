package app.simulateclick.adapter;

import app.task.CallbackWrapper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cydator.sdk.feature.model.GmLocalMedia;

import java.util.ArrayList;

/**
 * The gallery's grid of images; declared with the members its callers use so far.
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
        return convertView != null ? convertView : new ImageView(activity);
    }
}
