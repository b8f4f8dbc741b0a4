// Stand-in for CityPickerView's com.lljjcoder.bean.CityBean: a city (prefecture level), read by Gson from com/lljjcoder/city_data.json.
package com.lljjcoder.bean;

import java.util.ArrayList;

public class CityBean {
    /** The administrative division code (GB/T 2260), e.g. 110108. */
    private String id;
    private String name;
    private ArrayList<DistrictBean> cityList;

    public String getName() {
        return name;
    }

    /** The region's own administrative code. */
    public String getUpid() {
        return id;
    }

    public ArrayList<DistrictBean> getCityList() {
        return cityList == null ? new ArrayList<DistrictBean>() : cityList;
    }
}
