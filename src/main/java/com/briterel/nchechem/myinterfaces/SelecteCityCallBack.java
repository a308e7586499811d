package com.briterel.nchechem.myinterfaces;

/**
 * 选择地址
 *
 */
public interface SelecteCityCallBack {
    /**
     * 选择地址
     *
     * @param province_id
     * @param province_name
     * @param province_code
     * @param city_id
     * @param city_name
     * @param city_code
     * @param area_id
     * @param area_name
     * @param area_code
     */
    void selected(int province_id, String province_name, String province_code,
                  int city_id, String city_name, String city_code,
                  int area_id, String area_name, String area_code);
}
