/*
 * Value object describing one element event, with its action, optional params and details strings,
 * and a realtime flag. It is created only through the Builder, which ElementImpl implements.
 * build() creates the object and then checks that action is non-empty.
 */
package com.kwai.kanas.interfaces;

import android.os.Bundle;

import com.kwai.kanas.util.Preconditions;

public abstract class Element {

    public static Builder builder() {
        // The new builder has realtime preset to false, so only action has to be set before
        // build().
        return new ElementImpl.ElementBuilderImpl().realtime(false);
    }

    public abstract String action();

    public abstract String params();

    public abstract String details();

    public abstract boolean realtime();

    public abstract Builder toBuilder();

    /**
     * {@link Element} builder
     */
    public abstract static class Builder {

        public abstract Builder action(String action);

        public abstract Builder params(String params);

        /**
         * Converts the bundle with BundleJson.toJson and passes the result to the String overload,
         * so a later call to either overload replaces the earlier value.
         */
        public Builder params(Bundle bundle) {
            return params(BundleJson.toJson(bundle));
        }

        public abstract Builder details(String details);

        public abstract Builder realtime(boolean realtime);

        abstract Element buildElement();

        /**
         * buildElement throws IllegalStateException when action or realtime is unset, whatever the
         * mode. Preconditions then rejects an empty action, but only while Kanas has no config or
         * its config is in debug mode.
         */
        public Element build() {
            Element element = buildElement();
            Preconditions.requireNonEmpty(element.action());
            return element;
        }

    }

}
