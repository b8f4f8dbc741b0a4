// Stand-in for CityPickerView's com.lljjcoder.bean.ProvinceBean: a province, read by Gson from com/lljjcoder/city_data.json.
package com.lljjcoder.bean;

import java.util.ArrayList;

public class ProvinceBean {
    /** The administrative division code (GB/T 2260), e.g. 110108. */
    private String id;
    private String name;
    private ArrayList<CityBean> cityList;

    public String getName() {
        return name;
    }

    /** The region's own administrative code. */
    public String getUpid() {
        return id;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList == null ? new ArrayList<CityBean>() : cityList;
    }
}
