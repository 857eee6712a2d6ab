package com.velbeno.gifshow.activity.record;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

/**
 * Loads the album list once storage access is granted; a refusal leaves the list empty.
 */
final class AlbumListPermissionConsumer implements Consumer<Permission> {
    private final AlbumListFragment fragment;

    AlbumListPermissionConsumer(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Permission permission) {
        if (permission.granted && fragment.isAdded()) {
            fragment.refresh();
        }
    }
}
