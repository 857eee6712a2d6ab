/*
 * Blocking HTTP GET of an image, decoded with BitmapFactory; every failure path gives null instead
 * of throwing.
 */
package com.kwai.livepartner.live.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a picture on the calling (background) thread.
 */
public final class AvatarLoader {

    private AvatarLoader() {
    }

    /** The decoded picture, or null when the download or decoding fails. */
    public static Bitmap downloadBitmap(URL url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            // A 10 second limit applies both to connecting and to each read, so an unreachable
            // host gives up rather than hanging the calling thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.connect();
            // Any status but 200, such as 404 or 304, returns null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream input = connection.getInputStream()) {
                // decodeStream itself returns null for data it cannot decode, which becomes this
                // method's result.
                return BitmapFactory.decodeStream(input);
            }
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every path, including the early return and the IOException case.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
