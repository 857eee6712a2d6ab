/*
 * Response for getAwardList: the WinnersInfo and a host name from the hyphenated key host-name,
 * mapped by SerializedName because a Java field name cannot hold a hyphen.
 */
package com.velbeno.plugin.guess.kcoin.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.plugin.guess.kcoin.model.WinnersInfo;

import java.io.Serializable;

public class GuessWinnerListResponse implements Serializable {

    private static final long serialVersionUID = 185855789379042536L;

    @SerializedName("winnersInfo")
    public WinnersInfo winnersInfo;

    @SerializedName("host-name")
    public String hostName;

}
