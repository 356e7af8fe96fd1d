/*
 * Shows the notifications passed in by the starting Intent as a list, newest first, and opens the
 * matching detail screen when a row is tapped. initView parses each JSON string from the "notify"
 * extra into a bean, sorts the beans by creation time and hands that same list to
 * DynamNotifyAdapter. It then calls ActManager.refreshSpecifiedActOrFrag once per notification for
 * each of DynamicStateFrag, DynamicDemandFrag and DynamicBaoBaoFrag. The click listener indexes
 * the same sorted list, so row positions and bean positions stay aligned.
 */
package com.galdarix.hailifang.module.dynamic.notify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.google.gson.Gson;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.module.dynamic.bao.DynamicBaoBaoFrag;
import com.galdarix.hailifang.module.dynamic.bao.detail.DynamicBaobaoDetailAct;
import com.galdarix.hailifang.module.dynamic.demand.DynamicDemandFrag;
import com.galdarix.hailifang.module.dynamic.state.DynamicStateFrag;
import com.galdarix.hailifang.module.dynamic.state.detail.share.DynamicDetailsAct;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DynamicNotifyAct extends BaseActivity {

	@ViewInject(R.id.dynamciNotifyLlistview)
	ListView dynamciNotifyLlistview;

	private DynamNotifyAdapter notifyAdapter;

	private int fragType;// 类型1代表状态，其余代表报告

	@Override
	protected int getContentViewID() {
		// Android accepts requestWindowFeature only before the content view is set, so it is
		// called here, before the layout ID is used.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.dynamic_notify_act;
	}

	private List<String> dynamicBeans = new ArrayList<String>();
	private List<DynamicNotifyBean> dynamicNotifyBeans = new ArrayList<DynamicNotifyBean>();

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);

		setActionTitle("动态通知");

		Intent intent = getIntent();
		dynamicBeans = intent.getStringArrayListExtra("notify");
		// A missing extra gives 0, which takes the non-1 branch in the click listener.
		fragType = intent.getIntExtra("fragType", 0);
		if (dynamicBeans != null && dynamicBeans.size() > 0) {

			for (String dy : dynamicBeans) {
				Gson gson = new Gson();
				DynamicNotifyBean demandBean = gson.fromJson(dy,
						DynamicNotifyBean.class);
				dynamicNotifyBeans.add(demandBean);
			}
			// Sorts by createTime, descending: with times 100 and 200, l2.compareTo(l1) puts the
			// 200 entry first.
			Collections.sort(dynamicNotifyBeans,
					new Comparator<DynamicNotifyBean>() {
						public int compare(DynamicNotifyBean d1,
								DynamicNotifyBean d2) {
							Long l1 = d1.getCreateTime();
							Long l2 = d2.getCreateTime();
							return l2.compareTo(l1);
						}
					});
			// The adapter keeps this same list, so a removal in DeleteLocalList shows up once
			// notifyDataSetChanged is called.
			notifyAdapter = new DynamNotifyAdapter(CTX, dynamicNotifyBeans);
			dynamciNotifyLlistview.setAdapter(notifyAdapter);
			
			// Runs once per notification; the DynamicDemandFrag call passes no id, so it repeats
			// with the same arguments for each bean.
			for (DynamicNotifyBean d:dynamicNotifyBeans) {
				ActManager.refreshSpecifiedActOrFrag(
						DynamicStateFrag.class,
						IRefreshDataWithParamsListener.class,
						"refreshDataWithParams",
						"update_dynamic",String.valueOf(d.getDynamicId()));
				ActManager.refreshSpecifiedActOrFrag(
						DynamicDemandFrag.class,
						IRefreshDataWithParamsListener.class,
						"refreshDataWithParams",
						"update_dynamic");

				ActManager.refreshSpecifiedActOrFrag(
						DynamicBaoBaoFrag.class,
						IRefreshDataWithParamsListener.class,
						"refreshDataWithParams",
						"update_baobao",String.valueOf(d.getDynamicId()));
			}
			
		}
		// Attached even when no notifications were passed; listener is a field set at
		// construction, so it is already non-null here.
		dynamciNotifyLlistview.setOnItemClickListener(listener);
	}

	private OnItemClickListener listener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.putExtra("dynamicid", 
					dynamicNotifyBeans.get(position).getDynamicId());
			intent.putExtra("isChange", true);
			if (fragType == 1) {
				intent.setClass(CTX, DynamicDetailsAct.class);
			}else {
				intent.setClass(CTX, DynamicBaobaoDetailAct.class);
			}
			startActivity(intent);
		}
	};

	/**
	 * position must be a valid index in the sorted list, or remove throws.
	 */
	private void DeleteLocalList(int position) {
		dynamicNotifyBeans.remove(position);
		notifyAdapter.notifyDataSetChanged();
	}

}
