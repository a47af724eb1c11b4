/*
 * Holds one province parsed from the province JSON, with its cities and each city's districts, and
 * supplies the text a picker shows for it.
 */
package com.abc.toutiao.bean;

import java.util.List;

/**
 * assets/province.json 中的一个省份：名称和它的城市（每个城市带区县）
 */
public class CityJsonBean {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    /**
     * 选择器中显示的文字
     */
    public String getPickerViewText() {
        return name;
    }

    /**
     * One city: its name and the names of its districts.
     */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
