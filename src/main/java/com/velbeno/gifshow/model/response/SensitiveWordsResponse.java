/*
 * Gson-mapped list of words read from the words key.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SensitiveWordsResponse implements Serializable {
    private static final long serialVersionUID = -3421113862435896478L;

    @SerializedName("words")
    public List<String> mWords;

    /**
     * Starting with an empty list means callers see no words rather than null when the words key
     * is absent.
     */
    public SensitiveWordsResponse() {
        mWords = new ArrayList<>();
    }
}
