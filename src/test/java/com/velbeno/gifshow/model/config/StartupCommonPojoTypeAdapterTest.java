/*
 * Round-trips StartupCommonPojo through its Gson type adapter. It checks that fields are written
 * under their JSON keys and not their field names, for example mInChina as "china". On read,
 * unknown keys are skipped, and JSON null or a non-object gives null.
 */
package com.velbeno.gifshow.model.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupCommonPojoTypeAdapterTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own adapter.
     */
    private final StartupCommonPojoTypeAdapter adapter = new StartupCommonPojoTypeAdapter(new Gson());

    @Test
    public void fieldsSurviveWriteThenReadUnderTheirKeys() throws Exception {
        StartupCommonPojo pojo = new StartupCommonPojo();
        pojo.mInChina = true;
        pojo.mApiSuccessLogRatio = 0.5f;
        pojo.mApiRetryTimes = 3;
        // This value is beyond the int range, so the check proves the long survives without
        // truncation.
        pojo.mFeedThumbnailSampleDurationMs = 1234567890123L;
        pojo.mQQFriendsUrl = "http://friends";
        pojo.mDisableQQFriendShow = Boolean.TRUE;

        String json = adapter.toJson(pojo);
        assertTrue(json, json.contains("\"china\":true"));
        assertTrue(json, json.contains("\"apiRetryTimes\":3"));

        StartupCommonPojo read = (StartupCommonPojo) adapter.fromJson(json);
        assertTrue(read.mInChina);
        // A delta of 0 is safe here because 0.5 is exact in binary floating point.
        assertEquals(0.5f, read.mApiSuccessLogRatio, 0f);
        assertEquals(3, read.mApiRetryTimes);
        assertEquals(1234567890123L, read.mFeedThumbnailSampleDurationMs);
        assertEquals("http://friends", read.mQQFriendsUrl);
        assertEquals(Boolean.TRUE, read.mDisableQQFriendShow);
    }

    @Test
    public void unknownKeysAreSkippedAndNullOrNonObjectGiveNull() throws Exception {
        // The unknown value nests an array and an object, so the whole value must be skipped for
        // the following "apiRetryTimes" to still be read as 7.
        StartupCommonPojo read = (StartupCommonPojo) adapter.fromJson("{\"unknown\":[1,{\"a\":2}],\"apiRetryTimes\":7}");
        assertEquals(7, read.mApiRetryTimes);
        assertNull(adapter.fromJson("null"));
        assertNull(adapter.fromJson("[1,2]"));
    }
}
