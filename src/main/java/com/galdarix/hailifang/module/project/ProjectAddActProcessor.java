/*
 * Loads lookup data for the project add screen over HTTP and reshapes it for selection lists.
 * loadDirectionTypes fills directionTypes, and loadProjectRequireData fills the model's
 * requirement type list and its sub-type list. The haveAll flag decides whether those loads put an
 * id-0 entry first. getProjectRequireList and getProjectRequireSubList then return copies of the
 * model lists with the entry that matches a given demand marked. loadMemberData fills
 * usersResultList, which getUsersProcessViewModelList merges with the members already selected and
 * sorts by initial. The network callbacks write this shared state later, so readers see empty or
 * earlier data until a response arrives.
 */
package com.galdarix.hailifang.module.project;

import android.content.Context;
import android.util.SparseArray;

import com.belritia.arrow.core.httprequest.ArrowIMConfig;
import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.projectmanager.GetDirectionType;
import com.galdarix.hailifang.http.model.projectmanager.TeamMembersResultInfo;
import com.galdarix.hailifang.http.request.projectmanageri.GetDirectionsTypeResult;
import com.galdarix.hailifang.http.request.projectmanageri.GetDrectionsTypeRequest;
import com.galdarix.hailifang.http.request.projectmanageri.GetProjectInfoRequest;
import com.galdarix.hailifang.http.request.projectmanageri.GetProjectInfoResult;
import com.galdarix.hailifang.http.request.projectmanageri.ProjectMemberResult;
import com.galdarix.hailifang.http.request.projectmanageri.require.ProjectRequireListRequest;
import com.galdarix.hailifang.http.request.projectmanageri.require.ProjectRequireListResult;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.utils.FirstLetterUtil;
import com.galdarix.hailifang.utils.LogUtils;
import com.galdarix.hailifang.utils.Pair;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ThreeDataStruct;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProjectAddActProcessor {
	
	/**
	 * Pairs of direction id and name. loadDirectionTypes clears and refills this same list object,
	 * so a list returned by getDirectionTypes changes in place after a load.
	 */
	private List<Pair<Integer,String>> directionTypes = new ArrayList<Pair<Integer,String>>();
	/**
	 * Replaced as a whole by loadMemberData on success. It starts empty, so
	 * getUsersProcessViewModelList returns an empty list if it runs before that response.
	 */
	private List<TeamMembersResultInfo> usersResultList = new ArrayList<TeamMembersResultInfo>();
	
	private BaseActivity act;
	
	/**
	 * Read inside the response callbacks, so the value at response time decides whether the id-0
	 * entry is added, not the value when the request was sent.
	 */
	private boolean haveAll;
	
	public boolean isHaveAll() {
		return haveAll;
	}


	public void setHaveAll(boolean haveAll) {
		this.haveAll = haveAll;
	}


	private ProjectInfoBean model;

	public ProjectInfoBean getModel() {
		return model;
	}


	public void setModel(ProjectInfoBean model) {
		this.model = model;
	}


	/**
	 * act is the context for the direction and requirement requests and owns the progress dialog
	 * that their callbacks dismiss. model receives the requirement lists and the project detail.
	 */
	public ProjectAddActProcessor(BaseActivity act, ProjectInfoBean data){
		this.act = act;
		this.model = data;
	}
	
	
	public List<Pair<Integer, String>> getDirectionTypes() {
		return directionTypes;
	}


	/**
	 * On code 1 it rebuilds directionTypes from the response. On any other code or a failure the
	 * list keeps its old contents. The progress dialog is dismissed in every case.
	 */
	public void loadDirectionTypes() {
		GetDrectionsTypeRequest r = new GetDrectionsTypeRequest();
		HttpProcessor
				.execute(act, "http://server.example:8007/Interface", r,
						GetDirectionsTypeResult.class,
						new HttpListener<GetDirectionsTypeResult>() {

							@Override
							public void onStart() {
							}

							@Override
							public void onSuccess(GetDirectionsTypeResult bean) {
								int i = 1;
								// This endpoint signals success with code 1, while the member list
								// request uses 0.
								if (bean.getCode() == i) {
									List<GetDirectionType> list = bean.getDatas();

									// Clearing first stops repeated loads from adding the same
									// entries twice.
									directionTypes.clear();
									if(haveAll){
										directionTypes.add(new Pair<Integer, String>(0,"全部"));
									}

									for (GetDirectionType g : list) {
										directionTypes.add(new Pair<Integer, String>(g.getDirectionId(), g.getDirectionName()));
									}

								}
								act.dismissProgressDialog();
							}

							@Override
							public void onFailure(HttpException e, String msg) {
								act.dismissProgressDialog();
							}
						});
	}
	

	
	/**
	 * Builds two lists in the model that line up by index: the requirement types, and at the same
	 * position the list of that type's sub-types. For example, with haveAll true and types A (subs
	 * a1, a2) and B (sub b1), the types become [0, A, B] and the subs become [[0], [a1, a2],
	 * [b1]]. Every flag starts false.
	 */
	public void loadProjectRequireData(){
		ProjectRequireListRequest r = new ProjectRequireListRequest();
		HttpProcessor
		.execute(act, "http://server.example:8007/Interface", r,
				ProjectRequireListResult.class,
				new HttpListener<ProjectRequireListResult>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ProjectRequireListResult bean) {
						
						int i = 1;
						
						if(bean.getCode()==i){
							ArrayList<ProjectRequireListResult.ProjectRequireInfo> group =  bean.getDatas();
							// A null data list leaves both model lists as they were.
							if(group!=null){
					    		// Both lists are emptied before they are rebuilt below.
					    		model.getProjectRequireList().clear();
					    		if(model.getProjectRequireSubList().size()>0){
					    			model.getProjectRequireSubList().clear();
					    		}
					    		if(haveAll){
					    			model.getProjectRequireList().add(new ThreeDataStruct<Integer, String, Boolean>(0,"全部",false));
					    			
					    			// The id-0 entry gets a one-item sub-list of its own, so both
					    			// lists keep the same length and index i still pairs a type
					    			// with its sub-types.
					    			ArrayList<ThreeDataStruct<Integer, String, Boolean>> tempList = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
					    			tempList.add(new ThreeDataStruct<Integer, String, Boolean>(0,"全部",false));
					    			model.getProjectRequireSubList().add(tempList);
					    		}
					    		
					    		for (ProjectRequireListResult.ProjectRequireInfo p : group) {
					    			model.getProjectRequireList().add(new ThreeDataStruct<Integer, String, Boolean>(p.getTypeId(), p.getTypeName(), false));
					    			ArrayList<ThreeDataStruct<Integer, String, Boolean>> tempList = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
									for (ProjectRequireListResult.ProjectRequireSubInfo sub : p
											.getSubTypeList()) {
										tempList.add(new ThreeDataStruct<Integer, String, Boolean>(sub
												.getSubTypeId(), sub
												.getSubTypeName(), false));
									}
									
									// Added right after its type, which keeps the index pairing
									// intact.
									model.getProjectRequireSubList().add(tempList);
								}
					    	}
						}
						act.dismissProgressDialog();
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						act.dismissProgressDialog();
					}
				});
	}


	/**
	 * Copies the model's type list, setting the flag to true on entries whose id equals the
	 * demand's type id; other entries keep their stored flag. The model itself is not changed, so
	 * marks from earlier calls do not pile up. For example, with the model [(0, false), (5,
	 * false)] and typeId 5, the result is [(0, false), (5, true)].
	 */
	@SuppressWarnings("unchecked")
	public List<ThreeDataStruct<Integer, String, Boolean>> getProjectRequireList(ProjectInfoBean.ProjectDemandInfo bean) {
		
		List<ThreeDataStruct<Integer, String, Boolean>> temp = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
		
		for (ThreeDataStruct<Integer, String, Boolean> t : model.getProjectRequireList()) {
			ThreeDataStruct<Integer, String, Boolean> threeData ;
			
			if(bean.getTypeId() == t.getOne())
				threeData = new ThreeDataStruct<Integer, String, Boolean>(
						t.getOne(), t.getTwo(), true);
			else{
				threeData = new ThreeDataStruct<Integer, String, Boolean>(
						t.getOne(), t.getTwo(), t.getThree());
			}
			
			temp.add(threeData);
		}

		return temp;
	}
	
	
	/**
	 * Same as getProjectRequireList, but matches on the sub-type id inside each sub-list. It keeps
	 * the outer order, so index i still lines up with the copied type list. If a sub-type id
	 * appears under several types, every occurrence is marked.
	 */
	@SuppressWarnings("unchecked")
	public List<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> getProjectRequireSubList(ProjectInfoBean.ProjectDemandInfo bean) {
		
		List<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> list = new ArrayList<ArrayList<ThreeDataStruct<Integer, String, Boolean>>>();
	
		for (ArrayList<ThreeDataStruct<Integer, String, Boolean>> t : model.getProjectRequireSubList()) {
			ArrayList<ThreeDataStruct<Integer, String, Boolean>> temp = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
			
			for (ThreeDataStruct<Integer, String, Boolean> threeDataStruct : t) {
				ThreeDataStruct<Integer, String, Boolean> threeData ;
				
				if(threeDataStruct.getOne() == bean.getSubTypeId()){
					threeData = new ThreeDataStruct<Integer, String, Boolean>(
							threeDataStruct.getOne(), threeDataStruct.getTwo(), true);
					
					// Writes the matched demand's type and sub-type to the log at error level.
					LogUtils.e("getProjectRequireSubList", "bean.getTypeId() "+bean.getTypeId()+" "+bean.getTypeName());
					LogUtils.e("getProjectRequireSubList", "bean.getSubTypeId() "+bean.getSubTypeId()+" "+bean.getSubTypeName());
				}
				else{
					threeData = new ThreeDataStruct<Integer, String, Boolean>(
							threeDataStruct.getOne(), threeDataStruct.getTwo(), threeDataStruct.getThree());
				}
				
				
				temp.add(threeData);
			}

			list.add(temp);
		}
	
		return list;
	}
	
	
	/**
	 * Asks the IM server for the friends of the given chat id, using the app id from
	 * ArrowIMConfig. On code 0 the response replaces usersResultList. Other codes and failures
	 * leave the list unchanged and touch no progress dialog.
	 */
	public void loadMemberData(int chatId) {
		//项目成员列表
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("cmd", "GET_FRIENDS");
		params.addQueryStringParameter("appId", Integer.toString(new ArrowIMConfig(act).getAppId()));
		params.addQueryStringParameter("userId", String.valueOf(chatId));
		HttpProcessor.execute(act,
				GlobalConfig.getImServerHttpRequestUrl(), params,
				ProjectMemberResult.class,
				new HttpListener<ProjectMemberResult>() {

					@Override
					public void onStart() {
						
					}

					@Override
					public void onSuccess(ProjectMemberResult bean) {
						if (bean.getCode() == 0) {
							usersResultList = bean.getUsers();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {

					}
				});

	}
	
	
	/**
	 * 将{@link TeamMembersResultInfo}转换成{@link ProjectInfoBean.TeamMemberSelectInfo},
	 * 并标记已选择的成员及其角色
	 * @param selectedItems 已选择的{@link com.galdarix.hailifang.module.project.bean.ProjectInfoBean.TeamMemberSelectInfo}
	 */
	public List<ProjectInfoBean.TeamMemberSelectInfo> getUsersProcessViewModelList(List<ProjectInfoBean.TeamMemberSelectInfo> selectedItems){
		// Turns each fetched user into a select item and marks it selected when its chatId appears
		// among selectedItems. It also copies the role name from a selected item with that chatId;
		// if several match, the last one wins. Selected members missing from the fetched list do
		// not appear in the result. For example, with fetched users 7 and 9 and selected user 9
		// with a role, the result holds 7 unselected and 9 selected with that role, sorted by
		// initial.
		ArrayList<ProjectInfoBean.TeamMemberSelectInfo> newList = new ArrayList<ProjectInfoBean.TeamMemberSelectInfo>();
		
		// Index of selected members by chatId for the selected check; when chatIds repeat, the
		// later member wins.
		SparseArray<ProjectInfoBean.TeamMemberInfo> tmp = new SparseArray<ProjectInfoBean.TeamMemberInfo>();
		for (ProjectInfoBean.TeamMemberInfo p : selectedItems) {
			tmp.put(p.getChatId(), p);
		}
		for (TeamMembersResultInfo p : usersResultList) {
			ProjectInfoBean.TeamMemberSelectInfo r = ProjectInfoBean.TeamMemberSelectInfo.createFromProjectAddTeamResult(p);
			if(tmp.get(r.getChatId())!=null){
				r.setSelected(true);
			}
			
			//沿用已选择成员的角色名
			for (ProjectInfoBean.TeamMemberSelectInfo sel : selectedItems) {
				if (sel.getChatId() == r.getChatId()) {
					r.setRoleName(sel.getRoleName());
				}
			}
			
			newList.add(r);
		}
		
		sortAndSet(newList);
		
		return newList;
	}

	/**
	 * Gives each member an initial and then sorts the list in place by it. A name that
	 * StringUtils.isEnglishLetter accepts gets its first character upper-cased in the default
	 * locale, so "bob" gives "B". A name that starts with a Chinese character gets
	 * FirstLetterUtil.getFirstChar. Any other name, and an empty one, gets "#".
	 */
	private void sortAndSet(List<ProjectInfoBean.TeamMemberSelectInfo> friends){
		for(ProjectInfoBean.TeamMemberInfo b:friends) {
			String name = b.getRealName();
			if (!StringUtils.isEmpty(name)) {
				char firstletter = name.toUpperCase(Locale.getDefault()).charAt(0);//首字母大写
				if (StringUtils.isEnglishLetter(name)) {
					b.setInitial(String.valueOf(firstletter));
				}else if(StringUtils.isChinese(firstletter)){
					b.setInitial(FirstLetterUtil.getFirstChar(name));
				}else{
					b.setInitial("#");
				}
			} else {
				b.setInitial("#");
			}
		}
		FirstLetterUtil.SortList<ProjectInfoBean.TeamMemberSelectInfo> dd =new FirstLetterUtil.SortList<ProjectInfoBean.TeamMemberSelectInfo>();
		// The sort looks up its key by the method name "getInitial", so the initials set above
		// must be in place first, and renaming that getter breaks the sort.
		dd.Sort(friends, "getInitial","");
	}
	
	
	/**
	 * 获取项目信息
	 */
	public void getProjectInfo(Context context, int projectId, final ProjectInfoCallBack callBack) {
		// Uses the context passed in, not act, and shows or dismisses no progress dialog. The
		// callback may be null, in which case the result is only stored in the model.
		GetProjectInfoRequest r = new GetProjectInfoRequest();
		r.setProjectId(projectId);//项目ID
		r.setValid(true);
		HttpProcessor.execute(context, "http://server.example:8007/Interface", r,
				GetProjectInfoResult.class,
				new HttpListener<GetProjectInfoResult>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(GetProjectInfoResult bean) {

						// The result is stored in the model before the callback fires, so
						// onGetProjectInfoSuccess can read it. A response with any other code
						// goes to onGetProjectInfoFailure without an exception.
						if (bean.getCode() == 1) {
							model.setProjectDetailResult(bean);
							if (callBack != null)
								callBack.onGetProjectInfoSuccess();
						} else if (callBack != null) {
							callBack.onGetProjectInfoFailure(null, bean.getErrorMessage());
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						if (callBack != null)
							callBack.onGetProjectInfoFailure(e, msg);
					}
				});
	}
	
	
	/**
	 * Callers can tell the two failure kinds apart by the exception: a response with a code other
	 * than 1 arrives with a null exception and the server's error message, and a transport failure
	 * arrives with the HttpException.
	 */
	public interface ProjectInfoCallBack {
		public void onGetProjectInfoSuccess();

		public void onGetProjectInfoFailure(HttpException e, String msg);
	}
	
	
	public class ProjectRequireType{

		
		
	}
	
	
	
}
