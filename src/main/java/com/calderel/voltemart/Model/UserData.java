/*
 * Plain holder for a user's details. It has no Gson annotations and takes all seven values through
 * its constructor, with getters only.
 */
package com.calderel.voltemart.Model;

public class UserData {

    private String id, phone, name, email, wallet, refferd, cashback;

    public UserData(String id, String phone, String name, String email, String wallet, String refferd, String cashback) {
        this.id = id;
        this.phone = phone;
        this.name = name;
        this.email = email;
        this.wallet = wallet;
        this.refferd = refferd;
        this.cashback = cashback;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns the single name field as passed in; nothing splits it into first and last parts.
     */
    public String getFirst_name() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getWallet() {
        return wallet;
    }

    public String getRefferd() {
        return refferd;
    }

    public String getCashback() {
        return cashback;
    }
}
