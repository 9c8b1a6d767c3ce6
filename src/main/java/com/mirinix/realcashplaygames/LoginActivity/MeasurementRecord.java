/*
 * Immutable record of measurement timing and counters for one app id and instance id. Each with
 * method builds a new record through the full constructor, so validation runs again on every
 * change and the original stays unchanged.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public final class MeasurementRecord {
    public final Long gapCount;
    public final Long minTimestamp;
    public final String appId;
    public final String instanceId;
    public final long startTime;
    public final long endTime;
    public final long sessionCount;
    public final long lastUpdate;
    public final Boolean consent;
    public final long duration;
    public final Long maxTimestamp;

    /**
     * Requires a non-empty appId and instanceId and non-negative startTime, endTime, sessionCount
     * and duration via Checks; lastUpdate and the nullable Long and Boolean fields are stored
     * unchecked.
     */
    public MeasurementRecord(String appId,
                      String instanceId,
                      long startTime,
                      long endTime,
                      long sessionCount,
                      long lastUpdate,
                      long duration,
                      Long minTime,
                      Long maxTime,
                      Long gapCount,
                      Boolean consent) {
        Checks.checkNotEmpty(appId);
        Checks.checkNotEmpty(instanceId);
        Checks.checkArgument(startTime >= 0L);
        Checks.checkArgument(endTime >= 0L);
        Checks.checkArgument(sessionCount >= 0L);
        Checks.checkArgument(duration >= 0L);
        this.appId = appId;
        this.instanceId = instanceId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sessionCount = sessionCount;
        this.lastUpdate = lastUpdate;
        this.duration = duration;
        this.minTimestamp = minTime;
        this.maxTimestamp = maxTime;
        this.gapCount = gapCount;
        this.consent = consent;
    }

    /**
     * Starts sessionCount and duration at zero and leaves minTimestamp, maxTimestamp, gapCount and
     * consent null.
     */
    public MeasurementRecord(String appId,
                      String instanceId,
                      long startTime,
                      long endTime,
                      long lastUpdate) {
        this(appId, instanceId, startTime,
            endTime, 0L, lastUpdate,
            0L, null,
            null, null,
                null);
    }

    /**
     * Replaces only duration and minTimestamp; a negative duration fails the constructor's check.
     */
    public final MeasurementRecord withTimeRange(long duration, long minTime) {
        return new MeasurementRecord(this.appId, this.instanceId, this.startTime,
                this.endTime, this.sessionCount, this.lastUpdate,
                duration, minTime, this.maxTimestamp,
                this.gapCount, this.consent);
    }

    public final MeasurementRecord withBoundsAndConsent(Long minTime, Long maxTime, Boolean consent) {
        // A false consent becomes null, so this path only ever stores true or null.
        if (consent != null && !consent) {
            consent = null;
        }
        return new MeasurementRecord(appId, instanceId, startTime,
                endTime, sessionCount, lastUpdate,
                duration, minTime, maxTime, gapCount,
                consent);
    }

    /**
     * Copies every field and swaps in the new lastUpdate, which is not range checked.
     */
    public final MeasurementRecord withLastUpdate(long lastUpdate) {
        return new MeasurementRecord(appId,
                instanceId, startTime, endTime,
                sessionCount, lastUpdate,
                duration, minTimestamp, maxTimestamp,
                gapCount, consent);
    }

}
