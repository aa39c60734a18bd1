/*
 * Takes each location fix from the location SDK, drops a "市" at the end of the city name, saves
 * the city and district on ConsumerApp.consumerApp and posts the city to EventBus as a FirstEvent.
 */
package com.quasalin.www;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.quasalin.www.domain.FirstEvent;

import org.greenrobot.eventbus.EventBus;

public class MyLocationListener implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location){
        //接收位置点的信息
        String city1 = location.getCity();
        // A fix without a city saves nothing and posts nothing.
        if (city1 == null) {
            return;
        }
        String city2;
        if (city1.contains("市")){//把城市后面的字“市”过滤掉
            // Drops the last character, so "上海市" becomes "上海".
            city2 = city1.substring(0,city1.length()-1);
        }else {
            city2 = city1;
        }
        String district = location.getDistrict();
        ConsumerApp.consumerApp.city = city2;//把城市名和地区名设置保存APP
        ConsumerApp.consumerApp.district = district;//把城市名和地区名设置保存APP
        EventBus.getDefault().post(new FirstEvent(city2));//通知首页按定位城市刷新
    }
}
