// Stand-in for CityPickerView's com.lljjcoder.citywheel.CityConfig: what the picker starts on and how it looks.
package com.lljjcoder.citywheel;

public class CityConfig {

    private final Builder b;

    private CityConfig(Builder builder) {
        this.b = builder;
    }

    public String getDefaultProvinceName() {
        return b.province;
    }

    public String getDefaultCityName() {
        return b.city;
    }

    public String getDefaultDistrict() {
        return b.district;
    }

    public int getVisibleItems() {
        return b.visibleItems;
    }

    public boolean isProvinceCyclic() {
        return b.provinceCyclic;
    }

    public boolean isCityCyclic() {
        return b.cityCyclic;
    }

    public boolean isDistrictCyclic() {
        return b.districtCyclic;
    }

    public String getTitle() {
        return b.title;
    }

    public static class Builder {
        private String province = "";
        private String city = "";
        private String district = "";
        private int visibleItems = 5;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private String title = "选择地区";

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder visibleItemsCount(int visibleItems) {
            this.visibleItems = visibleItems;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
