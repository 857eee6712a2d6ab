package com.velbeno.plugin.live.mvps;

public class LiveAnchorModel {
}
