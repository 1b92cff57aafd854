/*
 * Shows a two-tab list of coupons and gift packs. Switching tabs builds a fresh adapter and
 * reloads from page 1. The page, tabType and lastPageReached fields are shared by both tabs, so
 * the tab listener removes the old tab's footer and clears lastPageReached before the new tab's
 * setup resets page. Each tab pages through ApiClient the same way: load-more increments page,
 * success replaces or appends by page and marks the end when page reaches total_page, and failure
 * steps page back. Claiming a coupon or receiving a gift updates the row in place and sends "1" to
 * windowMessage; a received gift's code then appears in a dialog with a copy button.
 */
package com.valnonor.sdk.window;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.valnonor.sdk.adapter.BaseListViewAdapter;
import com.valnonor.sdk.domain.CouponResult;
import com.valnonor.sdk.domain.GiftListResult;
import com.valnonor.sdk.domain.Result;
import com.valnonor.sdk.domain.WindowMessage;
import com.valnonor.sdk.ui.BaseView;
import com.valnonor.sdk.ui.DialogBuilder;
import com.valnonor.sdk.util.ApiClient;
import com.valnonor.sdk.util.ImageLoader;
import com.valnonor.sdk.util.ResultCallback;

import java.text.DecimalFormat;
import java.util.List;

//menu 礼物
public class GiftWindow extends BaseView {
    // 当前选中的标签
    public String tabType = "0"; // 默认选中优惠券

    public RadioGroup tabGroup;

    // 数据适配器
    public GiftAdapter giftAdapter;
    /**
     * Both adapters are rebuilt by their setup methods on every tab switch, so each switch starts
     * from an empty list.
     */
    public CouponAdapter couponAdapter;


    /**
     * Shared by both tabs; each setup method resets it to 1 before its first load.
     */
    public int page = 1; // 当前页
    /**
     * Set when a load reaches the last page; it is read only by the tab listener to decide whether
     * the outgoing adapter's footer must be removed.
     */
    public boolean lastPageReached = false;
    /**
     * Receives "1" after each successful coupon claim or gift receipt.
     */
    public WindowMessage windowMessage;

    public ListView listView;
    public RadioButton couponTab;

    public RadioButton giftTab;

    /**
     * Opens on the coupon tab by calling setupCouponTab directly; the radio buttons' checked state
     * is not changed here.
     */
    public GiftWindow(Activity activity, WindowMessage windowMessage) {
        super(activity);
        this.windowMessage = windowMessage;

        // 初始化 UI 组件
        tabGroup = findViewByName("radG");
        listView = findViewByName("list");
        couponTab = findViewByName("rad1");
        giftTab = findViewByName("rad3");


        // 设置标签切换监听
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // tabType still names the tab being left, so the footer removed belongs to it;
                // e.g. leaving coupons after their last page calls couponAdapter.removeFooter.
                if (tabType.equals("0") && lastPageReached) {
                    couponAdapter.removeFooter();
                }
                if (tabType.equals("2") && lastPageReached) {
                    giftAdapter.removeFooter();
                }
                lastPageReached=false;
                // A checked id matching neither tab button leaves tabType unchanged and loads
                // nothing.
                if (checkedId == couponTab.getId()) {
                    tabType = "0";
                    setupCouponTab();
                }
                if (checkedId == giftTab.getId()) {
                    tabType = "2";
                    setupGiftTab();
                }
            }
        });
        // Only the gift tab responds to row taps, and only for gifts whose getstatus is not "0";
        // these open the detail dialog.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (tabType.equals("2")) {
                    if (!giftAdapter.getItem(position).getGetstatus().equals("0")) {
                        showGiftDetail(position);
                    }
                }
            }
        });

        setupCouponTab();
    }


    /**
     * Redeems the coupon at the given list position. The position is read again inside the
     * callback, so this assumes the list has not been replaced in between.
     */
    public final void claimCoupon(int index) {
        ApiClient.getInstance().useCoupon(couponAdapter.getItem(index).getId() + "", new ResultCallback<Result>() {
            @Override
            public void onSuccess(Result result) {
                showToast(result.getB());
                // A = 1 marks success: the item is set to status 1 locally so convert redraws it
                // in the status-1 style without a reload. The message in B is shown either way.
                if (result.getA() == 1) {
                    couponAdapter.getItem(index).setStatus(1);
                    couponAdapter.notifyDataSetChanged();
                    windowMessage.sendmessage("1");

                }
            }

            @Override
            public void onFailure(Exception e) {
                showToast("连接异常，请稍后再试");
            }
        });
    }


    @Override
    public String getLayoutName() {
        return "window_gift_view";
    }

    /**
     * Same flow as claimCoupon for gifts. B is always shown; on A = 1 the row becomes "1" with the
     * code taken from C, which convert then displays, before the code dialog opens.
     */
    public final void receiveGift(int index) {
        ApiClient.getInstance().receiveGift(giftAdapter.getItem(index).getId() + "", new ResultCallback<Result>() {
            @Override
            public void onSuccess(Result result) {
                showToast(result.getB());
                if (result.getA() == 1) {
                    giftAdapter.getItem(index).setGetstatus("1");
                    giftAdapter.getItem(index).setCode(result.getC());
                    giftAdapter.notifyDataSetChanged();
                    windowMessage.sendmessage("1");

                    showGiftCode(index);

                }
            }

            @Override
            public void onFailure(Exception e) {
                showToast("连接异常，请稍后再试");
            }
        });
    }


    /**
     * Shows the gift's name and excerpt with a close button; no server call is made.
     */
    public final void showGiftDetail(int index) {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setLayout("dialog_gift_receive")
                .build()
                .setText("content", giftAdapter.getItem(index).getExcerpt())
                .setText("gift_name", giftAdapter.getItem(index).getName())
                .setButton("close", new DialogBuilder.ButtonListener() {
                    @Override
                    public void onClick(DialogBuilder dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Reads the code from the adapter item, so receiveGift must store it before calling this. Copy
     * puts the code on the clipboard, shows a toast and closes the dialog.
     */
    public final void showGiftCode(int index) {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setLayout("dialog_record_gift").build().setText("content", giftAdapter.getItem(index).getCode()).
                setButton("copy", new DialogBuilder.ButtonListener() {
                    @Override
                    public void onClick(DialogBuilder dialog, View view) {
                        // 获取要复制的文字
                        String textToCopy = giftAdapter.getItem(index).getCode();

                        // 调用复制到剪贴板函数
                        ImageLoader.copyToClipboard(GiftWindow.this.activity, textToCopy);

                        // 显示复制成功的用户反馈
                        Toast.makeText(GiftWindow.this.activity, "礼包码已复制，请前往游戏兑换", Toast.LENGTH_SHORT).show();

                        dialog.dismiss();
                    }
                }).setButton("close", new DialogBuilder.ButtonListener() {
                    @Override
                    public void onClick(final DialogBuilder dialog, View view) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Requests the current page; page 1 goes through setNewData, and later pages are appended with
     * addData.
     */
    public final void loadGifts() {
        ApiClient.getInstance().fetchGifts(page, new ResultCallback<GiftListResult>() {
            @Override
            public void onSuccess(GiftListResult result) {
                if (result != null) {
                    if (page == 1) {
                        giftAdapter.setNewData(result.getLists());
                    } else {
                        giftAdapter.addData(result.getLists());  // 追加数据
                        giftAdapter.notifyDataSetChanged();  // 刷新数据源
                        giftAdapter.loadMoreComplete();
                    }
                    // page >= total_page ends load-more and records lastPageReached for the next
                    // tab switch; e.g. page 2 with total_page 2, or page 1 with total_page 0.
                    if (page >= result.getTotal_page()) {
                        lastPageReached = true;
                        giftAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failed load-more steps back, so the next one asks for the same page again.
                if (page > 1) {
                    page--;
                    giftAdapter.loadMoreComplete();
                }
                showToast("连接异常，请稍后再试");
            }
        });
    }

    /**
     * status acts as a two-bit flag: 1 shows only the coupon dot, 2 only the gift dot, 3 both, and
     * any other value hides both.
     */
    public void setTypeVisibility(int status) {
        View coupon_red = findViewByName("red_coupon");
        View gift_red = findViewByName("red_gift");
        if (status == 1 || status == 3) {
            // 有红点
            coupon_red.setVisibility(View.VISIBLE);
        } else {
            coupon_red.setVisibility(View.GONE);
        }

        if (status == 2 || status == 3) {
            // 有红点
            gift_red.setVisibility(View.VISIBLE);
        } else {
            gift_red.setVisibility(View.GONE);
        }
    }

    /**
     * 礼包列表适配器
     */
    public class GiftAdapter extends BaseListViewAdapter<GiftListResult.ListsData> {

        public GiftAdapter(List<GiftListResult.ListsData> data) {
            super(data, "item_gift");
        }

        @Override
        public void convert(ViewHolder holder, GiftListResult.ListsData item) {
            holder.setText2("name", item.getName())
                    .setText2("content", item.getExcerpt());

            // Gifts with status "1" show the copy label and their code; any other status shows the
            // claim label, the red dot and the remaining stock as a percentage.
            if (item.getGetstatus().equals("1")) {
                //复制
                holder.setText2("revice", "复制");
                holder.setText2("code", "礼包码:" + item.getCode()).setGoneIf("red", true);

            } else {
                holder.setText2("revice", "领取").setGoneIf("red", false);
                // Remaining share with two decimals, e.g. remain_num 37 of card_num 200 gives
                // 18.5, formatted "18.50"; with "#.00", values below 1 have no leading zero, e.g.
                // ".50".
                double percent = ((double) item.getRemain_num() * 100) / item.getCard_num();
                DecimalFormat format = new DecimalFormat("#.00");
                holder.setText2("code", "剩余:" + format.format(percent) + "%");
            }
        }
    }

    /**
     * Same paging flow as loadGifts, applied to couponAdapter.
     */
    public final void loadCoupons() {
        ApiClient.getInstance().fetchCoupons(page, new ResultCallback<CouponResult>() {
            @Override
            public void onSuccess(CouponResult result) {
                if (result != null) {
                    if (page == 1) {
                        couponAdapter.setNewData(result.getLists());
                    } else {
                        couponAdapter.addData(result.getLists());  // 追加数据
                        couponAdapter.notifyDataSetChanged();  // 刷新数据源
                        couponAdapter.loadMoreComplete();
                    }
                    // Same end test as loadGifts; the flag it sets tells the tab listener to
                    // remove this adapter's footer.
                    if (page >= result.getTotal_page()) {
                        lastPageReached = true;
                        couponAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failed load-more steps back, so the next one asks for the same page again.
                if (page > 1) {
                    page--;
                    couponAdapter.loadMoreComplete();
                }
                showToast("连接异常，请稍后再试");
            }
        });
    }

    public class CouponAdapter extends BaseListViewAdapter<CouponResult.ListsData> {

        public CouponAdapter(List<CouponResult.ListsData> data) {
            super(data, "item_window_coupon");
        }

        @Override
        public void convert(ViewHolder holder, CouponResult.ListsData item) {
            // Splits the amount's string form at the decimal point into whole and fractional text,
            // e.g. "5.5" gives "5" and ".5". The string must contain a point for parts[1] to
            // exist.
            String[] parts = (item.getCoupon_money() + "").replace(".", ",").split(",");
            // gid 0 shows the all-games label instead of a game name, and pay0 1 shows the
            // no-threshold label instead of the minimum spend. Status 1 selects bg_item_coupon and
            // the first text colour and hides the red dot and use button; any other status gets
            // bg_item_coupon1 and the second colour.
            holder.setText2("coupon_money", parts[0])
                    .setText2("coupon_money1", "." + parts[1])
                    .setText2("game_name", item.getGid() == 0 ? "所有游戏可用" : item.getGamename())
                    .setText2("need_money", item.getPay0() == 1 ? "无门槛抵扣券" : "满" + item.getPay_money() + "元可用")
                    .setText2("time", "有效期至:" + item.getEnd_time())
                    .setGoneIf("need_money1", item.getPay0() != 1)
                    .setGoneIf("red", item.getStatus() == 1)
                    .setGoneIf("use_coupon", item.getStatus() == 1)
                    .setImageByName("container", item.getStatus() == 1 ? "bg_item_coupon" : "bg_item_coupon1")
                    .setTextColor2("coupon_money", item.getStatus() == 1 ? Color.parseColor("#ffffff") : Color.parseColor("#6d6d6d"))
                    .setTextColor2("coupon_money1", item.getStatus() == 1 ? Color.parseColor("#ffffff") : Color.parseColor("#6d6d6d"))
                    .setTextColor2("coupon_money2", item.getStatus() == 1 ? Color.parseColor("#ffffff") : Color.parseColor("#6d6d6d"))
                    .setTextColor2("need_money1", item.getStatus() == 1 ? Color.parseColor("#ffffff") : Color.parseColor("#6d6d6d"));

        }
    }


    /**
     * Builds a fresh adapter and resets page to 1, then attaches load-more and loads page 1.
     * setupGiftTab follows the same order, except that it sets the adapter on the list before
     * registering the click ids.
     */
    public final void setupCouponTab() {
        couponAdapter = new CouponAdapter(null);
        //添加Adapter
        couponAdapter.setChildClickIds("use_coupon");

        couponAdapter.setItemChildClickListener(new BaseListViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseListViewAdapter parent, View view, int position) {
                // Only status-0 coupons are claimed; taps on others do nothing.
                if (couponAdapter.getItem(position).getStatus() == 0) {
                    claimCoupon(position);
                }
            }
        });
        page = 1;
        listView.setAdapter(couponAdapter);

        couponAdapter.attachListView(listView, new BaseListViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadCoupons();
            }
        });

        couponAdapter.setEndText("暂无更多抵扣券");
        loadCoupons();
    }

    public final void setupGiftTab() {
        giftAdapter = new GiftAdapter(null);
        //添加Adapter
        listView.setAdapter(giftAdapter);

        giftAdapter.setChildClickIds("revice");

        giftAdapter.setItemChildClickListener(new BaseListViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseListViewAdapter parent, View view, int position) {
                // A gift with status "0" is received through the server; for any other status the
                // button copies the stored code instead.
                if (giftAdapter.getItem(position).getGetstatus().equals("0")) {
                    receiveGift(position);
                } else {
                    ImageLoader.copyToClipboard(activity, giftAdapter.getItem(position).getCode());
                    Toast.makeText(activity, "礼包码已复制，请前往游戏兑换", Toast.LENGTH_SHORT).show();
                }
            }
        });
        page = 1;
        giftAdapter.attachListView(listView, new BaseListViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadGifts();
            }
        });

        giftAdapter.setEndText("暂无更多礼包");

        loadGifts();
    }
}
