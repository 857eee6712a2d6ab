/*
 * Binds a LiveStreamFeed into an AccessorRegistry: each of its parts becomes an accessor keyed by
 * the part's class, so code holding only the registry can read or swap the feed's live stream
 * data, play config, user and other models. The binder BinderRegistry has for LiveStreamFeed is
 * fetched lazily in resolve and kept in provider; bindInto delegates to it before adding its own
 * entries, which means resolve has to be called on this object beforehand. The feed itself is then
 * registered read-only, and toRegistry runs the whole sequence through Bindings.bind.
 */
package com.velbeno.gifshow.entity.feed;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.entity.QUser;

public final class LiveStreamFeedProvider implements Binder2 {
    /**
     * Cached lookup result for LiveStreamFeed.class, filled in on the first resolve call.
     */
    private Binder2 provider;

    @Override // com.smile.gifshow.annotation.provider.v2.Binder2
    public Binder2<LiveStreamFeed> resolve() {
        if (this.provider == null) {
            // The null check makes repeated resolve calls reuse the first lookup.
            this.provider = BinderRegistry.findOrEmpty(LiveStreamFeed.class);
        }
        return this;
    }

    @Override // com.smile.gifshow.annotation.provider.v2.Binder2
    public void bindInto(AccessorRegistry registry, Object target) {
        final LiveStreamFeed base = (LiveStreamFeed) target;
        // Calls resolve on the looked-up binder and binds with whatever it returns; those entries
        // are added before this method's own.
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
        // QLivePlayConfig and LiveStreamModel are registered only for live feeds; like the others,
        // this accessor works on base.mConfig directly at each call.
        registry.putByType(QLivePlayConfig.class, new Accessor<QLivePlayConfig>() {
            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public QLivePlayConfig get() {
                return base.mConfig;
            }

            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public void set(QLivePlayConfig t) {
                base.mConfig = t;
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
        registry.putByType(LiveStreamModel.class, new Accessor<LiveStreamModel>() {
            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public LiveStreamModel get() {
                return base.mLiveStreamModel;
            }

            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public void set(LiveStreamModel t) {
                base.mLiveStreamModel = t;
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
        // An IllegalArgumentException while registering the read-only LiveStreamFeed accessor is
        // caught and ignored, leaving the six field accessors in place.
        try {
            registry.putByType(LiveStreamFeed.class, new Accessor<LiveStreamFeed>() {
                @Override // com.smile.gifshow.annotation.provider.v2.Accessor
                public LiveStreamFeed get() {
                    return base;
                }
            });
        } catch (IllegalArgumentException e) {
        }
    }

    @Override // com.smile.gifshow.annotation.provider.v2.Binder2
    public AccessorRegistry toRegistry(Object target) {
        // Delegates to Bindings.bind with this binder and the given target.
        return Bindings.bind(this, target);
    }
}
