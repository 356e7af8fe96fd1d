/*
 * Holds a list of ParkTypeInfo entries, each pairing a numeric incubator type id with its type
 * name.
 */
package com.galdarix.hailifang.http.request.incubatormanageri;

import com.belritia.httprequest.ResultBase;

import java.util.List;

public class GetParkTypeResult extends ResultBase {

    /**
     * Null, not empty, until setDatas runs.
     */
    private List<ParkTypeInfo> datas;

    public List<ParkTypeInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<ParkTypeInfo> datas) {
        this.datas = datas;
    }

    /**
     * ParkTypeInfo is a non-static inner class, so creating one directly needs an enclosing
     * GetParkTypeResult instance, as in result.new ParkTypeInfo().
     */
    public class ParkTypeInfo {
        private int incubatorTypeId;
        private String incubatorTypeName;

        public int getIncubatorTypeId() {
            return incubatorTypeId;
        }

        public void setIncubatorTypeId(int incubatorTypeId) {
            this.incubatorTypeId = incubatorTypeId;
        }

        public String getIncubatorTypeName() {
            return incubatorTypeName;
        }

        public void setIncubatorTypeName(String incubatorTypeName) {
            this.incubatorTypeName = incubatorTypeName;
        }
    }
}
