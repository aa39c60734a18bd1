/*
 * Runs once per process, when Android creates the Application. It first publishes itself in the
 * static consumerApp reference, then sets up logging, then opens two xUtils databases, and finally
 * starts a Baidu location client. Other screens read and write the public fields here as state
 * shared between pages. The static dbUtils and MessageDb stay null until onCreate has run.
 */
package com.quasalin.www;

import android.app.Application;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quasalin.www.db.DbConstant;
import com.lidroid.xutils.DbUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * 应用的Application
 * 保存全局共享的数据（定位的城市、地区等），并在启动时做一次性的初始化：日志、数据库、百度定位
 */
public class ConsumerApp extends Application {

    /**
     * Assigned before any other setup in onCreate, so it is null until the process has created the
     * Application.
     */
    public static ConsumerApp consumerApp;

    /**
     * 当前城市（定位得到或用户切换的城市，不带“市”字）
     */
    public String city;

    /**
     * 定位得到的区县
     */
    public String district;

    /**
     * 增票资质列表要选中的页签（1-4，0为不指定）
     */
    public int faBiao;

    /**
     * 我的订单返回时要刷新的页签（"1"-"5"，""为不刷新）
     */
    public String refresh;

    /**
     * 回到主页时要显示的页签
     */
    public int mainMy;

    /**
     * 当前大区名（华东大区、华北大区、华南大区、中西大区）
     */
    public static String area;

    /**
     * 存放历史搜索的数据库
     */
    public static DbUtils dbUtils;

    /**
     * 存放我的消息的数据库
     */
    public static DbUtils MessageDb;

    /**
     * Kept in a field so the client started in initLocation stays referenced for the life of the
     * app.
     */
    private LocationClient mLocationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        consumerApp = this;
        //日志
        Logger.addLogAdapter(new AndroidLogAdapter());
        //数据库
        dbUtils = DbUtils.create(this, DbConstant.db_NAME);
        MessageDb = DbUtils.create(this, DbConstant.db_Message_NAME);
        //百度定位，结果由MyLocationListener保存到city和district
        initLocation();
    }

    private void initLocation() {
        // Uses the application context so the client does not hold on to an Activity.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(new MyLocationListener());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);//需要地址信息（城市、区县）
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }
}
