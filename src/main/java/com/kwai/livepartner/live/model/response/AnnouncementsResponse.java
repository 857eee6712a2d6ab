/*
 * Gson model for a response whose announcements array maps onto a list of LivePartnerAnnouncement.
 * The list starts empty, so when the key is absent callers get an empty list, not null.
 */
package com.kwai.livepartner.live.model.response;

import com.google.gson.annotations.SerializedName;
import com.kwai.livepartner.live.model.LivePartnerAnnouncement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnnouncementsResponse implements Serializable {
    private static final long serialVersionUID = -5014057654375874288L;

    @SerializedName("announcements")
    public List<LivePartnerAnnouncement> announcements = new ArrayList<>();
}
