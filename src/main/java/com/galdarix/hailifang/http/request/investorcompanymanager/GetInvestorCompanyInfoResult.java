/*
 * Holds a single GetInvestorCompanyInfo record, read and written through getData and setData. The
 * record is a non-static inner class, so creating one directly needs an enclosing
 * GetInvestorCompanyInfoResult instance. Its fields are plain values behind getters and setters,
 * with no validation or conversion. Some accessor names differ from the fields they reach, so
 * callers see property names that do not always match field names.
 */
package com.galdarix.hailifang.http.request.investorcompanymanager;

import com.belritia.httprequest.ResultBase;

import java.util.List;

public class GetInvestorCompanyInfoResult extends ResultBase {

    private GetInvestorCompanyInfo data;

    public GetInvestorCompanyInfo getData() {
        return data;
    }

    public void setData(GetInvestorCompanyInfo data) {
        this.data = data;
    }

    /**
     * The field declarations are split around the id and userName accessors. Where they sit in the
     * class has no effect on behaviour.
     */
    public class GetInvestorCompanyInfo {
        private int id;
        /**
         * Read and written only through getIsShouCang and setIsShouCang, with no accessor named
         * after isCollection. It stays 0 until set.
         */
        private int isCollection;
        private String userName;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Null until setDirectionType runs. The setter stores the passed list reference as is, so
         * later changes to that list show through getDirectionType.
         */
        private List<String> directionType;
        private String name; // 名称
        private String logo; // Logo 地址
        private String description; //公司简介
        private int teamNum;//团队人数
        /**
         * The accessors keep the underscore: getVc_num and setVc_num.
         */
        private int vc_num;//风投个数
        /**
         * Held as a String, so no numeric parsing or arithmetic happens on it here.
         */
        private String vcMoney;// 风投资金
        private String city; //城市
        private String haiVcStageName;// 风投阶段

        public int getIsShouCang() {
            return isCollection;
        }

        /**
         * The parameter named IsShouCang is written into the isCollection field.
         */
        public void setIsShouCang(int IsShouCang) {
            this.isCollection = IsShouCang;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getTeamNum() {
            return teamNum;
        }

        public void setTeamNum(int teamNum) {
            this.teamNum = teamNum;
        }

        public int getVc_num() {
            return vc_num;
        }

        public void setVc_num(int vc_num) {
            this.vc_num = vc_num;
        }

        public String getVcMoney() {
            return vcMoney;
        }

        public void setVcMoney(String vcMoney) {
            this.vcMoney = vcMoney;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getHaiVcStageName() {
            return haiVcStageName;
        }

        public void setHaiVcStageName(String haiVcStageName) {
            this.haiVcStageName = haiVcStageName;
        }

        public List<String> getDirectionType() {
            return directionType;
        }

        public void setDirectionType(List<String> directionType) {
            this.directionType = directionType;
        }


    }
}
