/*
 * Bean for a cart product item: ids, name, image, status, prodCount, type and promotion status,
 * reference, exchange, promotion and four regional prices, corner badge fields, and a list of
 * attributes. Each private field has a plain getter and setter with no checks, and isSelector is
 * the only public field, read and written directly.
 */
package com.quasalin.www.domain;

import java.util.List;

public class ShopingCartProdItem {

    /**
     * All prices here, promotionPrice included, are strings, so any arithmetic on them needs
     * parsing first.
     */
    private String promotionPrice;
    private int prodType;
    private int promotionStatus;
    private String exchangePrice;
    private String status;
    private int prodCount;
    private int id;
    /**
     * parentId defaults to 0 when it is never set.
     */
    private int parentId;
    private String name;
    private String mainImageUrl;
    private String referencePrice;
    private boolean isShowCorner;
    private String leftCornerType;
    private String rightCornerContent;
    private String huadongPrice;
    private String huabeiPrice;
    private String huananPrice;
    private String zhongxiPrice;
    private List<ShopingCartprodItemAttrs> prodItemAttrs;

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public int getProdType() {
        return prodType;
    }

    public void setProdType(int prodType) {
        this.prodType = prodType;
    }

    public int getPromotionStatus() {
        return promotionStatus;
    }

    public void setPromotionStatus(int promotionStatus) {
        this.promotionStatus = promotionStatus;
    }

    public String getExchangePrice() {
        return exchangePrice;
    }

    public void setExchangePrice(String exchangePrice) {
        this.exchangePrice = exchangePrice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getProdCount() {
        return prodCount;
    }

    /**
     * Accepts any int, including zero or a negative value, without a check.
     */
    public void setProdCount(int prodCount) {
        this.prodCount = prodCount;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this item's attributes.
     */
    public List<ShopingCartprodItemAttrs> getProdItemAttrs() {
        return prodItemAttrs;
    }

    /**
     * Keeps the passed list by reference, so later edits by the caller show through the getter.
     */
    public void setProdItemAttrs(List<ShopingCartprodItemAttrs> prodItemAttrs) {
        this.prodItemAttrs = prodItemAttrs;
    }

    public String getHuadongPrice() {
        return huadongPrice;
    }

    public void setHuadongPrice(String huadongPrice) {
        this.huadongPrice = huadongPrice;
    }

    public String getHuabeiPrice() {
        return huabeiPrice;
    }

    public void setHuabeiPrice(String huabeiPrice) {
        this.huabeiPrice = huabeiPrice;
    }

    public String getHuananPrice() {
        return huananPrice;
    }

    public void setHuananPrice(String huananPrice) {
        this.huananPrice = huananPrice;
    }

    public String getZhongxiPrice() {
        return zhongxiPrice;
    }

    public void setZhongxiPrice(String zhongxiPrice) {
        this.zhongxiPrice = zhongxiPrice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public String getRightCornerContent() {
        return rightCornerContent;
    }

    public void setRightCornerContent(String rightCornerContent) {
        this.rightCornerContent = rightCornerContent;
    }

    /**
     * The boolean getter uses the isX form and is paired with setIsShowCorner.
     */
    public boolean isShowCorner() {
        return isShowCorner;
    }

    public void setIsShowCorner(boolean isShowCorner) {
        this.isShowCorner = isShowCorner;
    }

    public String getLeftCornerType() {
        return leftCornerType;
    }

    public void setLeftCornerType(String leftCornerType) {
        this.leftCornerType = leftCornerType;
    }

    public String getReferencePrice() {
        return referencePrice;
    }

    public void setReferencePrice(String referencePrice) {
        this.referencePrice = referencePrice;
    }

    /**
     * isSelector is public, has no accessors, and stays false until it is set.
     */
    public boolean isSelector;
}
