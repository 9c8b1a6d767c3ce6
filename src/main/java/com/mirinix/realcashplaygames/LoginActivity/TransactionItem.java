package com.mirinix.realcashplaygames.LoginActivity;

/**
 * One row of the OTP table.
 */
public class TransactionItem {
}
