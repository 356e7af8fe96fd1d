/*
 * Hosts three pages in a ViewPager: DynamicStateFrag at 0, DynamicDemandNewFrag at 1 and
 * DynamicBaoBaoFrag at 2. Tapping a tab header moves the pager, and the page-change listener then
 * highlights that header and sets up the publish button: hidden on page 1, and on pages 0 and 2 it
 * opens DynamicSendShareAct in a mode chosen by whichSend. initView registers a MessageReceiver
 * with ArrowClient, and onDestroy unregisters it. Incoming "other" IM messages carrying a
 * dynamicId go to page 0 or page 2 by their isHiddenName flag and show that tab's notify dot.
 * refreshDataWithParams hides the dots again.
 */
package com.galdarix.hailifang.module.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.arrow.core.ArrowClient;
import com.belritia.arrow.core.ArrowIMMessageListener;
import com.belritia.arrow.core.MessageReceiver;
import com.belritia.arrow.core.httprequest.ArrowIMConfig;
import com.belritia.arrow.core.message.OtherMessageRequest;
import com.belritia.arrow.core.message.SendGroupMessageRequest;
import com.belritia.arrow.core.message.SendGroupMessageResponse;
import com.belritia.arrow.core.message.SendMessageRequest;
import com.belritia.arrow.core.message.SendMessageResponse;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseFragment;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.module.dynamic.bao.DynamicBaoBaoFrag;
import com.galdarix.hailifang.module.dynamic.demand.DynamicDemandNewFrag;
import com.galdarix.hailifang.module.dynamic.state.DynamicStateFrag;
import com.galdarix.hailifang.module.dynamic.state.release.manage.DynamicSendShareAct;
import com.galdarix.hailifang.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态模块的主页面
 * 包含trends的【我】的、炮弹和需求【全部】，以及【宝宝】页面
 */

public class DynamicMainFrag extends BaseFragment implements View.OnClickListener,
		ArrowIMMessageListener, IRefreshDataWithParamsListener {

	// 控制页面切换的ViewPager
	private ViewPager viewpager;
	// 加载的三个子Fragment传值用类对象
	private DynamicStateFrag trends_trends_frg;
	/**
	 * Page references are reassigned in instantiateItem, so they point at the fragments the pager
	 * actually attached.
	 */
	private DynamicDemandNewFrag demand_trends_frg;
	private DynamicBaoBaoFrag baobao_trends_frg;
	
	// 下边那条线随着页面切换的View对象
	private View baobaoView, demandView, trendsView;
	// 切换页面的标题文字对象
	private TextView demandText, baobaoText, trendsText;
	//发布button
	private ImageView sendImag;
	// 添加选项卡的布局
	private LinearLayout baobaoLinear, demandLinear, trendsLinear;
	// 存放三个子Fragment的对象
	private ArrayList<Fragment> fragmentList;
	private MyFragmentPagerAdapter myfragmentpageradapter;
	
	
	private Drawable bubble;
	/**
	 * Kept so onDestroy can unregister the same instance registered in initView.
	 */
	private MessageReceiver receiver;
	// true 时发布宝宝，false 时发布动态
	private boolean whichSend = false;

	// 标题切换部分的监听器
	private ViewPager.OnPageChangeListener pagechangelistener = new ViewPager.OnPageChangeListener() {

		// 到达切换后的页面之后执行的操作
		@Override
		public void onPageSelected(int arg0) {
			// arg0 is the new page index. Page 1 hides the button and leaves whichSend as it was.
			switch (arg0) {

			case 0:
				clickcheck(trendsText, trendsView);
				sendImag.setVisibility(View.VISIBLE);
				whichSend = false;
				break;

			case 1:
				clickcheck(demandText, demandView);
				sendImag.setVisibility(View.INVISIBLE);
				break;
			case 2:
				clickcheck(baobaoText, baobaoView);
				sendImag.setVisibility(View.VISIBLE);
				whichSend = true;
				break;
			}
		}

		// 从一个页面往另一个页面滑动时执行的过程
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		// 滑动状态改变
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	};
	
	
	/**
	 * Notify dots: onReceiveOtherMessage shows them and refreshDataWithParams hides them.
	 */
	private ImageView state_notify, bao_notify;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);

	}

	@Override
	protected int getContentViewID() {
		return R.layout.dynamic_main_frag;
	}

	@Override
	protected void initView(View view) {

		super.showActionBar(false);

		sendImag = (ImageView) view.findViewById(R.id.sendImag);

		viewpager = (ViewPager) view.findViewById(R.id.viewpager);

		trendsView = view.findViewById(R.id.trendsView);

		demandView = view.findViewById(R.id.demandView);

		baobaoView = view.findViewById(R.id.baobaoView);

		demandText = (TextView) view.findViewById(R.id.demandText);

		trendsText = (TextView) view.findViewById(R.id.trendsText);

		baobaoText = (TextView) view.findViewById(R.id.baobaoText);
		
		state_notify = (ImageView) view.findViewById(R.id.state_notify);
		
		bao_notify = (ImageView) view.findViewById(R.id.bao_notify);

		fragmentList = new ArrayList<Fragment>();
		trends_trends_frg = new DynamicStateFrag();
		demand_trends_frg = new DynamicDemandNewFrag();
		baobao_trends_frg = new DynamicBaoBaoFrag();

		fragmentList.add(trends_trends_frg);
		fragmentList.add(demand_trends_frg);
		fragmentList.add(baobao_trends_frg);

		// #99FFFFFF is white at 0x99/0xFF, about 60% alpha. Dimming pages 1 and 2 here sets the
		// starting highlight because the listener is attached only after setCurrentItem(0) and so
		// is not called for the first page.
		demandText.setTextColor(Color.parseColor("#99FFFFFF"));
		baobaoText.setTextColor(Color.parseColor("#99FFFFFF"));
		myfragmentpageradapter = new MyFragmentPagerAdapter(
				getFragmentManager(), fragmentList);
		// A limit of 3 covers both other pages from any position, so none of the three fragments
		// is torn down while switching.
		viewpager.setOffscreenPageLimit(3);
		viewpager.setAdapter(myfragmentpageradapter);
		viewpager.setCurrentItem(0);// 设置当前显示标签页为第0页
		viewpager.setOnPageChangeListener(pagechangelistener);

		// Each header only moves the pager; its highlight comes from onPageSelected.
		view.findViewById(R.id.trendsLinear).setOnClickListener(
				new MyOnClickListener(0));

		view.findViewById(R.id.demandLinear).setOnClickListener(
				new MyOnClickListener(1));

		view.findViewById(R.id.baobaoLinear).setOnClickListener(
				new MyOnClickListener(2));

		sendImag.setOnClickListener(this);
		
		bubble = getResources().getDrawable(R.drawable.dynamic_notify_bubble);
		bubble.setBounds(0, 0, bubble.getMinimumWidth(),
				bubble.getMinimumHeight());
		
		
		// “动态”模块监听IM消息
		ArrowIMConfig 	config = new ArrowIMConfig(CTX);
		// Chat, group and response listeners are left null; this fragment is passed as the
		// ArrowIMMessageListener that gets the callbacks below.
		receiver = new MessageReceiver(config.getAppId(), config.getUserId(),
				config.getUserPassword(), null, // 用户一对一聊天记录监听器
				null, // 群聊消息监听器
				null, // 设置消息响应监听器
				this);
		// Paired with unRegisteListener in onDestroy, using the same receiver.
		ArrowClient.registeListener(CTX, receiver);

	}

	/**
	 * 此类为按钮切换事件类
	 * 
	 */
	private class MyOnClickListener implements View.OnClickListener {

		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			viewpager.setCurrentItem(index);
		}
	}
	
	/**
	 * 选项卡定向
	 * @param tv
	 * @param v
	 */
	private void clickcheck(TextView tv, View v) {
		// Resetting all three tabs first leaves only the chosen header bright and its underline
		// visible.
		clearSelection();
		tv.setTextColor(Color.parseColor("#FFFFFF"));
		v.setVisibility(View.VISIBLE);
	}
	/**
	 * 如果进行了新的点击则该将上一个点击状态恢复
	 */
	private void clearSelection() {
		demandText.setTextColor(Color.parseColor("#FFFFFF"));
		baobaoText.setTextColor(Color.parseColor("#FFFFFF"));
		trendsText.setTextColor(Color.parseColor("#FFFFFF"));
		// These calls overwrite the three above, so every title ends dimmed at #99FFFFFF.
		demandText.setTextColor(Color.parseColor("#99FFFFFF"));
		baobaoText.setTextColor(Color.parseColor("#99FFFFFF"));
		trendsText.setTextColor(Color.parseColor("#99FFFFFF"));
		trendsView.setVisibility(View.INVISIBLE);
		demandView.setVisibility(View.INVISIBLE);
		baobaoView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.sendImag:
			// true (set on page 2) sends "sendbaobao"; false (page 0, and the initial value) sends
			// "senddynamic".
			if(whichSend){
				intent.putExtra("ActType", "sendbaobao");
			} else if(!whichSend){
				intent.putExtra("ActType", "senddynamic");
			}
			
			intent.setClass(CTX, DynamicSendShareAct.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	// =================== 接口方法的重写 ===================//
	@Override
	protected Context initContext() {
		return getActivity();
	}

	@Override
	protected boolean isInvalidateView() {
		return false;
	}

	/** 实现了ArrowIMMessageListener接口 */
	@Override
	public void onReceiveGroupMessage(SendGroupMessageRequest arg0) {

	}

	/** 实现了ArrowIMMessageListener接口 */
	@Override
	public void onReceiveMessage(SendMessageRequest arg0) {

	}

	/** 实现了ArrowIMMessageListener接口 */
	@Override
	public void onReceiveOtherMessage(OtherMessageRequest msg) {
		// Empty content is skipped. A JSONException from parsing or from a missing or non-boolean
		// isHiddenName is caught and only printed.
		if (!StringUtils.isEmpty(msg.getMessageContent())) {
			
			String str = msg.getMessageContent();
			try {
				JSONObject json = new JSONObject(str);
				// For example, {"dynamicId":…,"isHiddenName":false} goes to page 0 and shows
				// state_notify, while isHiddenName true goes to page 2 and shows bao_notify.
				// Messages without dynamicId are ignored.
				if (json.has("dynamicId")) {
					if(!json.getBoolean("isHiddenName")){
						trends_trends_frg.setMessage(str);
						state_notify.setVisibility(View.VISIBLE);
					} else if (json.getBoolean("isHiddenName")){
						baobao_trends_frg.setMessage(str);
						bao_notify.setVisibility(View.VISIBLE);
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		
		
	}

	/** 实现了ArrowIMMessageListener接口 */
	@Override
	public void onSendGroupMessageResponse(SendGroupMessageResponse arg0) {

	}

	/** 实现了ArrowIMMessageListener接口 */
	@Override
	public void onSendMessageResponse(SendMessageResponse arg0) {

	}
	
	/** 参数为 "1" 时隐藏动态提示，为 "2" 时隐藏宝宝提示 */
	@Override
	public void refreshDataWithParams(Object... params) {
		// params needs at least one non-null element. toString means the Integer 1 matches "1"
		// just as the String does; other values change nothing.
		Object obj = params[0];
		String type = obj.toString();
		if(type.equals("1")){
			state_notify.setVisibility(View.GONE);
		} else if(type.equals("2")){
			bao_notify.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy so the receiver stops calling into this fragment.
		ArrowClient.unRegisteListener(getActivity(), receiver);
		super.onDestroy();
	}

	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragmentsList;

		/**
		 * Leaves fragmentsList null, so getCount and getItem need the two-argument constructor.
		 */
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragmentsList) {
			super(fm);
			this.fragmentsList = fragmentsList;
		}

		@Override
		public int getCount() {
			return fragmentsList.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragmentsList.get(arg0);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			// After recreation FragmentManager can hand back an existing fragment instead of
			// calling getItem. Syncing the list and fields keeps them on the attached instance;
			// the casts rely on the fixed order 0, 1, 2.
			fragmentsList.set(position, fragment);
			if (position == 0) {
				trends_trends_frg = (DynamicStateFrag) fragment;
			} else if (position == 1) {
				demand_trends_frg = (DynamicDemandNewFrag) fragment;
			} else if (position == 2) {
				baobao_trends_frg = (DynamicBaoBaoFrag) fragment;
			}
			return fragment;
		}

		@Override
		public int getItemPosition(Object object) {
			// The default returns POSITION_UNCHANGED, so notifyDataSetChanged keeps the existing
			// page fragments.
			return super.getItemPosition(object);
		}

	}

}
