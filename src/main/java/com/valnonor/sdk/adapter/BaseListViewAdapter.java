/*
 * A base adapter for list screens. For every position it inflates a fresh row from a layout looked
 * up by name, passes it to the subclass's convert through a ViewHolder, and then wires the row and
 * child click listeners. attachListView adds paging: a scroll listener notes when the last row is
 * in view, and when scrolling stops there it marks loading, shows the loading footer and calls
 * onLoadMore on a posted runnable. The caller then answers with loadMoreComplete or loadMoreEnd,
 * and until one of them clears loading, no further load is scheduled. When emptyView is set,
 * setNewData adds it to or removes it from the ListView's parent, so the ListView must be given
 * first.
 */
package com.valnonor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnonor.sdk.util.Logger;
import com.valnonor.sdk.util.MResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseListViewAdapter<T> extends BaseAdapter {

    /**
     * These are footer states for setState; any value other than STATE_ENDING or STATE_ERROR shows
     * the loading row.
     */
    protected static final int STATE_LOADING = 11;

    protected static final int STATE_ERROR = 22;

    protected static final int STATE_ENDING = 44;

    private ListView listView;

    protected List<T> data;

    /**
     * Only attachListView sets this; without it, scroll events never start a load.
     */
    private boolean hasLoadMoreListener = false;
    /**
     * loadMoreEnd clears this to stop scroll-triggered loads, and loadMoreComplete sets it again.
     */
    private boolean canLoadMore = true;
    /**
     * This is rewritten on every onScroll callback and read when scrolling stops and after a page
     * completes.
     */
    private boolean scrollAtBottom = false;
    /**
     * This is true from scheduleLoadMore until loadMoreComplete or loadMoreEnd, which keeps a
     * second load from being queued meanwhile.
     */
    private boolean loading = false;

    private int state = STATE_LOADING;

    protected Context context;

    /**
     * This stays null until setChildClickIds runs.
     */
    private List<String> childClickIds;
    public View emptyView;
    private View footerView;

    private OnLoadMoreListener loadMoreListener;

    /**
     * A null list becomes an empty one, so getCount keeps working after this call.
     */
    public void setNewData(List<T> data) {
        this.data = (data == null) ? new ArrayList<T>() : data;
        notifyDataSetChanged();
        if (emptyView != null) {
            // This needs listView from setListView or attachListView; the empty view goes into the
            // ListView's parent, not the list itself.
            ViewGroup parent = (ViewGroup)listView.getParent();
            if (this.data.size() == 0) {
                // Android throws if a view that already has a parent is added again, so it is
                // detached first.
                if (emptyView.getParent() != null) {
                    ((ViewGroup)emptyView.getParent()).removeView(emptyView);
                }
                parent.addView(emptyView);
            } else {
                // Rows came: the empty view goes, so it no longer covers them.
                if (emptyView.getParent() != null) {
                    ((ViewGroup)emptyView.getParent()).removeView(emptyView);
                }
            }

        }
    }

    /**
     * Wraps one inflated row and the position it was built for; each setter resolves a child by id
     * name through MResource, casts it as needed and returns this so calls chain.
     */
    public static class ViewHolder {
        private View itemView;
        private int position;

        public ViewHolder(View itemView, int position) {
            this.itemView = itemView;
            this.position = position;
        }

        private View getItemView() {
            return itemView;
        }

        public int getPosition() {
            return position;
        }

        public View findView(String viewIdName) {
            return itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", viewIdName));
        }

        public ViewHolder setText2(String viewIdName, CharSequence text) {
            TextView tv = (TextView)itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", viewIdName));
            tv.setText(text);
            return this;
        }

        public ViewHolder setTextColor2(String viewIdName, int color) {
            TextView tv = (TextView)itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", viewIdName));
            tv.setTextColor(color);
            return this;
        }

        public ViewHolder setImageByName(String viewIdName, String imgName) {
            ImageView iv = (ImageView)itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", viewIdName));
            iv.setImageResource(MResource.getIdByName(itemView.getContext(), "drawable", imgName));
            return this;
        }

        /**
         * GONE frees the view's layout space, while setInvisibleIf below keeps it.
         */
        public ViewHolder setGoneIf(String viewIdName, boolean condition) {
            View otherView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", viewIdName));
            otherView.setVisibility(condition ? View.GONE : View.VISIBLE);
            return this;
        }

        public ViewHolder setSelected2(String viewIdName, boolean selected) {
            View otherView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", viewIdName));
            otherView.setSelected(selected);
            return this;
        }

        public ViewHolder setInvisibleIf(String viewIdName, boolean condition) {
            View otherView = itemView.findViewById(MResource.getIdByName(itemView.getContext(), "id", viewIdName));
            otherView.setVisibility(condition ? View.INVISIBLE : View.VISIBLE);
            return this;
        }

    }

    private String itemLayoutName = "";

    /**
     * The layout name is resolved again on every getView call.
     */
    public BaseListViewAdapter(String itemLayoutName) {
        data = new ArrayList<>();
        this.itemLayoutName = itemLayoutName;
    }

    public BaseListViewAdapter(List<T> data, String itemLayoutName) {
        this.data = (data == null) ? new ArrayList<T>() : data;
        this.itemLayoutName = itemLayoutName;
    }

    public OnItemClickListener itemClickListener;

    /**
     * This does nothing before attachListView, because footerView is only inflated there.
     */
    public void setEndText(String text) {
        if (footerView != null) {
            TextView tvEnd = (TextView)footerView.findViewById(MResource.getIdByName(footerView.getContext(), "id", "tv_end"));
            tvEnd.setText(text);
        }
    }

    /**
     * This appends and refreshes, but unlike setNewData it leaves emptyView where it is.
     */
    public void addData(List<T> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier ids. Set these before rows are built whenever a child click listener is
     * set, because binding iterates this list.
     */
    public void setChildClickIds(String... ids) {
        childClickIds = new ArrayList<>();
        childClickIds.addAll(Arrays.asList(ids));
    }

    public interface OnItemClickListener {
        void onItemClick(BaseListViewAdapter adapter, View view, int position);
    }

    private OnItemChildClickListener itemChildClickListener;

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseListViewAdapter adapter, View view, int position);
    }

    public List<T> getData() {
        return data;
    }

    private void dispatchItemClick(View view, int position) {
        itemClickListener.onItemClick(this, view, position);
    }

    private void dispatchChildClick(View view, int position) {
        itemChildClickListener.onItemChildClick(this, view, position);
    }

    /**
     * The list is stored exactly as given and no refresh is triggered, so the caller must call
     * notifyDataSetChanged.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * 设置ListView
     *
     * @param listView ListView对象
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * 添加脚注使列表滑动到底部时可以加载下一页
     */
    public void attachListView(ListView listView, OnLoadMoreListener loadMoreListener) {
        this.hasLoadMoreListener = true;
        this.listView = listView;
        this.loadMoreListener = loadMoreListener;
        initFooterAndScroll();
    }

    private void initFooterAndScroll() {
        // Passing listView with attachToRoot false gives the footer the right layout params
        // without adding it; only setState adds it.
        footerView = LayoutInflater.from(listView.getContext()).inflate(
                MResource.getIdByName(listView.getContext(), "layout", "valnonor_layout_lv_foot"),
                listView,
                false);
        //滚动加载更多
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, with rows 5 to 9 showing out of 10, 5 + 5 == 10 makes this true,
                // and an empty list (total 0) never counts as the bottom.
                scrollAtBottom = firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!hasLoadMoreListener) { //没有设置监听器
                    return;
                }
                if (!canLoadMore) {
                    return;
                }
                if (loading) {
                    return;
                }
                // 滑动到底部，并且停止滚动了，加载下一页
                if ((scrollState == SCROLL_STATE_IDLE) && (scrollAtBottom)) {
                    scheduleLoadMore();
                }
            }
        });
    }

    /**
     * This reopens paging and drops the footer; if the list is not at the bottom, a short page may
     * leave the screen unfilled, so the fill check may start the next page at once.
     */
    public void loadMoreComplete() {
        canLoadMore = true;
        loading = false;
        removeFooter();
        Logger.msg("BaseListViewAdapter loadMoreComplete");
        if (!scrollAtBottom) {
            loadMoreIfNotFull();
        }

    }

    /**
     * 加载到最后一页，不能加载更多了
     */
    public void loadMoreEnd() {
        // Besides blocking further scroll loads, this leaves the footer showing the end row, whose
        // text setEndText can change.
        canLoadMore = false;
        loading = false;
        setState(STATE_ENDING);
        Logger.msg("BaseListViewAdapter loadMoreEnd");
    }

    /**
     * 监测是否填满了屏幕
     */
    private void loadMoreIfNotFull() {
        // Every row is built through getView and measured unconstrained, and the heights plus one
        // divider each are summed. For example, 3 rows of 60px with a 1px divider make 183, below
        // an 800px list, so another page is asked for.
        int height = 0;
        for (int i = 0; i < getCount(); i++) {
            View view = getView(i, null, listView);
            view.measure(0, 0);
            height += view.getMeasuredHeight() + listView.getDividerHeight();
        }
        int lvHeight = listView.getHeight();

        if (height < lvHeight) {
            Logger.msg("没满屏，自动加载更多");
            scheduleLoadMore();
        }
    }

    private void scheduleLoadMore() {
        // This is set before the post, so an idle event arriving before the runnable runs is
        // already ignored.
        loading = true;
        listView.post(new Runnable() {

            @Override
            public void run() {
                setState(STATE_LOADING); //触发 loading
                // After setState has added the footer, getCount includes it, so this scrolls the
                // loading footer into view.
                listView.setSelection(listView.getCount() - 1);
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void removeFooter() {
        // This is also called just before each addFooterView, so the footer is never attached
        // twice.
        listView.removeFooterView(footerView);

    }

    /**
     * 设置底部状态
     */
    private void setState(int state) {
        // Exactly one of the loading, end and fail rows is made visible, then the footer is
        // re-attached at the list's end.
        this.state = state;
        if (state == STATE_ENDING) {
            footerView.findViewById(MResource.getIdByName(footerView.getContext(), "id", "ll_loading")).setVisibility(View.GONE);
            footerView.findViewById(MResource.getIdByName(footerView.getContext(), "id", "ll_end")).setVisibility(View.VISIBLE);
            footerView.findViewById(MResource.getIdByName(footerView.getContext(), "id", "ll_fail")).setVisibility(View.GONE);
        } else if (state == STATE_ERROR) {
            footerView.findViewById(MResource.getIdByName(footerView.getContext(), "id", "ll_loading")).setVisibility(View.GONE);
            footerView.findViewById(MResource.getIdByName(footerView.getContext(), "id", "ll_end")).setVisibility(View.GONE);
            footerView.findViewById(MResource.getIdByName(footerView.getContext(), "id", "ll_fail")).setVisibility(View.VISIBLE);
        } else {
            footerView.findViewById(MResource.getIdByName(footerView.getContext(), "id", "ll_loading")).setVisibility(View.VISIBLE);
            footerView.findViewById(MResource.getIdByName(footerView.getContext(), "id", "ll_end")).setVisibility(View.GONE);
            footerView.findViewById(MResource.getIdByName(footerView.getContext(), "id", "ll_fail")).setVisibility(View.GONE);
        }
        removeFooter();
        listView.addFooterView(footerView);
    }

    /**
     * The position is captured when the row is built, because rows are never reused.
     */
    private void bindClickListeners(final ViewHolder vh, final int position) {
        // A click on the whole row goes to itemClickListener. Clicks on views named by
        // setChildClickIds go to itemChildClickListener.
        if (itemClickListener != null) {
            vh.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchItemClick(v, position);
                }
            });
        }

        if (itemChildClickListener != null) {
            // This requires setChildClickIds to have run; ids that the row layout lacks are
            // skipped by the null check.
            for (String childId : childClickIds) {
                if (vh.findView(childId) != null) {
                    vh.findView(childId).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchChildClick(v, position);
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it changes whenever rows shift.
        return position;
    }

    /**
     * 获取item数据,不复用
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored: inflating into a new FrameLayout attaches the row to it and
        // returns that FrameLayout, which becomes the row view. The context field is refreshed on
        // each call.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(
                MResource.getLayoutId(context, itemLayoutName),
                new FrameLayout(context)
        );
        ViewHolder vh = new ViewHolder(v, position);
        convert(vh, getItem(position));
        bindClickListeners(vh, position);
        return v;
    }

    public void setItemChildClickListener(OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public abstract void convert(ViewHolder vh, T item);

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
