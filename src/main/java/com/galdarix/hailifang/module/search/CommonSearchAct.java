/*
 * Runs a keyword search against one of seven list services, chosen by the integer "ID" extra of
 * the starting intent, and shows the hits in a paged XListView. A keyboard search, a
 * pull-to-refresh or a load-more sets the page index i and the keyword name. whichGetData then
 * picks the fetch method, building a fresh CommonSearchAdapter on page 0. Each fetch hands the
 * returned page to that kind's own list, rebuilds the shared data rows from the whole list and
 * gives them to the adapter. Tapping a row sends its bean to whichGetItem, which parses ids from
 * it and opens the matching detail screen.
 */
package com.galdarix.hailifang.module.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.channelmanager.GetChannelList;
import com.galdarix.hailifang.http.model.incubatormanager.GetIncubatorList;
import com.galdarix.hailifang.http.model.investorcompanymanager.GetInvestorCompanyList;
import com.galdarix.hailifang.http.model.investormanageri.GetInvestorList;
import com.galdarix.hailifang.http.model.manufactoringmanager.GetManafactoringList;
import com.galdarix.hailifang.http.model.partnermanager.GetPartnerListNode;
import com.galdarix.hailifang.http.request.channelmanageri.GetChannelListRequest;
import com.galdarix.hailifang.http.request.channelmanageri.GetChannelListResult;
import com.galdarix.hailifang.http.request.incubatormanageri.GetIncubatorListRequest;
import com.galdarix.hailifang.http.request.incubatormanageri.GetIncubatorListResult;
import com.galdarix.hailifang.http.request.investorcompanymanager.GetInvestorCompanyListRequst;
import com.galdarix.hailifang.http.request.investorcompanymanager.GetInvestorCompanyListResult;
import com.galdarix.hailifang.http.request.investormanageri.GetInvestorListRequest;
import com.galdarix.hailifang.http.request.investormanageri.GetInvestorListResult;
import com.galdarix.hailifang.http.request.manufatoringmanageri.GetManufatoringListRequest;
import com.galdarix.hailifang.http.request.manufatoringmanageri.GetManufatoringListResult;
import com.galdarix.hailifang.http.request.partnermanageri.GetPartnerListRequest;
import com.galdarix.hailifang.http.request.partnermanageri.GetPartnerListResult;
import com.galdarix.hailifang.http.request.projectmanageri.GetProjectListRequest;
import com.galdarix.hailifang.http.request.projectmanageri.GetProjectListResult;
import com.galdarix.hailifang.module.ProjectConfig;
import com.galdarix.hailifang.module.project.ProjectDetailAct;
import com.galdarix.hailifang.module.project.bean.ProjectListBean;
import com.galdarix.hailifang.module.project.utils.UpdateLocalDataUtils;
import com.galdarix.hailifang.module.resources.PersonDetailBean;
import com.galdarix.hailifang.module.resources.PersonDetailIntent;
import com.galdarix.hailifang.module.resources.channel.UpdateChannelListOrderUtils;
import com.galdarix.hailifang.module.resources.channel.detail.ResChannelDetailAct;
import com.galdarix.hailifang.module.resources.organ.UpdateCompanyListUtils;
import com.galdarix.hailifang.module.resources.organ.UpdateInvestorListUtils;
import com.galdarix.hailifang.module.resources.organ.detail.ResInvestDetailOrganAct;
import com.galdarix.hailifang.module.resources.park.UpdateParkListUtils;
import com.galdarix.hailifang.module.resources.park.detail.ResDetailParkAct;
import com.galdarix.hailifang.module.resources.partner.UpdatePartnerListUtils;
import com.galdarix.hailifang.module.resources.supply.UpdateSupplyListUtils;
import com.galdarix.hailifang.module.resources.supply.detail.ResDetailSupplyAct;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用搜索界面
 * 
 * ID值来区分搜索类型和点击事件
 * 
 */
public class CommonSearchAct extends BaseActivity implements XListView.IXListViewListener {
	
	@ViewInject(R.id.labelInput)
	private EditText labelInput;
	@ViewInject(R.id.cancelTxt)
	private TextView cancelTxt;
	@ViewInject(R.id.listView)
	private XListView listView;
	@ViewInject(R.id.canclearrow)
	private ImageView canclearrow;
	/**
	 * Replaced by a new instance on every page-0 search and null until the first search, which is
	 * why the refresh, load-more and cancel handlers check it before use.
	 */
	private CommonSearchAdapter adapter;
	/**
	 * Rows currently shown, cleared and rebuilt from the whole merged list after every successful
	 * non-empty response.
	 */
	private List<CommonSearchBean<String, String, String, String, String, String, String, Boolean, String, String, String>> data;
	/**
	 * Merged project pages, replaced by the list that UpdateLocalDataUtils.updateProjectData
	 * returns and cleared when a project search starts at page 0.
	 */
	private List<ProjectListBean> result;
	/**
	 * One list per resource kind, given each new page through its update helper and cleared only
	 * when that kind starts again at page 0.
	 */
	private List<GetChannelList> channelList;
	private List<GetPartnerListNode> partnerList;
	private List<GetInvestorCompanyList> companyList;
	private List<GetInvestorList> investorList;
	private List<GetManafactoringList> supplyList;
	private List<GetIncubatorList> parkList;
	//项目
	private ArrayList<ProjectListBean> projectList = new ArrayList<ProjectListBean>();
	
	/**
	 * Trimmed keyword, reread from the input on every search, refresh and load-more.
	 */
	private String name;
	/**
	 * Zero-based page index sent with each request: reset to 0 for a new search or refresh, raised
	 * by load-more and stepped back after a failed request.
	 */
	private int i;
	/**
	 * Search kind from the intent; 0 when the extra is absent, which makes whichGetData request
	 * nothing.
	 */
	private int ID;
	
	@Override
	protected int getContentViewID() {
		// Turns off the base activity's top-left item before the layout id is handed back.
		super.setShowTopLeft(false);
		return R.layout.common_search_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("搜索");
		canclearrow.setVisibility(View.VISIBLE);
		labelInput.setOnEditorActionListener(actionListener);
		//根据ID得到相应的数据
		ID = getIntent().getIntExtra("ID", 0);
		// Must run before any handler fires, because the search and response code calls clear and
		// add on these lists without null checks.
		initList();
		listView.setOnItemClickListener(itemClickListener);
		// Both pull directions are routed to onRefresh and onLoadMore through the listener set
		// below.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
	}
	
	/**
	 * 初始化数据
	 */
	private void initList() {
		data = new ArrayList<CommonSearchBean<String, String, String, String, String, String, String, Boolean, String, String, String>>();
		result = new ArrayList<ProjectListBean>();
		channelList = new ArrayList<GetChannelList>();
		partnerList = new ArrayList<GetPartnerListNode>();
		companyList = new ArrayList<GetInvestorCompanyList>();
		investorList = new ArrayList<GetInvestorList>();
		supplyList = new ArrayList<GetManafactoringList>();
		parkList  = new ArrayList<GetIncubatorList>();
		cancelTxt.setOnClickListener(clickListener);
	}
	
	/** 点击取消，清空搜索 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			//将输入框里的内容清空
			labelInput.setText("");
			//将适配器清空
			if (adapter != null) {
				// Runs only after a search has created an adapter; lists such as partnerList keep
				// their merged pages until the next page-0 search of that kind clears them.
				data.clear();
				adapter.getData().clear();
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	/** 键盘输入搜索 */
	private final TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean isSuccess = false;
			// Either the IME search action or a hardware Enter key counts; returning true consumes
			// the event, while false lets other handling go on.
			if (actionId == EditorInfo.IME_ACTION_SEARCH
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				isSuccess = true;
				name = labelInput.getText().toString().trim();
				// An empty or all-space keyword is ignored; otherwise the page index goes back to
				// 0, so whichGetData swaps in a new adapter and drops old results.
				if(!StringUtils.isEmpty(name)) {
					i = 0;
					data.clear();
					whichGetData(ID);
				}
			}
			
			return isSuccess;
		}
	};
	
	/** 点击事件 */
	private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The click position is one ahead of the adapter index, so position 1 reads bean 0;
			// the dispatch uses the adapter's own search id rather than the activity's ID field.
			CommonSearchBean<String, String, String, String, String, String, String, Boolean, String, String, String> bean = adapter.getListBean(arg2 - 1);
			whichGetItem(bean, adapter.getSearchId());
		}
	};
	
	//获取项目列表
	private void getProjectListData() {
		// Sends the keyword and page index to the project list service; the listener below does
		// all list and dialog updates, so nothing after execute waits for the result.
		showProgressDialog();
		GetProjectListRequest request = new GetProjectListRequest();
		request.setPageIndex(i);
		request.setPageSize(GlobalConfig.getChatRecordPageSize(CTX));
		request.setValid(false);
		request.setUserId(userId);
		request.setName(name);
		HttpProcessor.execute(CTX, "http://work.example:8007/Interface", request, GetProjectListResult.class, new HttpListener<GetProjectListResult>() {
			
			@Override
			public void onSuccess(GetProjectListResult bean) {
				// A code other than 1 is treated as a failed request and leaves the rows
				// unchanged.
				if(bean.getCode() == 1) {
					if(bean.getDatas() != null && bean.getDatas().size() != 0) {
						// The returned list replaces result and is sorted on the recommend key;
						// rows are then rebuilt from all merged pages, not only the new one.
						result = UpdateLocalDataUtils.updateProjectData(result, bean.getDatas());
						UpdateLocalDataUtils.sortProjectData(result, "recommend", true);
						data.clear();
						for(ProjectListBean info : result) {
							 // Direction text keeps the first two names, each followed by a space,
							 // and adds ... when a third exists: [A, B, C] gives "A B ...", [A]
							 // gives "A ", an empty array gives "". The loop's own i shadows the
							 // page index field, which it never changes.
							 String temp = "";
							 for (int i = 0; i < info.getDirectionName().length; i++) {
								 if(i == 2) {
									 temp = temp + "...";
									 break;
								 }
								 temp = temp + info.getDirectionName()[i] + " ";
							 }
							 String direction = temp;
							// Argument order: thumb, title, blurb, status text, empty, owner user
							// id, direction text, false, project id, then two empty strings.
							data.add(new CommonSearchBean<String, String, String, String, String, String, String, Boolean, String, String, String>(info.getThumb(), info.getProjectTitle(), info.getShortBlurb(), StringUtils.getStateText(info.getProjectStatus()), "", String.valueOf(info.getUserId()), direction, false, String.valueOf(info.getProjectId()), "", ""));
						}
						adapter.setData(data);
						adapter.notifyDataSetChanged();
						listView.onLoadFinish();
						dismissProgressDialog();
					} else {
						// An empty page means no hits when i is 0 and the end of the results when
						// i is larger; in both cases the shown rows stay as they were.
						if(i == 0) {
							ToastUtil.showLong(CTX, "数据为空！");
							dismissProgressDialog();
						} else {
							ToastUtil.showLong(CTX, "已经显示全部数据！");
							dismissProgressDialog();
						}
					}
				} else {
					ToastUtil.showLong(CTX, "请求失败，请重试！");
					dismissProgressDialog();
				}
			}
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFailure(HttpException e, String msg) {
				ToastUtil.showLong(CTX, "请求失败，请重试！");
				// Lowers the page index so the next load-more asks for the same page again; page 0
				// stays at 0.
				if(i > 0) {
					i--;
				}
				dismissProgressDialog();
			}
			
		});
	}
	
	//获取伙伴列表
	private void getPartnerData() {
		// Same flow as the project search, but partner pages go through UpdatePartnerListUtils
		// with partnerList and rows are rebuilt from partnerList.
		showProgressDialog();
		GetPartnerListRequest request = new GetPartnerListRequest();
		request.setName(name);
		request.setPageIndex(i);
		request.setPageSize(GlobalConfig.getChatRecordPageSize(CTX));
		HttpProcessor.execute(CTX, "http://work.example:8007/Interface", request, GetPartnerListResult.class, new HttpListener<GetPartnerListResult>() {

			@Override
			public void onSuccess(GetPartnerListResult bean) {
				if(bean.getCode() == 1) {
					if(bean.getDatas() != null && bean.getDatas().size() != 0) {
						UpdatePartnerListUtils.LoaclUpdateData(partnerList, bean.getDatas());
						data.clear();
						for(GetPartnerListNode info : partnerList) {
							// duty joins company name and position with one space; role uses the
							// same first-two-then-... rule as the project direction text.
							String duty = info.getCompanyName() + " " + info.getPosition();
							 String temp = "";
							 for (int i = 0; i < info.getPartnerTypeName().size(); i++) {
								 if(i == 2) {
									 temp = temp + "...";
									 break;
								 }
								 temp = temp + info.getPartnerTypeName().get(i) + " ";
							 }
							 String role = temp;
							// Fills avatar, real name, duty, muscle value, chat id, role, vip
							// flag, user id and the partner's user type, which whichGetItem later
							// parses into the person type.
							data.add(new CommonSearchBean<String, String, String, String, String, String, String, Boolean, String, String, String>(info.getAvatar(), info.getrealname(), duty, "", String.valueOf(info.getMuscle()), String.valueOf(info.getChatId()), role, info.isVip(), String.valueOf(info.getUser_id()), String.valueOf(info.getUserType()), ""));
						// Adapter update, load finish and dialog dismissal sit inside the loop, so
						// they run once per row.
						adapter.setData(data);
						adapter.notifyDataSetChanged();
						listView.onLoadFinish();
						dismissProgressDialog();
						}
					} else {
						if(i == 0) {
							ToastUtil.showLong(CTX, "数据为空！");
							dismissProgressDialog();
						} else {
							ToastUtil.showLong(CTX, "已经显示全部数据！");
							dismissProgressDialog();
						}
					}
				} else {
					ToastUtil.showLong(CTX, "请求失败，请重试！");
					dismissProgressDialog();
				}
			}
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFailure(HttpException e, String msg) {
				// Unlike the project search, a failure here shows no toast; it only steps the page
				// index back and closes the dialog.
				if(i > 0) {
					i--;
				}
				dismissProgressDialog();
			}
		});
	}
	
	//获取投资机构
	private void getInvestOrganData() {
		// Investment organizations: pages are handed to UpdateCompanyListUtils with companyList,
		// and rows carry logo, name, description, direction-type text and the organization id.
		showProgressDialog();
		GetInvestorCompanyListRequst request = new GetInvestorCompanyListRequst();
		request.setName(name);
		request.setPageIndex(i);
		request.setPageSize(GlobalConfig.getChatRecordPageSize(CTX));
		HttpProcessor.execute(CTX, "http://work.example:8007/Interface", request, GetInvestorCompanyListResult.class, new HttpListener<GetInvestorCompanyListResult>() {

			@Override
			public void onSuccess(GetInvestorCompanyListResult bean) {
				if(bean.getCode() == 1) {
					if(bean.getData() != null && bean.getData().size() != 0) {
						UpdateCompanyListUtils.LoaclUpdateData(companyList, bean.getData());
						data.clear();
						for(GetInvestorCompanyList info : companyList) {
							 String temp = "";
							 // Direction types follow the same first-two-then-... rule.
							 for (int i = 0; i < info.getDirectionType().size(); i++) {
								 if(i == 2) {
									 temp = temp + "...";
									 break;
								 }
								 temp = temp + info.getDirectionType().get(i) + " ";
							 }
							 String direction = temp;
							data.add(new CommonSearchBean<String, String, String, String, String, String, String, Boolean, String, String, String>(info.getLogo(), info.getName(), info.getDescription(), "", "", "", direction, false, String.valueOf(info.getId()), "", ""));
						}
						adapter.setData(data);
						adapter.notifyDataSetChanged();
						listView.onLoadFinish();
						dismissProgressDialog();
					} else {
						if(i == 0) {
							ToastUtil.showLong(CTX, "数据为空！");
							dismissProgressDialog();
						} else {
							ToastUtil.showLong(CTX, "已经显示全部数据！");
							dismissProgressDialog();
						}
					}
				} else {
					ToastUtil.showLong(CTX, "请求失败，请重试！");
					dismissProgressDialog();
				}
			}
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFailure(HttpException e, String msg) {
				if(i > 0) {
					i--;
				}
				dismissProgressDialog();
			}
		});
	}
	
	//获取投资人
	private void getInvestPersonData() {
		showProgressDialog();
		// Investors follow the partner pattern with investorList and UpdateInvestorListUtils.
		GetInvestorListRequest request = new GetInvestorListRequest();
		request.setPageIndex(i);
		request.setPageSize(GlobalConfig.getChatRecordPageSize(CTX));
		request.setName(name);
		HttpProcessor.execute(CTX, "http://work.example:8007/Interface", request, GetInvestorListResult.class, new HttpListener<GetInvestorListResult>() {

			@Override
			public void onSuccess(GetInvestorListResult bean) {
				if(bean.getCode() == 1) {
					if(bean.getDatas() != null && bean.getDatas().size() != 0) {
						UpdateInvestorListUtils.LoaclUpdateData(investorList, bean.getDatas());
						data.clear();
						for(GetInvestorList info : investorList) {
							String duty = info.getCompanyName() + " " + info.getPosition();
							 String temp = "";
							 for (int i = 0; i < info.getVcDirection().size(); i++) {
								 if(i == 2) {
									 temp = temp + "...";
									 break;
								 }
								 temp = temp + info.getVcDirection().get(i) + " ";
							 }
							 String role = temp;
							// The person type is fixed to "2" here rather than taken from the
							// response.
							data.add(new CommonSearchBean<String, String, String, String, String, String, String, Boolean, String, String, String>(info.getAvatar(), info.getUserName(), duty, "", String.valueOf(info.getMuscle()), String.valueOf(info.getChatId()), role, info.isVip(), String.valueOf(info.getUser_id()), "2", ""));
						}
						adapter.setData(data);
						adapter.notifyDataSetChanged();
						listView.onLoadFinish();
						dismissProgressDialog();
					} else {
						if(i == 0) {
							ToastUtil.showLong(CTX, "数据为空！");
							dismissProgressDialog();
						} else {
							ToastUtil.showLong(CTX, "已经显示全部数据！");
							dismissProgressDialog();
						}
					}
				} else {
					ToastUtil.showLong(CTX, "请求失败，请重试！");
					dismissProgressDialog();
				}
			}
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFailure(HttpException e, String msg) {
				if(i > 0) {
					i--;
				}
				dismissProgressDialog();
			}
		});
	}
	
	//获取渠道
	private void getChannelListData() {
		showProgressDialog();
		// Channels use setPageNum for the page size and setChannelName for the keyword, where the
		// other requests use setPageSize and setName.
		GetChannelListRequest request = new GetChannelListRequest();
		request.setPageNum(GlobalConfig.getChatRecordPageSize(CTX));
		request.setPageIndex(i);
		request.setChannelName(name);
		HttpProcessor.execute(CTX, "http://work.example:8007/Interface", request, GetChannelListResult.class, new HttpListener<GetChannelListResult>() {

			@Override
			public void onSuccess(GetChannelListResult bean) {
				if(bean.getCode() == 1) {
					if(bean.getDatas() != null && bean.getDatas().size() != 0) {
						UpdateChannelListOrderUtils.LoaclUpdateData(channelList, bean.getDatas());
						data.clear();
						for(GetChannelList info : channelList) {
							// The seventh argument takes the channel's resource type text as it
							// is, with no truncation.
							data.add(new CommonSearchBean<String, String, String, String, String, String, String, Boolean, String, String, String>(info.getlogo(), info.getname(), info.getdescription(), "", "", "", info.getResourceType(), false, String.valueOf(info.getChannelId()), "", ""));
						}
						adapter.setData(data);
						adapter.notifyDataSetChanged();
						listView.onLoadFinish();
						dismissProgressDialog();
					} else {
						if(i == 0) {
							ToastUtil.showLong(CTX, "数据为空！");
							dismissProgressDialog();
						} else {
							ToastUtil.showLong(CTX, "已经显示全部数据！");
							dismissProgressDialog();
						}
					}
				} else {
					ToastUtil.showLong(CTX, "请求失败，请重试！");
					dismissProgressDialog();
				}
			}
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFailure(HttpException e, String msg) {
				if(i > 0) {
					i--;
				}
				dismissProgressDialog();
			}
		});
	}
	
	//获取供应链
	private void getSupplyData() {
		showProgressDialog();
		// Supply chain search works with supplyList; the service field text fills the seventh row
		// argument.
		GetManufatoringListRequest request = new GetManufatoringListRequest();
		request.setPageIndex(i);
		request.setPageSize(GlobalConfig.getChatRecordPageSize(CTX));
		request.setName(name);
		HttpProcessor.execute(CTX, "http://work.example:8007/Interface", request, GetManufatoringListResult.class, new HttpListener<GetManufatoringListResult>() {

			@Override
			public void onSuccess(GetManufatoringListResult bean) {
				if(bean.getCode() == 1) {
					if(bean.getDatas() != null && bean.getDatas().size() != 0) {
						UpdateSupplyListUtils.LoaclUpdateData(supplyList, bean.getDatas());
						data.clear();
						for(GetManafactoringList info : supplyList) {
							data.add(new CommonSearchBean<String, String, String, String, String, String, String, Boolean, String, String, String>(info.getlogo(),info.getname(), info.getdescription(), "", "", "",info.getservicefield(), false, String.valueOf(info.getManufacturingId()), "", ""));
						}
						adapter.setData(data);
						adapter.notifyDataSetChanged();
						listView.onLoadFinish();
						dismissProgressDialog();
					} else {
						if(i == 0) {
							ToastUtil.showLong(CTX, "数据为空！");
							dismissProgressDialog();
						} else {
							ToastUtil.showLong(CTX, "已经显示全部数据！");
							dismissProgressDialog();
						}
					}
				} else {
					ToastUtil.showLong(CTX, "请求失败，请重试！");
					dismissProgressDialog();
				}
			}
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFailure(HttpException e, String msg) {
				if(i > 0) {
					i--;
				}
				dismissProgressDialog();
			}
		});
	}
	
	//获取孵化器	
	private void getParkListData() {
		showProgressDialog();
		// Incubator search works with parkList; rows show the conditions text and the city name.
		GetIncubatorListRequest request = new GetIncubatorListRequest();
		request.setPageIndex(i);
		request.setPageSize(GlobalConfig.getChatRecordPageSize(CTX));
		request.setName(name);
		HttpProcessor.execute(CTX, "http://work.example:8007/Interface", request, GetIncubatorListResult.class, new HttpListener<GetIncubatorListResult>() {

			@Override
			public void onSuccess(GetIncubatorListResult bean) {
				if(bean.getCode() == 1) {
					if(bean.getDatas() != null && bean.getDatas().size() != 0) {
						UpdateParkListUtils.LoaclUpdateData(parkList, bean.getDatas());
						data.clear();
						if(bean.getCode() == 1) {
							for(GetIncubatorList info : parkList) {
								data.add(new CommonSearchBean<String, String, String, String, String, String, String, Boolean, String, String, String>(info.getlogo(), info.getname(), info.getconditions(), "", "", "", info.getCityName(), false, String.valueOf(info.getIncubatorId()), "", ""));
							}
						}
						adapter.setData(data);
						adapter.notifyDataSetChanged();
						listView.onLoadFinish();
						dismissProgressDialog();
					} else {
						if(i == 0) {
							ToastUtil.showLong(CTX, "数据为空！");
							dismissProgressDialog();
						} else {
							ToastUtil.showLong(CTX, "已经显示全部数据！");
							dismissProgressDialog();
						}
					}
				} else {
					ToastUtil.showLong(CTX, "请求失败，请重试！");
					dismissProgressDialog();
				}
			}
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFailure(HttpException e, String msg) {
				if(i > 0) {
					i--;
				}
				dismissProgressDialog();
			}
		});
	}
	
	@Override
	public void onRefresh() {
		// A refresh always restarts from page 0; with an empty keyword it wipes the rows instead
		// of requesting. Before the first search the adapter is null and only the pull state is
		// reset.
		i = 0;
		name = labelInput.getText().toString().trim();
		if(adapter != null && !StringUtils.isEmpty(name)) {
			whichGetData(ID);
		} else if(adapter != null) {
			adapter.getData().clear();
			adapter.notifyDataSetChanged();
		}
		// Called right away, not after the response; the success handler calls it again when rows
		// arrive.
		listView.onLoadFinish();
	}

	@Override
	public void onLoadMore() {
		// The page index rises before the request; an empty page then shows the end-of-data toast
		// while i keeps its raised value, and a failed request steps it back.
		i++;
		name = labelInput.getText().toString().trim();
		if(adapter != null && !StringUtils.isEmpty(name)) {
			whichGetData(ID);
		} else if(adapter != null) {
			adapter.getData().clear();
			adapter.notifyDataSetChanged();
		}
		// Ends the load-more state at once, before any response arrives.
		listView.stopLoadMore();
	}
	
	/** 根据id选择对应数据 */
	private void whichGetData(final int ID) {
		// ID values are 1 project, 2 partner, 3 investment organization, 4 investor, 5 channel, 6
		// supply chain and 7 incubator. Any other value, including the default 0, loads nothing.
		// On page 0 a fresh adapter of that type replaces the old one, so earlier rows disappear;
		// the resource kinds also drop the rows merged from an earlier query.
		// Later pages keep the adapter, and each response replaces its content with the rebuilt
		// data.
		switch (ID) {
		case 1:
			if(i == 0) {
				adapter = new CommonSearchAdapter(CTX, 1);
				listView.setAdapter(adapter);
				result.clear();
			}
			getProjectListData();
			break;
		case 2:
			if(i == 0) {
				adapter = new CommonSearchAdapter(CTX, 2);
				listView.setAdapter(adapter);
				partnerList.clear();
			}
			getPartnerData();
			break;
		case 3:
			if(i == 0) {
				adapter = new CommonSearchAdapter(CTX, 3);
				listView.setAdapter(adapter);
				companyList.clear();
			}
			getInvestOrganData();
			break;
		case 4:
			if(i == 0) {
				adapter = new CommonSearchAdapter(CTX, 4);
				listView.setAdapter(adapter);
				investorList.clear();
			}
			getInvestPersonData();
			break;
		case 5:
			if(i == 0) {
				adapter = new CommonSearchAdapter(CTX, 5);
				listView.setAdapter(adapter);
				channelList.clear();
			}
			getChannelListData();
			break;
		case 6:
			if(i == 0) {
				adapter = new CommonSearchAdapter(CTX, 6);
				listView.setAdapter(adapter);
				supplyList.clear();
			}
			getSupplyData();
			break;
		case 7:
			if(i == 0) {
				adapter = new CommonSearchAdapter(CTX, 7);
				listView.setAdapter(adapter);
				parkList.clear();
			}
			getParkListData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 点击每一个选择对应的去处
	 * @param bean
	 */
	private void whichGetItem(CommonSearchBean<String, String, String, String, String, String, String, Boolean, String, String, String> bean, final int ID) {
		// Dispatches on the adapter's id: cases 1, 3, 5, 6 and 7 pass one parsed id under each
		// target's own extra key, while 2 and 4 build a person bean. Integer.parseInt throws
		// NumberFormatException on text that is not a whole number, so the fields read here must
		// hold number strings.
		switch (ID) {
		case 1:
			Intent intent = new Intent(CTX, ProjectDetailAct.class);
			// Project detail takes the project id under ProjectConfig.PROJECT_ID_KEY.
			intent.putExtra(ProjectConfig.PROJECT_ID_KEY, Integer.parseInt(bean.getNine()));
			startActivity(intent);
			break;
		case 2:
			// Partner and investor rows both open through PersonDetailIntent, with chat id, user
			// id and person type parsed from the bean.
			PersonDetailBean pb = new PersonDetailBean();
			pb.setPersonChatId(Integer.parseInt(bean.getSix()));
			pb.setPersonUserId(Integer.parseInt(bean.getNine()));
			pb.setPersonType(Integer.parseInt(bean.getTen()));
			PersonDetailIntent detailIntent = new PersonDetailIntent(CTX, pb);
			detailIntent.executeSkip(false);
			break;
		case 3:
			Intent intent1 = new Intent(CTX, ResInvestDetailOrganAct.class);
			// Organization detail reads its id under "organId", while the channel, supply and
			// incubator screens use "ID".
			intent1.putExtra("organId", Integer.parseInt(bean.getNine()));
			startActivity(intent1);
			break;
		case 4:
			PersonDetailBean pb1 = new PersonDetailBean();
			pb1.setPersonChatId(Integer.parseInt(bean.getSix()));
			pb1.setPersonUserId(Integer.parseInt(bean.getNine()));
			pb1.setPersonType(Integer.parseInt(bean.getTen()));
			PersonDetailIntent detailIntent1 = new PersonDetailIntent(CTX, pb1);
			detailIntent1.executeSkip(false);
			break;
		case 5:
			Intent intent3 = new Intent(CTX, ResChannelDetailAct.class);
			intent3.putExtra("ID", Integer.parseInt(bean.getNine()));
			startActivity(intent3);
			break;
		case 6:
			Intent intent4 = new Intent(CTX, ResDetailSupplyAct.class);
			intent4.putExtra("ID", Integer.parseInt(bean.getNine()));
			startActivity(intent4);
			break;
		case 7:
			Intent intent5 = new Intent(CTX, ResDetailParkAct.class);
			intent5.putExtra("ID", Integer.parseInt(bean.getNine()));
			startActivity(intent5);
			break;
		default:
			break;
		}
	}

}
