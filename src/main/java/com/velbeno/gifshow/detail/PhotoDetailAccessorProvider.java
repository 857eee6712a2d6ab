/*
 * Exposes the fields of a PhotoDetailParam through an AccessorRegistry: by type for the photo,
 * pre-info, tag item and the param itself, and by name for the photo index and the show-editor
 * flag. Each accessor reads or writes the live param field, so registry writes change the param.
 * bindInto uses the base binder that only resolve looks up, so resolve must run on this instance
 * first or bindInto throws on a null binder.
 */
package com.velbeno.gifshow.detail;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.TagDetailItem;

public final class PhotoDetailAccessorProvider implements Binder2 {
    /**
     * Binder registered for PhotoDetailParam, looked up once on the first resolve call.
     */
    private Binder2 accessor;

    @Override
    public final Binder2<PhotoDetailActivity.PhotoDetailParam> resolve() {
        if (accessor == null) {
            accessor = BinderRegistry.findOrEmpty(PhotoDetailActivity.PhotoDetailParam.class);
        }
        // Returns this provider, not the looked-up binder, so callers bind through this class's
        // bindInto.
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object obj) {
        return Bindings.bind(this, obj);
    }

    @Override
    public final void bindInto(AccessorRegistry accessorRegistry, Object obj) {
        final PhotoDetailActivity.PhotoDetailParam param = (PhotoDetailActivity.PhotoDetailParam) obj;
        // The looked-up binder's entries are added before this class's own.
        accessor.resolve().bindInto(accessorRegistry, param);
        accessorRegistry.putByType(QPhoto.class, new Accessor() {
            @Override
            public final Object get() {
                return param.mPhoto;
            }

            @Override
            public final void set(Object obj) {
                QPhoto photo = (QPhoto) obj;
                param.mPhoto = photo;
            }
        });
        // A null photo skips the photo's own bindings; otherwise its binder is found by the
        // photo's runtime class.
        if (param.mPhoto != null) {
            BinderRegistry.findOrDefault(param.mPhoto.getClass()).bindInto(accessorRegistry, param.mPhoto);
        }
        accessorRegistry.putByName("DETAIL_PHOTO_INDEX", new Accessor() {
            @Override
            public final Object get() {
                return param.mPhotoIndex;
            }

            @Override
            public final void set(Object obj) {
                // set casts without checks, so a value of the wrong type throws ClassCastException
                // here and in the other setters.
                Integer num = (Integer) obj;
                param.mPhotoIndex = num;
            }
        });
        accessorRegistry.putByType(QPreInfo.class, new Accessor() {
            @Override
            public final Object get() {
                return param.mPreInfo;
            }

            @Override
            public final void set(Object obj) {
                QPreInfo qPreInfo = (QPreInfo) obj;
                param.mPreInfo = qPreInfo;
            }
        });
        accessorRegistry.putByName("SHOW_EDITOR", new Accessor() {
            @Override
            public final Object get() {
                return param.mShowEditor;
            }

            @Override
            public final void set(Object obj) {
                Boolean bool = (Boolean) obj;
                param.mShowEditor = bool;
            }
        });
        accessorRegistry.putByType(TagDetailItem.class, new Accessor() {
            @Override
            public final Object get() {
                return param.mTagDetailItem;
            }

            @Override
            public final void set(Object obj) {
                TagDetailItem tagDetailItem = (TagDetailItem) obj;
                param.mTagDetailItem = tagDetailItem;
            }
        });
        // The param itself gets an accessor with only get overridden; an IllegalArgumentException
        // from putByType is swallowed and binding ends with the entries added so far.
        try {
            accessorRegistry.putByType(PhotoDetailActivity.PhotoDetailParam.class, new Accessor() {
                @Override
                public final Object get() {
                    return param;
                }
            });
        } catch (IllegalArgumentException e) {
        }
    }
}
