// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Loaded plug-ins by name, and the event handlers in the order they were registered. */
public class PluginManager {

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    private static final class Handler {
        final Listener listener;
        final Method method;
        final Class<?> eventType;

        Handler(Listener listener, Method method) {
            this.listener = listener;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
        }
    }

    /** The host adds each plug-in it loads. */
    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** Takes every @EventHandler method with one Event parameter, from the class and its superclasses. */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Class<?> type = listener.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    method.setAccessible(true);
                    handlers.add(new Handler(listener, method));
                }
            }
        }
    }

    public void unregisterAll(Listener listener) {
        for (Iterator<Handler> it = handlers.iterator(); it.hasNext();) {
            if (it.next().listener == listener) {
                it.remove();
            }
        }
    }

    /**
     * Gives the event to each handler whose parameter type it is an instance of, in registration
     * order, over a copy of the list taken now. A handler that throws is reported and the rest
     * still run.
     */
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (!handler.eventType.isInstance(event)) {
                continue;
            }
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException e) {
                System.err.println("Could not pass " + event.getClass().getSimpleName() + " to "
                        + handler.listener.getClass().getName() + "." + handler.method.getName());
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
