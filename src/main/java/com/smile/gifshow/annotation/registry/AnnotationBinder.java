/*
 * Abstract lookup contract behind Annotations, which forwards each query about a target object to
 * one static subclass instance held in its provider field.
 */
package com.smile.gifshow.annotation.registry;

import java.util.Set;

public abstract class AnnotationBinder {
	public abstract Set<Object> valuesOf(Object target);
	public abstract Set<String> namesOf(Object target);
	public abstract Set<Class> typesOf(Object target);
	public abstract <T extends Object> T resolve(Object presenter, Class<T> clz);
	public abstract <T extends Object> T resolveByName(Object presenter, String name);
	public abstract <T extends Holder> T resolveNamed(Object target, String name, Class clz);
}
