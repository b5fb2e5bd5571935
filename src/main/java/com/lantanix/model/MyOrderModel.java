/*
 * Holds one order's date, item total, quantity, money total and ID as plain strings, filled either
 * through the five-argument constructor or field by field through setters.
 */
package com.lantanix.model;

public class MyOrderModel {
    private String oDate, oItemTotal, oQnty,
            oTotalRs, oID;

    /**
     * Arguments map one-to-one in declaration order; nothing is parsed or checked, so numeric
     * values stay text.
     */
    public MyOrderModel(String oDate, String oItemTotal, String oQnty, String oTotalRs, String oID) {
        this.oDate = oDate;
        this.oItemTotal = oItemTotal;
        this.oQnty = oQnty;
        this.oTotalRs = oTotalRs;
        this.oID = oID;
    }

    /**
     * Leaves every field null until a setter runs.
     */
    public MyOrderModel(){
    }

    public String getoDate() {
        return oDate;
    }

    public void setoDate(String oDate) {
        this.oDate = oDate;
    }

    public String getoTotalRs() {
        return oTotalRs;
    }

    public void setoTotalRs(String oTotalRs) {
        this.oTotalRs = oTotalRs;
    }

    public String getoItemTotal() {
        return oItemTotal;
    }

    public void setoItemTotal(String oItemTotal) {
        this.oItemTotal = oItemTotal;
    }

    public String getoQnty() {
        return oQnty;
    }

    public void setoQnty(String oQnty) {
        this.oQnty = oQnty;
    }

    public String getoID() {
        return oID;
    }

    public void setoID(String oID) {
        this.oID = oID;
    }
}
