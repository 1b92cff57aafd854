/*
 * Paged notice list for the home panel, filled from fetchNoticeAc as soon as the page is
 * constructed. pageNumber is shared by the load-more listener, which raises it before each
 * request, and by loadNotices. loadNotices replaces the list on page 1, appends later pages and
 * steps back on failure. Tapping a notice marks it read locally, opens its URL in a web window and
 * signals listener three seconds later.
 */
package com.valnonor.sdk.window;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valnonor.sdk.adapter.BaseListViewAdapter;
import com.valnonor.sdk.domain.NoticeAcResult;
import com.valnonor.sdk.domain.WindowMessage;
import com.valnonor.sdk.ui.BaseView;
import com.valnonor.sdk.util.ApiClient;
import com.valnonor.sdk.util.ResultCallback;

import java.util.List;

public class NoticeWindow extends BaseView implements View.OnClickListener {
	public ListView listView;
	public int pageNumber = 1;
	public NoticeListAdapter noticeAdapter;
	public WindowMessage noticeListener;

	public NoticeWindow(Activity activity, WindowMessage listener) {
		super(activity);
		noticeListener = listener;
		listView = (ListView) findViewByName("list");
		noticeAdapter = new NoticeListAdapter(null);
		noticeAdapter.attachListView(listView, new BaseListViewAdapter.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				pageNumber++;
				loadNotices();
			}
		});
		listView.setAdapter(noticeAdapter);
		loadNotices();
		listView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Any status other than "1" is rewritten to "1". Statuses other than "0" and "1"
				// already show as read in convert.
				if (!noticeAdapter.getItem(position).getStatus().equals("1")) {
					noticeAdapter.getItem(position).setStatus("1");
					noticeAdapter.notifyDataSetChanged();
				}
				new WebWindow(activity, "", noticeAdapter.getItem(position).getUrl());
				// new Handler() binds to the looper of the calling thread, here the one running
				// the click callback. The listener receives an empty type.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						listener.sendmessage("");
					}
				}, 3000);
			}
		});

	}

	@Override
	public String getLayoutName() {
		return "window_notice_view";
	}

	public final void loadNotices() {
		ApiClient.getInstance().fetchNoticeAc(pageNumber, new ResultCallback<NoticeAcResult>() {
			@Override
			public void onSuccess(NoticeAcResult result) {
				// A null list leaves both the adapter and pageNumber as they are.
				if (result.getLists() != null) {
					if (pageNumber == 1) {
						noticeAdapter.setNewData(result.getLists());
					} else {
						noticeAdapter.addData(result.getLists());
						noticeAdapter.notifyDataSetChanged();
						noticeAdapter.loadMoreComplete();
					}
					// For example, with total_page 2, loading page 2 calls loadMoreEnd and stops
					// further requests.
					if (result.getTotal_page() <= pageNumber) {
						noticeAdapter.loadMoreEnd();
					}
				}
			}

			@Override
			public void onFailure(Exception e) {
				// A failed load-more steps back, so the next one asks for the same page again.
				if (pageNumber > 1) {
					pageNumber--;
					noticeAdapter.loadMoreComplete();
				}
			}
		});
	}

	@Override
	public void onClick(View view) {

	}

	public class NoticeListAdapter extends BaseListViewAdapter<NoticeAcResult.ListsData> {
		public NoticeListAdapter(List<NoticeAcResult.ListsData> data) {
			super(data, "item_window_notice");
		}

		@Override
		public void convert(ViewHolder holder, NoticeAcResult.ListsData data) {
			holder
					.setText2("title", data.getPost_title())
					.setText2("content", data.getExcerpt());
			// The "read" view is hidden for every status except "0".
			holder.setGoneIf("read", !data.getStatus().equals("0"));
		}
	}
}
