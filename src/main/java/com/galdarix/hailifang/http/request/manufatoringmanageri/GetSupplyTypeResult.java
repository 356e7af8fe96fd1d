/*
 * Holds a list of SupplyTypeInfo entries, each pairing a manufacturing type id with a name. The
 * list is null until setDatas runs.
 */
package com.galdarix.hailifang.http.request.manufatoringmanageri;

import com.belritia.httprequest.ResultBase;

import java.util.List;

public class GetSupplyTypeResult extends ResultBase {

    private List<SupplyTypeInfo> datas;

    public List<SupplyTypeInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<SupplyTypeInfo> datas) {
        this.datas = datas;
    }

    /**
     * A non-static inner class, so creating one directly needs an enclosing GetSupplyTypeResult
     * instance.
     */
    public class SupplyTypeInfo {
        /**
         * The fields are spelled manufactoring while their accessors say Manufacturing, so the
         * property names callers see differ from the field names.
         */
        private int manufactoringTypeId;
        private String manufactoringTypeName;

        public int getManufacturingTypeId() {
            return manufactoringTypeId;
        }

        public void setManufacturingTypeId(int manufacturingTypeId) {
            this.manufactoringTypeId = manufacturingTypeId;
        }

        public String getManufacturingTypeName() {
            return manufactoringTypeName;
        }

        public void setManufacturingTypeName(String manufacturingTypeName) {
            this.manufactoringTypeName = manufacturingTypeName;
        }
    }
}
