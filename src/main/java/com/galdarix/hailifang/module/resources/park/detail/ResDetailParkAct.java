/*
 * Shows one office park's details, fetched by the incubator ID passed in the intent, and lets the
 * user favourite or unfavourite it, leave a message or open a contact screen. initView reads the
 * extras and starts the request. A successful response is packed into a Bundle message and sent to
 * handler, which fills the views and records whether the park is already a favourite. The
 * favourite toggle is driven by the parity of collectNum, which is shared by handler, the click
 * listener and the two server callbacks; the callbacks undo the count and the icon when a server
 * call fails.
 */
package com.galdarix.hailifang.module.resources.park.detail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.http.FavoriteProcessor;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.incubatormanager.GetIncubatorInfo;
import com.galdarix.hailifang.http.request.incubatormanageri.GetIncubatorInfoRequest;
import com.galdarix.hailifang.http.request.incubatormanageri.GetIncubatorInfoResult;
import com.galdarix.hailifang.module.mine.collect.MineCollectAct;
import com.galdarix.hailifang.module.resources.message.ResGiveAMessageAct;
import com.galdarix.hailifang.module.resources.ta.ResWantContactTaAct;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ResDetailParkAct extends BaseActivity {
	@ViewInject(R.id.parkImg)
	private ImageView parkImg;
	@ViewInject(R.id.parkTxt)
	private TextView parkTxt;
	@ViewInject(R.id.locationValueTxt)
	private TextView locationValueTxt;
	@ViewInject(R.id.descirptionTxt)
	private TextView descirptionTxt;
	@ViewInject(R.id.collectTxt)
	private TextView collectTxt;
	@ViewInject(R.id.giveMessageTxt)
	private TextView giveMessageTxt;
	@ViewInject(R.id.contactTaTxt)
	private TextView contactTaTxt;
	/**
	 * Server ID of the park; it is -1 when the intent has no "ID" extra, and that value is still
	 * sent in the request and in the favourite calls.
	 */
	private int IncubatorId;
	private GetIncubatorInfo getData;
	private String parkName;
	/**
	 * Odd means shown as not favourited and even means favourited. It starts at 1, is set to 2
	 * when the server reports a favourite, goes up by one per tap and goes down by one when a
	 * server call fails.
	 */
	private int collectNum = 1;
	private int isCollect;
	Drawable emptyPic = null;
	Drawable fullPic = null;
	/**
	 * False makes a successful unfavourite refresh the favourites list and close this screen;
	 * defaults to true when the extra is absent.
	 */
	private boolean isPark;
	/**
	 * Row index passed back to the favourites list on that refresh; -1 if absent.
	 */
	private int position;

	@Override
	protected int getContentViewID() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.resource_detail_park_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("办公园区详情");
		// setCompoundDrawables draws a drawable at its current bounds, unlike the
		// WithIntrinsicBounds variant, so both icons get explicit bounds below.
		emptyPic = getResources().getDrawable(R.drawable.collect_empty_resource);
		fullPic = getResources().getDrawable(R.drawable.collect_full_resource);
		// 这里一定要调用此方法，为Drawable指定一个矩形大小
		emptyPic.setBounds(0, 0, emptyPic.getMinimumWidth(),
				emptyPic.getMinimumHeight());
		fullPic.setBounds(0, 0, fullPic.getMinimumWidth(),
				fullPic.getMinimumHeight());
		Intent intent = getIntent();
		getData = new GetIncubatorInfo();
		IncubatorId = intent.getIntExtra("ID", -1);
		position = intent.getIntExtra("position", -1);
		isPark = intent.getBooleanExtra("isPark", true);
		getParkInfoData();
		collectTxt.setOnClickListener(listener);
		giveMessageTxt.setOnClickListener(listener);
		contactTaTxt.setOnClickListener(listener);
	}

	private void getParkInfoData() {
		showProgressDialog();
		GetIncubatorInfoRequest r = new GetIncubatorInfoRequest();
		r.setIncubatorId(IncubatorId);
		HttpProcessor.execute(CTX, "http://work.server.example:8007/Interface", r, GetIncubatorInfoResult.class,
				new HttpListener<GetIncubatorInfoResult>() {

					@Override
					public void onSuccess(GetIncubatorInfoResult bean) {
						dismissProgressDialog();
						// Any code other than 1 only dismisses the dialog: no view changes and no
						// toast is shown.
						if (bean.getCode() == 1) {
							getData = bean.getDatas();
							parkName = getData.getname();
							String logo = getData.getlogo();
							String cityName = getData.getCityName();
							String conditions = getData.getconditions();
							String description = getData.getDescription();
							Message msg = Message.obtain();
							Bundle data = new Bundle();
							data.putString("name", parkName);
							data.putString("logo", logo);
							data.putString("cityName", cityName);
							data.putString("description", description);
							data.putString("conditions", conditions);
							// Values travel in the message's Bundle by key, and handleMessage
							// reads them back with the same keys.
							data.putInt("isCollect", getData.getIsCollection());
							msg.setData(data);
							msg.what = 1;
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissProgressDialog();
						ToastUtil.showLong(CTX, "加载失败!");
					}

					@Override
					public void onStart() {
						
					}
				});
	}

	/**
	 * Built with the no-argument constructor while the activity is being constructed, so messages
	 * are handled on the main thread's looper, where views may be touched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Bundle data = msg.getData();
				parkTxt.setText(data.getString("name"));
				DisplayUtils.setImageViewContent(CTX, parkImg,
						data.getString("logo"), R.drawable.common_default_logo);
				locationValueTxt.setText(data.getString("cityName"));
				descirptionTxt.setText(data.getString("description"));
				String conditions = data.getString("conditions");
				isCollect = data.getInt("isCollect");
				// 0 未收藏 1已收藏
				if (isCollect == 1) {
					collectTxt.setCompoundDrawables(null, fullPic, null, null);
					collectNum = 2;
				}
				break;
			}
			super.handleMessage(msg);
		};
	};

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.collectTxt:// 收藏
				// Worked example: from 1, a tap gives 2, shows the full icon and adds a favourite;
				// the next tap gives 3, shows the empty icon and removes it. The icon changes
				// before the server answers and is reverted in the callbacks on failure.
				collectNum += 1;
				if (collectNum % 2 == 0) {// 显示为实心
					collectTxt.setCompoundDrawables(null, fullPic, null, null);
					getCollectData();
				} else {// 为空心
					collectTxt.setCompoundDrawables(null, emptyPic, null, null);
					getCannelCollectData();
				}
				break;
			case R.id.giveMessageTxt:
				Intent intent = new Intent(ResDetailParkAct.this,
						ResGiveAMessageAct.class);
				// The park ID goes out as organId here and as personId for the contact screen,
				// with organType 1 in both.
				intent.putExtra("organId", IncubatorId);
				intent.putExtra("organType", 1);
				startActivity(intent);
				break;
			case R.id.contactTaTxt:
				Intent conIntent = new Intent(ResDetailParkAct.this,
						ResWantContactTaAct.class);
				conIntent.putExtra("personId", IncubatorId);
				conIntent.putExtra("organType", 1);
				startActivity(conIntent);
				break;

			default:
				break;
			}
		}
	};

	private void getCollectData() {
		int userId = (new AppConfig()).getUserId(this);
		// The favourite title is a bracketed tag plus parkName. parkName is set only after the
		// details load; before that, string concatenation inserts the text null.
		FavoriteProcessor.FavoriteItem(this, userId, FavoriteProcessor.FAVOURITE_PARK, IncubatorId, "【园区】"
				+ parkName, new FavoriteProcessor.FavoriteListener() {

			@Override
			public void OnResult(boolean result, String msg) {
				if (result) {
					ToastUtil.showLong(CTX, "收藏成功!");
				} else {
					ToastUtil.showLong(CTX, "收藏失败!");
					// Back from even to odd, for example from 2 to 1, so the state again matches
					// the empty icon.
					collectNum -= 1;
					collectTxt.setCompoundDrawables(null, emptyPic, null, null);
				}
				dismissProgressDialog();
			}
		});
	}

	private void getCannelCollectData() {
		int userId = (new AppConfig()).getUserId(CTX);
		FavoriteProcessor.delFavourite(CTX, userId, FavoriteProcessor.FAVOURITE_PARK, IncubatorId,
				new FavoriteProcessor.FavoriteListener() {

					@Override
					public void OnResult(boolean result, String msg) {
						if (result) {
							ToastUtil.showLong(CTX, "取消收藏成功!");
							// Only when isPark is false: the favourites list is asked, through its
							// refreshDataWithParams listener, to refresh with the row position,
							// and then this screen closes.
							if (!isPark) {
								ActManager.refreshSpecifiedActOrFrag(
										MineCollectAct.class,
										IRefreshDataWithParamsListener.class,
										"refreshDataWithParams", position);
								finish();
							}
						} else {
							ToastUtil.showLong(CTX, "取消收藏失败!");
							// Back from odd to even, for example from 3 to 2, restoring the
							// favourited state and the full icon.
							collectNum -= 1;
							collectTxt.setCompoundDrawables(null, fullPic, null, null);
						}
					}
				});
	}
}
