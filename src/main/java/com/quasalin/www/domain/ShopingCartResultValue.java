/*
 * One cart line. It holds the server fields (cart id, product id, user id, region, quantity,
 * product) and the installation choices. installationServices is the one service already chosen,
 * or null. installationServicess is the list of services for every region. price, type and
 * selectId are local strings that the dialog fills when nothing was chosen yet.
 */
package com.quasalin.www.domain;

import java.util.List;

/**
 * 购物车中的一条商品。price、type、selectId 不来自服务器：在没有已选服务时记下弹窗中选的安装服务。
 */
public class ShopingCartResultValue {
    // 购物车id
    private int id;
    // 商品id
    private String productId;
    // 用户id
    private String userId;
    // 所属大区
    private String regionName;
    // 数量
    private int quantity;
    // 商品
    private ShopingCartProdItem prodItem;
    // 已选的安装服务，没有时为 null
    private ShopingCartInstallationServicess installationServices;
    // 各大区的安装服务
    private List<ShopingCartInstallationServicess> installationServicess;
    // 弹窗中选的服务价格
    private String price;
    // 弹窗中选的服务类型
    private String type;
    // 弹窗中选的服务id
    private String selectId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    /**
     * The quantity is an int here, unlike the string quantities in other order classes.
     */
    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public ShopingCartProdItem getProdItem() {
        return prodItem;
    }

    public void setProdItem(ShopingCartProdItem prodItem) {
        this.prodItem = prodItem;
    }

    /**
     * Single selected service. Check it for null before falling back to price, type and selectId.
     */
    public ShopingCartInstallationServicess getInstallationServices() {
        return installationServices;
    }

    public void setInstallationServices(ShopingCartInstallationServicess installationServices) {
        this.installationServices = installationServices;
    }

    /**
     * Full list across regions. The name differs from the single selected service only by the
     * extra s.
     */
    public List<ShopingCartInstallationServicess> getInstallationServicess() {
        return installationServicess;
    }

    public void setInstallationServicess(List<ShopingCartInstallationServicess> installationServicess) {
        this.installationServicess = installationServicess;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * selectId is a String while the service id is an int, so matching the two needs a conversion.
     */
    public String getSelectId() {
        return selectId;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }
}
