/*
 * Callback interface that supplies a list of GPUImage filters and is told of clicks.
 */
package com.velbeno.gifshow.magicemoji.effect;

import java.util.List;

public interface MagicEmojiListener {
    List<jp.co.cyberagent.android.gpuimage.GPUImageFilter> getItems();

    void onClick();
}
