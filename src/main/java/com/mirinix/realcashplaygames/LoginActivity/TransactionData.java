/*
 * Immutable row built by CoinDisplay.loadTransactions, with its fields in the query's column
 * order; cart holds main_cat. Any field can be null, since getString gives null for SQL NULL.
 */
package com.mirinix.realcashplaygames.LoginActivity;

/**
 * One row of the tranjection table, as text.
 */
public class TransactionData {
    public final String id;
    public final String cart;
    public final String amount;
    public final String date;
    public final String time;

    public TransactionData(String id, String cart, String amount, String date, String time) {
        this.id = id;
        this.cart = cart;
        this.amount = amount;
        this.date = date;
        this.time = time;
    }
}
