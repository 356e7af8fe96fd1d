/*
 * Serializable carrier for the add-demand form values, placed into an Intent extra under
 * ProjectAddDemandKey. The type list is stored as given.
 */
package com.galdarix.hailifang.module.project.edit.demand;

import com.galdarix.hailifang.utils.ThreeDataStruct;

import java.io.Serializable;
import java.util.List;

public class ProjectEditAddDemandBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * The extra key that ProjectEditAddDemandAct passes to putExtra.
	 */
	public static final String ProjectAddDemandKey = "ProjectEditAddDemandBean";

	//需求名称
	private String demmandName;
	//需求描述
	private String demandDetail;
	//需求回报
	private String demandReport;
	//需求类型
	private List<ThreeDataStruct<Integer, String, Boolean>> demandTypeList;
	
	public String getDemmandName() {
		return demmandName;
	}
	public void setDemmandName(String demmandName) {
		this.demmandName = demmandName;
	}
	public String getDemandDetail() {
		return demandDetail;
	}
	public void setDemandDetail(String demandDetail) {
		this.demandDetail = demandDetail;
	}
	public String getDemandReport() {
		return demandReport;
	}
	public void setDemandReport(String demandReport) {
		this.demandReport = demandReport;
	}
	public List<ThreeDataStruct<Integer, String, Boolean>> getDemandTypeList() {
		return demandTypeList;
	}
	/**
	 * The list is kept by reference, and serializing the bean also requires every ThreeDataStruct
	 * in it to be serializable.
	 */
	public void setDemandTypeList(
			List<ThreeDataStruct<Integer, String, Boolean>> demandTypeList) {
		this.demandTypeList = demandTypeList;
	}
}
