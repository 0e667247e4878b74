/*
 * Room row for one cart product, keyed by product id so each product appears at most once; amounts
 * are kept as strings and summed in SQL by CartDAO.
 */
package com.calderel.voltemart.Database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "Cart")
public class Cart {

    @NonNull
    @PrimaryKey
    public String  productid;

    public String total;
    public String total_actual;
    public String size;
    public String name;
    public String actual_price;
    public String varient;
    public String quantity;
    public String offer_price;
    public String image;
    public String cust_image;
    public String gst_price;
    public String gst;
}
