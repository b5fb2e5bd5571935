/*
 * Pairs two products in one object, each slot carrying an ID, code, name, image URL, size and
 * price as strings under the suffix _1 or _2.
 */
package com.lantanix.model;

public class SubCategoryDuoModel {
    private static final long serialVersionUID = 1L;
    /**
     * These fields are public, so callers may set them directly without the setters; nothing links
     * the two slots, so one may be filled while the other stays null.
     */
    public String id_1,ProductCode_1,ProductName_1, ImageUrl_1, Size_1, Price_1,id_2,ProductCode_2, ProductName_2, ImageUrl_2, Size_2, Price_2;

    public String getProductCode_1() {
        return ProductCode_1;
    }

    public void setProductCode_1(String productCode_1) {
        ProductCode_1 = productCode_1;
    }

    public String getProductCode_2() {
        return ProductCode_2;
    }

    public void setProductCode_2(String productCode_2) {
        ProductCode_2 = productCode_2;
    }

    /**
     * The ID setters use this. because field and parameter share the exact name; the other setters
     * differ only in letter case and assign directly.
     */
    public void setId_1(String id_1) {
        this.id_1 = id_1;
    }

    public void setImageUrl_1(String imageUrl_1) {
        ImageUrl_1 = imageUrl_1;
    }

    public void setProductName_1(String productName_1) {
        ProductName_1 = productName_1;
    }

    public void setSize_1(String size_1) {
        Size_1 = size_1;
    }

    public void setPrice_1(String price_1) {
        Price_1 = price_1;
    }

    public void setId_2(String id_2) {
        this.id_2 = id_2;
    }

    public void setImageUrl_2(String imageUrl_2) {
        ImageUrl_2 = imageUrl_2;
    }

    public void setProductName_2(String productName_2) {
        ProductName_2 = productName_2;
    }

    public void setSize_2(String size_2) {
        Size_2 = size_2;
    }

    public void setPrice_2(String price_2) {
        Price_2 = price_2;
    }

    /**
     * Getters for the second slot come first here, but order has no effect; each returns the
     * stored string, null if unset.
     */
    public String getPrice_2() {
        return Price_2;
    }

    public String getSize_2() {
        return Size_2;
    }

    public String getProductName_2() {
        return ProductName_2;
    }

    public String getImageUrl_2() {
        return ImageUrl_2;
    }

    public String getId_2() {
        return id_2;
    }

    public String getPrice_1() {
        return Price_1;
    }

    public String getSize_1() {
        return Size_1;
    }

    public String getProductName_1() {
        return ProductName_1;
    }

    public String getImageUrl_1() {
        return ImageUrl_1;
    }

    public String getId_1() {
        return id_1;
    }
}
