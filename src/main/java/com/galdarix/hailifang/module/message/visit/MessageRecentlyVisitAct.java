/*
 * Activity listing recent visitors, with pull-to-refresh and load-more. Every fetch sends
 * pageIndex, the configured page size and userId. A response with code 1 and a non-empty list is
 * merged into the adapter's current rows, sorted newest first, stored in result and pushed back to
 * the adapter. A failed request steps pageIndex back. Tapping a row opens the person detail screen
 * for that visitor.
 */
package com.galdarix.hailifang.module.message.visit;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.usermanager.GetVisitorList;
import com.galdarix.hailifang.http.request.usermanageri.GetVisitorListRequest;
import com.galdarix.hailifang.http.request.usermanageri.GetVisitorListResult;
import com.galdarix.hailifang.module.message.utils.UpdateLocalDataUtils;
import com.galdarix.hailifang.module.resources.PersonDetailBean;
import com.galdarix.hailifang.module.resources.PersonDetailIntent;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.support.xlistview.XListView.IXListViewListener;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 最近来访
 * 
 * 
 */
public class MessageRecentlyVisitAct extends BaseActivity implements
		IXListViewListener {

	@ViewInject(R.id.listView)
	private XListView listView;

	/**
	 * Starts at 0. Refresh resets it, load-more raises it, and a failure lowers it again but never
	 * below 0.
	 */
	private int pageIndex;
	/**
	 * The merged and sorted list. It is null until a response with code 1 and data arrives.
	 */
	private List<GetVisitorList> result;
	private MessageRecentlyVisitAdapter adapter;

	@Override
	protected int getContentViewID() {
		// Android requires window features to be requested before any content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.message_recently_visit_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		super.initView(savedInstanceState);
		setActionTitle("最近来访");
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		adapter = new MessageRecentlyVisitAdapter(CTX);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions are offset by one from the list indices, so position - 1 maps the
				// tapped row back to its entry in result.
				if (result.size() > 0) {
					PersonDetailBean personDetailBean = new PersonDetailBean();
					personDetailBean.setPersonChatId(result.get(position - 1)
							.getChatId());
					personDetailBean.setPersonType(result.get(position - 1)
							.getUserType());
					personDetailBean.setPersonUserId(result.get(position - 1)
							.getUser_id());
					new PersonDetailIntent(CTX, personDetailBean)
							.executeSkip(false);
				}
			}
		});
		getRecentlyVisitData();
	}

	private void getRecentlyVisitData() {
		showProgressDialog();
		GetVisitorListRequest r = new GetVisitorListRequest();
		r.setPageIndex(pageIndex);
		r.setPageSize(GlobalConfig.getChatRecordPageSize(CTX));
		r.setUserId(userId);
		HttpProcessor.execute(CTX, "http://app.example:8007/Interface", r,
				GetVisitorListResult.class,
				new HttpListener<GetVisitorListResult>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(GetVisitorListResult t) {
						// An empty page only shows a toast. The adapter below still receives the
						// previous result, so rows already shown stay in place.
						if (t.getDatas() == null || t.getDatas().size() == 0) {
							// 当返回列表没有数据时
							ToastUtil.showShort(CTX,
									" 没有最近来访！");

						} else {
							// Code 1 is treated as success. Any other code leaves result
							// unchanged.
							if (t.getCode() == 1) {
								result = UpdateLocalDataUtils.updateProjectData(
										adapter.getData(), t.getDatas());
								UpdateLocalDataUtils.sortProjectData(result,
										"time", false);
							}
						}
						// This runs on every success path, so the adapter is always reset to the
						// latest merged list before the view is notified.
						adapter.setData(result);
						adapter.notifyDataSetChanged();
						listView.onLoadFinish();
						dismissProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissProgressDialog();
						// This undoes the increment made by onLoadMore, so a retry asks for the
						// same page again.
						if (pageIndex > 0) {
							pageIndex--;
						}
					}
				});
	}

	@Override
	public void onRefresh() {
		pageIndex = 0;
		getRecentlyVisitData();
		// The refresh indicator is stopped right after the request is issued, not in the callback.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request. onFailure rolls it back if the fetch fails.
		pageIndex++;
		getRecentlyVisitData();
		listView.stopLoadMore();
	}

}
