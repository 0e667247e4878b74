/*
 * Room access to the Cart table. Each read query returns LiveData that emits again whenever the
 * table changes.
 */
package com.calderel.voltemart.Database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface CartDAO {

    /**
     * The default conflict strategy aborts, so inserting a product id already in the cart throws;
     * existing rows go through update.
     */
    @Insert
    public void insert(Cart... cart);

    @Update
    public void update(Cart... cart);

    @Delete
    public void delete(Cart ...cart);

    @Query("Delete from cart")
    public void deleteall();

    @Query("SELECT * from cart")
    LiveData<List<Cart>> getcartitems();

    /**
     * SQLite turns the text into numbers for SUM. On an empty cart SUM is NULL, so observers get
     * null rather than 0.
     */
    @Query("SELECT SUM(total) AS total FROM cart")
    LiveData<Integer> getcost();

    @Query("SELECT SUM(quantity) AS quantity FROM cart")
    LiveData<Integer> getquantity();

    @Query("SELECT SUM(gst_price) AS gst_total FROM cart")
    LiveData<Double> getgsttotal();

    /**
     * For example, rows with 120/100 and 50/45 (actual/charged) give 170 − 145 = 25.
     */
    @Query("SELECT SUM(total_actual) - SUM(total) AS total_saving from cart")
    LiveData<Integer> gettotalsaving();

    @Query("SELECT COUNT(*) FROM CART")
    LiveData<Integer> getCount();

    @Query("select * from cart where productid =:id")
    LiveData<Cart> checkCart(String id);


    @Query("select total_actual from cart where productid =:id")
    LiveData<String> total_actual(String id);

}
