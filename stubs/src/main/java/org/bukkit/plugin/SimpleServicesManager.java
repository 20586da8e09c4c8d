// Stand-in for the Bukkit API (Minecraft server 1.10): the server's services registry.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleServicesManager implements ServicesManager {
    private final Map<Class<?>, List<RegisteredServiceProvider<?>>> providers = new HashMap<>();

    @Override
    public synchronized <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        List<RegisteredServiceProvider<?>> list = providers.computeIfAbsent(service, k -> new ArrayList<>());
        // No ServiceRegisterEvent is fired, unlike Bukkit's services manager.
        list.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
        // highest priority first; equal priorities keep registration order
        list.sort((a, b) -> b.getPriority().compareTo(a.getPriority()));
    }

    @Override
    public <T> T load(Class<T> service) {
        RegisteredServiceProvider<T> registration = getRegistration(service);
        return registration == null ? null : registration.getProvider();
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        List<RegisteredServiceProvider<?>> list = providers.get(service);
        return list == null || list.isEmpty() ? null : (RegisteredServiceProvider<T>) list.get(0);
    }

    /** Removes every provider the plugin registered (called when it is disabled). */
    public synchronized void unregisterAll(Plugin plugin) {
        for (List<RegisteredServiceProvider<?>> list : providers.values()) {
            // No ServiceUnregisterEvent is fired, unlike Bukkit's services manager.
            list.removeIf(r -> r.getPlugin() != null && r.getPlugin() == plugin);
        }
    }
}
