/*
 * List adapter that shows either provinces or cities, chosen once by the isl flag, from two
 * internal lists that the setters refill and refresh. Before any setSelect call, the province at
 * initProPosition or the city named initCityName is highlighted. After setSelect, only the
 * province at select is highlighted.
 */
package com.galdarix.hailifang.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.http.model.commonmanager.GetCityList;
import com.galdarix.hailifang.http.model.commonmanager.GetProvinceList;
import com.galdarix.hailifang.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description：公共使用时省市列表适配器
 */
public class ProvinceAndCityAdapter extends BaseAdapter {
    /**
     * The setters copy incoming elements into these adapter-owned lists, so later adds or removes
     * on the caller's list are not seen.
     */
    private List<GetProvinceList> provinceList = new ArrayList<GetProvinceList>();
    private List<GetCityList> cityList = new ArrayList<GetCityList>();
    private boolean isl;
    private Context context;
    private LayoutInflater inflater;
    private int select = -1;
    private int initProPosition = 0;
    private String initCityName = "";

    public ProvinceAndCityAdapter(Context ctx, boolean isl) {
        context = ctx;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isl = isl;
    }

    public void setProvinceData(List<GetProvinceList> data) {

        // A null list is ignored and keeps the current rows; an empty list clears them.
        if (data != null) {
            provinceList.clear();
            provinceList.addAll(data);
            this.notifyDataSetChanged();
        }
    }

    public void setCityData(List<GetCityList> data) {

        if (data != null) {
            cityList.clear();
            cityList.addAll(data);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Every accessor branches on isl, so only the list for the current mode is read, and the
        // other list may stay empty.
        return isl ? provinceList.size() : cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return isl ? provinceList.get(position) : cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return isl ? provinceList.get(position).getprovinceId() : cityList
                .get(position).getcityId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isl) {
            // A fresh row is inflated on every call instead of reusing convertView, so no
            // highlight from an earlier position can carry over.
            convertView = inflater.inflate(R.layout.province_item, parent,
                    false);
            TextView province_tv = (TextView) convertView
                    .findViewById(R.id.province_tv);
            province_tv.setText(provinceList.get(position).getprovinceName());
            if (select == -1) {
                // Example: with initProPosition 2 and select -1, only row 2 is shaded; after
                // setSelect(5), row 5 is shaded and every other row has its background cleared.
                if (initProPosition == position) {
                    convertView.setBackgroundColor(Color.parseColor("#d8d0d0"));
                }
            } else {
                if (select == position) {
                    convertView.setBackgroundColor(Color.parseColor("#d8d0d0"));
                } else {
                    convertView.setBackgroundDrawable(null);
                }
            }
        } else {
            convertView = inflater.inflate(R.layout.province_city_item, parent,
                    false);
            TextView city_tv = (TextView) convertView
                    .findViewById(R.id.city_tv);
            city_tv.setText(cityList.get(position).getcityName());
            // City rows are shaded only while select is -1 and the name equals initCityName
            // exactly; once select is set, no city row is shaded.
            if (select == -1 && !StringUtils.isEmpty(initCityName)
                    && initCityName.equals(cityList.get(position).getcityName())) {
                convertView.setBackgroundColor(Color.parseColor("#d8d0d0"));
            }
        }
        return convertView;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public int getSelect() {
        return select;
    }

    public void setInitProPosition(int initProPosition) {
        this.initProPosition = initProPosition;
    }

    public void setInitCityName(String initCityName) {
        // Null or empty input is stored as an empty string, which the isEmpty check in getView
        // treats as no initial city.
        if (StringUtils.isEmpty(initCityName)) {
            this.initCityName = "";
        } else {
            this.initCityName = initCityName;
        }
    }
}
