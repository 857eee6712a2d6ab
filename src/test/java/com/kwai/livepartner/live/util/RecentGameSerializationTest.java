/*
 * Checks that a recent-games list survives SerializationUtils. An Object[] holding one GameInfoV2
 * is serialized to a string, read back, copied into a typed GameInfoV2[] and compared field by
 * field. A second test pins that null serializes to an empty string and that an empty string reads
 * back as null.
 */
package com.kwai.livepartner.live.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.kwai.livepartner.live.model.GameInfoV2;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * The streamer's recent games are stored as a SerializationUtils string of an Object[] of
 * GameInfoV2 (prepare live reads them back to preselect the game).
 */
public class RecentGameSerializationTest {

    @Test
    public void recentGamesSurviveTheStoredForm() throws Exception {
        GameInfoV2 game = new GameInfoV2("Typed game");
        game.mId = 1999;
        game.mOrientationType = 2;
        game.mPackageNameList = Collections.singletonList("com.example.game");

        String stored = SerializationUtils.serialize(new Object[]{game});
        Object[] read = (Object[]) SerializationUtils.deserialize(stored);
        // The stored form is an Object[], so Arrays.copyOf with GameInfoV2[].class builds the
        // typed array; it throws ArrayStoreException if any element is not a GameInfoV2.
        GameInfoV2[] games = Arrays.copyOf(read, read.length, GameInfoV2[].class);

        assertEquals(1, games.length);
        assertEquals(1999, games[0].mId);
        assertEquals("Typed game", games[0].mName);
        assertEquals(2, games[0].mOrientationType);
        assertEquals("com.example.game", games[0].mPackageNameList.get(0));
    }

    @Test
    public void emptyStoredValueMeansNoRecentGame() throws Exception {
        assertEquals("", SerializationUtils.serialize(null));
        assertNull(SerializationUtils.deserialize(""));
    }
}
