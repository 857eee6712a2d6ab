package com.velbeno.plugin.live.widget;

public final class NickStyleFactory {
}
