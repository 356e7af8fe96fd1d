/*
 * Shows the details of one supply entry and lets the user favourite it, leave a message or contact
 * it. initView reads the id and starts the detail request. A successful response is packed into a
 * Bundle and posted as message 1 to the handler, which fills the views and the collect state.
 * Tapping collect flips the parity of collectNum and calls the favourite add or delete service,
 * undoing the flip if the call fails.
 */
package com.galdarix.hailifang.module.resources.supply.detail;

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
import com.galdarix.hailifang.http.model.manufactoringmanager.GetManufactoringInfo;
import com.galdarix.hailifang.http.request.manufatoringmanageri.GetManufatoringInfoRequest;
import com.galdarix.hailifang.http.request.manufatoringmanageri.GetManufatoringInfoResult;
import com.galdarix.hailifang.module.mine.collect.MineCollectAct;
import com.galdarix.hailifang.module.resources.message.ResGiveAMessageAct;
import com.galdarix.hailifang.module.resources.ta.ResWantContactTaAct;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ResDetailSupplyAct extends BaseActivity {

	/**
	 * Read from the "ID" extra, defaulting to -1. It is sent in the detail request and both
	 * favourite calls, and passed on to both follow-up screens.
	 */
	private int manufacturingId;
	private String supplyName;
	/**
	 * Used only when a favourite is deleted while isSupply is false, to tell MineCollectAct which
	 * row to refresh.
	 */
	private int position;
	/**
	 * Defaults to true. When false, a successful unfavourite refreshes MineCollectAct and closes
	 * this screen.
	 */
	private boolean isSupply;

	private GetManufactoringInfo list;

	@ViewInject(R.id.parkImg)
	private ImageView parkImg;

	@ViewInject(R.id.supplyTxt)
	private TextView supplyTxt;

	@ViewInject(R.id.locationValueTxt)
	private TextView locationValueTxt;

	@ViewInject(R.id.collectTxt)
	private TextView collectTxt;

	@ViewInject(R.id.descirptionTxt)
	private TextView descirptionTxt;

	@ViewInject(R.id.giveMessageTxt)
	private TextView giveMessageTxt;

	@ViewInject(R.id.contactTaTxt)
	private TextView contactTaTxt;

	/**
	 * Loaded and given bounds in initView. setCompoundDrawables draws them at their own bounds.
	 */
	Drawable emptyPic = null;
	Drawable fullPic = null;

	/**
	 * Its parity is the collect state: even means collected, odd means not. It starts at 1 and the
	 * handler sets it to 2 when the server reports the entry as collected. Example: a tap turns 1
	 * into 2 and adds a favourite; if that fails, it drops back to 1.
	 */
	private int collectNum = 1;
	private int isCollect;

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and may touch views. Only what == 1 is acted on.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Bundle b = msg.getData();
				DisplayUtils.setImageViewContent(CTX, parkImg,
						b.getString("logo"), R.drawable.common_default_logo);

				locationValueTxt.setText(b.getString("city"));
				descirptionTxt.setText(b.getString("description"));

				b.getString("servicefield");
				// A value of 1 marks the entry as collected. Any other value leaves the icon and
				// collectNum as they were.
				isCollect = b.getInt("isCollect");
				supplyTxt.setText(b.getString("name"));

				if (isCollect == 1) {
					collectTxt.setCompoundDrawables(null, fullPic, null, null);
					collectNum = 2;
				}
				break;

			}
		}
	};

	@Override
	protected int getContentViewID() {
		// Window features have to be requested before content is added to the window, so this runs
		// before the layout is returned.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.resource_detail_supply_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("供应链详情");

		emptyPic = getResources().getDrawable(R.drawable.collect_empty_resource);
		fullPic = getResources().getDrawable(R.drawable.collect_full_resource);
		// Without bounds, setCompoundDrawables would show these drawables at zero size.
		emptyPic.setBounds(0, 0, emptyPic.getMinimumWidth(), emptyPic.getMinimumHeight());
		fullPic.setBounds(0, 0, fullPic.getMinimumWidth(), fullPic.getMinimumHeight());

		Intent intent = getIntent();
		// 直接调用供应链详细信息

		list = new GetManufactoringInfo();

		manufacturingId = intent.getIntExtra("ID", -1);
		position = intent.getIntExtra("position", -1);
		isSupply = intent.getBooleanExtra("isSupply", true);
		// Listeners are attached only after the request starts. A tap before the response arrives
		// treats the entry as not collected.
		getDetailSupplyData();

		collectTxt.setOnClickListener(listener);
		giveMessageTxt.setOnClickListener(listener);
		contactTaTxt.setOnClickListener(listener);
	}

	/**
	 * 跳到详情接口
	 */
	private void getDetailSupplyData() {
		showProgressDialog();
		GetManufatoringInfoRequest r = new GetManufatoringInfoRequest();
		r.setManufacturingId(manufacturingId);
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface", r,
				GetManufatoringInfoResult.class,
				new HttpListener<GetManufatoringInfoResult>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(GetManufatoringInfoResult bean) {
						dismissProgressDialog();
						// Only code 1 fills the screen. For any other code the dialog closes and
						// the views stay empty.
						if (bean.getCode() == 1) {
							list = bean.getDatas();
							supplyName = list.getname();

							String servicefield = list.getservicefield();
							String logo = list.getlogo();
							String city = list.getcity();
							String description = list.getdescription();

							// The values travel to the handler in a Bundle under fixed keys, which
							// handleMessage reads back by the same names.
							Message msg = Message.obtain();
							Bundle b = new Bundle();
							b.putString("name", supplyName);
							b.putString("logo", logo);
							b.putString("city", city);
							b.putString("description", description);
							b.putString("servicefield", servicefield);
							b.putInt("isCollect", list.getIsCollection());

							msg.setData(b);
							msg.what = 1;
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissProgressDialog();
					}
				});
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.collectTxt:
				// Increment first, then branch on the new parity: even adds the favourite, odd
				// deletes it. The icon changes before the server answers.
				collectNum++;
				if (collectNum % 2 == 0) {
					collectTxt.setCompoundDrawables(null, fullPic, null, null);
					collectSupplyData();
				} else {
					collectTxt
							.setCompoundDrawables(null, emptyPic, null, null);
					getCannelCollectSupplyData();
				}
				break;
			case R.id.giveMessageTxt:
				Intent intent = new Intent(ResDetailSupplyAct.this,
						ResGiveAMessageAct.class);
				// The manufacturing id is passed as the organisation id, with organType 3 for
				// supply entries. The contact screen below receives the same pair.
				intent.putExtra("organId", manufacturingId);
				intent.putExtra("organType", 3);
				startActivity(intent);
				break;
			case R.id.contactTaTxt:
				Intent conIntent = new Intent(ResDetailSupplyAct.this,
						ResWantContactTaAct.class);
				conIntent.putExtra("personId", manufacturingId);
				conIntent.putExtra("organType", 3);
				startActivity(conIntent);
				break;
			default:
				break;
			}
		}
	};

	private void collectSupplyData() {
		showProgressDialog();
		// The favourite is stored under the user id from AppConfig, with a title made of the 【供应】
		// prefix and the loaded name.
		FavoriteProcessor.FavoriteItem(this, new AppConfig().getUserId(this),
				FavoriteProcessor.FAVOURITE_SUPPLY, manufacturingId, "【供应】" + supplyName,
				new FavoriteProcessor.FavoriteListener() {

					@Override
					public void OnResult(boolean result, String msg) {
						if (result) {
							ToastUtil.showLong(CTX, "收藏成功!");
						} else {
							ToastUtil.showLong(CTX, "收藏失败!");
							// Undoes the increment so the parity is odd again, matching the empty
							// icon.
							collectNum--;
							collectTxt.setCompoundDrawables(null, emptyPic, null, null);
						}
						dismissProgressDialog();

					}
				});

	}

	/**
	 * Deletes the favourite; on success the screen closes only when it was opened from the
	 * collection list.
	 */
	private void getCannelCollectSupplyData() {
		FavoriteProcessor.delFavourite(CTX, new AppConfig().getUserId(CTX), FavoriteProcessor.FAVOURITE_SUPPLY,
				manufacturingId, new FavoriteProcessor.FavoriteListener() {

					@Override
					public void OnResult(boolean result, String msg) {
						if (result) {
							ToastUtil.showLong(CTX, "取消收藏成功!");
							Intent intent = new Intent();
							intent.putExtra("result", "取消收藏成功");
							if (!isSupply) {
								// Asks ActManager to call refreshDataWithParams on MineCollectAct
								// with the row position, then closes this screen.
								ActManager
										.refreshSpecifiedActOrFrag(
												MineCollectAct.class,
												IRefreshDataWithParamsListener.class,
												"refreshDataWithParams",
												position);
								dismissProgressDialog();
								finish();
							}

						} else {
							ToastUtil.showLong(CTX, "取消收藏失败!");
							// Undoes the increment, for example 3 back to 2, so the even parity
							// matches the full icon being restored.
							collectNum--;
							collectTxt.setCompoundDrawables(null, fullPic, null, null);
						}
					}
				});
	}
}
