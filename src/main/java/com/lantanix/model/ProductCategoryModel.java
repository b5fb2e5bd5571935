/*
 * Holds one product entry with its category, parent, pricing, images and audit fields as strings,
 * plus a quantity and a wish value that start at "0"; each field is read and written through a
 * matching getter and setter.
 */
package com.lantanix.model;

public class ProductCategoryModel {
    /**
     * These fields have no access modifier, so code in the same package can read or change them
     * directly, bypassing the setters; all of them start null.
     */
    String mCategory_ID, mProductID, mProduct_Code, mProduct_Name, mSize, mPrice, mDescription, mImage1, mImage2, mImage3,
            mActive_Status, mCreated_On, mCreated_By, mLast_Updated_On, mLast_Updated_By,mParent_ID;
    /**
     * Starting at "0" means an untouched product reports a quantity of "0" rather than null;
     * setmQuantity(null) still replaces it with null.
     */
    String mQuantity = "0";
    /**
     * Same default as the quantity, so a fresh model reads "0" here as well.
     */
    String mWish = "0";

    public String getmQuantity() {
        return mQuantity;
    }

    /**
     * Stores the text as given with no numeric check, so a value such as "-1" or "abc" is kept
     * unchanged.
     */
    public void setmQuantity(String mQuantity) {
        this.mQuantity = mQuantity;
    }

    public String getmParent_ID() {
        return mParent_ID;
    }

    public void setmParent_ID(String mParent_ID) {
        this.mParent_ID = mParent_ID;
    }

    public String getmWish() {
        return mWish;
    }

    public void setmWish(String mWish) {
        this.mWish = mWish;
    }

    public String getmActive_Status() {
        return mActive_Status;
    }

    public void setmActive_Status(String mActive_Status) {
        this.mActive_Status = mActive_Status;
    }

    public String getmCategory_ID() {
        return mCategory_ID;
    }

    public void setmCategory_ID(String mCategory_ID) {
        this.mCategory_ID = mCategory_ID;
    }

    public String getmCreated_By() {
        return mCreated_By;
    }

    public void setmCreated_By(String mCreated_By) {
        this.mCreated_By = mCreated_By;
    }

    public String getmCreated_On() {
        return mCreated_On;
    }

    public void setmCreated_On(String mCreated_On) {
        this.mCreated_On = mCreated_On;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmImage1() {
        return mImage1;
    }

    public void setmImage1(String mImage1) {
        this.mImage1 = mImage1;
    }

    public String getmImage2() {
        return mImage2;
    }

    public void setmImage2(String mImage2) {
        this.mImage2 = mImage2;
    }

    public String getmImage3() {
        return mImage3;
    }

    public void setmImage3(String mImage3) {
        this.mImage3 = mImage3;
    }

    public String getmLast_Updated_By() {
        return mLast_Updated_By;
    }

    public void setmLast_Updated_By(String mLast_Updated_By) {
        this.mLast_Updated_By = mLast_Updated_By;
    }

    public String getmLast_Updated_On() {
        return mLast_Updated_On;
    }

    public void setmLast_Updated_On(String mLast_Updated_On) {
        this.mLast_Updated_On = mLast_Updated_On;
    }

    public String getmPrice() {
        return mPrice;
    }

    /**
     * Price is kept as text, so any arithmetic needs the caller to parse it first.
     */
    public void setmPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public String getmProduct_Code() {
        return mProduct_Code;
    }

    public void setmProduct_Code(String mProduct_Code) {
        this.mProduct_Code = mProduct_Code;
    }

    public String getmProduct_Name() {
        return mProduct_Name;
    }

    public void setmProduct_Name(String mProduct_Name) {
        this.mProduct_Name = mProduct_Name;
    }

    public String getmProductID() {
        return mProductID;
    }

    public void setmProductID(String mProductID) {
        this.mProductID = mProductID;
    }

    /**
     * Size is returned as stored; like the other untouched fields it is null until setmSize runs.
     */
    public String getmSize() {
        return mSize;
    }

    public void setmSize(String mSize) {
        this.mSize = mSize;
    }
}
