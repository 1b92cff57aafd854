/*
 * Builds the trade listing screen. It pages deal entries from ApiClient.fetchDeals and pairs them
 * two per row for DealAdapter. It reloads from page 1 when a search is submitted or when a
 * different sort is picked in the drop-down popup. The shared fields page and currentSort, plus
 * the search text, form each request: load-more bumps page before calling loadDeals, and a failed
 * load steps it back. The sort popup only records selectedSort while open; the reload happens in
 * its dismiss listener. Tapping an item or one of three header links opens a named page through
 * ImageLoader.openPage.
 */
package com.valnonor.sdk.window;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnonor.sdk.adapter.BaseListViewAdapter;
import com.valnonor.sdk.domain.DealResult;
import com.valnonor.sdk.ui.BaseView;
import com.valnonor.sdk.util.ApiClient;
import com.valnonor.sdk.util.DisplayUtil;
import com.valnonor.sdk.util.ImageLoader;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易页面
 */
public class DealWindow extends BaseView implements View.OnClickListener {

    /**
     * Both the search button and load-more read this field's text at the moment of each request,
     * so every page is fetched with whatever keywords it holds then.
     */
    public EditText searchEdit;
    /**
     * Created on the first showRankPopup call and reused afterwards, so its three option listeners
     * are wired once.
     */
    public PopupWindow rankPopup;
    public View rankView;
    public TextView rankTypeView;

    public ListView listView;

    public DealAdapter dealAdapter;

    //当前页码
    public int page = 1;
    //当前排序类型 0：默认
    public int currentSort = 0;
    /**
     * Sort picked in the popup but not yet applied (0, 1 or 2, as set by the three option
     * listeners); it is copied into currentSort on dismiss only when it differs.
     */
    public int selectedSort = 0;

    @Override
    public String getLayoutName() {
        return "window_deal_view";
    }

    /**
     * Looks up and wires the views, installs an empty adapter, then starts the first load at page
     * 1 with empty keywords.
     */
    public DealWindow(final Activity activity) {
        super(activity);
        listView = findViewByName("list");

        findViewByName("tv_deal").setOnClickListener(this);
        findViewByName("tv_re").setOnClickListener(this);
        findViewByName("tv_zhuanyou").setOnClickListener(this);

        findViewByName("serch").setOnClickListener(this);

        searchEdit = findViewByName("edit");
        // The keyboard's search action reuses the search button's click path, so both reset to
        // page 1 the same way; returning false leaves the event to default handling.
        searchEdit.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(
                            TextView v,
                            int actionId,
                            KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            findViewByName("serch").performClick();
                        }
                        return false;
                    }
                });

        rankTypeView = findViewByName("rank_type");
        rankTypeView.setOnClickListener(this);

        // Starts with no data; the first successful loadDeals fills it through setNewData.
        dealAdapter = new DealAdapter(null);
        listView.setAdapter(dealAdapter);

        // Both halves of a paired row open the same trade page; the position and which half was
        // tapped are not used.
        dealAdapter.setChildClickIds("container2", "container1");
        dealAdapter.setItemChildClickListener(new BaseListViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseListViewAdapter parent, View view, int position) {
                ImageLoader.openPage(activity,"trade");
            }
        });

        // page is advanced before the request so loadDeals sends the next page number; onFailure
        // undoes the step.
        dealAdapter.attachListView(listView, new BaseListViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadDeals(searchEdit.getText().toString());
            }
        });

        loadDeals("");
    }

    /**
     * Sends page and currentSort as strings with the keywords; the callback chooses between
     * replace and append by page, so callers must set page first (1 for a fresh list).
     */
    public void loadDeals(String keywords) {
        ApiClient.getInstance().fetchDeals("" + page, keywords, "" + currentSort, new ResultCallback<DealResult>() {
            @Override
            public void onSuccess(DealResult result) {
                // A null result or null list is ignored, leaving the adapter as it was.
                if (result != null) {
                    if (result.getLists() != null) {

                        // Regroups the flat list into two-item rows for the two-column item
                        // layout: 5 entries become rows (0,1), (2,3), (4), with the last row's
                        // data2 left null.
                        result.setRows(new ArrayList<DealResult.DealRow>());
                        for (int i = 0; i < result.getLists().size(); i += 2) {
                            DealResult.DealRow row = new DealResult.DealRow();
                            DealResult.ListsData data1 = result.getLists().get(i);

                            row.setData1(data1);
                            if (i + 1 < result.getLists().size()) {
                                DealResult.ListsData data2 = result.getLists().get(i + 1);
                                row.setData2(data2);
                            }
                            result.getRows().add(row);
                        }

                        // Page 1 replaces the list, which covers the first load, a new search and
                        // a sort change.
                        if (page == 1) {
                            dealAdapter.setNewData(result.getRows());  // 第一页，直接设置数据
                        } else {
                            dealAdapter.getData().addAll(result.getRows());  // 加载更多，追加数据
                            dealAdapter.notifyDataSetChanged();  // 刷新数据源
                            dealAdapter.loadMoreComplete();
                        }

                        // Stops further load-more once the server's current page reaches its total
                        // page count, e.g. now_page 3 of total_page 3.
                        if (result.getTotal_page() <= result.getNow_page()) {
                            dealAdapter.loadMoreEnd();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failed load-more steps back, so the next one asks for the same page again.
                if (page > 1) {
                    page--;
                    dealAdapter.loadMoreComplete();
                }
                showToast("连接异常，请稍后再试");
            }
        });
    }

    public class DealAdapter extends BaseListViewAdapter<DealResult.DealRow> {
        public DealAdapter(List<DealResult.DealRow> data) {
            super(data, "item_deal");
        }

        /**
         * Fills the left half from data1 unconditionally and the right half from data2 only when
         * it is present; a row without data2 hides container2 instead.
         */
        @Override
        public void convert(ViewHolder holder, DealResult.DealRow item) {
            //填充数据
            ImageView image1 = (ImageView) holder.findView("image");
            ImageLoader.loadImage(item.getData1().getPic1(), image1, 2);

            holder.setText2("game_name", item.getData1().getGamename())
                    .setText2("title", item.getData1().getTitle())
                    .setText2("server_name", "区服" + item.getData1().getServer())
                    .setText2("price", item.getData1().getPrices())
                    .setText2("charge", "累充" + item.getData1().getHint() + "元");

            if (item.getData2() != null) {
                ImageView image2 = (ImageView) holder.findView("image2");
                ImageLoader.loadImage(item.getData2().getPic1(), image2, 2);

                holder.setText2("game_name2", item.getData2().getGamename())
                        .setText2("title2", item.getData2().getTitle())
                        .setText2("server_name2", "区服" + item.getData2().getServer())
                        .setText2("price2", item.getData2().getPrices())
                        .setText2("charge2", "累充" + item.getData2().getHint() + "元");
            } else {
                holder.setInvisibleIf("container2", true);
            }
        }
    }


    /**
     * Shows the sort options below rankTypeView, switching its right-side icon to valnonor_ic_top
     * while open and back to valnonor_ic_down on dismiss.
     */
    public void showRankPopup() {
        if (rankPopup == null) {
            rankView = LayoutInflater.from(activity).inflate(MResource.getLayoutId(activity, "deal_rank_view"), null);
            // Width is rankTypeView's measured width at the first show; later shows reuse that
            // size.
            rankPopup = new PopupWindow(rankView, rankTypeView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView deal_new = rankView.findViewById(MResource.getIdByName(activity, "id", "tv_new"));
            TextView deal_down = rankView.findViewById(MResource.getIdByName(activity, "id", "tv_values_down"));
            TextView deal_up = rankView.findViewById(MResource.getIdByName(activity, "id", "tv_new_up"));
            // Each option highlights itself, resets the other two to the unselected colours,
            // copies its label into rankTypeView, sets selectedSort and dismisses; the reload is
            // left to the dismiss listener.
            deal_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deal_down.setTextColor(Color.parseColor("#545454"));
                    deal_down.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
                    deal_up.setTextColor(Color.parseColor("#545454"));
                    deal_up.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
                    deal_new.setTextColor(Color.parseColor("#438FFF"));
                    deal_new.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#EEF4FF")));
                    rankTypeView.setText(deal_new.getText().toString());
                    selectedSort = 0;
                    rankPopup.dismiss();
                }
            });
            deal_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deal_new.setTextColor(Color.parseColor("#545454"));
                    deal_new.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
                    deal_up.setTextColor(Color.parseColor("#545454"));
                    deal_up.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
                    deal_down.setTextColor(Color.parseColor("#438FFF"));
                    deal_down.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#EEF4FF")));
                    selectedSort = 1;
                    rankTypeView.setText(deal_down.getText().toString());
                    rankPopup.dismiss();
                }
            });
            deal_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deal_down.setTextColor(Color.parseColor("#545454"));
                    deal_down.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
                    deal_new.setTextColor(Color.parseColor("#545454"));
                    deal_new.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
                    deal_up.setTextColor(Color.parseColor("#438FFF"));
                    deal_up.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#EEF4FF")));
                    selectedSort = 2;
                    rankTypeView.setText(deal_up.getText().toString());
                    rankPopup.dismiss();
                }
            });
        }
        // A background drawable is set alongside outside-touchable, which PopupWindow needs on
        // older Android versions for outside taps to dismiss it.
        rankPopup.setOutsideTouchable(true);
        rankPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Re-registered on every show, replacing the previous listener. Dismissing without a new
        // choice, such as an outside tap, leaves selectedSort equal to currentSort, so no request
        // is made.
        rankPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = MResource.getDrawable(activity, "valnonor_ic_down");//获取图片文件
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//标注图片大小
                rankTypeView.setCompoundDrawables(null, null, drawable, null);
                //检查排序类型
                if (selectedSort != currentSort) {
                    //更新排序类型
                    currentSort = selectedSort;
                    //重置页面
                    page = 1;
                    loadDeals(searchEdit.getText().toString());
                }
            }
        });

        Drawable drawable = MResource.getDrawable(activity, "valnonor_ic_top");//获取图片文件
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//标注图片大小
        rankTypeView.setCompoundDrawables(null, null, drawable, null);
        // Drops the popup 10 dp below the anchor, converted to pixels for this activity's density.
        rankPopup.showAsDropDown(rankTypeView, 0, DisplayUtil.dp(activity, 10));
    }

    /**
     * Dispatches by view identity; apart from rankTypeView, the views are looked up by name again
     * on each click rather than held in fields.
     */
    @Override
    public void onClick(View v) {
        if (rankTypeView == v) {
            showRankPopup();
        } else if (v == findViewByName("serch")) {
            // A submitted search restarts from page 1 with the current sort, so loadDeals replaces
            // the list.
            page = 1;
            loadDeals(searchEdit.getText().toString());
        } else if (v == findViewByName("tv_deal")) {
            //转游交易
            ImageLoader.openPage(activity,"trade");
        }else if (v == findViewByName("tv_zhuanyou")){
            //角色转游
            ImageLoader.openPage(activity,"change_game");
        }else if (v == findViewByName("tv_re")){
            //账号回收
            ImageLoader.openPage(activity,"recycle");
        }
    }
}
