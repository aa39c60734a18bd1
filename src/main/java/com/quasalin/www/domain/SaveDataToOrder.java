package com.quasalin.www.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so the elements of installationServicess must be serializable too or writing this
 * object fails.
 */
public class SaveDataToOrder implements Serializable {

    private String couponCode;
    /**
     * 系列产品父id
     */
    public int catId;
    //是否改变了服务 true:顾客有择更换服务 false:顾客没有更换服务
    public boolean isChangeInstallationService = false;
    //存储库存数量
    public int prodCount = -1;
    //商品id 详情id
    public String proDuctId;
    //每个商品所属区域名称
    public String largeAreaName;
    //每个商品的卖点
    public String leftCornerTypeto;
    //商品名字
    public String proName;
    //商品属性列表
    public String proListAttr = "";
    //商品数量
    public String proNum = "1";
    //商品单价
    public String proPrice = "";

    /**
     * Starts as an empty string like proPrice, so it is not null unless set to null.
     */
    public String originalPriceStr = "";
    //商品图片
    public String proImageUrl;
    //商品安装费用
    public String proInstallFee;
    //商品安装类型
    public String proInstallType;
    //商品安装列表的id号
    public String idInStall = "";
    //商品的状态
    public String prodStatus = "1";

    //服务列表
    public List<ShopingCartInstallationServicess> installationServicess;


}
