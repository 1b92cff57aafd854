/*
 * A payment-method list adapter over PayWayResult list entries. It keeps a bitmaps list parallel
 * to the data, with one slot per item, which is handed to ImageLoader so that icons already
 * fetched can be shown directly. The chosen method is tracked by each entry's selected flag rather
 * than by a separate index.
 */
package com.valnonor.sdk.adapter;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.valnonor.sdk.domain.PayWayResult;
import com.valnonor.sdk.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PayWayAdapter extends BaseListViewAdapter<PayWayResult.DataData.ListsData> {

    private List<Bitmap> bitmaps = new ArrayList<>();

    public PayWayAdapter() {
        super("valnonor_item_pay");
    }

    /**
     * convert indexes bitmaps by position, so data needs to come through this method for the slots
     * to match the rows; each slot starts as null.
     */
    @Override
    public void setData(List<PayWayResult.DataData.ListsData> data) {
        super.setData(data);
        bitmaps.clear();
        for (int i = 0; i < data.size(); i++) {
            bitmaps.add(null);
        }
    }

    @Override
    public void convert(ViewHolder vh, PayWayResult.DataData.ListsData item) {
        ImageView ivIcon = (ImageView)vh.findView("iv_icon");
        // An empty slot hands the URL, view, list and position to ImageLoader.loadImage; a filled
        // slot is shown directly.
        if (bitmaps.get(vh.getPosition()) == null) {
            ImageLoader.loadImage(item.getIcon(), ivIcon, 0, bitmaps, vh.getPosition());
        } else {
            ivIcon.setImageBitmap(bitmaps.get(vh.getPosition()));
        }
        vh.setText2("tv_name", item.getName())
          .setText2("tv_balance", (TextUtils.isEmpty(item.getYue())) ? "" : "(余额:" + item.getYue() + ")")
          .setText2("tag2", item.getText())
          .setSelected2("iv", item.isSelected())
          .setSelected2("container", item.isSelected())
          .setGoneIf("tv_balance", item.getPaytype().equals("wx")|| item.getPaytype().equals("zfb"));
        // An amount of "0" for the wx or zfb types greys the container and hides the selection
        // mark; rows are freshly built, so no reset branch is needed.
        if(item.getAmount().equals("0")&&(item.getPaytype().equals("zfb")|| item.getPaytype().equals("wx"))){
            vh.findView("container").setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#E3E3E3")));
            vh.setGoneIf("iv",true);
        }
    }

    public void selectPosition(int position) {
        // This clears the first selected entry, or entry 0 when none is selected, before marking
        // the new one.
        getData().get(getSelectedIndex()).setSelected(false);
        getData().get(position).setSelected(true);
        notifyDataSetChanged();
    }

    public PayWayResult.DataData.ListsData getSelectedItem() {
        if (getData() != null) {
            return getItem(getSelectedIndex());
        }
        return null;
    }

    public int getSelectedIndex() {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelected()) {
                return i;
            }
        }
        // When nothing is selected, this falls back to the first entry, so getSelectedItem returns
        // item 0; on an empty list, getItem(0) throws.
        return 0;
    }
}
