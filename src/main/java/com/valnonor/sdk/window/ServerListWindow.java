/*
 * Shows a server list page by page inside a ScrollView, loading more rows when the user drags past
 * the bottom or top edge. initViews resets the paging state, wires a touch listener on the
 * ScrollView and requests page 1. Each drag that reaches an edge sets loading and calls loadPage
 * with a page code and a direction. loadPage merges the result into the adapter, marks the edge as
 * reached when the server reports no further pages, re-measures the ListView and clears loading.
 * ServerAdapter styles each row by whether its server is open.
 */
package com.valnonor.sdk.window;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valnonor.sdk.adapter.BaseListViewAdapter;
import com.valnonor.sdk.domain.ServerResult;
import com.valnonor.sdk.util.ApiClient;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.ResultCallback;

import java.util.List;

public class ServerListWindow extends BaseWindow implements View.OnClickListener {
    public ServerAdapter adapter;
    public LinearLayout container;
    public ListView listView;
    /**
     * page is the last page requested downward, and prevPage the last one requested upward. Upward
     * codes go 0, -1, -2 and so on, so earlier pages are asked for with negative page codes.
     */
    public int page = 1;
    public int prevPage = 0;
    public boolean bottomReached = false;
    public boolean topReached = false;
    public int scrollOffset = 0;
    public boolean loading = false;
    public long lastTime = 0L;
    /**
     * Starts true, so the first ACTION_MOVE can never start a top load. Every move then sets it to
     * false, which arms the top check from the second move on.
     */
    public boolean canRefresh = true;

    public ServerListWindow(Context context) {
        super(context);
    }

    @Override
    public String getLayoutName() {
        return "valnonor_window_server";
    }

    /**
     * Sets the list height to the sum of its rows so it can sit inside a ScrollView.
     */
    public static void measureListHeight(ListView listView){
        // Any exception, such as the list holding an adapter that is not a ServerAdapter, is
        // swallowed and leaves the height as it was.
        try {
            ServerAdapter myAdapter = (ServerAdapter) listView.getAdapter();
            if (myAdapter == null ){
                return;
            }
            int totalHeight = 0;
            int count = myAdapter.getCount();
            for (int i =0;i<count;i++){
                // A null convertView makes the adapter build a fresh row for each position.
                // measure(0,0) passes an UNSPECIFIED spec, so each row reports its natural height.
                View view = myAdapter.getView(i,null,listView);
                view.measure(0,0);
                totalHeight += view.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            int dividerHeight = listView.getDividerHeight();
            // Dividers sit only between rows. For example, 3 rows of 100px with a 2px divider give
            // 300 + 2*2 = 304px.
            params.height = totalHeight + dividerHeight *(myAdapter.getCount()-1);

            listView.setLayoutParams(params);
        }catch (Exception e){

        }

    }

    @Override
    public void initViews() {
        // Resets the paging state so a new initViews starts again from page 1 with both edges
        // open.
        page = 1;
        prevPage = 0;
        bottomReached = false;
        topReached = false;
        adapter = new ServerAdapter(null);
        container = (LinearLayout) findViewByName("container");
        listView = (ListView) findViewByName("list");
        findViewByName("ll_window").setOnClickListener(this);
        listView.setAdapter(adapter);
        scrollOffset = 0;
        final ScrollView scrollView = ((ScrollView) findViewByName("scroll"));
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only drag moves are handled, and false is returned in every case, so the
                // ScrollView keeps scrolling normally.
                switch (event.getAction()){
                    case MotionEvent.ACTION_MOVE:
                        int scrollY = scrollView.getScrollY();//当前滚动条所在当前屏幕Y坐标位置
                        int scrollViewMeasuredHeight = scrollView.getHeight();//获得父节点高度
                        // 向上滚动时,scrollY<=0 表示 已经在顶部了
                        if((scrollY <=0)&&!canRefresh){
                            // loading is set before each request and cleared when it ends, so
                            // scroll events cannot start a second page request while one is
                            // pending.
                            if (topReached || loading){
                                return false ;
                            }
                            Log.e("wsdk", "触发顶部" );
                            loading = true ;
                            // prevPage is decremented before the request, so the first upward load
                            // asks for page -1.
                            prevPage--;
                            loadPage(prevPage,2);
                        }
                        canRefresh = false ;
                        int childViewMeasuredHeight = scrollView.getChildAt(0).getMeasuredHeight();//获得子节点的高度
                        //如果相等表示已经滚动到底部
                        if (childViewMeasuredHeight <= (scrollViewMeasuredHeight+scrollY)){
                            if (!bottomReached){
                                if (loading){
                                    return false ;
                                }
                                Log.e("wsdk", "触发底部" );
                                loading = true ;
                                page ++;
                                loadPage(page, 1);
                            }
                        }
                        break ;
                }
                return false;
            }
        });

        // The first downward page is requested right away, with loading still false.
        loadPage(1,1);
    }

    /**
     * @param mode 1:下 2:上
     */
    public final void loadPage(final int pageCode, final int mode){
        // mode 2 prepends rows and checks total_page_prev. mode 1 appends rows and checks
        // total_page_next.
        ApiClient.getInstance().getServerList(pageCode, new ResultCallback<ServerResult>() {
            @Override
            public void onSuccess(ServerResult result) {
                if (result.getLists()!=null){
                    if (mode==2){
                        // Each item is inserted at index 0 in turn, so a batch [A, B, C] ends up
                        // as C, B, A above the existing rows.
                        for (int i = 0; i<result.getLists().size(); i++){
                            result.getLists().get(i).setPagecode(pageCode);
                            adapter.getData().add(0,result.getLists().get(i));
                        }
                        adapter.notifyDataSetChanged();
                        // Page codes here are negative, so the absolute value is compared. If
                        // total_page_prev is 2, page -1 leaves the top open and page -2 closes it.
                        if(result.getTotal_page_prev()<=Math.abs(pageCode)){
                            topReached = true;
                        }
                    }
                    if (mode==1){
                        for (int i = 0; i<result.getLists().size(); i++){
                            result.getLists().get(i).setPagecode(pageCode);
                        }
                        adapter.getData().addAll(result.getLists());
                        adapter.notifyDataSetChanged();
                        if(result.getTotal_page_next()<=pageCode){
                            bottomReached = true;
                        }
                    }
                    // Re-measuring grows the list so the ScrollView's child height includes the
                    // new rows for the next bottom test.
                    measureListHeight(listView);
                }
                // loading is also cleared when getLists() is null. In that case the page counter
                // keeps its advanced value.
                loading = false ;
            }

            @Override
            public void onFailure(Exception exception) {
                // The failed page steps back, so the next drag asks for it again.
                if (mode == 1) {
                    page--;
                } else {
                    prevPage++;
                }
                loading = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    public class ServerAdapter extends BaseListViewAdapter<ServerResult.ListsData> {

        public ServerAdapter(List<ServerResult.ListsData> data) {
            super(data, "valnonor_item_server");
        }

        @Override
        public void convert(ViewHolder holder, ServerResult.ListsData bean) {
            holder
                    .setText2("time1",bean.getDay())
                    .setText2("time2",bean.getHour())
                    .setText2("server_name",bean.getServername())
            ;
            // A positive open value gives the "opened" title, one shared color and a stroke
            // background. Any other value gives the "pending" title with grey text.
            if (bean.getOpen()>0){
                holder
                        .setTextColor2("time1", Color.parseColor("#4D74FF"))
                        .setTextColor2("time2", Color.parseColor("#4D74FF"))
                        .setTextColor2("server_name", Color.parseColor("#4D74FF"))
                        .setTextColor2("title", Color.parseColor("#4d74ff"))
                        .setText2("title","已开服");
                ((TextView)holder.findView("server_name")).setBackgroundResource(MResource.getIdByName(context,"drawable","stroke_5dp"));
            }else {
                holder
                        .setTextColor2("time1", Color.parseColor("#ff9a9a9a"))
                        .setTextColor2("time2", Color.parseColor("#ff9a9a9a"))
                        .setTextColor2("server_name", Color.parseColor("#303030"))
                        .setTextColor2("title", Color.parseColor("#ff9a9a9a"))
                        .setText2("title","待开服");
                ((TextView)holder.findView("server_name")).setBackgroundResource(MResource.getIdByName(context,"drawable","valnonor_bg_5_1dp"));
            }
        }
    }
}
