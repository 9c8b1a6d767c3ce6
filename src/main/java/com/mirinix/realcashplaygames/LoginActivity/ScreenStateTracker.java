/*
 * Holds one mutable flag for whether the user is present, false at first.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public class ScreenStateTracker {
    public boolean userPresent;
}
