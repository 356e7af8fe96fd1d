/*
 * Wraps an ArrayList of GetManafactoringList entries, a model type spelled differently from the
 * info model GetManufactoringInfo. getDatas returns null until setDatas runs.
 */
package com.galdarix.hailifang.http.request.manufatoringmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.manufactoringmanager.GetManafactoringList;

import java.util.ArrayList;

public class GetManufatoringListResult extends ResultBase {
    private ArrayList<GetManafactoringList> datas;

    public ArrayList<GetManafactoringList> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<GetManafactoringList> datas) {
        this.datas = datas;
    }

}
