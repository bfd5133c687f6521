/*
 * Turns an interface of annotated methods into a dynamic proxy backed by libGDX Preferences.
 * invoke reads each method's @PreferenceMethod to find the key. Zero-argument calls become reads,
 * one-argument calls become writes, and remove-marked calls delete the key. The value type is
 * picked from the parameter and return types through PreferenceTypeOperator.
 */
package com.cyrenex.star.prefs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class PreferenceHandler implements InvocationHandler {
	private final Preferences prefs;
	
	public static <T> T createProxy(Class<T> type, String name) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(),
				new Class[]{type}, new PreferenceHandler(name));
	}
	
	public static <T> T createProxy(Class<T> type, Preferences prefs) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(),
				new Class[]{type}, new PreferenceHandler(prefs));
	}
	
	public PreferenceHandler(String name) {
		// Uses Gdx.app, so the libGDX application must exist before this constructor runs.
		this.prefs = Gdx.app.getPreferences(name);
	}
	
	public PreferenceHandler(Preferences prefs) {
		this.prefs = prefs;
	}
	
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		Object ret = null;
		// Every method reached through the proxy must carry the annotation, since anno is used
		// unchecked. That includes toString, equals and hashCode, which Proxy also routes here.
		PreferenceMethod anno = method
				.getAnnotation(PreferenceMethod.class);
		
		Class<?> returnType = method.getReturnType();
		Class<?>[] parameterTypes = method.getParameterTypes();
		
		// A remove method must take no arguments. It deletes the key, flushes, and returns null.
		if (anno.remove()) {
			if (parameterTypes.length != 0)
				throw new IllegalStateException(
						"remove must be like 'void methodName()'");
			prefs.remove(anno.key());
			prefs.flush();
		} else {
			Class<?> c = null;
			if (parameterTypes != null)
				switch (parameterTypes.length) {
					case 0:
						break;
					case 1:
						c = parameterTypes[0];
						break;
					default:
						throw new IllegalStateException("method " + method
								+ " has too many parameters");
				}
			
			// A void return or a missing parameter maps to null, so a getter has only get and a
			// setter usually only set.
			PreferenceTypeOperator set = this.toOperator(c);
			PreferenceTypeOperator get = this.toOperator(returnType);
			
			// Mismatched types are only logged; the call continues with both operators.
			if (get != null && set != null && get != set)
				Gdx.app.error("SimpleDataValuesHandler",
						"difference type in set/get, get=" + returnType
								+ ", set=" + c);
			
			// with a single argument the argument itself is returned unless the stored value is requested
			boolean justSet = !anno.returnsArgument()
			                  && args != null && args.length == 1;
			// The read happens before the write. So with returnsArgument true, a stored 5 and a
			// call with 7 returns 5 and leaves 7 stored.
			if (!justSet && get != null)
				ret = get.get(prefs, anno.key(), anno.defaultValue());
			if (set != null)
				set.set(prefs, anno.key(), args[0]);
			if (justSet)
				ret = args[0];
		}
		
		return ret;
	}
	
	/**
	 * Maps primitive and boxed boolean, float, int and long, plus String, to an operator. Any
	 * other type, such as double, throws IllegalStateException.
	 */
	private PreferenceTypeOperator toOperator(Class<?> c) {
		PreferenceTypeOperator ret = null;
		if (c == null || c == void.class || c == Void.class)
			ret = null;
		else if (c == boolean.class || c == Boolean.class)
			ret = PreferenceTypeOperator.BOOLEAN;
		else if (c == float.class || c == Float.class)
			ret = PreferenceTypeOperator.FLOAT;
		else if (c == int.class || c == Integer.class)
			ret = PreferenceTypeOperator.INTEGER;
		else if (c == long.class || c == Long.class)
			ret = PreferenceTypeOperator.LONG;
		else if (c == String.class)
			ret = PreferenceTypeOperator.STRING;
		else
			throw new IllegalStateException("unknown type " + c);
		
		return ret;
	}
}
