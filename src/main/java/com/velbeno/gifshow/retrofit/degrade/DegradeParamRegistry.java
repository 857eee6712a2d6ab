/*
 * Holds a brace-placeholder pattern, a default resolver that reads a placeholder's value from a
 * form-encoded request body, and a mutable, initially empty map of further resolvers keyed by
 * string.
 */
package com.velbeno.gifshow.retrofit.degrade;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.Request;

public final class DegradeParamRegistry {
    /**
     * Group 1 captures the word characters inside the braces, so "{uid}" yields "uid"; "{a-b}"
     * does not match because the hyphen is not a word character.
     */
    static final Pattern placeholderPattern = Pattern.compile("(?:\\{(\\w+)\\})");
    static final DegradeManager.PlaceholderResolver defaultResolver = new FormFieldResolver();
    Map<String, DegradeManager.PlaceholderResolver> resolvers = new HashMap<>();

    // Resolves a placeholder from the form body field of the same name.
    private static final class FormFieldResolver implements DegradeManager.PlaceholderResolver {
        private FormFieldResolver() {
        }

        @Override
        public final String resolve(DegradeConfig.UrlDegrade degrade, Request request, String key) {
            // This also covers a request with no body, because instanceof is false for null.
            if (!(request.body() instanceof FormBody)) {
                return null;
            }
            FormBody formBody = (FormBody) request.body();
            // The first field whose name equals key exactly wins, and later duplicates are
            // ignored.
            for (int i = 0; i < formBody.size(); i++) {
                if (key.equals(formBody.name(i))) {
                    return formBody.value(i);
                }
            }
            return null;
        }
    }
}
