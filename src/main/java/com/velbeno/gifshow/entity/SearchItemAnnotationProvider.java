/*
 * Registers a SearchItem's fields in an annotation accessor registry, so other code can fetch or
 * replace them by type or by name. bindInto first lets the delegate binder for SearchItem register
 * its entries. It then adds two accessors keyed by type, five keyed by name, and a read-only
 * accessor for the item itself. resolve() must already have run, because it is what fills
 * delegate.
 */
package com.velbeno.gifshow.entity;

import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

import java.util.List;

public final class SearchItemAnnotationProvider implements com.smile.gifshow.annotation.provider.v2.Binder2 {

    private com.smile.gifshow.annotation.provider.v2.Binder2 delegate;

    @Override
    public void bindInto(com.smile.gifshow.annotation.provider.v2.AccessorRegistry registry, Object target) {
        SearchItem item = ((SearchItem) target);
        final SearchItem item2 =  item;
        delegate.resolve().bindInto(registry, item);
        // Each getter reads the field at call time, and each setter writes straight back into the
        // item. A change made through the registry is therefore visible on the SearchItem itself.
        registry.putByType(CorrectQuery.class, new com.smile.gifshow.annotation.provider.v2.Accessor(){
            @Override
            public Object get() {
                return item2.mCorrectQuery;
            }
            @Override
            public void set(Object source) {
                // A setter given a value of another type fails with ClassCastException at its
                // cast.
                item2.mCorrectQuery = ((CorrectQuery) source);
            }
        });
        registry.putByType(SearchItem.SearchLabel.class, new com.smile.gifshow.annotation.provider.v2.Accessor(){
            @Override
            public Object get() {
                return item2.mLabel;
            }
            @Override
            public void set(Object source) {
                item2.mLabel = ((SearchItem.SearchLabel) source);
            }
        });
        // The photo, photo list, game info, tag and user entries are keyed by name rather than
        // type, so lookups must use these exact strings.
        registry.putByName("searchPhoto", new com.smile.gifshow.annotation.provider.v2.Accessor(){
            @Override
            public Object get() {
                return item2.mPhoto;
            }
            @Override
            public void set(Object source) {
                item2.mPhoto = ((QPhoto) source);
            }
        });
        registry.putByName("searchPhotos", new com.smile.gifshow.annotation.provider.v2.Accessor(){
            @Override
            public Object get() {
                return item2.mPhotos;
            }
            @Override
            public void set(Object source) {
                // The value is stored as a raw List with no element check, so whatever list is
                // passed in becomes mPhotos.
                item2.mPhotos = ((List) source);
            }
        });
        registry.putByName("gameInfo", new com.smile.gifshow.annotation.provider.v2.Accessor(){
            @Override
            public Object get() {
                return item2.mQGameInfo;
            }
            @Override
            public void set(Object source) {
                item2.mQGameInfo = ((QGameInfo) source);
            }
        });
        registry.putByName("searchTag", new com.smile.gifshow.annotation.provider.v2.Accessor(){
            @Override
            public Object get() {
                return item2.mTag;
            }
            @Override
            public void set(Object source) {
                item2.mTag = ((TagItem) source);
            }
        });
        registry.putByName("searchUser", new com.smile.gifshow.annotation.provider.v2.Accessor(){
            @Override
            public Object get() {
                return item2.mUser;
            }
            @Override
            public void set(Object source) {
                item2.mUser = ((QUser) source);
            }
        });
        // If the registry rejects this SearchItem entry with IllegalArgumentException, the error
        // is swallowed and the accessors added above stay registered.
        try {
            registry.putByType(SearchItem.class, new com.smile.gifshow.annotation.provider.v2.Accessor() {
                @Override
                public Object get() { return item2;}
            });
        } catch (IllegalArgumentException ignored) {}
    }

    @Override
    public com.smile.gifshow.annotation.provider.v2.Binder2<SearchItem> resolve() {
        // delegate is looked up only on the first call, and later calls reuse it. This provider,
        // not the delegate, is what gets returned.
        if (this.delegate == null) {
            this.delegate = com.smile.gifshow.annotation.provider.v2.BinderRegistry.findOrEmpty(SearchItem.class);
        }
        return (com.smile.gifshow.annotation.provider.v2.Binder2<SearchItem>) this;
    }

    @Override
    public com.smile.gifshow.annotation.provider.v2.AccessorRegistry toRegistry(Object target) {
        return Bindings.bind(this, target);
    }
}
