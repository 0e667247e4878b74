/*
 * Gson target for one saved address. Each field is filled from the JSON key named in its
 * @SerializedName, and the class has getters only, so its values are fixed once parsed.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressData {

    /**
     * Every field here is a String, including id and pincode, so convert these before doing any
     * numeric work. A key missing from the JSON leaves its field null.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("contactname")
    private String contactname;
    @Expose
    @SerializedName("contactaddress")
    private String contactaddress;
    @Expose
    @SerializedName("contactcity")
    private String contactcity;
    @Expose
    @SerializedName("contactstate")
    private String contactstate;
    @Expose
    @SerializedName("contactpincode")
    private String contactpincode;
    @Expose
    @SerializedName("label")
    private String label;

    public String getId() {
        return id;
    }

    public String getContactname() {
        return contactname;
    }

    public String getContactaddress() {
        return contactaddress;
    }

    public String getContactcity() {
        return contactcity;
    }

    public String getContactstate() {
        return contactstate;
    }

    public String getContactpincode() {
        return contactpincode;
    }

    public String getLabel() {
        return label;
    }
}
