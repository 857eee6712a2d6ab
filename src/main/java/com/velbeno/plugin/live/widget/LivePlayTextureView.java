/*
 * Shares the one surface callback slot of TextureView among any number of listeners. The
 * constructor puts a single forwarder into that slot. The forwarder passes each of the four
 * callbacks to the list in the order the listeners were added. Listeners join and leave through
 * addSurfaceTextureListener and removeSurfaceTextureListener.
 */
package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live room's video view. Several parts follow its surface (the player renders into it, the
 * violation cover shows when it goes), so it hands each surface callback to every listener added.
 */
public class LivePlayTextureView extends TextureView {
    /**
     * Copy-on-write, so a listener may add or remove listeners inside a callback. Each loop walks
     * a snapshot and throws no ConcurrentModificationException.
     */
    final List<SurfaceTextureListener> listeners = new CopyOnWriteArrayList<>();

    public LivePlayTextureView(Context context) {
        this(context, null);
    }

    public LivePlayTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The forwarder must stay in this slot; a later setSurfaceTextureListener from outside
        // would replace it, and the list would stop hearing callbacks.
        super.setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                for (SurfaceTextureListener listener : listeners) {
                    listener.onSurfaceTextureAvailable(surface, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                for (SurfaceTextureListener listener : listeners) {
                    listener.onSurfaceTextureSizeChanged(surface, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // The texture is released only if every listener returns true; an empty list also
                // yields true. The &= does not short-circuit, so each listener is still told.
                // Example: true then false gives false.
                boolean release = true;
                for (SurfaceTextureListener listener : listeners) {
                    release &= listener.onSurfaceTextureDestroyed(surface);
                }
                return release;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                for (SurfaceTextureListener listener : listeners) {
                    listener.onSurfaceTextureUpdated(surface);
                }
            }
        });
    }

    public void addSurfaceTextureListener(SurfaceTextureListener listener) {
        listeners.add(listener);
    }

    public void removeSurfaceTextureListener(SurfaceTextureListener listener) {
        listeners.remove(listener);
    }
}
