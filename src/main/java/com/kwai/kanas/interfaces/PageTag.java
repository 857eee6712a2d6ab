/*
 * Identifies the page an event belongs to, by page identity, page name and the hash of the hosting
 * Activity. Both build overloads record activity.hashCode() and fill an empty identity with the
 * implementation's default. They then require a non-empty name and identity.
 */
package com.kwai.kanas.interfaces;

import android.app.Activity;
import android.text.TextUtils;

import com.kwai.kanas.util.Preconditions;

public abstract class PageTag {

    public abstract String pageIdentity();

    public abstract String pageName();

    public abstract Integer activityHash();

    public static Builder builder() {
        return new PageTagImpl.PageTagBuilderImpl().pageIdentity("");
    }

    public abstract Builder toBuilder();

    public abstract static class Builder {
        public abstract Builder pageIdentity(String pageIdentity);

        public abstract Builder pageName(String pageName);

        abstract Builder setActivityHash(Integer value);

        /**
         * Overwrites any name or identity already set with those of the page. An empty page
         * identity is still replaced by the default in the next step.
         */
        public PageTag build(Activity activity, Page page) {
            pageName(page.name());
            pageIdentity(page.identity());
            return build(activity);
        }

        public PageTag build(Activity activity) {
            // activity must be non-null, since its hash is read unconditionally.
            setActivityHash(activity.hashCode());
            if (TextUtils.isEmpty(getPageIdentity())) {
                pageIdentity(getDefaultPageIdentity());
            }
            PageTag pageTag = buildTag();
            // pageName has no default, so build(activity) alone fails the check unless
            // pageName(...) was called first.
            Preconditions.requireNonEmpty(pageTag.pageName(), pageTag.pageIdentity());
            return pageTag;
        }

        abstract String getDefaultPageIdentity();

        abstract String getPageIdentity();

        abstract PageTag buildTag();
    }
}
