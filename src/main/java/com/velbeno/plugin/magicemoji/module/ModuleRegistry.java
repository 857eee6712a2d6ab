/*
 * Builds one shared wiring object per MagicEmojiListener. During construction it scans the
 * listener and each of its GPUImageFilter items, and indexes any object that implements a module
 * interface under that interface. It then registers every object that implements a matching
 * listener interface with that module's observer list. The index is cleared once wiring ends, so
 * the registry keeps no module references afterwards. A static weak map caches the registry under
 * the listener and under each item; getInstance creates it lazily under a lock, and release drops
 * those keys.
 */
package com.velbeno.plugin.magicemoji.module;

import com.velbeno.gifshow.magicemoji.effect.MagicEmojiListener;
import com.velbeno.plugin.magicemoji.module.frame.FrameFeature;
import com.velbeno.plugin.magicemoji.module.frame.FrameListener;
import com.velbeno.plugin.magicemoji.module.frame.FrameModule;
import com.velbeno.plugin.magicemoji.module.beauty.BeautyModule;
import com.velbeno.plugin.magicemoji.module.camera.CameraListener;
import com.velbeno.plugin.magicemoji.module.camera.CameraModule;
import com.velbeno.plugin.magicemoji.module.extra.ExtraModule;
import com.velbeno.plugin.magicemoji.module.gesture.GestureModule;
import com.velbeno.plugin.magicemoji.module.gesture.ModelObserver;
import com.velbeno.plugin.magicemoji.module.face.FaceModule;
import com.velbeno.plugin.magicemoji.module.texture.TextureListener;
import com.velbeno.plugin.magicemoji.module.texture.TextureModule;
import com.velbeno.plugin.magicemoji.module.render.RenderModule;
import com.velbeno.plugin.magicemoji.module.effect.EffectModule;
import com.velbeno.plugin.magicemoji.module.sticker.StickerListener;
import com.velbeno.plugin.magicemoji.module.sticker.StickerModule;
import com.velbeno.plugin.magicemoji.module.filter.FilterListener;
import com.velbeno.plugin.magicemoji.module.filter.FilterModule;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class ModuleRegistry {
    /**
     * Keys are held weakly, so an entry disappears once its listener or filter key is otherwise
     * unreachable. Several keys share one registry value, and every access goes through a block
     * synchronized on this map.
     */
    private static final Map<Object, ModuleRegistry> instances = new WeakHashMap<>();

    /**
     * Temporary index from module interface to the object implementing it, filled by
     * registerComponents and read by attachObservers.
     */
    private Map<Class, Module> componentsByType = new HashMap<>();

    /**
     * Repeated calls with the same listener return the same registry, so wiring happens only on
     * the first call. Lookup uses only the listener key; the item keys stored below just point at
     * that same registry.
     */
    public static ModuleRegistry getInstance(MagicEmojiListener magicEmojiItem) {
        synchronized (instances) {
            ModuleRegistry moduleRegistry = instances.get(magicEmojiItem);
            if (moduleRegistry == null) {
                // Construction does all the wiring while the lock is held, so two concurrent
                // callers cannot build two registries for one listener.
                moduleRegistry = new ModuleRegistry(magicEmojiItem);

                synchronized (instances) {
                    instances.put(magicEmojiItem, moduleRegistry);
                    // getItems is read here after the constructor has already read it; the items
                    // returned now become keys as well.
                    for (GPUImageFilter item : magicEmojiItem.getItems()) {
                        instances.put(item, moduleRegistry);
                    }
                }
            }
            return moduleRegistry;
        }
    }

    /**
     * Removes the listener key and the key of each item it currently returns, so the next
     * getInstance for this listener builds and wires a new registry.
     */
    public static void release(MagicEmojiListener magicEmojiItem) {
        synchronized (instances) {
            instances.remove(magicEmojiItem);
            for (GPUImageFilter item : magicEmojiItem.getItems()) {
                instances.remove(item);
            }
        }
    }

    /**
     * Order matters: every module must be indexed before any observer is attached, or an observer
     * scanned before its module would find nothing to join.
     */
    private ModuleRegistry(MagicEmojiListener magicEmojiItem) {
        registerComponents(magicEmojiItem);
        attachObservers(magicEmojiItem);
        // After this, getComponent returns null for every type; lookups only work inside the
        // constructor.
        componentsByType.clear();
    }

    /**
     * Returns the indexed module for tClass, or null when none was registered; the
     * isAssignableFrom check guards the unchecked cast.
     */
    private <T extends Module> T getComponent(Class<T> tClass) {
        Module module = componentsByType.get(tClass);
        return module != null && tClass.isAssignableFrom(module.getClass()) ? (T) module : null;
    }

    /**
     * Scans the listener first, then its items in getItems order. Where several objects implement
     * one type, the last put wins; for example, if the listener and its second item are both
     * TextureModule, the second item is kept.
     */
    private void registerComponents(MagicEmojiListener magicEmojiItem) {
        registerComponent(magicEmojiItem);
        for (GPUImageFilter item : magicEmojiItem.getItems()) {
            registerComponent(item);
        }
    }

    /**
     * These are independent checks, not an else-chain, so an object implementing both CameraModule
     * and FilterModule is indexed under each.
     */
    private void registerComponent(Object component) {
        if (component instanceof GestureModule) {
            componentsByType.put(GestureModule.class, (GestureModule) component);
        }
        if (component instanceof TextureModule) {
            componentsByType.put(TextureModule.class, (TextureModule) component);
        }
        if (component instanceof FrameFeature) {
            componentsByType.put(FrameFeature.class, (FrameFeature) component);
        }
        if (component instanceof CameraModule) {
            componentsByType.put(CameraModule.class, (CameraModule) component);
        }
        if (component instanceof StickerModule) {
            componentsByType.put(StickerModule.class, (StickerModule) component);
        }
        if (component instanceof FilterModule) {
            componentsByType.put(FilterModule.class, (FilterModule) component);
        }
        if (component instanceof RenderModule) {
            componentsByType.put(RenderModule.class, (RenderModule) component);
        }
        if (component instanceof BeautyModule) {
            componentsByType.put(BeautyModule.class, (BeautyModule) component);
        }
        if (component instanceof EffectModule) {
            componentsByType.put(EffectModule.class, (EffectModule) component);
        }
        if (component instanceof FaceModule) {
            componentsByType.put(FaceModule.class, (FaceModule) component);
        }
        if (component instanceof ExtraModule) {
            componentsByType.put(ExtraModule.class, (ExtraModule) component);
        }
        if (component instanceof FrameModule) {
            componentsByType.put(FrameModule.class, (FrameModule) component);
        }
    }

    /**
     * Uses the same listener-then-items order as registerComponents.
     */
    private void attachObservers(MagicEmojiListener magicEmojiItem) {
        attachObserver(magicEmojiItem);
        for (GPUImageFilter item : magicEmojiItem.getItems()) {
            attachObserver(item);
        }
    }

    /**
     * Each listener interface is checked on its own, so one object can join several modules'
     * observer lists. Nothing happens when the matching module is absent, and a module that is
     * also its own listener is not registered with itself.
     */
    private void attachObserver(Object item) {
        if (item instanceof ModelObserver) {
            GestureModule component = getComponent(GestureModule.class);
            if (component != null && component != item) {
                // This goes through android.database.Observable, whose registerObserver throws on
                // a null or already registered observer, unlike ObserverList.register, which
                // ignores both.
                component.getObservable().registerObserver((ModelObserver) item);
            }
        }

        if (item instanceof TextureListener) {
            TextureModule component = getComponent(TextureModule.class);
            if (component != null && component != item) {
                component.getObservers().register((TextureListener) item);
            }
        }

        if (item instanceof CameraListener) {
            CameraModule component = getComponent(CameraModule.class);
            if (component != null && component != item) {
                component.getObservers().register((CameraListener) item);
            }
        }

        if (item instanceof StickerListener) {
            StickerModule component = getComponent(StickerModule.class);
            if (component != null && component != item) {
                component.getStickerObservers().register((StickerListener) item);
            }
        }

        if (item instanceof FilterListener) {
            FilterModule component = getComponent(FilterModule.class);
            if (component != null && component != item) {
                component.getFilterObservers().register((FilterListener) item);
            }
        }

        if (item instanceof FrameListener) {
            FrameModule component = getComponent(FrameModule.class);
            if (component != null && component != item) {
                // Frame listeners join the frame module's scheduler, which is itself an
                // ObserverList.
                component.getScheduler().register((FrameListener) item);
            }
        }
    }
}
