/*
 * Runs StatisticsActivity twice with the same ro.modversion and counts the analytics events that
 * the EasyTracker stub logs.
 */
package com.norbeno.preferences.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

/** A new ro.modversion is reported once and stored. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    /**
     * ShadowLog keeps every log line of the test, so this count is a running total.
     */
    private static long trackEvents() {
        return ShadowLog.getLogsForTag("EasyTracker").stream()
                .filter(log -> log.msg.startsWith("trackEvent")).count();
    }

    @Test
    public void newModVersionIsReportedOnce() {
        // Overrides the system property that the activity reads.
        ShadowSystemProperties.override("ro.modversion", "mod-2.1");
        StatisticsActivity first = Robolectric.buildActivity(StatisticsActivity.class).create().get();
        assertTrue(first.isFinishing());
        // The reported version is stored under mod_version, which defaults to "0".
        assertEquals("mod-2.1", Utils.readPreferenceString(first, "mod_version", "0"));
        assertEquals(1, trackEvents());

        // The second run sees the stored version, finishes and sends no new event.
        assertTrue(Robolectric.buildActivity(StatisticsActivity.class).create().get().isFinishing());
        assertEquals(1, trackEvents());
    }
}
