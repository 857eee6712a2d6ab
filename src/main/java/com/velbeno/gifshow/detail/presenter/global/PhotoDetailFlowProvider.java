/*
 * Publishes the fields of a PhotoDetailFlowContext into an AccessorRegistry, so presenters can
 * look them up by name or by type. resolve must run before bindInto, because it fills
 * contextProvider, which bindInto calls first. bindInto then adds named accessors for the listener
 * list, the slide play flag and the flow end listener, plus a typed accessor for the detail
 * callback. It also adds entries from a binder found for the callback's runtime class. Every
 * accessor reads and writes the live context, so later changes show through the registry.
 */
package com.velbeno.gifshow.detail.presenter.global;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.detail.PhotoDetailContext;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;

import java.util.List;

public final class PhotoDetailFlowProvider implements Binder2 {

    /**
     * Binder looked up for PhotoDetailFlowContext. It stays null until resolve runs, and bindInto
     * dereferences it.
     */
    private Binder2 contextProvider;

    @Override
    public final Binder2<PhotoDetailFlowContext> resolve() {
        // The lookup is lazy: repeated resolve calls reuse the first result, and each call returns
        // this provider.
        if (contextProvider == null) {
            contextProvider = BinderRegistry.findOrEmpty(PhotoDetailFlowContext.class);
        }
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final AccessorRegistry toRegistry(Object context) {
        return Bindings.bind(this, context);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void bindInto(AccessorRegistry registry, Object contextObj) {
        PhotoDetailFlowContext context = (PhotoDetailFlowContext) contextObj;
        contextProvider.resolve().bindInto(registry, context);
        registry.putByName("DETAIL_ATTACH_LISTENERS", new Accessor<List<SlidePlayListener>>() {
            @Override
            public List<SlidePlayListener> get() {
                return context.slidePlayList;
            }

            @Override
            public void set(List<SlidePlayListener> value) {
                context.slidePlayList = value;
            }
        });
        registry.putByName("DETAIL_ENABLE_SLIDE_PLAY", new Accessor<Boolean>() {
            @Override
            public Boolean get() {
                return context.slidePlayEnabled;
            }

            @Override
            public void set(Boolean value) {
                // A null Boolean passed to set throws NullPointerException when it is unboxed into
                // the primitive field.
                context.slidePlayEnabled = value;
            }
        });
        registry.putByName("DETAIL_FLOW_END_LISTENER", new Accessor<Runnable>() {
            @Override
            public Runnable get() {
                return context.flowEndListener;
            }

            @Override
            public void set(Runnable value) {
                context.flowEndListener = value;
            }
        });
        registry.putByType(PhotoDetailContext.class, new Accessor<PhotoDetailContext>() {
            @Override
            public PhotoDetailContext get() {
                return context.detailCallback;
            }

            @Override
            public void set(PhotoDetailContext value) {
                context.detailCallback = value;
            }
        });
        // The callback's own binder runs only when a callback is already set at bind time. Setting
        // one later through the accessor does not add its entries.
        if (context.detailCallback != null) {
            BinderRegistry.findOrDefault(context.detailCallback.getClass())
                .bindInto(registry, context.detailCallback);
        }
        // An IllegalArgumentException from this put is ignored, so bindInto still finishes when
        // the type entry cannot be added.
        try {
            registry.putByType(PhotoDetailFlowContext.class, new Accessor<PhotoDetailFlowContext>() {
                @Override
                public PhotoDetailFlowContext get() {
                    return context;
                }
            });
        } catch (IllegalArgumentException ignored) {
        }
    }
}
