package com.velbeno.plugin.live.log;

public class LivePlayLogger {
}
