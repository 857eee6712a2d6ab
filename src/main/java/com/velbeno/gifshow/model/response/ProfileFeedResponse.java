package com.velbeno.gifshow.model.response;

public class ProfileFeedResponse implements java.io.Serializable {
}
