// Stand-in for CityPickerView's com.lljjcoder.bean.DistrictBean: a district or county, read by Gson from com/lljjcoder/city_data.json.
package com.lljjcoder.bean;

public class DistrictBean {
    /** The administrative division code (GB/T 2260), e.g. 110108. */
    private String id;
    private String name;

    public String getName() {
        return name;
    }

    /** The region's own administrative code. */
    public String getUpid() {
        return id;
    }
}
