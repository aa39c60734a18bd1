package com.quasalin.www.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.quasalin.www.R;
import com.quasalin.www.utils.area.wheelwidget.OnWheelChangedListener;
import com.quasalin.www.utils.area.wheelwidget.WheelView;
import com.quasalin.www.utils.area.wheelwidgetadapters.ArrayWheelAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区三级联动选择（三个滚轮），点击“确定”回调“省 市 区”。
 * 数据来自res/raw/area.txt，每行：省 市 区 区 ...
 */
public class ProvincialCity {

    private OnItemListener onItemListener;

    /**
     * 省 -> 市（按文件顺序）
     */
    private Map<String, List<String>> cityMap = new LinkedHashMap<>();
    /**
     * “省 市” -> 区
     */
    private Map<String, List<String>> districtMap = new LinkedHashMap<>();

    private WheelView wheelProvince, wheelCity, wheelDistrict;
    private String[] provinces = new String[0];
    private String[] cities = new String[0];
    private String[] districts = new String[0];

    /**
     * 选择省市区的View（放在对话框里）
     */
    public View getView(Context context) {
        if (cityMap.isEmpty()) {
            loadData(context);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_provincial_city, null);
        wheelProvince = (WheelView) view.findViewById(R.id.wheelProvince);
        wheelCity = (WheelView) view.findViewById(R.id.wheelCity);
        wheelDistrict = (WheelView) view.findViewById(R.id.wheelDistrict);
        final Context mContext = context;
        provinces = cityMap.keySet().toArray(new String[0]);
        wheelProvince.setViewAdapter(new ArrayWheelAdapter<>(context, provinces));
        updateCities(context);
        //省变化时刷新市、区
        wheelProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities(mContext);
            }
        });
        //市变化时刷新区
        wheelCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDistricts(mContext);
            }
        });
        view.findViewById(R.id.tvProvincialCityConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onClick(v, getSelected());
                }
            }
        });
        return view;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * 选中的“省 市 区”
     */
    private String getSelected() {
        String province = provinces.length > 0 ? provinces[wheelProvince.getCurrentItem()] : "";
        String city = cities.length > 0 ? cities[wheelCity.getCurrentItem()] : "";
        String district = districts.length > 0 ? districts[wheelDistrict.getCurrentItem()] : "";
        return province + " " + city + " " + district;
    }

    private void updateCities(Context context) {
        String province = provinces[wheelProvince.getCurrentItem()];
        cities = cityMap.get(province).toArray(new String[0]);
        wheelCity.setViewAdapter(new ArrayWheelAdapter<>(context, cities));
        updateDistricts(context);
    }

    private void updateDistricts(Context context) {
        String key = provinces[wheelProvince.getCurrentItem()] + " " + cities[wheelCity.getCurrentItem()];
        districts = districtMap.get(key).toArray(new String[0]);
        wheelDistrict.setViewAdapter(new ArrayWheelAdapter<>(context, districts));
    }

    /**
     * 读取省市区数据
     */
    private void loadData(Context context) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.area), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length < 2) {
                    continue;
                }
                List<String> cityList = cityMap.get(parts[0]);
                if (cityList == null) {
                    cityList = new ArrayList<>();
                    cityMap.put(parts[0], cityList);
                }
                cityList.add(parts[1]);
                List<String> districtList = new ArrayList<>();
                for (int i = 2; i < parts.length; i++) {
                    districtList.add(parts[i]);
                }
                districtMap.put(parts[0] + " " + parts[1], districtList);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 点击“确定”的回调，str为“省 市 区”
     */
    public interface OnItemListener {
        void onClick(View view, String str);
    }
}
