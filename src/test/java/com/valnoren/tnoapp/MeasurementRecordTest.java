/*
 * Checks that withBoundsAndConsent stores its three arguments as minTimestamp, maxTimestamp and
 * consent, while gapCount keeps the eighth constructor value, 8, so no positional argument lands
 * in another field.
 */
package com.valnoren.tnoapp;

import static org.junit.Assert.assertEquals;

import com.mirinix.realcashplaygames.LoginActivity.MeasurementRecord;

import org.junit.Test;

public class MeasurementRecordTest {

    @Test
    public void boundsAndConsentLandInTheirOwnFields() {
        MeasurementRecord record = new MeasurementRecord("app", "instance", 1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L, null)
                .withBoundsAndConsent(10L, 20L, true);
        assertEquals(Long.valueOf(10L), record.minTimestamp);
        assertEquals(Long.valueOf(20L), record.maxTimestamp);
        assertEquals(Long.valueOf(8L), record.gapCount);
        assertEquals(Boolean.TRUE, record.consent);
    }
}
