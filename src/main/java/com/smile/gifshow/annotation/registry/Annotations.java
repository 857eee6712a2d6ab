/*
 * Static facade that hands every call to the shared provider binder, so provider must be assigned
 * before first use or each method throws NullPointerException.
 */
package com.smile.gifshow.annotation.registry;

import java.util.Set;

public final class Annotations {
	public static AnnotationBinder provider;

	public static <T extends Object> T get(Object target, Class<T> clz) {
		return provider.resolve(target, clz);
	}

	public static <T extends Object> T getByName(Object target, String name) {
		return provider.resolveByName(target, name);
	}

	public static boolean hasName(Object target, String name) {
		Set<String> names = provider.namesOf(target);
		// A null name set counts as no match, so the result is false instead of an exception;
		// hasType below treats a null type set the same way.
		return (names != null && names.contains(name));
	}

	public static boolean hasType(Object target, Class clz) {
		Set<Class> types = provider.typesOf(target);
		return (types != null && types.contains(clz));
	}

	public static <R extends Holder> R getNamed(Object target, String name, Class<R> type) {
		return provider.resolveNamed(target, name, type);
	}
}
