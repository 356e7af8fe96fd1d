/*
 * Callback contract through which the project-edit fragments hand each kind of edit result or
 * filter choice back to their host, plus editBack for leaving the edit screen.
 */
package com.galdarix.hailifang.module.project.edit;

import android.support.v4.app.Fragment;

import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.utils.ThreeDataStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目编辑接口
 */

public interface IProjectEditInterface {

    void setProjectNameResult(String projectName);//修改项目名称

    void setChooseLeagueResult(String result);//选择战略联盟

    void setManageResult(int result);//管理成员

    void setTeamMemberResult(List<ProjectInfoBean.TeamMemberSelectInfo> result);//更改创始成员

    void setAddDemandResult(ProjectInfoBean.ProjectDemandInfo result);//增加需求

    void setEditDemandResult(int position, ProjectInfoBean.ProjectDemandInfo result);//编辑需求

    void onConditionResult(List<ThreeDataStruct<Integer, String, Boolean>> result, int type, Fragment fragment);//成员筛选

    /**
     * groups and children are parallel lists: the children list at index i holds the entries under
     * group i.
     */
    void onConditionResultDemand(List<ThreeDataStruct<Integer, String, Boolean>> groups, List<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> children, Fragment fragment);//需求筛选

    void editBack();//编辑返回
}
