/*
 * Value object for a task event. The builder presets type and operationType to 1, status to 0 and
 * realtime to false. build() then requires only a non-empty action. params, details and sessionId
 * are never checked in this code.
 */
package com.kwai.kanas.interfaces;

import android.os.Bundle;

import com.kwai.kanas.util.Preconditions;

public abstract class Task {

    public abstract String action();

    public abstract String params();

    public abstract String details();

    public abstract boolean realtime();

    public abstract String sessionId();

    public abstract int type();

    public abstract int status();

    public abstract int operationType();

    public static Builder builder() {
        return new TaskImpl.Builder().type(1).status(0).operationType(1).realtime(false);
    }

    public abstract Builder toBuilder();

    public abstract static class Builder {

        public abstract Builder action(String action);

        public abstract Builder params(String params);

        public Builder params(Bundle bundle) {
            return params(BundleJson.toJson(bundle));
        }

        public abstract Builder details(String details);

        public abstract Builder realtime(boolean realtime);

        public abstract Builder sessionId(String sessionId);

        public abstract Builder type(int type);

        public abstract Builder status(int status);

        public abstract Builder operationType(int operationType);

        abstract Task buildTask();

        /**
         * The action check goes through Preconditions, so it throws only while Kanas has no config
         * or its config is in debug mode.
         */
        public Task build() {
            Task task = buildTask();
            Preconditions.requireNonEmpty(task.action());
            return task;
        }

    }

}
