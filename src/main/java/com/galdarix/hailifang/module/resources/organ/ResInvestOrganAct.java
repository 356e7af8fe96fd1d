/*
 * Shows a pull-to-refresh, paged list of either investment organizations or individual investors,
 * and every handler reads which tab is active from whether organLine is visible. Each tab keeps
 * its own page counter, sort choice, direction filter, remembered city and sort label. Any change
 * to these resets or advances the page and calls getInvestOrganData or getInvestPersonData, whose
 * callbacks rebuild the tab's bean list and hand it to that tab's adapter. Direction choices for
 * the filter picker are loaded once at startup, and the picker's answer returns through
 * onActivityResult. The first refresh fires once the list header has been measured.
 */
package com.galdarix.hailifang.module.resources.organ;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.commonmanager.GetVCDirectionsType;
import com.galdarix.hailifang.http.model.investorcompanymanager.GetInvestorCompanyList;
import com.galdarix.hailifang.http.model.investormanageri.GetInvestorList;
import com.galdarix.hailifang.http.request.commonmanageri.GetDirectionTypesRequest;
import com.galdarix.hailifang.http.request.commonmanageri.GetDirectionTypesResult;
import com.galdarix.hailifang.http.request.commonmanageri.GetVCDirectionsResult;
import com.galdarix.hailifang.http.request.investorcompanymanager.GetInvestorCompanyListRequst;
import com.galdarix.hailifang.http.request.investorcompanymanager.GetInvestorCompanyListResult;
import com.galdarix.hailifang.http.request.investormanageri.GetInvestorListRequest;
import com.galdarix.hailifang.http.request.investormanageri.GetInvestorListResult;
import com.galdarix.hailifang.http.request.commonmanageri.GetVCDirectionsRequest;
import com.galdarix.hailifang.module.mine.info.bean.PartnerInfoBean;
import com.galdarix.hailifang.module.mine.selectitem.SelectItemAct;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.module.resources.PersonDetailBean;
import com.galdarix.hailifang.module.resources.PersonDetailIntent;
import com.galdarix.hailifang.module.resources.organ.detail.ResInvestDetailOrganAct;
import com.galdarix.hailifang.module.search.CommonSearchAct;
import com.galdarix.hailifang.module.type.RestypeAct;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.support.xlistview.XListViewHeader;
import com.galdarix.hailifang.utils.FirstLetterUtil;
import com.galdarix.hailifang.utils.GetCityProcesserAct;
import com.galdarix.hailifang.utils.JsonIntentUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ThreeDataStruct;
import com.galdarix.hailifang.utils.ToastUtil;
import com.galdarix.hailifang.view.CommonPopupWindow;
import com.galdarix.hailifang.view.ProvinceAndCityFrag;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * cityId and model come from GetCityProcesserAct; here cityId is the city filter, with 0 meaning
 * no city, and model's description holds the last picked direction ids.
 */
public class ResInvestOrganAct extends GetCityProcesserAct implements XListView.IXListViewListener {

	/**
	 * Request codes for the direction picker: 51 returns the organization filter into organTypeId,
	 * and REQUEST_ROLE_TYPE, 53, returns the investor filter into invTypeId.
	 */
	protected static final int REQUEST_ORGAN_TYPE = 51;
	/** 角色类型回调 */
	protected static final int REQUEST_ROLE_TYPE = REQUEST_ORGAN_TYPE + 2;
	/**
	 * Label of the current sort choice; each tab's label is saved and restored through
	 * recoderOrgan and recoderPerson when switching tabs.
	 */
	private TextView FirTxt;
	/**
	 * When true, the search name is added to requests and page 0 is emptied before sending; both
	 * tab-switch handlers set it back to false.
	 */
	private boolean isSearch = false;
	@ViewInject(R.id.mostHotRela)
	private RelativeLayout mostHotRela;
	@ViewInject(R.id.hotArrowImg)
	private ImageView hotArrowImg;
	@ViewInject(R.id.investOrganTxt)
	private TextView investOrganTxt;
	@ViewInject(R.id.organLine)
	private View organLine;
	@ViewInject(R.id.investPersonTxt)
	private TextView investPersonTxt;
	@ViewInject(R.id.personLine)
	private View personLine;
	@ViewInject(R.id.addLabelTxt)
	private TextView addLabelTxt;
	@ViewInject(R.id.typeRela)
	private RelativeLayout typeRela;
	@ViewInject(R.id.typeTxt)
	private TextView typeTxt;
	@ViewInject(R.id.cancel)
	private LinearLayout cancel;
	@ViewInject(R.id.searchImage)
	private ImageView searchImage;
	@ViewInject(R.id.screenCityRela)
	private RelativeLayout screenCityRela;
	@ViewInject(R.id.cityTxt)
	private TextView cityTxt;
	@ViewInject(R.id.cityRela)
	private RelativeLayout cityRela;
	private View conview;
	private PopupWindow pop;
	private PopupWindow personPop;
	/**
	 * Set by the input watcher to whether the trimmed input is non-empty; isHide() then shows the
	 * add button when true and the cancel button when false.
	 */
	private boolean isHide = true;
	private CommonPopupWindow commonPop;
	private CommonPopupWindow personOrganPop;
	private TextView cannelTxt;
	private TextView addText;
	private EditText labelInput;
	private Dialog dialog;
	private View view;
	private View personView;
	@ViewInject(R.id.listView)
	private XListView listView;
	private ResInvestOrganAdapter organadapter;
	/**
	 * Backing list for the organization tab: page 0 responses clear it, later pages are merged in,
	 * and it is passed to organadapter after each change.
	 */
	private List<ResInvestOrganBean> oraganBeanList = new ArrayList<ResInvestOrganBean>();
	/**
	 * Backing list for the investor tab: page 0 responses clear it, each response appends its
	 * items, and the whole list is then re-sorted.
	 */
	private List<ResInvestPersonBean> personBeanList = new ArrayList<ResInvestPersonBean>();
	private ResInvestPersonAdapter personadapter;
	private String name;
	PartnerInfoBean modelPar=new PartnerInfoBean();
	/***领域编码**/
	private String organTypeId;
	/**
	 * Direction filter for the investor tab, sent as the request's direction id.
	 */
	private String invTypeId;
	/**
	 * True until a direction pick has come back from the picker; while true the picker opens with
	 * nothing marked. One flag serves both tabs.
	 */
	private boolean isFirst=true;
	/**
	 * (id, name, marked) triples for the picker, filled by getOrganDomain and getPersonDomain,
	 * which only append to them.
	 */
	private List<ThreeDataStruct<Integer, String, Boolean>> dataOrgan=new ArrayList<ThreeDataStruct<Integer,String,Boolean>>();
	private List<ThreeDataStruct<Integer, String, Boolean>> dataPer=new ArrayList<ThreeDataStruct<Integer,String,Boolean>>();
	/**
	 * Page indexes sent to the server, starting at 0. onLoadMore increments them, and refresh,
	 * sort choices, searches and city taps set them back to 0.
	 */
	private int organNum=0;
	private int personNum=0;
	/**
	 * Investor sort: 0 by taixs, 1 by influence, 2 by creation time, all applied locally.
	 * Organization sort: 0 recommended, 1 newest joined, sent as orderbyType and also used to
	 * choose the merge helper.
	 */
	private int personOrderByNum=0;
	private int organOrderByNum=0;
	/**
	 * Last non-zero cityId seen by each tab, restored into cityId on tab switch so each tab keeps
	 * its own city filter.
	 */
	private int cityNumRecoder=0;
	private int personNumRecoder=0;
	/**
	 * Sort labels saved on tab switch; an empty value leaves FirTxt as it is.
	 */
	private String recoderOrgan="";
	private String recoderPerson="";
	public int getCurrentWidth() {
		return currentWidth;
	}
	public int getCurrentHeight() {
		return currentHeight;
	}
	private int currentWidth;// 头部宽度
	private int currentHeight;// 头部高度
	/**
	 * Lets the pre-draw listener trigger the first onRefresh only once.
	 */
	private boolean firstLoad = true;

	/**
	 * Scratch field reused for each company while the organization list is built.
	 */
	private List<String> directionType; //领域类型

	@Override
	protected int getContentViewID() {
		return R.layout.resource_invest_organ_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		ActionBar actionBar= getActionBar();
		actionBar.hide();
		FirTxt=(TextView)findViewById(R.id.FirTxt);
		typeTxt.setText("投资领域");
		// Starts an organization fetch with the default state: page 0, recommended order, no
		// filters.
		getInvestOrganData();
		typeRela.setOnClickListener(listener);
		cancel.setOnClickListener(listener);
		investOrganTxt.setOnClickListener(listener);
		investPersonTxt.setOnClickListener(listener);
		mostHotRela.setOnClickListener(listener);
		screenCityRela.setOnClickListener(listener);
		// Pull-to-refresh and load-more both arrive through this class as onRefresh and
		// onLoadMore.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);// 设置下拉刷新回调，当下拉listView时会调用
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list header takes position 0, so position p shows bean p-1, and positions
				// past the last bean, such as the footer, are ignored. Example: with 3 beans,
				// positions 1 to 3 open beans 0 to 2.
				if(organLine.getVisibility()==View.VISIBLE){
					if(position>0&&position<oraganBeanList.size()+1){
					Intent intent=new Intent(ResInvestOrganAct.this,ResInvestDetailOrganAct.class);
					intent.putExtra("organId", oraganBeanList.get(position-1).getCompanyID());
					intent.putExtra("isOrgan", true);
					startActivity(intent);
					}
				}else{
					if(position>0&&position<personBeanList.size()+1){
						ResInvestPersonBean bean=personBeanList.get(position-1);	
						PersonDetailBean pbean = new PersonDetailBean();
							
						// The person detail screen is opened with type 2 and the investor's chat
						// and user ids.
						pbean.setPersonChatId(bean.getPersonChatId());
						pbean.setPersonType(2);
						pbean.setPersonUserId(bean.getPersonID());
						new PersonDetailIntent(CTX, pbean).executeSkip(false);
					}
				} 	
			}
		});
		// Loads the direction choices for both tabs' pickers; since they only append, they run
		// once here.
		getOrganDomain();
		getPersonDomain();
		investPersonTxt.setTextColor(Color.parseColor("#99FFFFFF"));
		
		searchImage.setOnClickListener(listener);
		initDialog();
		
		// Both tabs start with the recommended-sort label.
		if(organLine.getVisibility()==View.VISIBLE){
			FirTxt.setText("推荐排序");
		}else{
			FirTxt.setText("推荐排序");
		}
		organadapter = new ResInvestOrganAdapter(CTX);
		listView.setAdapter(organadapter);
		// Shows the header as if a pull-to-refresh were running, with a spinner and a loading
		// hint, before any data arrives.
		XListViewHeader header = listView.getmHeaderView();
		header.setVisiableHeight(AppConfig.XLISTVIEW_HEADER_HEIGHT);
		header.getmArrowImageView().setVisibility(View.GONE);
		header.getmProgressBar().setVisibility(View.VISIBLE);
		header.getmHintTextView().setText("正在加载");
		listView.setmPullRefreshing(true);
		
		ViewTreeObserver vto = header.getViewTreeObserver();
		// Runs before every draw: the first time the header has a measured height above 0 it calls
		// onRefresh, and returning true lets the draw go on. The measured size is copied into
		// currentWidth and currentHeight on each draw.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				currentWidth = header.getMeasuredWidth();
				currentHeight = header.getMeasuredHeight();
				if ((currentHeight > 0) && firstLoad) {
					// 数据读取
					onRefresh();
					firstLoad = false;
				}
				return true;
			}
		});
	}
	
	/**
	 * 获取领域
	 */
	private void getOrganDomain() {
		// Appends each organization direction type to dataOrgan as an unmarked (id, name) entry,
		// using only a response with code 1. The progress dialog is dismissed on that success or
		// on failure.
		GetDirectionTypesRequest r = new GetDirectionTypesRequest();
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface", r,
				GetDirectionTypesResult.class,
				new HttpListener<GetDirectionTypesResult>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(GetDirectionTypesResult bean) {
						if (bean.getCode() == 1) {
							int i=0;
							for(GetDirectionTypesResult.DirectionTypeInfo s:bean.getDatas()){
								dataOrgan.add(new ThreeDataStruct<Integer, String, Boolean>(s.getDirectionTypeId(), s.getDirectionType(), false));
								i++;
							}
							dismissProgressDialog();
						} 
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						dismissProgressDialog();
					}

				});
		
		
	}/**
	 * 获取领域
	 */
	private void getPersonDomain() {
		// Same as getOrganDomain, but for the VC direction list, appending to dataPer.
		GetVCDirectionsRequest r = new GetVCDirectionsRequest();
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface", r,
				GetVCDirectionsResult.class,
				new HttpListener<GetVCDirectionsResult>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(GetVCDirectionsResult bean) {
						if (bean.getCode() == 1) {
							int i=0;
							for(GetVCDirectionsType s:bean.getDatas()){
								dataPer.add(new ThreeDataStruct<Integer, String, Boolean>(s.getDirectionTypeId(), s.getDirectionType(), false));
								i++;
							}
							dismissProgressDialog();
						} 
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						dismissProgressDialog();
					}

				});
		
		
	}
	
	/**
	 * Single click handler for the toolbar, the tabs and the search dialog buttons; each branch
	 * checks organLine to act on the current tab.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cannelTxt:
				dialog.dismiss();
				break;
			case R.id.addTxt:
				// A non-empty trimmed name restarts the current tab at page 0; the name only
				// reaches the request while isSearch is true.
				name=labelInput.getText().toString().trim();	
				if(null!=name&&!name.equals("")){	
					if(organLine.getVisibility()==View.VISIBLE){	
						organNum=0;
						getInvestOrganData();	
						dialog.dismiss();	
					}else{
						personNum=0;
						getInvestPersonData();		
						dialog.dismiss();	
					}
				}else{
					ToastUtil.showShort(CTX, "请填写名称！");
				}
				break;
			case R.id.cancel:
				finish();
				break;
			case R.id.mostHotRela:
				// Each tab gets a fresh sort popup with its own listener.
				if(organLine.getVisibility()==View.VISIBLE){
					getCommonPopWindow(v);
				}else{
					PersonPopWindow(v);
				}
			
				break;
			case R.id.typeRela:
				// Picker entries start with 全部 (all) at id 0, followed by the tab's directions.
				List<ThreeDataStruct<Integer, String, Boolean>> data = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
				data.add(new ThreeDataStruct<Integer, String, Boolean>(0, "全部", false));
				PartnerInfoBean bean=modelPar;
				SelectItemAct.SelectBean s=new SelectItemAct.SelectBean();
				Intent intent = new Intent();
				if(organLine.getVisibility()==View.VISIBLE){		
					s.setData(dataOrgan);		
					List<ThreeDataStruct<Integer, String, Boolean>> organData=new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
					// The picker gets unmarked copies of dataOrgan, keeping the server's
					// DirectionTypeId values as ids.
					for(ThreeDataStruct<Integer, String, Boolean>i:dataOrgan){			
						organData.add(new ThreeDataStruct<Integer, String, Boolean>(i.getOne(), i.getTwo(), false));
					}
					// Before any pick has been made, the copies go in unmarked.
					if(isFirst){
            			for(ThreeDataStruct<Integer, String, Boolean>a:organData){
                    		data.add(a);
                    		}
						intent = JsonIntentUtils.getJsonIntent(CTX,
								RestypeAct.class, "data", data);
						}else{	
							// Each character of the stored pick is read as one digit by
							// subtracting 48, the code of '0'. So "25" marks ids 2 and 5, and "12"
							// marks ids 1 and 2. The stored pick is shared with the investor tab.
							char[] type;
							if(!model.getDescription().equals("")){						
								type = model.getDescription().toCharArray();
							}else{
								// With no stored pick, '0' is the only id, which no direction
								// carries, so nothing is pre-marked.
								type = new char[]{'0'};
							}
							for(ThreeDataStruct<Integer, String, Boolean>a:organData){
								for(int j=0;j<type.length;j++){
									if(a.getOne()==Integer.valueOf(type[j])-48){
										a.setThree(true);
									}	
								}
								data.add(a);
							}
							intent = JsonIntentUtils.getJsonIntent(CTX,
									RestypeAct.class, "data", data);
						}
					// The answer returns in onActivityResult under REQUEST_ORGAN_TYPE.
					startActivityForResult(intent, REQUEST_ORGAN_TYPE);
				}else{
					// VC directions from getPersonDomain, keeping their own ids instead of being
					// renumbered.
					s.setData(dataPer);
					if(isFirst){
            			for(ThreeDataStruct<Integer, String, Boolean>a:s.getData()){
                    		data.add(a);
                    		}
						intent = JsonIntentUtils.getJsonIntent(CTX,
								RestypeAct.class, "data", data);
						}else{		
							char[] type;
							if(!model.getDescription().equals("")){						
								type = model.getDescription().toCharArray();
							}else{
								type = new char[]{'0'};
							}
							// Marks are cleared first because these are dataPer's own objects and
							// still hold the marks from the previous opening.
							for(ThreeDataStruct<Integer, String, Boolean>a:s.getData()){
								a.setThree(false);
								for(int j=0;j<type.length;j++){
									if(a.getOne()==Integer.valueOf(type[j])-48){
										a.setThree(true);
									}	
								}
								data.add(a);
							}
							intent = JsonIntentUtils.getJsonIntent(CTX,
									RestypeAct.class, "data", data);
						}
					// The answer returns under REQUEST_ROLE_TYPE.
					startActivityForResult(intent, REQUEST_ROLE_TYPE);
				}
				break;
			case R.id.screenCityRela:
				// Only the current tab's page resets; getCityIntent is inherited from
				// GetCityProcesserAct.
				if(organLine.getVisibility()==View.VISIBLE){
					organNum=0;
				}else{
					personNum=0;
				}
				getCityIntent();
				break;
			case R.id.investOrganTxt:
				// Switching to organizations rebuilds personPop, leaves search mode, swaps the
				// sort labels, restores this tab's city and refetches. It then highlights the tab
				// and shows the existing list in a new adapter.
				initPersonPop();
				isSearch=false;
				recoderPerson=FirTxt.getText().toString();
				if(!StringUtils.isEmpty(recoderOrgan)){
					FirTxt.setText(recoderOrgan);
				}
				clearSelection();
				organadapter=new ResInvestOrganAdapter(CTX);
				cityId=cityNumRecoder;
				getInvestOrganData();
				investOrganTxt.setTextColor(Color.parseColor("#FFFFFF"));
				organLine.setVisibility(View.VISIBLE);
				organadapter.setData(oraganBeanList);
				listView.setAdapter(organadapter);
				break;
			case R.id.investPersonTxt:
				// Switching to investors mirrors the organization branch, but also resets
				// personNum to 0; FirTxt falls back to recommended sort unless a saved label
				// exists.
				initPersonPop();
				isSearch=false;
				recoderOrgan=FirTxt.getText().toString();
				FirTxt.setText("推荐排序");
				clearSelection();
				if(!StringUtils.isEmpty(recoderPerson)){
					FirTxt.setText(recoderPerson);
				}
				investPersonTxt.setTextColor(Color.parseColor("#FFFFFF"));
				personLine.setVisibility(View.VISIBLE);
				personNum=0;	
				personadapter=new ResInvestPersonAdapter(CTX);
				cityId=personNumRecoder;
				getInvestPersonData();	
				listView.setAdapter(personadapter);
				break;
			case R.id.searchImage:
				// The search screen learns which list to search from the extra ID: 3 for
				// organizations, 4 for investors.
				Intent i=new Intent(CTX, CommonSearchAct.class);
				if(organLine.getVisibility()==View.VISIBLE){
				i.putExtra("ID", 3);
				}else{
				i.putExtra("ID", 4);	
				}
				startActivity(i);
				break;
			}
		}
	};
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == REQUEST_ORGAN_TYPE) {
			if (resultCode == RESULT_OK) {
				organTypeId = intent.getStringExtra("data");
				model.setDescription(organTypeId);
				isFirst=false;
				getInvestOrganData();
			}
		}else if (requestCode == REQUEST_ROLE_TYPE) {
			if (resultCode == RESULT_OK) {
				invTypeId = intent.getStringExtra("data");
				model.setDescription(invTypeId);
				isFirst=false;
				getInvestPersonData();	
			}
		}else {
			if (requestCode == 5) {
				if (resultCode == RESULT_OK) {
					if(organLine.getVisibility()==View.VISIBLE){
						getInvestOrganData();	
					}else{
						getInvestPersonData();
					}
				}
			}
		}
	}
	/**
	 * Dims both tab labels and hides both underlines; callers must then make the chosen tab's
	 * underline visible, because every tab check reads organLine.
	 */
	private void clearSelection() {
		investOrganTxt.setTextColor(Color.parseColor("#99FFFFFF"));
		investPersonTxt.setTextColor(Color.parseColor("#99FFFFFF"));
		personLine.setVisibility(View.INVISIBLE);
		organLine.setVisibility(View.INVISIBLE);
	}
	/**
	 * Sets the window's alpha; the popups' dismiss listeners call it with 1f to restore full
	 * opacity.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = CTX.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		CTX.getWindow().setAttributes(lp);
	}
	/**
	 * Builds an organization sort popup: "newest joined" sets order 1, resets to page 0 and
	 * refetches, while the other item only resets the page and closes.
	 */
	private void initFirstPop() {
		conview = View.inflate(CTX, R.layout.res_find_partner_pop, null);
		pop = new PopupWindow(conview, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView newAttendTxt = (TextView) conview
				.findViewById(R.id.newAttendTxt);
		TextView mostInfluenceTxt = (TextView) conview
				.findViewById(R.id.mostInfluenceTxt);
		newAttendTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				organNum=0;
				organOrderByNum=1;
				getInvestOrganData();
				pop.dismiss();
			}
		});
		mostInfluenceTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				organNum=0;
				pop.dismiss();
			}
		});
		pop.setTouchable(true);
		pop.setTouchInterceptor(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		// On dismiss, turns the sort arrow back down and restores window opacity.
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				hotArrowImg.setImageResource(R.drawable.resource_arrow_down);
				backgroundAlpha(1f);
			}
		});
		pop.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.common_horizontal_divider));
	}
	// 精英排序下拉列表
	private void initPersonPop() {
		// Rebuilt on every tab switch; only the recommend item refetches, while the other two
		// reset personNum and close.
		personView = View.inflate(CTX, R.layout.res_find_partner_investor_pop,
				null);
		personPop = new PopupWindow(personView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView newAttendTxt = (TextView) personView
				.findViewById(R.id.newAttendTxt);
		TextView mostInfluenceTxt = (TextView) personView
				.findViewById(R.id.mostInfluenceTxt);
		TextView recommendTxt=(TextView) personView
				.findViewById(R.id.recommendTxt);
		newAttendTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				personNum=0;
				personPop.dismiss();
			}
		});
		mostInfluenceTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				personNum=0;		
				personPop.dismiss();
			}
		});
		recommendTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				personNum=0;	
				personPop.dismiss();
				getInvestPersonData();
			}
		});
		personPop.setTouchable(true);
		personPop.setTouchInterceptor(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		personPop.setOutsideTouchable(true);
		personPop.setFocusable(true);
		personPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				hotArrowImg.setImageResource(R.drawable.resource_arrow_down);
				backgroundAlpha(1f);
			}
		});
		personPop.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.common_horizontal_divider));
	}
	/**
	 * With input present, the add button shows in place of cancel; with empty input, the reverse.
	 */
	private void isHide() {
		if (isHide) {
			cannelTxt.setVisibility(View.INVISIBLE);
			addText.setVisibility(View.VISIBLE);
		} else {
			cannelTxt.setVisibility(View.VISIBLE);
			addText.setVisibility(View.INVISIBLE);
		}
	}
	private void initDialog() {
		// Inflates the search dialog's view, wires its two buttons to listener and its input to
		// watcher.
		view = View.inflate(CTX, R.layout.common_search_dialog, null);
		cannelTxt = (TextView) view.findViewById(R.id.cannelTxt);
		addText = (TextView) view.findViewById(R.id.addTxt);
		labelInput = (EditText) view.findViewById(R.id.labelInput);
		labelInput.addTextChangedListener(watcher);
		cannelTxt.setOnClickListener(listener);
		addText.setOnClickListener(listener);
		
	}
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence text, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence text, int start,
				int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable arg) {
			// The text is trimmed so that spaces alone count as empty.
			isHide=!StringUtils.isEmpty(arg.toString().trim());
			isHide();
		}
	};
	/**
	 * Builds the organization request from the current page, sort, search name, city and direction
	 * filters, and applies the response to oraganBeanList.
	 */
	private void getInvestOrganData() {
		GetInvestorCompanyListRequst r = new GetInvestorCompanyListRequst();
		r.setOrderbyType(organOrderByNum);
		r.setPageIndex(organNum);
		if(isSearch){
			r.setName(name);
			// On page 0 with a filter active, the list is emptied before sending, so old rows
			// don't show under the new filter.
			if(organNum==0){
				oraganBeanList.clear();
				organadapter.setData(oraganBeanList);
			}
		}
		if(cityId!=0){
			if(organNum==0){
				oraganBeanList.clear();
				organadapter.setData(oraganBeanList);
			}
		}
		// Remembers this tab's city and shows its name; cityId 0 means no city and shows the 城市筛选
		// (city filter) label.
		if(cityId!=0){
			cityNumRecoder=cityId;
			cityTxt.setText(model.getCityName());
		}else{
			cityTxt.setText("城市筛选");
		}
		if(!StringUtils.isEmpty(organTypeId)){
			if(organNum==0){
				oraganBeanList.clear();
				organadapter.setData(oraganBeanList);
			}
		}
		// A red type label signals an active direction filter.
		if(!StringUtils.isEmpty(organTypeId)){
			typeTxt.setTextColor(Color.RED);
		}else{
			typeTxt.setTextColor(Color.BLACK);
		}
		r.setDirectionIds(organTypeId);
		r.setCityId(cityId);
		r.setPageSize(GlobalConfig.getChatRecordPageSize(CTX));
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface", r,
				GetInvestorCompanyListResult.class,
				new HttpListener<GetInvestorCompanyListResult>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(GetInvestorCompanyListResult bean) {
						ResInvestOrganBean orbean = null;
						// Only code 1 updates the list; any other code just ends the loading
						// state.
						if (bean.getCode() == 1) {
							List<GetInvestorCompanyList> list = bean.getData();
							List<ResInvestOrganBean> tempList = new ArrayList<ResInvestOrganBean>();
							// Page 0 replaces the list; later pages are merged into it.
							if(organNum==0){
							oraganBeanList.clear();
							}
							if (null != list && list.size() > 0) {
								for (GetInvestorCompanyList getCompanyList : list) {
									orbean = new ResInvestOrganBean();
									orbean.setCompaNameTxt(getCompanyList
											.getName());
									orbean.setCompanyImg(getCompanyList
											.getLogo());
									orbean.setOrganDescribeTxt(getCompanyList
											.getDescription());
									orbean.setSort(getCompanyList.getSort());
									orbean.setCreateTime(getCompanyList.getCreateTime());
									directionType = getCompanyList.getDirectionType();
									String comString = "" ;
									// Direction names are joined with commas and the last comma is
									// dropped: ["A", "B"] gives "A,B," and then "A,B". With no
									// names, the result is an empty string.
									if(null !=directionType && directionType.size()>0){//领域判空
										for(String string:directionType){
											comString += string + ",";
										}
										String companyDes = comString.substring(0, comString.length()-1);
										orbean.setOrganDomainTxt(companyDes);
									}else{
										orbean.setOrganDomainTxt(comString);
									}
									orbean.setCompanyID(getCompanyList.getId());	
									tempList.add(orbean);
								}
								// Order 0 merges with UpdateCompanyLocalUtils and any other order
								// with NewAttendUpdateCompany; both get the current list and the
								// new page.
								if(organOrderByNum==0){
									UpdateCompanyLocalUtils.LoaclUpdateData(oraganBeanList, tempList);
								}else{
									NewAttendUpdateCompany.LoaclUpdateData(oraganBeanList, tempList);							
								}
								organadapter.setData(oraganBeanList);
							} else {
								organadapter.setData(oraganBeanList);
								ToastUtil.showShort(CTX, "暂无数据!");
							}
							listView.onLoadFinish();
							dismissProgressDialog();
						}
						listView.onLoadFinish();
						dismissProgressDialog();
					}
					@Override
					public void onFailure(HttpException e, String msg) {
						// A failed page is taken back so the next load-more asks for it again: if
						// page 2 fails, organNum drops to 1 and the next load-more requests 2
						// again. Page 0 stays 0.
						if (organNum > 0) {
							organNum--;
						}
						listView.onLoadFinish();
						dismissProgressDialog();
					}
				});
	}
	private void getInvestPersonData() {
		// The server order is always 0; sorting by personOrderByNum is done locally after each
		// response.
		GetInvestorListRequest r = new GetInvestorListRequest();
		r.setOrderby(0);
		r.setPageIndex(personNum);
		r.setPageSize(GlobalConfig.getChatRecordPageSize(CTX));
		// As for organizations, page 0 under an active filter empties the list before sending.
		if(isSearch){
			r.setName(name);
			if(personNum==0){
				personBeanList.clear();
				personadapter.setData(personBeanList);
			}
		}
		if(cityId!=0){
			if(personNum==0){
				personBeanList.clear();
				personadapter.setData(personBeanList);
			}
		}
		// Records the investor tab's city so tab switching can restore it.
		if(cityId!=0){
			personNumRecoder=cityId;
			cityTxt.setText(model.getCityName());
		}else{
			cityTxt.setText("城市筛选");
		}
		if(!StringUtils.isEmpty(invTypeId)){
			if(personNum==0){
				personBeanList.clear();
				personadapter.setData(personBeanList);
			}
		}
		if(!StringUtils.isEmpty(invTypeId)){
			typeTxt.setTextColor(Color.RED);
		}else{
			typeTxt.setTextColor(Color.BLACK);
		}
		r.setCity(cityId);
		r.setDirectionId(invTypeId);
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface", r,
				GetInvestorListResult.class,
				new HttpListener<GetInvestorListResult>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onSuccess(GetInvestorListResult bean) {
						ResInvestPersonBean personBean = null;
						if (bean.getCode() == 1) {
							List<GetInvestorList> list = bean.getDatas();
								// Page 0 replaces the list; later pages append to it directly.
								if(personNum==0){
									personBeanList.clear();
								}
							if (null != list && list.size() > 0) {
								for (GetInvestorList getPartnerList : list) {
									personBean = new ResInvestPersonBean();
									personBean
											.setPersonChatId(getPartnerList.getChatId());
									personBean
											.setPersonDescribeTxt(getPartnerList
													.getInfo());
									personBean.setPersonIcon(getPartnerList
											.getAvatar());
									personBean
											.setPersonInfluenceValueTxt(getPartnerList
													.getMuscle());
									personBean.setPersonID(getPartnerList.getUser_id());		
									personBean.setPersonNameTxt(getPartnerList
											.getUserName());
									personBean.setTaixs(getPartnerList.getTaixs());
									personBean
											.setCreateTime(getPartnerList
													.getCreateTime());
									List<String> vcDirection = getPartnerList.getVcDirection();
									String vcString = "";
									// Uses the same comma join as the organization domains, giving
									// an empty string when there are none.
									if(null != vcDirection && vcDirection.size()>0){
										for(String string:vcDirection){
											vcString += string + ",";
										}
									String vcTxtStr = vcString.substring(0,vcString.length()-1);
									
									personBean.setOpersonDomainTxt(vcTxtStr);
									}else{
										//领域为空的情况下 传空
										personBean.setOpersonDomainTxt(vcString);
									}	
									personBean.setVip(getPartnerList.isVip());
									personBeanList.add(personBean);									
								}
								// Sorts the whole list in two passes by getter name: person id
								// first, then the chosen key descending. Order 0 uses taixs and 1
								// uses influence; any other value uses creation time, with the id
								// pass also descending.
								FirstLetterUtil.SortList<ResInvestPersonBean> sortList= new FirstLetterUtil.SortList<ResInvestPersonBean>();
								if(personOrderByNum==0){
								sortList.Sort(personBeanList, "getPersonID",""); 
								sortList.Sort(personBeanList, "getTaixs", "desc");
								}else if(personOrderByNum==1){
									sortList.Sort(personBeanList, "getPersonID",""); 
									sortList.Sort(personBeanList, "getPersonInfluenceValueTxt", "desc");
								}
								else{
									sortList.Sort(personBeanList, "getPersonID", "desc"); 
									sortList.Sort(personBeanList, "getCreateTime", "desc");
								}						
								personadapter.setData(personBeanList);
							} else {
								personadapter.setData(personBeanList);
								ToastUtil.showShort(CTX, "暂无数据!");
							}
							dismissProgressDialog();
							listView.onLoadFinish();
						}
						dismissProgressDialog();
						listView.onLoadFinish();
					}
					@Override
					public void onFailure(HttpException e, String msg) {
						// Takes back the failed page, as for organizations, so load-more retries
						// it.
						if (personNum > 0) {
							personNum--;
						}
						dismissProgressDialog();
						listView.onLoadFinish();
					}
				});
	}
	@Override
	public void onRefresh() {
		personNum = 0;
		organNum=0;
		if(organLine.getVisibility()==View.VISIBLE){
			getInvestOrganData();
		}else{
			getInvestPersonData();
		}
		Log.e("TAG", "onRefresh");
	}
	@Override
	public void onLoadMore() {
		if(organLine.getVisibility()==View.VISIBLE){
			organNum++;
			getInvestOrganData();
		}else{
			personNum++;
			getInvestPersonData();
		}
		listView.stopLoadMore();
		Log.e("TAG", "onLoadMore");
	}
	private void getCommonPopWindow(View v) {
		// A new two-item popup is built on each tap; the ints 0 and 1 are the values popListener's
		// switch expects from v.getId().
		commonPop = new CommonPopupWindow(CTX,new int[]{
				0, 1,},
				new String[] {
				"     推荐排序","     最新加入", },
				popListener);
		
		commonPop.showOrDismiss(v);
		
		
	}
	private void PersonPopWindow(View v) {
		// Same popup for investors, handled by personListener.
		personOrganPop = new CommonPopupWindow(CTX,new int[]{
				0, 1,},
				new String[] {
				"     推荐排序","     最新加入", },
				personListener);		
		personOrganPop.showOrDismiss(v);
	}
	/**
	 * Maps investor popup items to personOrderByNum: item 0 to recommended (0), item 1 to newest
	 * joined (2), and case 2 to greatest influence (1). Each resets to page 0, updates FirTxt and
	 * refetches.
	 */
	private View.OnClickListener personListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case 0:
				personOrderByNum=0;
				personNum=0;
				FirTxt.setText("推荐排序");
				getInvestPersonData();
				personOrganPop.dismiss();
				break;
			case 1:
				personOrderByNum=2;
				personNum=0;
				FirTxt.setText("最新加入");
				getInvestPersonData();
				personOrganPop.dismiss();
				break;
			case 2:
				personOrderByNum=1;
				personNum=0;
				FirTxt.setText("最大影响力");
				getInvestPersonData();
				personOrganPop.dismiss();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Organization items map straight to organOrderByNum, 0 for recommended and 1 for newest
	 * joined; this value is sent to the server and chooses the merge helper.
	 */
	private View.OnClickListener popListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case 0:
				organOrderByNum=0;
				organNum=0;
				FirTxt.setText("推荐排序");
				getInvestOrganData();
				commonPop.dismiss();
				break;
			case 1:
				organOrderByNum=1;
				organNum=0;
				FirTxt.setText("最新加入");
				getInvestOrganData();
				commonPop.dismiss();
				break;
			default:
				break;
			}
			
		}
	};
	/**
	 * These overrides are left empty, so those results have no effect on this screen.
	 */
	@Override
	public void setProjectNameResult(String projectName) {		
	}
	@Override
	public void onConditionResult(List<ThreeDataStruct<Integer, String, Boolean>> data, int selectType, Fragment frag) {	
	}
	@Override
	public void setAddDemandResult(ProjectInfoBean.ProjectDemandInfo projectDemandInfo) {		
	}
	@Override
	public void onConditionResultDemand(
			List<ThreeDataStruct<Integer, String, Boolean>> data,
			List<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> dataSub,
			Fragment frag) {
	}
	@Override
	public void setEditDemandResult(int position,
			ProjectInfoBean.ProjectDemandInfo projectDemandInfo) {
		
	}
	@Override
	public void setTeamMemberResult(List<ProjectInfoBean.TeamMemberSelectInfo> teamMembers) {
	}
	@Override
	public void setChooseLeagueResult(String league) {
	}
	@Override
	public void setManageResult(int manageCode) {		
	}
	@Override
	public void editBack() {		
	}
	@Override
	public void onProvinceAndCity(ProvinceAndCityFrag.ProvinceAndCityBean provinceAndCityBean) {		
	}
}
