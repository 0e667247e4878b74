/*
 * Holds one catalogue product that Gson reads from JSON into String fields, together with an
 * android.net.Uri that carries no JSON annotations. The key "stock" is bound to the field
 * outofstock, while prices, GST and the image count stay text that callers must parse. A key
 * missing from the response leaves its field null. Apart from categoryid and the Uri, the fields
 * repeat those of OfferProduct and SearchProduct, but no type is shared, so each class is edited
 * on its own.
 */
package com.calderel.voltemart.Model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product {





    /**
     * Returns the category key's value, which is declared just below and is null when the response
     * omits "categoryid".
     */
    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    @Expose
    @SerializedName("categoryid")
    private String categoryid;







    Uri image;
    public Uri getImage() {
        return image;
    }

    public void setImage(Uri image) {
        this.image = image;
    }

    @Expose
    @SerializedName("no_of_image")
    private String no_of_image;
    @Expose
    @SerializedName("customisation")
    private String customisation;
    /**
     * Bound to the JSON key "stock" despite its field name, so getOutofstock returns whatever
     * stock text the server sent.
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

    public String getCustomisation() {
        return customisation;
    }

    public void setCustomisation(String customisation) {
        this.customisation = customisation;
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
    /**
     * GST is kept as a string like the prices, so a tax calculation must parse it and deal with a
     * null value.
     */
    @Expose
    @SerializedName("gst")
    private String gst;

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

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
     * The list price and the offer price are both text, so comparing them needs numeric parsing;
     * as strings, "1000" sorts before "900".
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
