package com.smile.gifshow.annotation.provider.v2;

import com.google.common.base.Optional;
import com.smile.gifshow.ProviderRegistry;
import com.smile.gifshow.annotation.registry.NamedValue;
import com.velbeno.gifshow.game.detail.adapter.GameDetailPhotoAdapter;
import com.velbeno.gifshow.game.detail.adapter.GameDetailPhotoBinder;
import com.velbeno.gifshow.game.detail.adapter.GameReviewCommentAdapter;
import com.velbeno.gifshow.game.detail.adapter.GameReviewCommentInjector;
import com.velbeno.gifshow.game.detail.fragment.GameDetailLiveBinder;
import com.velbeno.gifshow.game.detail.fragment.GameDetailLiveBinder2;
import com.velbeno.gifshow.game.detail.fragment.GameDetailLiveFragment;
import com.velbeno.gifshow.game.detail.fragment.GameInfoFragment;
import com.velbeno.gifshow.game.detail.fragment.GameReviewDetailBinder;
import com.velbeno.gifshow.game.detail.fragment.GameReviewDetailFragment;
import com.velbeno.gifshow.profile.ProfileBinder;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.ProfileParamBinder;
import com.velbeno.gifshow.profile.avatar.ProfileFragment;
import com.velbeno.gifshow.profile.avatar.ProfileFragmentProvider;
import com.velbeno.gifshow.profile.header.ProfileHeaderBinder;
import com.velbeno.gifshow.profile.header.ProfilePhotoAdapter;
import com.velbeno.gifshow.profile.header.ProfilePhotoProvider;
import com.velbeno.gifshow.profile.model.ProfileModelWrapper;
import com.velbeno.gifshow.profile.model.ProfileModelWrapperProvider;
import com.velbeno.plugin.guess.kshell.QuestionListAdapter;
import com.velbeno.plugin.guess.kshell.QuestionListBinder;
import com.velbeno.plugin.live.mvps.LivePlayBinder;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.plugin.search.SearchFragment;
import com.velbeno.plugin.search.SearchFragmentBinder;
import com.velbeno.plugin.search.adapter.SearchHistoryAdapter;
import com.velbeno.plugin.search.adapter.SearchHistoryBinder;
import com.velbeno.plugin.search.adapter.SearchHotWordAdapter;
import com.velbeno.plugin.search.adapter.SearchHotWordBinder;
import com.velbeno.plugin.search.adapter.SearchItemAdapter;
import com.velbeno.plugin.search.adapter.SearchItemBinder;
import com.velbeno.plugin.search.adapter.SuggestAdapter;
import com.velbeno.plugin.search.adapter.SuggestAdapterProvider;
import com.velbeno.plugin.search.fragment.SearchBindingProvider;
import com.velbeno.plugin.search.fragment.SearchResultFragment;
import com.velbeno.plugin.treasurebox.KShellTreasureBoxAdapter;
import com.velbeno.plugin.treasurebox.KShellTreasureBoxBinder;
import com.velbeno.plugin.treasurebox.presenter.TreasureBoxPresenter;
import com.velbeno.plugin.treasurebox.presenter.TreasureBoxPresenterProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Static, process-wide table from model class to the binder that exposes that model.
 */
public final class BinderRegistry {

    /**
     * Binds nothing; findOrEmpty falls back to it when no superclass has a binder.
     */
    public static final Binder2 emptyBinder = new Binder2() {
        @Override
        public void bindInto(AccessorRegistry registry, Object model) {
        }

        @Override
        public Binder2 resolve() {
            return this;
        }

        @Override
        public AccessorRegistry toRegistry(Object model) {
            return Bindings.bind(this, model);
        }
    };

    /**
     * Fallback that exposes the model itself under its runtime class. A null model throws
     * NullPointerException at getClass.
     */
    public static final Binder2 objectBinder = new Binder2() {
        @Override
        public void bindInto(AccessorRegistry registry, Object o) {
            registry.putByType(o.getClass(), new ValueHolder(o));
        }

        @Override
        public Binder2 resolve() {
            return this;
        }

        @Override
        public AccessorRegistry toRegistry(Object model) {
            return Bindings.bind(this, model);
        }
    };

    private static final Map<Class, Binder2> binders = new HashMap<>();

    public static void register(Class key, Binder2 binder) {
        binders.put(key, binder);
    }

    /**
     * Every Map implementation is looked up as Map, so one MapBinder entry covers HashMap, TreeMap
     * and the rest.
     */
    public static Binder2 find(Class clazz) {
        if (Map.class.isAssignableFrom(clazz)) {
            clazz = Map.class;
        }
        // Exact class first, then the nearest registered superclass. Interfaces other than Map are
        // never searched.
        Binder2 binder = binders.get(clazz);
        if (binder == null) {
            binder = findInSuperclasses(clazz);
            if (binder != null) {
                // Caches the inherited binder under the subclass, so later lookups for it skip the
                // superclass walk.
                binders.put(clazz, binder.resolve());
            }
        }

        return binder == null ? null : binder.resolve();
    }

    /**
     * Never returns null: classes with no binder fall back to objectBinder.
     */
    public static Binder2 findOrDefault(Class clazz) {
        return Optional.fromNullable(find(clazz)).or(objectBinder).resolve();
    }

    /**
     * Starts at the direct superclass, so the class's own entry is never consulted here.
     */
    private static Binder2 findInSuperclasses(Class clazz) {
        Class superClass = clazz.getSuperclass();
        while (superClass != null) {
            Binder2 result = binders.get(superClass);
            if (result != null) {
                return result.resolve();
            }
            superClass = superClass.getSuperclass();
        }
        return null;
    }

    /**
     * Unlike find, this ignores clazz's own registration and the Map special case; only ancestors
     * count.
     */
    public static Binder2 findOrEmpty(Class clazz) {
        return Optional.fromNullable(findInSuperclasses(clazz)).or(emptyBinder).resolve();
    }

    /**
     * Holds a fixed value. set is inherited from Accessor and throws.
     */
    private final static class ValueHolder extends Accessor<Object> {
        private Object value;

        public ValueHolder(Object value) {
            this.value = value;
        }

        @Override
        public Object get() {
            return value;
        }
    }

    /**
     * target must not be null, because getClass is called on it.
     */
    public static AccessorRegistry bindObject(Object target) {
        final Binder2 binder = findOrDefault(target.getClass());
        return binder.toRegistry(target);
    }

    /**
     * Must run before lookups, or find returns null for these classes. A later registration for
     * the same class replaces the earlier one.
     */
    public static void registerDefaults() {
        ProviderRegistry.registerProviders();

        register(GameDetailPhotoAdapter.GamePhotoHolder.class, new GameDetailPhotoBinder());
        register(GameReviewCommentAdapter.CommentParams.class, new GameReviewCommentInjector());
        register(GameDetailLiveFragment.HeroHeaderParams.class, new GameDetailLiveBinder());
        register(GameDetailLiveFragment.TagHeaderParams.class, new GameDetailLiveBinder2());
        register(GameInfoFragment.Config.class, new com.velbeno.gifshow.game.detail.fragment.GameDetailAnnotationProvider());
        register(GameReviewDetailFragment.Config.class, new GameReviewDetailBinder());
        register(QuestionListAdapter.QuestionPresenterFactory.class, new QuestionListBinder());
        register(LivePlayCallerContext.class, new LivePlayBinder());
        register(KShellTreasureBoxAdapter.ItemParams.class, new KShellTreasureBoxBinder());
        register(TreasureBoxPresenter.class, new TreasureBoxPresenterProvider());

        register(ProfileCallerContext.class, new ProfileBinder());
        register(ProfileParam.class, new ProfileParamBinder());
        register(ProfilePhotoAdapter.class, new ProfilePhotoProvider());
        register(ProfilePhotoAdapter.PhotoItemParams.class, new ProfileHeaderBinder());
        register(ProfileFragment.class, new ProfileFragmentProvider());
        register(ProfileModelWrapper.class, new ProfileModelWrapperProvider());

        register(SearchFragment.class, new SearchFragmentBinder());
        register(SearchItemAdapter.ItemViewHolder.class, new SearchItemBinder());
        register(SearchHistoryAdapter.SearchHistoryViewHolder.class, new SearchHistoryBinder());
        register(SearchHotWordAdapter.SearchHotWordViewHolder.class, new SearchHotWordBinder());
        register(SuggestAdapter.Holder.class, new SuggestAdapterProvider());
        register(SearchResultFragment.ListenerHolder.class, new SearchBindingProvider());

        // Looked up through the Map special case in find, so every Map implementation lands here.
        binders.put(Map.class, new MapBinder());

        binders.put(NamedValue.class, new NamedValueBinder());
    }
}
