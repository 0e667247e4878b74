/*
 * Reads pass straight through to CartDAO and return its LiveData, so a screen observing them sees
 * new values after a write commits. Writes are only queued: each write method returns at once, and
 * the static executor applies them one after another.
 */
package com.calderel.voltemart.Database;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Hands screens the cart queries of CartDAO as LiveData. Writes run in order on one background
 * thread, because Room refuses them on the main thread.
 */
public class CartViewModel extends AndroidViewModel {
    /**
     * Static, so every CartViewModel shares one queue: an insert made on one screen and a delete
     * made on another still run in the order they were submitted.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();
    private final CartDAO cartDAO;

    public CartViewModel(@NonNull Application application) {
        super(application);
        // The DAO comes from the app-wide database instance, so every screen reads and writes the
        // same cart table.
        cartDAO = CartDatabase.getInstance(application).cartDAO();
    }

    public LiveData<List<Cart>> getcartitems() {
        return cartDAO.getcartitems();
    }

    public LiveData<Integer> getCost() {
        return cartDAO.getcost();
    }

    public LiveData<Integer> getQuantity() {
        return cartDAO.getquantity();
    }

    public LiveData<Integer> gettotalsaving() {
        return cartDAO.gettotalsaving();
    }

    public LiveData<Integer> GetCount() {
        return cartDAO.getCount();
    }

    public LiveData<Cart> getitems(String id) {
        return cartDAO.checkCart(id);
    }

    /**
     * The row is not written yet when this returns; code that reads the cart right after calling
     * insert may still see the old contents.
     */
    public void insert(Cart cart) {
        executor.execute(() -> cartDAO.insert(cart));
    }

    public void update(Cart cart) {
        executor.execute(() -> cartDAO.update(cart));
    }

    public void delete(Cart cart) {
        executor.execute(() -> cartDAO.delete(cart));
    }

    public void deleteall() {
        executor.execute(() -> cartDAO.deleteall());
    }
}
