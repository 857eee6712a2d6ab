/*
 * Exposes a QPhoto's fields to an annotation accessor registry. bindInto first lets the delegate
 * binder found for QPhoto register its entries. It then adds a live get/set accessor for the feed
 * entity, binds the entity's own fields through the binder for its runtime class, and finally
 * registers the photo itself as read-only. resolve() must run before bindInto, because resolve()
 * is what sets delegate.
 */
package com.velbeno.gifshow.entity;

import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.entity.feed.BaseFeed;

public final class QPhotoAnnotationProvider implements com.smile.gifshow.annotation.provider.v2.Binder2 {

    private com.smile.gifshow.annotation.provider.v2.Binder2 delegate;

    @Override
    public void bindInto(com.smile.gifshow.annotation.provider.v2.AccessorRegistry registry, Object target) {
        QPhoto photo = ((QPhoto) target);
        final QPhoto photo2 =  photo;
        delegate.resolve().bindInto(registry, photo);
        registry.putByType(BaseFeed.class, new com.smile.gifshow.annotation.provider.v2.Accessor(){
            @Override
            public Object get() {
                return photo2.mEntity;
            }
            @Override
            public void set(Object source) {
                photo2.mEntity = ((BaseFeed) source);
            }
        });
        // The entity's binder is picked from its runtime class and runs once, using mEntity as it
        // is at bind time. A null entity skips this step.
        if (photo2.mEntity != null) {
            com.smile.gifshow.annotation.provider.v2.BinderRegistry.findOrDefault(photo2.mEntity.getClass()).bindInto(registry, photo2.mEntity);
        }
        try {
            registry.putByType(QPhoto.class, new com.smile.gifshow.annotation.provider.v2.Accessor() {
                @Override
                public Object get() { return photo2;}
            });
        } catch (IllegalArgumentException ignored) {}
    }

    @Override
    public com.smile.gifshow.annotation.provider.v2.Binder2<QPhoto> resolve() {
        // The registry lookup happens only on the first call. resolve returns this provider, not
        // the delegate.
        if (this.delegate == null) {
            this.delegate = com.smile.gifshow.annotation.provider.v2.BinderRegistry.findOrEmpty(QPhoto.class);
        }
        return (com.smile.gifshow.annotation.provider.v2.Binder2<QPhoto>) this;
    }

    @Override
    public com.smile.gifshow.annotation.provider.v2.AccessorRegistry toRegistry(Object target) {
        return Bindings.bind(this, target);
    }
}
