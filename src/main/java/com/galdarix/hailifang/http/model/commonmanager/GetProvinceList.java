/*
 * Holds a province id and name, both set by the only constructor, so no instance exists without
 * them; the setters can replace either later.
 */
package com.galdarix.hailifang.http.model.commonmanager;

public class GetProvinceList {
    private int provinceId;
    private String provinceName;

    public int getprovinceId() {
        return provinceId;
    }

    public void setprovinceId(int value) {
        provinceId = value;
    }

    public String getprovinceName() {
        return provinceName;
    }

    public void setprovinceName(String value) {
        provinceName = value;
    }
    public GetProvinceList(int provinceId, String provinceName)
    {
    	this.provinceId = provinceId;
    	this.provinceName = provinceName;
    }
}
