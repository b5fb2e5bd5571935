/*
 * Plain holder for one product line of an order. It is filled either through the seven-argument
 * constructor or through the setters after the empty one, and it does no parsing or checking.
 */
package com.lantanix.model;

/**
 * Holds one product line of a past order. Every value is kept as the String it was given.
 */
public class ViewProductModel {
    /**
     * Total, quantity and rate are numbers kept as text, so readers must parse them; in the
     * re-order tests a line has total "501", quantity "2" and rate "250.5".
     */
    private String productName, productImageUrl, productCode, productSize, productTotal,
            productQuantity, productRate;

    /**
     * The argument order is name, image URL, code, size, total, quantity, rate. Swapping two
     * Strings still compiles, so call sites must keep this order.
     */
    public ViewProductModel(String productName, String productImageUrl, String productCode, String productSize,
                            String productTotal, String productQuantity, String productRate) {
        this.productName = productName;
        this.productImageUrl = productImageUrl;
        this.productCode = productCode;
        this.productSize = productSize;
        this.productTotal = productTotal;
        this.productQuantity = productQuantity;
        this.productRate = productRate;
    }

    /**
     * Leaves every field null until a setter runs.
     */
    public ViewProductModel() {
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductSize() {
        return productSize;
    }

    public void setProductSize(String productSize) {
        this.productSize = productSize;
    }

    public String getProductTotal() {
        return productTotal;
    }

    public void setProductTotal(String productTotal) {
        this.productTotal = productTotal;
    }

    public String getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(String productQuantity) {
        this.productQuantity = productQuantity;
    }

    public String getProductRate() {
        return productRate;
    }

    public void setProductRate(String productRate) {
        this.productRate = productRate;
    }
}
