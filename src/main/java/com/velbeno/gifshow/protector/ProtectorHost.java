package com.velbeno.gifshow.protector;

import com.velbeno.gifshow.protector.config.ProtectorConfig;

/**
 * Public holder pairing a protector configuration with its manager; both start null.
 */
public final class ProtectorHost {
    public ProtectorConfig config;
    public ProtectorManager manager;
}
