/*
 * Holds one mutable RangeRecorder reference, which is null until set.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public class RecordingHost {
    public RangeRecorder recorder;
}
