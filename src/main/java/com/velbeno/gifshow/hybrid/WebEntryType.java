/*
 * Field annotation, kept at run time, that assigns a WebTools.WebType to a web entry constant such
 * as those in WebEntryKey.
 */
package com.velbeno.gifshow.hybrid;

import com.velbeno.gifshow.retrofit.tools.WebTools;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface WebEntryType {
	WebTools.WebType webType();
}
