/*
 * Serializable holder for a single string, the last selected live quality type.
 */
package com.velbeno.plugin.live;

import java.io.Serializable;

public class LiveLocalConfig implements Serializable {
    private static final long serialVersionUID = -3469831120557395677L;
    public String mLastSelectedLiveQualityType;
}
