/*
 * Shows a paged list of messages from fetchNoticeList, opens a message's URL in a web window when
 * it is tapped, and marks it read locally. pageNumber is the single cursor shared by the load-more
 * listener and loadMessages. The listener raises it before loading, a successful first page
 * replaces the list, later pages append, and a failure rolls it back. The adapter hides the "read"
 * view for items whose status is "1".
 */
package com.valnonor.sdk.window;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valnonor.sdk.adapter.BaseListViewAdapter;
import com.valnonor.sdk.domain.NoticeListResult;
import com.valnonor.sdk.domain.WindowMessage;
import com.valnonor.sdk.util.ApiClient;
import com.valnonor.sdk.util.Logger;
import com.valnonor.sdk.util.ResultCallback;

import java.util.List;

public class MessageWindow extends BaseWindow implements View.OnClickListener {

	/**
	 * The page to request next; 1 means the list is being filled from scratch.
	 */
	public int pageNumber = 1;
	public ListView listView;
	public MessageListAdapter messageAdapter;
	public WindowMessage messageListener;

	public MessageWindow(Context activity, WindowMessage listener) {
		super(activity, listener);
		this.messageListener = listener;
	}

	@Override
	public String getLayoutName() {
		return "valnonor_window_mymessage";
	}

	@Override
	public void initViews() {
		findViewByName("ll_window").setOnClickListener(this);
		listView = (ListView) findViewByName("list");
		// The adapter starts with no data; the first successful load fills it through setNewData.
		messageAdapter = new MessageListAdapter(null);
		messageAdapter.attachListView(listView, new BaseListViewAdapter.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				pageNumber++;
				loadMessages();
			}
		});
		listView.setAdapter(messageAdapter);
		loadMessages();
		listView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The item's URL opens in a new web window with an empty title. A status of "0"
				// then flips to "1" in the local copy only, and the redraw hides that item's
				// "read" view.
				new WebWindow(context, "", messageAdapter.getItem(position).getUrl());
				if (messageAdapter.getItem(position).getStatus().equals("0")) {
					messageAdapter.getItem(position).setStatus("1");
					messageAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	public final void loadMessages() {
		ApiClient.getInstance().fetchNoticeList(pageNumber, new ResultCallback<NoticeListResult>() {
			@Override
			public void onSuccess(NoticeListResult result) {
				if (result.getA() == 1) {
					// Page 1 replaces the adapter's data. Later pages append and then release the
					// load-more state, so another load can start.
					if (pageNumber == 1) {
						messageAdapter.setNewData(result.getC());
					} else {
						messageAdapter.addData(result.getC());
						messageAdapter.notifyDataSetChanged();
						messageAdapter.loadMoreComplete();
					}
					// allnum is compared as a page count. With allnum 3, finishing page 3 or any
					// later page calls loadMoreEnd, so no more pages are requested.
					if (result.getAllnum() <= pageNumber) {
						messageAdapter.loadMoreEnd();
					}
				}
			}

			@Override
			public void onFailure(Exception e) {
				Logger.msg(e.getMessage());
				// A failed load-more steps back, so the next one asks for the same page again.
				if (pageNumber > 1) {
					pageNumber--;
					messageAdapter.loadMoreComplete();
				}
			}
		});
	}

	@Override
	public void onClick(View view) {

	}

	public class MessageListAdapter extends BaseListViewAdapter<NoticeListResult.CData> {

		public MessageListAdapter(List<NoticeListResult.CData> data) {
			super(data, "item_window_notice");
		}

		@Override
		public void convert(ViewHolder holder, NoticeListResult.CData data) {
			holder
					.setText2("title", data.getTitle())
					.setText2("content", data.getContent());
			holder.setGoneIf("read", data.getStatus().equals("1"));

		}
	}
}
