/*
 * Runtime-retained method annotation that PreferenceHandler reads for the key, the default text,
 * and the remove and read-back switches.
 */
package com.cyrenex.star.prefs;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PreferenceMethod {
	String key();
	boolean returnsArgument() default false;
	
	String defaultValue() default "";
	boolean remove() default false;
}
