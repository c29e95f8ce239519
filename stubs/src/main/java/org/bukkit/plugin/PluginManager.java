// Stand-in (stubs/) for Bukkit's plugin manager: registered permissions, and events handed to the
// @EventHandler methods of the listeners in priority order; a handler for a type also gets its subtypes,
// and one marked ignoreCancelled does not get events already cancelled.
// Not the real API.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private static class Handler {
		final JavaPlugin plugin;
		final Listener listener;
		final Method method;

		Handler(JavaPlugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}

		int priority() {
			return method.getAnnotation(EventHandler.class).priority().ordinal();
		}
	}

	private final List<Handler> handlers = new ArrayList<Handler>();
	private final Map<String, Permission> permissions = new HashMap<String, Permission>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
				handlers.add(new Handler(plugin, listener, m));
			}
		}
		handlers.sort((a, b) -> a.priority() - b.priority());
	}

	public void unregisterEvents(JavaPlugin plugin) {
		handlers.removeIf(h -> h.plugin == plugin);
	}

	/** A handler that throws is reported and the others still get the event. */
	public <T extends Event> T callEvent(T event) {
		for (Handler h : new ArrayList<Handler>(handlers)) {
			if (!h.method.getParameterTypes()[0].isInstance(event)) continue;
			if (event.isCancelled() && h.method.getAnnotation(EventHandler.class).ignoreCancelled()) continue;
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException e) {
				h.plugin.getServer().report("Could not pass event " + event.getClass().getSimpleName() + " to " + h.plugin.getName(), e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return event;
	}

	public Permission getPermission(String name) {
		return permissions.get(name);
	}

	public void addPermission(Permission perm) {
		if (permissions.containsKey(perm.getName())) throw new IllegalArgumentException("The permission " + perm.getName() + " is already defined!");
		permissions.put(perm.getName(), perm);
	}
}
