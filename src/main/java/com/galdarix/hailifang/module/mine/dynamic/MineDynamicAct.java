/*
 * Shows a paged list of one person's posts, either another user's or the logged-in user's, chosen
 * by the ActType extra. initView wires up the list and adapter, puts the header into a loading
 * state and starts the first refresh from a pre-draw callback. Pull-to-refresh and load-more then
 * fetch pages of ten through HttpProcessor, with num as the page index. Long-pressing one's own
 * post starts a deletion whose callback removes it locally and tells DynamicStateFrag to do the
 * same. refreshDataWithParams applies the same update and delete actions when they arrive as
 * parameters.
 */
package com.galdarix.hailifang.module.mine.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.module.dynamic.MethodModule.DeleteDynamicReplyUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.DeleteDynamicUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.UpdateLocalDataUtils;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanDetailResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanRequest;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicListBeanRequest;
import com.galdarix.hailifang.module.dynamic.bean.DynamicListBeanResult;
import com.galdarix.hailifang.module.dynamic.state.DynamicStateFrag;
import com.galdarix.hailifang.module.dynamic.state.detail.share.DynamicDetailsAct;
import com.galdarix.hailifang.module.dynamic.state.list.DynamicStateListViewAdapter;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.support.xlistview.XListViewHeader;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MineDynamicAct extends BaseActivity implements XListView.IXListViewListener,
		DeleteDynamicUtils.DeleteDyanmicListener, DeleteDynamicReplyUtils.DeleteReplyListener,
		IRefreshDataWithParamsListener {

	@ViewInject(R.id.xListView)
	XListView xListView;
	@ViewInject(R.id.containsLinear)
	LinearLayout containsLinear;

	private DynamicStateListViewAdapter adapter;
	private List<DynamicBeanResult> dynamicBeanList = new ArrayList<DynamicBeanResult>();
	/**
	 * Zero-based page index sent as pageIndex: onRefresh resets it to 0, onLoadMore raises it and
	 * a failed request lowers it again.
	 */
	private int num = 0;
	/**
	 * Last measured size of the list header, updated on every pre-draw pass and exposed through
	 * the getters.
	 */
	private int currentWidth;
	private int currentHeight;
	public int inputHeight;
	private boolean isPrepared;
	private boolean firstLoad = true;

	private String ActType;
	/**
	 * Id of the person whose posts are requested; it is -1 if a ResAct intent lacks the personId
	 * extra.
	 */
	private int personId;
	/**
	 * Logged-in user's id; only rows whose author matches it can be long-pressed for deletion.
	 */
	private int UserId;
	private int chatId;
	private String UserName;

	public int getCurrentWidth() {
		return currentWidth;
	}

	public int getCurrentHeight() {
		return currentHeight;
	}

	@Override
	protected int getContentViewID() {
		// Requested here because Android accepts window features only before the content view is
		// set, and this layout becomes the content view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.mine_dynamic_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		UserId = new AppConfig().getUserId(CTX);
		UserName = new AppConfig().getUserName(CTX);
		chatId = new AppConfig().getChatId(CTX);
		Intent intent = getIntent();
		// Only "ResAct" and "MineAct" set personId and a title; any other value leaves personId at
		// 0 and the title unset.
		ActType = intent.getStringExtra("ActType");
		if (ActType.equals("ResAct")) {
			personId = intent.getIntExtra("personId", -1);
			setActionTitle("他的动态");
		} else if (ActType.equals("MineAct")) {
			personId = UserId;
			setActionTitle("我的动态");
		}
		// setdata has to run first, because the first onRefresh, fired from the pre-draw callback
		// below, sends its results to the adapter created there.
		setdata();
		// 先加载刷新
		XListViewHeader header = xListView.getmHeaderView();
		// The header is put into its refreshing look by hand, since the first load is started from
		// code rather than by a pull gesture.
		header.setVisiableHeight(AppConfig.XLISTVIEW_HEADER_HEIGHT);
		header.getmArrowImageView().setVisibility(View.GONE);
		header.getmProgressBar().setVisibility(View.VISIBLE);
		header.getmHintTextView().setText("正在加载");
		xListView.setmPullRefreshing(true);

		ViewTreeObserver vto = header.getViewTreeObserver();
		// The listener stays registered and returns true so every frame still draws. firstLoad
		// makes it call onRefresh only once, on the first pass where the header has a nonzero
		// measured height.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				currentWidth = header.getMeasuredWidth();
				currentHeight = header.getMeasuredHeight();
				if (currentHeight > 0 && firstLoad) {
					onRefresh();
					firstLoad = false;
				}
				return true;
			}
		});


	}

	private void setdata() {
		xListView.setXListViewListener(this);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		adapter = new DynamicStateListViewAdapter(CTX, xListView,
				containsLinear, null, this);
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the list header and the last row the footer: no item.
				if (position < 1 || position > dynamicBeanList.size()) {
					return;
				}
				// Opens the detail screen for the tapped post, passing its id and an actType of 2.
				DynamicBeanResult bean = adapter.getData(position);
				Intent intent = new Intent();
				intent.putExtra("dynamicid", bean.getDynamicId());
				intent.putExtra("actType", 2);
				intent.setClass(CTX, DynamicDetailsAct.class);
				startActivity(intent);
			}
		});
		xListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions are shifted by one for the header, so position 3 reads
				// dynamicBeanList index 2. Deletion is offered only when that post's author is the
				// logged-in user.
				if (position > 0 && position < dynamicBeanList.size() + 1
						&& UserId == dynamicBeanList.get(position - 1).getUserId()) {
					DeleteDynamicUtils deleteDynamicUtils = new DeleteDynamicUtils(
							CTX, dynamicBeanList.get(position - 1)
									.getDynamicId(), dynamicBeanList.get(
									position - 1).getUserId());
					// Registering this activity as the listener routes a completed deletion to
					// deleteDyanmic below.
					deleteDynamicUtils.setDyanmicListener(MineDynamicAct.this);
				}
				// Returning true consumes the long press in every case, so it is not also handled
				// as a tap.
				return true;
			}
		});

	}

	/**
	 * Requests page num, at ten items per page, of personId's valid posts; results come back
	 * through the listener rather than as a return value.
	 */
	private void getActiyityListData() {
		DynamicListBeanRequest request = new DynamicListBeanRequest();
		request.setHiddenName(false);
		request.setPageSize(10);
		request.setPageIndex(num);
		request.setDynamicRequirmentType(0);
		request.setUserId(personId);
		request.setValid(true);
		request.setChatId(chatId);

		HttpProcessor.execute(CTX,
				"http://api.example:8007/Interface", request, DynamicListBeanResult.class,
				new HttpListener<DynamicListBeanResult>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(DynamicListBeanResult bean) {
						// Only code 1 counts as success. Other codes change nothing and show no
						// message, and a null data list shows the no-data toast instead.
						if (bean.getCode() == 1) {
							if (bean.getDatas() != null) {
								Log.e("TAG", bean.toString());
								// The page is merged into dynamicBeanList as the adapter merges
								// it, so the long-press and local delete lookups, which read
								// this list, find the row's item.
								UpdateLocalDataUtils.LoaclUpdateData(dynamicBeanList, bean.getDatas());
								adapter.updateData(bean.getDatas());
								adapter.notifyDataSetChanged();
								xListView.onLoadFinish();

							} else {
								ToastUtil.showShort(CTX, "暂无数据!");
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						// Undoes onLoadMore's increment: a failed request for page 2 sets num back
						// to 1, and at 0 it stays 0.
						if (num > 0) {
							num--;
						}
						ToastUtil.showShort(CTX, "加载失败");
					}
				});
	}

	@Override
	public void onRefresh() {
		// Restarts paging from page 0, and then ends the loading state that initView put the
		// header into.
		num = 0;
		getActiyityListData();
		xListView.onLoadFinish();
	}

	@Override
	public void onLoadMore() {
		// num is rolled back if the request fails, so the next load-more asks for that page again.
		num++;
		getActiyityListData();
		xListView.stopLoadMore();
	}

	// 删除本地说说
	private void DeleteLocalList(int dynamicid) {
		// Removes only the first post with this id, from both the list and the adapter. If none
		// matches, nothing changes and no toast is shown.
		for (int i = 0; i < dynamicBeanList.size(); i++) {
			if (dynamicid == dynamicBeanList.get(i).getDynamicId()) {
				dynamicBeanList.remove(i);
				adapter.deleteData(dynamicid);
				ToastUtil.showShort(CTX, "删除成功");
				break;
			}
		}
	}

	@Override
	public void deleteDyanmic(int dynamicId) {
		// The post is removed locally first. DynamicStateFrag is then asked to run
		// refreshDataWithParams with "delete_dynamic" and the id as text, the same key this class
		// handles below.
		DeleteLocalList(dynamicId);
		// 通知动态页面同步删除
		ActManager.refreshSpecifiedActOrFrag(DynamicStateFrag.class,
				IRefreshDataWithParamsListener.class,
				"refreshDataWithParams", "delete_dynamic", dynamicId
						+ "");
	}

	private void DeleteLocalReply(int dynamicId, int commentId) {
		// The list is only searched to confirm the post is shown here; it is not changed, and
		// removing the comment is left to adapter.deleteReply.
		for (int i = 0; i < dynamicBeanList.size(); i++) {
			if (dynamicId == dynamicBeanList.get(i).getDynamicId()) {
				adapter.deleteReply(dynamicId, commentId);
				ToastUtil.showShort(CTX, "删除评论成功");
				break;
			}
		}
	}

	@Override
	public void deleteReply(int dynamicId, int commentId) {
		// The ids are passed as strings, matching the way refreshDataWithParams in this class
		// parses each parameter back with Integer.parseInt.
		DeleteLocalReply(dynamicId, commentId);
		// 通知动态页面同步删除
		ActManager.refreshSpecifiedActOrFrag(DynamicStateFrag.class,
				IRefreshDataWithParamsListener.class,
				"refreshDataWithParams", "delete_dynamic_reply",
				dynamicId + "", commentId + "");
	}

	@Override
	// 本地说说刷新
	public void refreshDataWithParams(Object... params) {
		// params[0] selects the action and the remaining params carry ids as text; a non-numeric
		// id makes Integer.parseInt throw NumberFormatException.
		String type = params[0].toString();
		// 局部刷新说说
		if (type.equals("update_dynamic")) {
			String dynamicID = params[1].toString();
			final int dynamicid = Integer.parseInt(dynamicID);
			// An id of 0 is ignored. Otherwise the post is fetched again and swapped in at the
			// same index, so it keeps its place in the list.
			if (dynamicid != 0) {
				DynamicBeanRequest bean = new DynamicBeanRequest();
				bean.setDynamicId(dynamicid);
				HttpProcessor.execute(CTX,
						"http://api.example:8007/Interface", bean,
						DynamicBeanDetailResult.class,
						new HttpListener<DynamicBeanDetailResult>() {

							@Override
							public void onStart() {
							}

							@Override
							public void onSuccess(DynamicBeanDetailResult bean) {
								if (bean.getCode() == 1) {
									DynamicBeanResult dynamicBean = new DynamicBeanResult();
									dynamicBean = bean.getData();
									if (dynamicBean != null) {
										for (int i = 0; i < dynamicBeanList
												.size(); i++) {
											if (dynamicid == dynamicBeanList
													.get(i).getDynamicId()) {
												dynamicBeanList.remove(i);
												dynamicBeanList.add(i,
														dynamicBean);
												break;
											}
										}
										// The adapter is emptied and refilled from dynamicBeanList
										// so it shows the replaced post. If the id was not in the
										// list, the adapter is rebuilt from the unchanged list.
										adapter.cleanData();
										adapter.updateData(dynamicBeanList);
										adapter.notifyDataSetChanged();
									}

								}
							}

							@Override
							public void onFailure(HttpException e, String msg) {
							}
						});
			}
		}
		// 局部删除说说
		else if (type.equals("delete_dynamic")) {
			String dynamicID = params[1].toString();
			int dynamicid = Integer.parseInt(dynamicID);
			DeleteLocalList(dynamicid);
		}
		// 局部删除评论
		else if (type.equals("delete_dynamic_reply")) {
			String dynamicID = params[1].toString();
			int dynamicid = Integer.parseInt(dynamicID);
			String commentID = params[2].toString();
			int commentId = Integer.parseInt(commentID);
			DeleteLocalReply(dynamicid, commentId);
		}
	}

}
