// Stand-in for the event bus (Otto-like): register a(obj) / unregister b(obj); post c(event) = post(event) calls the
// @com.d.a.h methods taking the event's class or any of its supertypes. Events posted from a handler are delivered
// after the current one, in order, on the posting thread.
package com.event.bus;

import com.d.a.h;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EventBus {
    private final ThreadEnforcer enforcer;
    private final List<Object[]> handlers = new ArrayList<>(); // {target, method, eventType}
    private final ThreadLocal<ArrayDeque<Object>> queue = ThreadLocal.withInitial(ArrayDeque::new);
    private final ThreadLocal<Boolean> dispatching = ThreadLocal.withInitial(() -> false);

    public EventBus(ThreadEnforcer enforcer) {
        this.enforcer = enforcer;
    }

    /** register: every @h method of the object with one parameter; registering twice changes nothing. */
    public void a(Object subscriber) {
        enforcer.enforce(this);
        synchronized (handlers) {
            for (Object[] handler : handlers) if (handler[0] == subscriber) return;
            Set<String> seen = new java.util.HashSet<>(); // an overridden handler is called once
            for (Class<?> c = subscriber.getClass(); c != null && !c.getName().startsWith("java.")
                    && !c.getName().startsWith("android."); c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (!method.isAnnotationPresent(h.class) || method.getParameterTypes().length != 1) continue;
                    if (!seen.add(method.getName() + method.getParameterTypes()[0].getName())) continue;
                    method.setAccessible(true);
                    handlers.add(new Object[] {subscriber, method, method.getParameterTypes()[0]});
                }
            }
        }
    }

    /** unregister */
    public void b(Object subscriber) {
        enforcer.enforce(this);
        synchronized (handlers) {
            handlers.removeIf(handler -> handler[0] == subscriber);
        }
    }

    /** post, obfuscated name */
    public void c(Object event) {
        post(event);
    }

    public void post(Object event) {
        enforcer.enforce(this);
        queue.get().add(event);
        if (dispatching.get()) return;
        dispatching.set(true);
        try {
            for (Object next; (next = queue.get().poll()) != null; ) dispatch(next);
        } catch (RuntimeException e) {
            queue.get().clear();
            throw e;
        } finally {
            dispatching.set(false);
        }
    }

    private void dispatch(Object event) {
        Set<Class<?>> types = new LinkedHashSet<>();
        collect(event.getClass(), types);
        List<Object[]> targets = new ArrayList<>();
        synchronized (handlers) {
            for (Class<?> type : types) for (Object[] handler : handlers) if (handler[2] == type) targets.add(handler);
        }
        for (Object[] handler : targets) {
            try {
                ((Method) handler[1]).invoke(handler[0], event);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Could not dispatch event: " + event.getClass() + " to " + handler[1], e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void collect(Class<?> type, Set<Class<?>> types) {
        if (type == null || !types.add(type)) return;
        collect(type.getSuperclass(), types);
        for (Class<?> i : type.getInterfaces()) collect(i, types);
    }
}
