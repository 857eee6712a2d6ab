/*
 * Publishes the fields of a VideoFeed into an AccessorRegistry as accessors keyed by class,
 * letting later code fetch the video model, user, common and extra models by type. resolve caches
 * the binder BinderRegistry returns for VideoFeed and must precede bindInto, which goes through
 * that cache. bindInto runs the cached binder, adds the field accessors, and also binds the
 * VideoImageModel object itself with the binder for its runtime class, so that object's own
 * entries land in the same registry. The feed is added last as a read-only entry.
 */
package com.velbeno.gifshow.entity.feed;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.velbeno.gifshow.entity.QUser;

public final class VideoFeedProvider implements Binder2 {
    /**
     * Binder looked up for VideoFeed.class; stays null until resolve is first called.
     */
    private Binder2 provider;

    @Override // com.smile.gifshow.annotation.provider.v2.Binder2
    public Binder2<VideoFeed> resolve() {
        if (this.provider == null) {
            this.provider = BinderRegistry.findOrEmpty(VideoFeed.class);
        }
        return this;
    }

    @Override // com.smile.gifshow.annotation.provider.v2.Binder2
    public void bindInto(AccessorRegistry registry, Object target) {
        final VideoFeed base = (VideoFeed) target;
        // Entries from the looked-up binder are added before the accessors below.
        this.provider.resolve().bindInto(registry, base);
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
        // Nested binding uses the object held at bind time; if mVICommonModel is null nothing is
        // bound for it, and replacing it later through the accessor does not rebind its entries.
        if (base.mVICommonModel != null) {
            // getClass selects by concrete runtime class, so a subclass of VideoImageModel is
            // bound with whatever binder findOrDefault returns for that subclass.
            BinderRegistry.findOrDefault(base.mVICommonModel.getClass()).bindInto(registry, base.mVICommonModel);
        }
        // VideoModel is added after the nested binding, so it appears in the registry even when
        // mVICommonModel is null.
        registry.putByType(VideoModel.class, new Accessor<VideoModel>() {
            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public VideoModel get() {
                return base.mVideoModel;
            }

            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public void set(VideoModel t) {
                base.mVideoModel = t;
            }
        });
        // A failure to register the self-accessor surfaces as IllegalArgumentException and is
        // dropped; the entries added above are kept.
        try {
            registry.putByType(VideoFeed.class, new Accessor<VideoFeed>() {
                @Override // com.smile.gifshow.annotation.provider.v2.Accessor
                public VideoFeed get() {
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
