/*
 * Builds the Room database file "cart_database" once and hands the same instance to every caller.
 * getInstance is synchronized, so two threads racing on first use cannot build two instances.
 */
package com.calderel.voltemart.Database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The Room database that holds the cart. One instance serves the whole app.
 */
@Database(entities = {Cart.class}, version = 1, exportSchema = false)
public abstract class CartDatabase extends RoomDatabase {
    private static CartDatabase instance;

    public abstract CartDAO cartDAO();

    public static synchronized CartDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is used so that the long-lived instance does not keep the
            // first caller's Activity alive.
            instance = Room.databaseBuilder(context.getApplicationContext(), CartDatabase.class, "cart_database").build();
        }
        return instance;
    }
}
