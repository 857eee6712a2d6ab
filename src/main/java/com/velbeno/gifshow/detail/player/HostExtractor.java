/*
 * Guava Function, shared through INSTANCE, that maps a DownloadHostEvent to its host name, or to
 * an empty string when host is null.
 */
package com.velbeno.gifshow.detail.player;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.velbeno.gifshow.model.DownloadHostEvent;

final class HostExtractor implements Function {
    static final Function INSTANCE = new HostExtractor();

    private HostExtractor() {
    }

    @Override
    public final Object apply(Object hostEvent) {
        return Optional.fromNullable(((DownloadHostEvent) hostEvent).host).or("");
    }
}
