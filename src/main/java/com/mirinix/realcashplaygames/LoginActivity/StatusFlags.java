/*
 * Three boolean queries reporting whether something is available, active and enabled.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public interface StatusFlags {
   boolean isAvailable();

   boolean isActive();

   boolean isEnabled();
}
