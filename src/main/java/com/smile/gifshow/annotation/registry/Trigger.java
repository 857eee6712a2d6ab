/*
 * Declares an argument-free action, with a variant taking any number of arguments.
 */
package com.smile.gifshow.annotation.registry;

public interface Trigger {
	void run();

	void runWith(Object... args);
}
