/*
 * Empty final class with no fields or methods.
 */
package com.velbeno.gifshow.media.headset;

public final class HeadsetMonitor {
}
