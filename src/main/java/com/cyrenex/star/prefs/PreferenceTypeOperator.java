package com.cyrenex.star.prefs;

import com.badlogic.gdx.f;
import com.badlogic.gdx.n;

interface PreferenceTypeOperator<T> {
	public T get(n prefs, String key, String defaultValue);
	
	public void set(n prefs, String key, T value);
	
	/**
	 * Each operator reads with the annotation's default string and writes one value followed by a
	 * flush.
	 */
	public static final PreferenceTypeOperator<Boolean> BOOLEAN = new PreferenceTypeOperator<Boolean>() {
		public Boolean get(n prefs, String key, String defaultValue) {
			return read(prefs, key, defaultValue);
		}
		
		public void set(n prefs, String key, Boolean value) {
			write(prefs, key, value);
		}
		
		public Boolean read(n prefs, String key, String defaultValue) {
			// Any default other than "true" in any letter case, including an empty string, gives
			// false.
			return prefs.b(key, "true".equalsIgnoreCase(defaultValue));
		}
		
		public void write(n prefs, String key, Boolean value) {
			// Every write is flushed right away, so each setter call costs one persist.
			prefs.a(key, value);
			prefs.a();
		}
	};
	public static final PreferenceTypeOperator<Long> LONG = new PreferenceTypeOperator<Long>() {
		public Long get(n prefs, String key, String defaultValue) {
			return read(prefs, key, defaultValue);
		}
		public void set(n prefs, String key, Long value) {
			write(prefs, key, value);
		}
		
		public Long read(n prefs, String key, String defaultValue) {
			long def = 0;
			// A null, empty or unparsable default leaves the fallback at 0; a bad one is only
			// logged.
			if (defaultValue != null && !defaultValue.isEmpty())
				try {
					def = Long.parseLong(defaultValue);
				} catch (NumberFormatException e) {
					f.a
							.b("PreferenceTypeOperator",
									"invalid default value " + defaultValue + " on "
											+ key);
				}
			
			return prefs.b(key, def);
		}
		
		public void write(n prefs, String key, Long value) {
			prefs.a(key, value);
			prefs.a();
		}
	};
	public static final PreferenceTypeOperator<Float> FLOAT = new PreferenceTypeOperator<Float>() {
		public Float get(n prefs, String key, String defaultValue) {
			return read(prefs, key, defaultValue);
		}
		
		public void set(n prefs, String key, Float value) {
			write(prefs, key, value);
		}
		
		public Float read(n prefs, String key, String defaultValue) {
			float def = 0;
			if (defaultValue != null && !defaultValue.isEmpty())
				try {
					def = Float.parseFloat(defaultValue);
				} catch (NumberFormatException e) {
					f.a
							.b("PreferenceTypeOperator",
									"invalid default value " + defaultValue + " on "
											+ key);
				}
			
			return prefs.b(key, def);
		}
		
		public void write(n prefs, String key, Float value) {
			prefs.a(key, value);
			prefs.a();
		}
	};
	public static final PreferenceTypeOperator<Integer> INTEGER = new PreferenceTypeOperator<Integer>() {
		public Integer get(n prefs, String key, String defaultValue) {
			return read(prefs, key, defaultValue);
		}
		
		public void set(n prefs, String key, Integer value) {
			write(prefs, key, value);
		}
		
		public Integer read(n prefs, String key, String defaultValue) {
			int def = 0;
			if (defaultValue != null && !defaultValue.isEmpty())
				try {
					def = Integer.parseInt(defaultValue);
				} catch (NumberFormatException e) {
					f.a
							.b("PreferenceTypeOperator",
									"invalid default value " + defaultValue + " on "
											+ key);
				}
			
			return prefs.b(key, def);
		}
		
		public void write(n prefs, String key, Integer value) {
			prefs.a(key, value);
			prefs.a();
		}
	};
	public static final PreferenceTypeOperator<String> STRING = new PreferenceTypeOperator<String>() {
		public String get(n prefs, String key, String defaultValue) {
			return read(prefs, key, defaultValue);
		}
		
		public void set(n prefs, String key, String value) {
			write(prefs, key, value);
		}
		
		public String read(n prefs, String key, String defaultValue) {
			// The default goes through unparsed, so an unset key with no default yields an empty
			// string.
			return prefs.b(key, defaultValue);
		}
		
		public void write(n prefs, String key, String value) {
			prefs.a(key, value);
			prefs.a();
		}
	};
}
