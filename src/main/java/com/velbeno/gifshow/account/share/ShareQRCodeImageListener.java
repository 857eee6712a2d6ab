/*
 * Implemented to share a QR code image file, reporting the result to a listener.
 */
package com.velbeno.gifshow.account.share;

import com.velbeno.gifshow.account.ShareListener;

import java.io.File;

public interface ShareQRCodeImageListener {
    void shareQRCodeImage(File imageFile, ShareListener listener);
}
