/*
 * Builds a three-level province, city and area picker from a JSON file and reports the chosen
 * names to a listener. loadCityData reads and parses the file, then fills three parallel lists
 * that show hands to an options picker. The select callback indexes those same lists with the
 * wheel positions. loadCityData must run before show, since show only reads what it fills. Every
 * city row gets at least one area entry, so the area lookup by city index always finds a list.
 */
package com.abc.toutiao.main.mine.info;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.abc.toutiao.R;
import com.abc.toutiao.bean.CityJsonBean;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.feng.core.utils.common.Logger;
import com.example.feng.core.utils.common.ToastUtils;
import com.example.feng.core.utils.file.FileStorage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

/**
 * provinceList, cityNames and areaNames are parallel: cityNames[i] holds the cities of province i
 * and areaNames[i][j] the areas of its city j.
 */
public class AddressPicker {

    // 城市数据
    private ArrayList<CityJsonBean> provinceList = new ArrayList<>();
    /**
     * For a province whose cities are A and B, this holds ["A", "B"] at that province's index.
     */
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    /**
     * Continuing the example, if A has areas x and y and B has none, this holds [["x", "y"],
     * [""]], so every city index has a non-empty area list.
     */
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();

    private AppCompatActivity activity;
    private OptionsPickerView pickerView;
    /**
     * Kept in a field so the picker's callback calls whatever listener the latest show call
     * passed.
     */
    private OnAddressSelectListener listener;

    private AddressPicker(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call makes a new, empty instance, so the caller must keep it and call loadCityData on
     * that same object.
     */
    public static AddressPicker of(AppCompatActivity activity) {
        return new AddressPicker(activity);
    }

    public void show(OnAddressSelectListener listener) {
        if (provinceList == null || cityNames == null || areaNames == null) {
            ToastUtils.show(activity, "城市数据尚未初始化完毕");
            return;
        }

        this.listener = listener;

        // 条件选择器初始化
        pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            // options1 indexes provinceList and cityNames, option2 the city within that province
            // and options3 the area within that city, so the lists must line up level by level for
            // these lookups to stay in range.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                // 选择省份
                String province = provinceList.get(options1).getPickerViewText();
                // 选择的城市
                String city = cityNames.get(options1).get(option2);
                // 区县
                String district = areaNames.get(options1).get(option2).get(options3);

                // A null listener is allowed; the selection is then dropped.
                if (AddressPicker.this.listener != null) {
                    AddressPicker.this.listener.onAddressSelected(province, city, district);
                }
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setTitleColor(ContextCompat.getColor(activity, R.color.text_title_color))
                .setSubmitColor(ContextCompat.getColor(activity, R.color.main))
                .setCancelColor(ContextCompat.getColor(activity, R.color.main))
                .build();
        // 设置省、市数据
        pickerView.setPicker(provinceList, cityNames);
        pickerView.show();
    }

    /**
     * 加载城市数据
     */
    public void loadCityData() {
        // 解析省市区Json数据
        String strCityData = FileStorage.read("province.json");
        Logger.log("城市数据： " + strCityData);

        // parseCityJson returns a new list, which replaces the field's empty initial list.
        ArrayList<CityJsonBean> cityBeans = parseCityJson(strCityData);
        // provinceList gets every province, and the loop below adds rows for each.
        provinceList = cityBeans;

        // 填充城市选择器数据
        for (int i = 0; i < cityBeans.size(); i++) {
            // 该省的城市列表
            ArrayList<String> cityNameList = new ArrayList<>();
            // 该省各城市的区县列表
            ArrayList<ArrayList<String>> areaList = new ArrayList<>();
            ArrayList<String> cityAreaList;

            // A province with no city list gets one empty city with one empty area, so its rows keep
            // index i and index 0 is valid, and the later provinces still load.
            if (cityBeans.get(i).getCityList() == null) {
                cityNameList.add("");
                areaList.add(new ArrayList<>(Collections.singletonList("")));
                cityNames.add(cityNameList);
                areaNames.add(areaList);
                continue;
            }

            for (int j = 0; j < cityBeans.get(i).getCityList().size(); j++) {
                cityNameList.add(cityBeans.get(i).getCityList().get(j).getName());

                // A fresh list per city, so one city's areas never mix into the next city's row.
                cityAreaList = new ArrayList<>();

                // 添加该城市所有区县的数据，没有时放一个空项
                if (cityBeans.get(i).getCityList().get(j).getArea() == null
                        || cityBeans.get(i).getCityList().get(j).getArea().size() == 0) {
                    cityAreaList.add("");
                } else {
                    // addAll copies the area names into this row's own list.
                    cityAreaList.addAll(cityBeans.get(i).getCityList().get(j).getArea());
                }

                areaList.add(cityAreaList);
            }
            // Appended in province order, which keeps index i matching provinceList.
            cityNames.add(cityNameList);
            areaNames.add(areaList);
        }
    }

    /**
     * 解析城市json数据
     */
    private ArrayList<CityJsonBean> parseCityJson(String result) {
        ArrayList<CityJsonBean> provinces = new ArrayList<>();
        // fastjson reads the text as a JSON array; each element is then turned back into its JSON
        // text and mapped onto CityJsonBean with Gson.
        JSONArray data = JSON.parseArray(result);
        for (int i = 0; i < data.size(); i++) {
            CityJsonBean entity = new Gson().fromJson(data.getString(i), CityJsonBean.class);
            provinces.add(entity);
        }
        // Provinces keep the order of the array in the file, which is the order the picker lists
        // them and the index the callback uses.
        return provinces;
    }

    /**
     * 地址选择监听事件
     */
    public interface OnAddressSelectListener {
        /**
         * 地址选择完成
         *
         * @param province 省
         * @param city     城市
         * @param area     区
         */
        void onAddressSelected(String province, String city, String area);
    }
}
