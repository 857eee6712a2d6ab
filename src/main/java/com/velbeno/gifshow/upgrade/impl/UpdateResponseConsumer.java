/*
 * Turns each update response into JSON with a new Gson instance and passes the string to the
 * download callback's onSuccess; UpdateChecker uses it as its success consumer.
 */
package com.velbeno.gifshow.upgrade.impl;

import com.google.gson.Gson;
import com.velbeno.gifshow.model.response.UpdateResponse;
import com.velbeno.upgrade.download.DownloadCallback;

import io.reactivex.functions.Consumer;

final class UpdateResponseConsumer implements Consumer<UpdateResponse> {

    private final DownloadCallback callback;

    UpdateResponseConsumer(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(UpdateResponse response) {
        callback.onSuccess(new Gson().toJson(response));
    }
}
