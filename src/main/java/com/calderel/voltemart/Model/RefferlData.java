/*
 * Holds referral statistics read by Gson: today's and total counts of registrations, purchases and
 * commission as Integers, plus a list of ReferalData entries. Boxed Integers stay null when their
 * key is missing, and unboxing such a value into an int throws a NullPointerException. A JSON
 * value that is not an integer, such as 12.5, makes Gson fail the whole parse. The list holds the
 * individual referred customers behind these totals, as sent under "refdata".
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RefferlData {

    /**
     * Gson's Integer handling accepts both a JSON number and a string that holds an integer, such
     * as "3", for these count fields.
     */
    @Expose
    @SerializedName("todayregistered")
    private Integer todayregistered;

    public Integer getTodayregistered() {
        return todayregistered;
    }

    public void setTodayregistered(Integer todayregistered) {
        this.todayregistered = todayregistered;
    }

    public Integer getTotalregistered() {
        return totalregistered;
    }

    public void setTotalregistered(Integer totalregistered) {
        this.totalregistered = totalregistered;
    }

    public Integer getTodaypurchase() {
        return todaypurchase;
    }

    public void setTodaypurchase(Integer todaypurchase) {
        this.todaypurchase = todaypurchase;
    }

    public Integer getTotalpurchase() {
        return totalpurchase;
    }

    public void setTotalpurchase(Integer totalpurchase) {
        this.totalpurchase = totalpurchase;
    }

    public Integer getTodaycommision() {
        return todaycommision;
    }

    public void setTodaycommision(Integer todaycommision) {
        this.todaycommision = todaycommision;
    }

    public Integer getTotalcommision() {
        return totalcommision;
    }

    public void setTotalcommision(Integer totalcommision) {
        this.totalcommision = totalcommision;
    }

    @Expose
    @SerializedName("totalregistered")
    private Integer totalregistered;
    @Expose
    @SerializedName("todaypurchase")
    private Integer todaypurchase;
    @Expose
    @SerializedName("totalpurchase")
    private Integer totalpurchase;
    /**
     * Commission values are Integers, so the JSON must carry whole numbers; a decimal amount
     * cannot be stored here.
     */
    @Expose
    @SerializedName("todaycommision")
    private Integer todaycommision;
    @Expose
    @SerializedName("totalcommision")
    private Integer totalcommision;

    public List<ReferalData> getRefdata() {
        return refdata;
    }

    public void setRefdata(List<ReferalData> refdata) {
        this.refdata = refdata;
    }

    /**
     * Gson assigns a new list when "refdata" is present, an empty list for an empty array, and
     * leaves null when the key is absent, so callers must check for null before iterating.
     */
    @Expose

    @SerializedName("refdata")
    private List<ReferalData> refdata = null;


}
