/*
 * Holds one product from a search result, read by Gson into String fields under the same JSON keys
 * the other product classes use. The key "stock" is bound to the field outofstock, and prices and
 * the image count are text that must be parsed before use. Absent keys leave fields null. The gst
 * field is the only one here without @Expose or @SerializedName, so its mapping depends on how the
 * Gson instance is configured rather than on an annotation.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchProduct {






    /**
     * The image count stays a string, so callers must parse it and guard against null before using
     * it as a loop bound.
     */
    @Expose
    @SerializedName("no_of_image")
    private String no_of_image;
    /**
     * Reads the JSON key "stock" into a field named outofstock, so the accessor names do not
     * reveal which key supplies the value.
     */
    @Expose
    @SerializedName("stock")
    private String outofstock;

    public String getNo_of_image() {
        return no_of_image;
    }

    public void setNo_of_image(String no_of_image) {
        this.no_of_image = no_of_image;
    }





    public String getOutofstock() {
        return outofstock;
    }

    public void setOutofstock(String outofstock) {
        this.outofstock = outofstock;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    @Expose
    @SerializedName("available")
    private String available;
    @Expose
    @SerializedName("customisation")
    private String customisation;

    public String getCustomisation() {
        return customisation;
    }

    public void setCustomisation(String customisation) {
        this.customisation = customisation;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    /**
     * Public and unannotated, so Gson matches it by its Java name "gst"; a Gson built with
     * excludeFieldsWithoutExposeAnnotation skips it, leaving it null unless it is set through
     * setGst or directly.
     */
    public String gst;

    @Expose
    @SerializedName("productid")
    private String productid;
    @Expose
    @SerializedName("productname")
    private String productname;
    @Expose
    @SerializedName("productimage")
    private String productimage;
    @Expose
    @SerializedName("productvarient")
    private String productvarient;
    /**
     * The list and offer prices arrive as text, so computing a discount requires parsing both; for
     * example, "800" and "600" give 200 off.
     */
    @Expose
    @SerializedName("productprice")
    private String productprice;
    @Expose
    @SerializedName("offerprice")
    private String offerprice;
    @Expose
    @SerializedName("productshortdescription")
    private String productshortdescription;

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProductimage() {
        return productimage;
    }

    public void setProductimage(String productimage) {
        this.productimage = productimage;
    }

    public String getProductvarient() {
        return productvarient;
    }

    public void setProductvarient(String productvarient) {
        this.productvarient = productvarient;
    }

    public String getProductprice() {
        return productprice;
    }

    public void setProductprice(String productprice) {
        this.productprice = productprice;
    }

    public String getOfferprice() {
        return offerprice;
    }

    public void setOfferprice(String offerprice) {
        this.offerprice = offerprice;
    }

    public String getProductshortdescription() {
        return productshortdescription;
    }

    public void setProductshortdescription(String productshortdescription) {
        this.productshortdescription = productshortdescription;
    }


}
