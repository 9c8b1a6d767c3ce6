/*
 * Records a named time span given as start and end in milliseconds.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public interface RangeRecorder {
    void recordRange(String name, long startMillis, long endMillis);
}
