package com.velbeno.gifshow.model.response;

import java.io.Serializable;

/**
 * A page of news (read by the api layer only).
 */
public class NewsResponse implements Serializable {
    private static final long serialVersionUID = 10848160012060L;
}
