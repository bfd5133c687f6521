/*
 * Typed read and write strategies over libGDX Preferences, one constant per supported type. Each
 * get turns the annotation's default text into a typed fallback, and each set writes the value and
 * flushes at once. PreferenceHandler chooses the constant from a Java type and calls it through a
 * raw reference.
 */
package com.cyrenex.star.prefs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * T must match the Java type PreferenceHandler mapped to this operator, because it passes
 * arguments through a raw reference.
 */
interface PreferenceTypeOperator<T> {
	public T get(Preferences prefs, String key, String defaultValue);
	
	public void set(Preferences prefs, String key, T value);
	
	public static final PreferenceTypeOperator<Boolean> BOOLEAN = new PreferenceTypeOperator<Boolean>() {
		public Boolean get(Preferences prefs, String key, String defaultValue) {
			return read(prefs, key, defaultValue);
		}
		
		public void set(Preferences prefs, String key, Boolean value) {
			write(prefs, key, value);
		}
		
		// read and write are not part of the interface, so they are reached only through get and
		// set.
		public Boolean read(Preferences prefs, String key, String defaultValue) {
			// Only "true", in any case, gives a default of true. An empty string or any other text
			// gives false. A stored value always wins over the default.
			return prefs.getBoolean(key, "true".equalsIgnoreCase(defaultValue));
		}
		
		public void write(Preferences prefs, String key, Boolean value) {
			// putBoolean takes a primitive, so a null Boolean fails on unboxing.
			prefs.putBoolean(key, value);
			prefs.flush();
		}
	};
	public static final PreferenceTypeOperator<Long> LONG = new PreferenceTypeOperator<Long>() {
		public Long get(Preferences prefs, String key, String defaultValue) {
			return read(prefs, key, defaultValue);
		}
		public void set(Preferences prefs, String key, Long value) {
			write(prefs, key, value);
		}
		
		public Long read(Preferences prefs, String key, String defaultValue) {
			// A null or empty default gives 0. An unparsable one, such as "abc", is logged and
			// also gives 0, while "12" gives 12.
			long def = 0;
			if (defaultValue != null && !defaultValue.isEmpty())
				try {
					def = Long.parseLong(defaultValue);
				} catch (NumberFormatException e) {
					Gdx.app
							.error("PreferenceTypeOperator",
									"invalid default value " + defaultValue + " on "
											+ key);
				}
			
			return prefs.getLong(key, def);
		}
		
		public void write(Preferences prefs, String key, Long value) {
			prefs.putLong(key, value);
			prefs.flush();
		}
	};
	public static final PreferenceTypeOperator<Float> FLOAT = new PreferenceTypeOperator<Float>() {
		public Float get(Preferences prefs, String key, String defaultValue) {
			return read(prefs, key, defaultValue);
		}
		
		public void set(Preferences prefs, String key, Float value) {
			write(prefs, key, value);
		}
		
		public Float read(Preferences prefs, String key, String defaultValue) {
			// Same rule as LONG: for example, "1.5" gives 1.5, and empty or unparsable text gives
			// 0.
			float def = 0;
			if (defaultValue != null && !defaultValue.isEmpty())
				try {
					def = Float.parseFloat(defaultValue);
				} catch (NumberFormatException e) {
					Gdx.app
							.error("PreferenceTypeOperator",
									"invalid default value " + defaultValue + " on "
											+ key);
				}
			
			return prefs.getFloat(key, def);
		}
		
		public void write(Preferences prefs, String key, Float value) {
			prefs.putFloat(key, value);
			prefs.flush();
		}
	};
	public static final PreferenceTypeOperator<Integer> INTEGER = new PreferenceTypeOperator<Integer>() {
		public Integer get(Preferences prefs, String key, String defaultValue) {
			return read(prefs, key, defaultValue);
		}
		
		public void set(Preferences prefs, String key, Integer value) {
			write(prefs, key, value);
		}
		
		public Integer read(Preferences prefs, String key, String defaultValue) {
			// Text outside the int range, such as "3000000000", fails to parse and falls back to 0
			// with a logged error.
			int def = 0;
			if (defaultValue != null && !defaultValue.isEmpty())
				try {
					def = Integer.parseInt(defaultValue);
				} catch (NumberFormatException e) {
					Gdx.app
							.error("PreferenceTypeOperator",
									"invalid default value " + defaultValue + " on "
											+ key);
				}
			
			return prefs.getInteger(key, def);
		}
		
		public void write(Preferences prefs, String key, Integer value) {
			prefs.putInteger(key, value);
			prefs.flush();
		}
	};
	public static final PreferenceTypeOperator<String> STRING = new PreferenceTypeOperator<String>() {
		public String get(Preferences prefs, String key, String defaultValue) {
			return read(prefs, key, defaultValue);
		}
		
		public void set(Preferences prefs, String key, String value) {
			write(prefs, key, value);
		}
		
		public String read(Preferences prefs, String key, String defaultValue) {
			// The default is passed through unchanged, so the annotation's default "" gives "" for
			// a missing key.
			return prefs.getString(key, defaultValue);
		}
		
		public void write(Preferences prefs, String key, String value) {
			prefs.putString(key, value);
			// Flushing on every write keeps each setter call persisted on its own, at the cost of
			// one flush per call.
			prefs.flush();
		}
	};
}
