/*
 * Carries one offer record as fifteen string fields with a matching getter and setter for each;
 * there is no constructor beyond the implicit empty one, so every field starts null and is filled
 * one setter at a time.
 */
package com.lantanix.model;

public class OfferListModel {
    /**
     * Dates and the status are kept as unparsed text, so nothing here checks that the start date
     * precedes the end date or that a status has a known value.
     */
    private String
            Active_Status,
            Category_ID,
            Created_By,
            Created_On,
            Description,
            Image1,
            Image2,
            Image3,
            Last_Updated_By,
            Last_Updated_On,
            Offer_Code,
            Offer_End_Date,
            Offer_ID,
            Offer_Name,
            Offer_Start_Date;

    public String getActive_Status() {
        return Active_Status;
    }

    /**
     * Field names differ from parameters only in letter case, so the bare assignment hits the
     * field; the same holds for every setter below.
     */
    public void setActive_Status(String active_Status) {
        Active_Status = active_Status;
    }

    public String getCategory_ID() {
        return Category_ID;
    }

    public void setCategory_ID(String category_ID) {
        Category_ID = category_ID;
    }

    public String getCreated_By() {
        return Created_By;
    }

    public void setCreated_By(String created_By) {
        Created_By = created_By;
    }

    public String getCreated_On() {
        return Created_On;
    }

    public void setCreated_On(String created_On) {
        Created_On = created_On;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * The three image fields are independent slots; any of them may be null when fewer were set.
     */
    public String getImage1() {
        return Image1;
    }

    public void setImage1(String image1) {
        Image1 = image1;
    }

    public String getImage2() {
        return Image2;
    }

    public void setImage2(String image2) {
        Image2 = image2;
    }

    public String getImage3() {
        return Image3;
    }

    public void setImage3(String image3) {
        Image3 = image3;
    }

    public String getLast_Updated_By() {
        return Last_Updated_By;
    }

    public void setLast_Updated_By(String last_Updated_By) {
        Last_Updated_By = last_Updated_By;
    }

    public String getLast_Updated_On() {
        return Last_Updated_On;
    }

    public void setLast_Updated_On(String last_Updated_On) {
        Last_Updated_On = last_Updated_On;
    }

    public String getOffer_Code() {
        return Offer_Code;
    }

    public void setOffer_Code(String offer_Code) {
        Offer_Code = offer_Code;
    }

    /**
     * Returns the end date exactly as it was set; comparing it with the start date is left to the
     * caller.
     */
    public String getOffer_End_Date() {
        return Offer_End_Date;
    }

    public void setOffer_End_Date(String offer_End_Date) {
        Offer_End_Date = offer_End_Date;
    }

    public String getOffer_ID() {
        return Offer_ID;
    }

    public void setOffer_ID(String offer_ID) {
        Offer_ID = offer_ID;
    }

    public String getOffer_Name() {
        return Offer_Name;
    }

    public void setOffer_Name(String offer_Name) {
        Offer_Name = offer_Name;
    }

    public String getOffer_Start_Date() {
        return Offer_Start_Date;
    }

    public void setOffer_Start_Date(String offer_Start_Date) {
        Offer_Start_Date = offer_Start_Date;
    }
}
