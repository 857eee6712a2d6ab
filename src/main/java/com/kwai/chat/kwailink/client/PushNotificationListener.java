package com.kwai.chat.kwailink.client;

/**
 * Receives the commands the server pushed: uploading the log, or any other action.
 */
public interface PushNotificationListener {
    void onUploadLog(String extraData);

    void onCommand(String action, String extraData);
}
