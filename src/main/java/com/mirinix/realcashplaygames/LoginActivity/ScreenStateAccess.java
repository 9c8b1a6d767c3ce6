/*
 * Marker interface with no methods, carrying no behaviour of its own.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public interface ScreenStateAccess {
}
