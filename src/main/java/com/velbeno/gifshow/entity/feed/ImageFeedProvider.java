/*
 * Exposes the parts of an ImageFeed through an AccessorRegistry, keyed by class, so callers can
 * fetch or replace a part by type instead of by field. resolve looks up the binder BinderRegistry
 * holds for ImageFeed once and caches it, and bindInto calls through that cached binder, so
 * resolve must run on this instance first. bindInto lets the looked-up binder add its entries,
 * then registers six read-write field accessors and a read-only accessor for the feed itself.
 * toRegistry passes this binder and the target to Bindings.bind.
 */
package com.velbeno.gifshow.entity.feed;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.velbeno.gifshow.entity.QUser;

public final class ImageFeedProvider implements Binder2 {
    /**
     * Binder found for ImageFeed.class; null until resolve runs, and never looked up again after
     * that.
     */
    private Binder2 provider;

    @Override // com.smile.gifshow.annotation.provider.v2.Binder2
    public Binder2<ImageFeed> resolve() {
        if (this.provider == null) {
            this.provider = BinderRegistry.findOrEmpty(ImageFeed.class);
        }
        // Returns this rather than the cached binder, so callers keep a binder whose bindInto also
        // adds this class's accessors.
        return this;
    }

    @Override // com.smile.gifshow.annotation.provider.v2.Binder2
    public void bindInto(AccessorRegistry registry, Object target) {
        // Throws ClassCastException when target is not an ImageFeed; the anonymous accessors below
        // close over base.
        final ImageFeed base = (ImageFeed) target;
        // The looked-up binder runs first, then this method adds its own entries to the same
        // registry.
        this.provider.resolve().bindInto(registry, base);
        // Each accessor reads and writes the field on base at call time, so a value replaced later
        // through the feed or through set is seen by every holder of the registry.
        registry.putByType(FeedCommonModel.class, new Accessor<FeedCommonModel>() {
            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public FeedCommonModel get() {
                return base.mCommonModel;
            }

            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public void set(FeedCommonModel t) {
                base.mCommonModel = t;
            }
        });
        registry.putByType(ExtParams.class, new Accessor<ExtParams>() {
            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public ExtParams get() {
                return base.mExt;
            }

            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public void set(ExtParams t) {
                base.mExt = t;
            }
        });
        registry.putByType(ImageModel.class, new Accessor<ImageModel>() {
            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public ImageModel get() {
                return base.mImageModel;
            }

            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public void set(ImageModel t) {
                base.mImageModel = t;
            }
        });
        registry.putByType(PaidQuestionModel.class, new Accessor<PaidQuestionModel>() {
            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public PaidQuestionModel get() {
                return base.mPaidQuestionModel;
            }

            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public void set(PaidQuestionModel t) {
                base.mPaidQuestionModel = t;
            }
        });
        registry.putByType(QUser.class, new Accessor<QUser>() {
            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public QUser get() {
                return base.mUser;
            }

            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public void set(QUser t) {
                base.mUser = t;
            }
        });
        registry.putByType(VideoImageModel.class, new Accessor<VideoImageModel>() {
            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public VideoImageModel get() {
                return base.mVICommonModel;
            }

            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public void set(VideoImageModel t) {
                base.mVICommonModel = t;
            }
        });
        // The self-accessor has only get, and an IllegalArgumentException from registering it is
        // swallowed, so binding still completes and the six field accessors already added stay in
        // the registry.
        try {
            registry.putByType(ImageFeed.class, new Accessor<ImageFeed>() {
                @Override // com.smile.gifshow.annotation.provider.v2.Accessor
                public ImageFeed get() {
                    return base;
                }
            });
        } catch (IllegalArgumentException e) {
        }
    }

    @Override // com.smile.gifshow.annotation.provider.v2.Binder2
    public AccessorRegistry toRegistry(Object target) {
        return Bindings.bind(this, target);
    }
}
