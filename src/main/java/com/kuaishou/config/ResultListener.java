/*
 * Receives the looked-up value, or a negative error code (-1, -2, -5 or -6 here) with a message.
 */
package com.kuaishou.config;

public interface ResultListener {
    void onResult(String str);

    void onFailure(int i, String str);
}
