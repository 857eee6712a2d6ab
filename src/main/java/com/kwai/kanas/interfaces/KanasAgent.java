package com.kwai.kanas.interfaces;

import com.kwai.kanas.location.Location;

import java.util.Map;

/**
 * Supplies per-user values that are read when events are reported.
 */
public interface KanasAgent {

    /**
     * @return Your user id used to distinguish different users.
     */
    String userId();

    /**
     * @return The user token of the current user.
     */
    String token();

    Location location();

    /**
     * Implementations may rely on KanasAgent$$CC.sid, which returns null.
     */
    @Deprecated
    String sid();

    /**
     * @return Key-value pairs representing the a/b test configuration of the current user.
     */
    Map<String, String> abTestConfig();

}
