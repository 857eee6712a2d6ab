package com.velbeno.gifshow.model.config;

import java.io.Serializable;

/**
 * The startup config's free-traffic card promotion ("kcardPromote" / "renwokanPromote"). The app
 * only keeps it in the preferences as it came; no field of it is read.
 */
public class KcardBookInfo implements Serializable {
    private static final long serialVersionUID = 4718262046157739284L;
}
