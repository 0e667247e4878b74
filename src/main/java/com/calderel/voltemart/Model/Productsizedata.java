/*
 * Holds one size option for a product, with the option value and its stock read by Gson as
 * strings. The tag-name accessors read and write the same field as the option-value accessors.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Productsizedata {



    @Expose
    @SerializedName("optionvalue")
    private String optionvalue;
    @Expose
    @SerializedName("stock")
    private String stock;

    public String getOptionvalue() {
        return optionvalue;
    }

    public void setOptionvalue(String optionvalue) {
        this.optionvalue = optionvalue;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    // The option tag name shares the "optionvalue" field
    public String getOptiontagname() {
        return optionvalue;
    }

    /**
     * Writes into optionvalue, so calling it replaces whatever value setOptionvalue or Gson stored
     * there, and the reverse is also true.
     */
    public void setOptiontagname(String optiontagname) {
        this.optionvalue = optiontagname;
    }
}
