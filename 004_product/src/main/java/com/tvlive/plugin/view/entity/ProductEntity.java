/*
 * One purchasable product: its code, pay type and three float prices. The code and price are shown
 * in the list row and the selection hint.
 */
package com.tvlive.plugin.view.entity;

/**
 * 套餐产品（tvproducts 接口 data[].products[] 的一项）
 */
public class ProductEntity {

    private String code;
    // 支付类型 "1"、"2"、"3"
    private String productPayType;
    /**
     * Prices are floats, so string concatenation prints them with a decimal point: 168 shows as
     * 168.0 and 19.9 as 19.9. The price fields default to 0.0 until set.
     */
    private float price;
    private float minPrice;
    private float originalPrice;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProductPayType() {
        return productPayType;
    }

    public void setProductPayType(String productPayType) {
        this.productPayType = productPayType;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }
}
