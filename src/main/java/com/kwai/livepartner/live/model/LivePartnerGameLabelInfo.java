package com.kwai.livepartner.live.model;

import java.io.Serializable;

/**
 * The old (V1) recent-game record, kept only to migrate it to GameInfoV2.
 */
public class LivePartnerGameLabelInfo implements Serializable {
    private static final long serialVersionUID = -6716435392911244413L;

    private int mGameType;

    private String mGameName;

    public int getGameType() {
        return mGameType;
    }
}
