/*
 * Describes a page for page events. The builder presets identity to an empty string, and
 * actionType, status and pageType to 1. build() replaces an empty identity with the
 * implementation's default and then requires the name, the identity and the three type codes. name
 * has no default, so it must always be set.
 */
package com.kwai.kanas.interfaces;

import android.os.Bundle;

import com.kwai.kanas.util.Preconditions;
import com.kwai.kanas.util.StringUtils;

public abstract class Page {

    public abstract String identity();

    public abstract String name();

    public abstract Integer actionType();

    public abstract int pageType();

    public abstract String params();

    public abstract String details();

    public abstract Integer status();

    public abstract Long createDuration();

    public static Builder builder() {
        return new PageImpl.PageBuilderImpl().identity("")
                .actionType(1).status(1).pageType(1);
    }

    public abstract Builder toBuilder();

    public abstract static class Builder {
        public abstract Builder identity(String identity);

        public abstract Builder name(String name);

        public abstract Builder actionType(Integer actionType);

        public abstract Builder pageType(int pageType);

        public abstract Builder params(String params);

        /**
         * Converts the bundle with BundleJson and stores the result through the String overload.
         */
        public Builder params(Bundle bundle) {
            return params(BundleJson.toJson(bundle));
        }

        public abstract Builder details(String details);

        public abstract Builder status(Integer status);

        public abstract Builder createDuration(Long createDuration);

        abstract String getDefaultIdentity();

        abstract String getIdentity();

        abstract Page buildPage();

        public Page build() {
            // Checks the builder's current value, so an identity of "" or null is swapped for
            // getDefaultIdentity() before the page is built.
            if (StringUtils.isEmpty(getIdentity())) {
                identity(getDefaultIdentity());
            }
            Page page = buildPage();
            // pageType is a primitive int, so once boxed it is never null and always passes. Only
            // name can fail here if the caller skipped it.
            Preconditions.requireNonEmpty(page.name(), page.identity(), page.actionType(), page.status(), page.pageType());
            return page;
        }
    }
}
