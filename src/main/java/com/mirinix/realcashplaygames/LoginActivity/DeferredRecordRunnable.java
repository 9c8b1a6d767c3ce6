/*
 * Holds a name and a millisecond start and end so that recording that range can be handed around
 * as a Runnable and done later.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public final class DeferredRecordRunnable implements Runnable {
    public final String name;
    public final RecordingHost owner;
    public final long startMillis;
    public final long endMillis;

    public DeferredRecordRunnable(RecordingHost owner, String name,
                           long startMillis, long endMillis) {
        this.owner = owner;
        this.name = name;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    @Override
    public final void run() {
        // owner.recorder is read when run executes, not at construction, so whichever recorder the
        // owner holds at that moment receives the range.
        owner.recorder.recordRange(name, startMillis, endMillis);
    }
}
