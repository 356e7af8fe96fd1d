/*
 * Shows a two-column picker with provinces on the left and the matching cities on the right, both
 * fetched over HTTP and sorted before being given to their adapters. initView creates the holder
 * lists and the result bean, requests the provinces, then builds the adapters. A province reply
 * fetches cities when the province adapter has no selection yet. Province clicks store a province
 * id in model, highlight the row and fetch that province's cities; city clicks complete
 * provinceAndCityBean and pass it to the IProvinceAndCity callback. haveAll switches between two
 * mappings: with a leading "全部" row at index 0 the id equals the row, and without it the id is the
 * row plus one.
 */
package com.galdarix.hailifang.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.commonmanager.GetCityList;
import com.galdarix.hailifang.http.model.commonmanager.GetProvinceList;
import com.galdarix.hailifang.http.request.commonmanageri.GetCityListRequest;
import com.galdarix.hailifang.http.request.commonmanageri.GetCityListResult;
import com.galdarix.hailifang.http.request.commonmanageri.GetProvinceListRequest;
import com.galdarix.hailifang.http.request.commonmanageri.GetProvinceListResult;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.module.project.edit.IProjectEditInterface;
import com.galdarix.hailifang.module.project.edit.ProjectEditBaseFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择城市省市两栏实现
 */
public class ProvinceAndCityFrag extends ProjectEditBaseFragment  {
	
	/**
	 * The click listeners write the province id into model.provinceId, and the city listener reads
	 * it back to look up the province name, so both listeners must use the same mapping.
	 */
	private ProjectInfoBean model = new ProjectInfoBean();  //传值
	private boolean haveTop ; //是否包含topbar
	@ViewInject(R.id.province_listview)
	private ListView provinceLv;
	@ViewInject(R.id.city_listview)
	private ListView cityLv;
	
	private ProvinceAndCityAdapter provinceAdapter;
	private ProvinceAndCityAdapter cityAdapter;
	private List<GetProvinceList> provinceList ; //省份List
	private List<GetCityList> cityList ; //市级List 
	// The province whose cities were asked for last; a late reply for another one is dropped.
	private int cityProvinceId;
	private IProvinceAndCity provinceAndCity; //选择省市区接口
	private ProvinceAndCityBean provinceAndCityBean ; //传值
	/**
	 * The two fields below track the highlighted province row, so its grey background can be
	 * cleared when a different row is clicked.
	 */
	private View lastSelectView = null;
	private int lastPosition = -1;
	private int i;
	private boolean haveAll; //是否包含”全部“按钮
	
	public ProjectInfoBean getModel() {
		return model;
	}

	public void setModel(ProjectInfoBean model) {
		this.model = model;
	}

	public void setHaveTop(boolean haveTop) {
		this.haveTop = haveTop;
	}

	@Override
	public void setProjectEditInterface(IProjectEditInterface projectEditInterface) {
		this.projectEditInterface = projectEditInterface;
	}
	
	public boolean isHaveAll() {
		return haveAll;
	}

	public void setHaveAll(boolean haveAll) {
		this.haveAll = haveAll;
	}

	public ProvinceAndCityAdapter getProvinceAdapter() {
		return provinceAdapter;
	}

	public void setProvinceAdapter(ProvinceAndCityAdapter provinceAdapter) {
		this.provinceAdapter = provinceAdapter;
	}

	@Override
	protected int getContentViewID() {
		return R.layout.province_and_city_frag;
	}
	
	public ProvinceAndCityAdapter getCityAdapter() {
		return cityAdapter;
	}

	public void setCityAdapter(ProvinceAndCityAdapter cityAdapter) {
		this.cityAdapter = cityAdapter;
	}

	@Override
	protected void initView(View view) {
		//是否显示topBar
		if(haveTop)
			topBar.setVisibility(View.VISIBLE);
		provinceAndCityBean = new ProvinceAndCityBean();
		// Each successful reply replaces these lists, so the empty ones only stand in until data
		// arrives.
		provinceList = new ArrayList<GetProvinceList>();
		cityList = new ArrayList<GetCityList>();
		getProvinceListForInter();
		setActionTitle("选择城市");
		//设置listView选中模式
		provinceLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		cityLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		initAdapter();
	}
	
	public void setProvinceAndCity(IProvinceAndCity provinceAndCity) {
		this.provinceAndCity = provinceAndCity;
	}

	public List<GetProvinceList> getProvinceList() {
		return provinceList;
	}

	public void setProvinceList(List<GetProvinceList> provinceList) {
		this.provinceList = provinceList;
	}

	//adapter 
	private void initAdapter(){
		provinceAdapter = new ProvinceAndCityAdapter(CTX, true);
		provinceLv.setAdapter(provinceAdapter);
		provinceLv.setOnItemClickListener(provinceListener);
		cityLv.setOnItemClickListener(cityListener);
		cityAdapter = new ProvinceAndCityAdapter(CTX, false);
		cityLv.setAdapter(cityAdapter);
		 //判断是否从项目编辑页面进入选择
		if(haveAll){
			// With haveAll the row matches the id because row 0 is "全部"; otherwise the id is
			// turned into a zero-based row, e.g. provinceId 3 gives row 2.
			provinceAdapter.setInitProPosition(model.getProvinceId());
			cityAdapter.setInitCityName(model.getCityName());
			//判断是“全部”还是“省份”
			 getCityListForInter(model.getProvinceId());
			 cityAdapter.notifyDataSetChanged();
		}else{
			//传值给adapter判断从哪进入选择页面
			provinceAdapter.setInitProPosition(model.getProvinceId()-1);  //传递ID给adapter 初始化时用
			cityAdapter.setInitCityName(model.getCityName());
		}
	}
	
	/**
	 * Every branch greys the clicked row, clears the old row's background only when the position
	 * changed, and requests cities for the adapter's item id cast to int.
	 */
	private AdapterView.OnItemClickListener provinceListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			//标记哪个省份正在被选中
			provinceAdapter.setSelect(position);
			//判断 haveAll == true: “全部”选择页面跳转过来
			if(haveAll){
				//左边listview选中时设置省份ID
				model.setProvinceId(position);
				
				// The "全部" row sets both halves of the bean to id 0 and "全部". It fires the
				// callback at once without waiting for a city click, then resets the selection to
				// -1.
				if(position == 0){
					GetProvinceList province = provinceList.get(position);
					//“全部”按钮传值 0
					provinceAndCityBean.setProvinceId(0);
					provinceAndCityBean.setProvinceName("全部");
					//同时清除 市级数据 0
					provinceAndCityBean.setCityId(0);
					provinceAndCityBean.setCityName("全部");
					//置灰操作
					if(position != lastPosition){
						if (null != lastSelectView) {
							lastSelectView.setBackgroundDrawable(null);
						}
					}
					// A null background drawable is used elsewhere to undo this grey.
					view.setBackgroundColor(Color.parseColor("#d8d0d0"));
					lastSelectView = view;
					lastPosition = position;
					getCityListForInter((int)id);
					provinceAdapter.notifyDataSetChanged();
					if(provinceAndCity != null)
						provinceAndCity.onProvinceAndCity(provinceAndCityBean);	
					provinceAdapter.setSelect(-1);
				
				}else{
					//置灰操作
					if(position != lastPosition){
						if (null != lastSelectView) {
							lastSelectView.setBackgroundDrawable(null);
						}
					}
					view.setBackgroundColor(Color.parseColor("#d8d0d0"));
					lastSelectView = view;
					lastPosition = position;
					getCityListForInter((int)id);
					provinceAdapter.notifyDataSetChanged();
					// For other rows only the province half of the bean is filled; the city
					// listener fills the city half and fires the callback.
					GetProvinceList province = provinceList.get(position);
					provinceAndCityBean.setProvinceId(province.getprovinceId());
					provinceAndCityBean.setProvinceName(province.getprovinceName());
				}
				
			}else{  //非”全部“按钮进入
				//左边listview选中时设置省份ID
				model.setProvinceId(position+1);
				//置灰操作
				if(position != lastPosition){
					if (null != lastSelectView) {
						lastSelectView.setBackgroundDrawable(null);
					}
				}
				view.setBackgroundColor(Color.parseColor("#d8d0d0"));
				lastSelectView = view;
				lastPosition = position;
				getCityListForInter((int)id);
				provinceAdapter.notifyDataSetChanged();
				GetProvinceList province = provinceList.get(position);
				provinceAndCityBean.setProvinceId(province.getprovinceId());
				provinceAndCityBean.setProvinceName(province.getprovinceName());
			}
			
		}
	};
	
	private AdapterView.OnItemClickListener cityListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//选中某个provinceID
				if(model.getProvinceId() != 0){
					provinceAdapter.setSelect(model.getProvinceId());
					provinceAndCityBean.setProvinceId(model.getProvinceId());
					//省份ID是否从“全部”按钮跳转过来
					if(haveAll){
						provinceAndCityBean.setProvinceName(provinceList.get(model.getProvinceId()).getprovinceName());
					}else{
						provinceAndCityBean.setProvinceName(provinceList.get(model.getProvinceId()-1).getprovinceName());
					}
				}
				
				//默认没有选中'某个省' , 即从这里判断 , 默认选中第一个省
				if(provinceAdapter.getSelect() == -1){
					GetProvinceList province = provinceList.get(0);
					provinceAndCityBean.setProvinceId(province.getprovinceId());
					provinceAndCityBean.setProvinceName(province.getprovinceName());
				}
				
				// cityList is the list last given to cityAdapter, so position indexes the same
				// order that is on screen.
				GetCityList city = cityList.get(position);
				provinceAndCityBean.setCityId(city.getcityId());
				provinceAndCityBean.setCityName(city.getcityName());
				
				if(provinceAndCity != null)
					provinceAndCity.onProvinceAndCity(provinceAndCityBean);
				// Cleared after each report. The next city click sets it again from model whenever
				// model holds a nonzero id.
				provinceAdapter.setSelect(-1);
		}
	};
	
	//省份接口
	public void getProvinceListForInter(){
		// On code 1 the list is rebuilt, with a "全部" entry of id 0 first when haveAll is set, then
		// sorted by province id in ascending order. The position-to-id mappings in the listeners
		// depend on this order. Any other code, or a failure, leaves the current list as it is.
		GetProvinceListRequest request = new GetProvinceListRequest();
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface",request, GetProvinceListResult.class, 
				new HttpListener<GetProvinceListResult>(){
			@Override
			public void onStart() {}

			@Override
			public void onSuccess(GetProvinceListResult result) {
				if(result.getCode() == 1){
					List<GetProvinceList> dataList = result.getDatas();
					//是否从项目编辑页面 ，选择城市过来（且包含 ’全部‘ 按钮）
					if(haveAll){
						provinceList = new ArrayList<GetProvinceList>();
						provinceList.add(new GetProvinceList(0,"全部"));
					}else{
						provinceList = new ArrayList<GetProvinceList>();;
					}
					for(GetProvinceList p : dataList){ 
						provinceList.add(p);
					}
					//进行排序
					Collections.sort(provinceList,new Comparator<GetProvinceList>(){
						 @Override
						 public int compare(GetProvinceList i,GetProvinceList j)
						 {
							 //按省份ID进行排序
						     return (Integer.valueOf(i.getprovinceId())).compareTo(Integer.valueOf(j.getprovinceId()));
						 }
					});
					provinceAdapter.setProvinceData(provinceList);
					//-1表示adapter没有进行过数据初始化
					if(provinceAdapter.getSelect() < 0 ){
						getCityListForInter(model.getProvinceId());  //初始化，初始化市级列表第一位
					}
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	
	public void getCityListForInter(final int provinceId){
		// Recorded before sending, so only the reply for the latest request passes the check in
		// onSuccess.
		cityProvinceId = provinceId;
		GetCityListRequest request = new GetCityListRequest();
		request.setProvinceId(provinceId);
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface",request, GetCityListResult.class, 
				new HttpListener<GetCityListResult>(){
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(GetCityListResult result) {
				if(result.getCode() == 1 && provinceId == cityProvinceId){
					List<GetCityList> dataList = result.getDatas();
					// A null data list becomes a single "全部" city with id 0, so the city column is
					// never left without rows after a successful reply.
					if(result.getDatas() == null){
						cityList = new ArrayList<GetCityList>();
						cityList.add(new GetCityList(0,"全部"));
					}else{
						// The list from the reply is used directly, so the sort below reorders
						// that same list object.
						cityList = dataList;
					}
						
					//进行排序
					Collections.sort(cityList,new Comparator<GetCityList>(){
						 @Override
						 public int compare(GetCityList i,GetCityList j)
						 {
							 //按sort字段进行排序
						     return (Integer.valueOf(i.getSort())).compareTo(Integer.valueOf(j.getSort()));
						 }
					});
					cityAdapter.setCityData(cityList);
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	
	/**
	 * 选择城市的接口
	 */
	public static interface IProvinceAndCity{
		/**
		 * Always receives the single bean created in initView, so a listener that keeps the
		 * reference will see later selections change it.
		 */
		public void onProvinceAndCity(ProvinceAndCityBean provinceAndCityBean);
	}
	
	/**
	 * 选中后的省市实体
	 */
	public static class  ProvinceAndCityBean{
		/**
		 * Ids stay 0 and names stay null until a click sets them.
		 */
		private int provinceId , cityId;
		private String provinceName , cityName;
		
		public int getProvinceId() {
			return provinceId;
		}
		public void setProvinceId(int provinceId) {
			this.provinceId = provinceId;
		}
		public int getCityId() {
			return cityId;
		}
		public void setCityId(int cityId) {
			this.cityId = cityId;
		}
		public String getProvinceName() {
			return provinceName;
		}
		public void setProvinceName(String provinceName) {
			this.provinceName = provinceName;
		}
		
		public String getCityName() {
			return cityName;
		}
		public void setCityName(String cityName) {
			this.cityName = cityName;
		}
		
	}
	
	@Override
	protected boolean isInvalidateView() {
		return false;
	}

	@Override
	protected Context initContext() {
		return getActivity();
	}
	
	/** 重写基类的模板方法，实现TopBar点击事件处理 **/
	@Override
	public void onLeftClick(View v) {
		// setProjectEditInterface must have been called before the top-bar back button is pressed,
		// since the interface is used here without a check.
		projectEditInterface.editBack();
	}
}
