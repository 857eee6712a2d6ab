/*
 * Callback for a QR scan result; QrCodeLoginHandler implements it.
 */
package com.velbeno.plugin.qrlogin;

public interface QrCodeCallback {
    boolean onQrCodeScanned(boolean isSuccess, String url);
}
