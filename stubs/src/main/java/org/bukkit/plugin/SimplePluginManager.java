// Stand-in for the Bukkit API (Minecraft server 1.10): the server's plugin manager (loading, enabling, event dispatch, commands).
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class SimplePluginManager implements PluginManager {

    private static final class Registration {
        final Listener listener;
        final Method method;
        final Class<?> eventType;
        final EventPriority priority;
        final boolean ignoreCancelled;
        final Plugin plugin;
        final long order;

        Registration(Listener listener, Method method, Class<?> eventType, EventHandler handler, Plugin plugin, long order) {
            this.listener = listener;
            this.method = method;
            this.eventType = eventType;
            this.priority = handler.priority();
            this.ignoreCancelled = handler.ignoreCancelled();
            this.plugin = plugin;
            this.order = order;
        }
    }

    private static final Comparator<Registration> ORDER =
            Comparator.<Registration, EventPriority>comparing(r -> r.priority).thenComparingLong(r -> r.order);

    private final Server server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private Registration[] sorted = new Registration[0];
    private long nextOrder;

    public SimplePluginManager(Server server) {
        this.server = server;
    }

    // ---- loading -------------------------------------------------------------------------------

    /** Reads plugin.yml from a jar or classes directory, instantiates its main class and adds the plugin (not enabled yet). */
    public Plugin loadPlugin(File file) {
        PluginDescriptionFile description = readDescription(file);
        if (getPlugin(description.getName()) != null) {
            throw new IllegalArgumentException("plugin " + description.getName() + " is already loaded");
        }
        JavaPlugin plugin;
        try {
            // Each plugin gets a loader whose parent is this class's loader, so one plugin cannot
            // see another's classes, unlike Bukkit, whose plugin loaders look up classes across
            // all loaded plugins.
            URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, SimplePluginManager.class.getClassLoader());
            Class<?> main = Class.forName(description.getMain(), true, loader);
            plugin = main.asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | IOException | ClassCastException e) {
            throw new IllegalArgumentException("cannot load main class " + description.getMain() + " of " + file, e);
        }
        // The data folder lies under the world container's plugins folder, whereas Bukkit puts it
        // beside the plugin file; onLoad also runs here, whereas Bukkit's server calls it after
        // loading.
        plugin.initialize(server, description, new File(new File(server.getWorldContainer(), "plugins"), description.getName()));
        addPlugin(plugin);
        plugin.onLoad();
        return plugin;
    }

    private static PluginDescriptionFile readDescription(File file) {
        try {
            if (file.isDirectory()) {
                try (InputStream in = new java.io.FileInputStream(new File(file, "plugin.yml"))) {
                    return new PluginDescriptionFile(in);
                }
            }
            try (ZipFile zip = new ZipFile(file)) {
                ZipEntry entry = zip.getEntry("plugin.yml");
                if (entry == null) throw new IllegalArgumentException(file + " has no plugin.yml");
                try (InputStream in = zip.getInputStream(entry)) {
                    return new PluginDescriptionFile(in);
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read plugin.yml of " + file, e);
        }
    }

    /** Adds an initialized plugin (loadPlugin does this; the server may add built-in ones, e.g. a "Vault" placeholder). */
    public synchronized void addPlugin(JavaPlugin plugin) {
        plugins.put(plugin.getName().toLowerCase(Locale.ROOT), plugin);
        for (String name : plugin.getDescription().getCommands().keySet()) {
            PluginCommand command = plugin.getCommand(name);
            // Only the plain names are registered and the first plugin to claim a name keeps it;
            // there are no aliases and no plugin-prefixed fallback label as in Bukkit's command
            // map.
            if (command != null) commands.putIfAbsent(name.toLowerCase(Locale.ROOT), command);
        }
    }

    @Override
    public synchronized Plugin getPlugin(String name) {
        // Lookup ignores case and null gives null, whereas Bukkit looks plugins up by their exact
        // name.
        return name == null ? null : plugins.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public synchronized Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        return isPluginEnabled(getPlugin(name));
    }

    @Override
    public boolean isPluginEnabled(Plugin plugin) {
        return plugin != null && plugin.isEnabled() && getPlugin(plugin.getName()) == plugin;
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        // No PluginEnableEvent is fired here, and disablePlugin fires no PluginDisableEvent,
        // unlike Bukkit.
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable t) {
            logger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), t);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable t) {
            logger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), t);
        }
        server.getScheduler().cancelTasks(plugin);
        if (server.getServicesManager() instanceof SimpleServicesManager) {
            ((SimpleServicesManager) server.getServicesManager()).unregisterAll(plugin);
        }
        unregister(plugin);
    }

    // ---- commands ------------------------------------------------------------------------------

    /** Runs a command line ("name args..." with an optional leading '/'); false if no plugin command has that name. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String trimmed = line.trim();
        if (trimmed.startsWith("/")) trimmed = trimmed.substring(1);
        String[] parts = trimmed.split(" "); // as Bukkit: each single space parts the arguments
        String label = parts[0];
        PluginCommand command;
        synchronized (this) {
            command = commands.get(label.toLowerCase(Locale.ROOT));
        }
        if (command == null || label.isEmpty()) return false;
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        // A command that throws is logged and still counts as handled, whereas Bukkit wraps the
        // error in a CommandException and rethrows it.
        try {
            command.execute(sender, label, args);
        } catch (Throwable t) {
            logger().log(Level.SEVERE, "Unhandled exception executing command '" + trimmed + "' in plugin "
                    + command.getPlugin().getName(), t);
        }
        return true;
    }

    /** The registered plugin command with that name, or null. */
    public synchronized Command getCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    // ---- events --------------------------------------------------------------------------------

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Registering for a plugin that is not enabled is allowed here, whereas Bukkit throws
        // IllegalPluginAccessException.
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        List<Method> found = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                EventHandler handler = method.getAnnotation(EventHandler.class);
                if (handler == null || method.isBridge() || method.isSynthetic() || Modifier.isStatic(method.getModifiers())) continue;
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                    logger().severe(plugin.getName() + " attempted to register an invalid EventHandler method signature \""
                            + method + "\" in " + listener.getClass());
                    continue;
                }
                String signature = method.getName() + "(" + params[0].getName() + ")";
                if (!Modifier.isPrivate(method.getModifiers())) {
                    if (seen.contains(signature)) continue; // overridden in a subclass: registered once
                    seen.add(signature);
                }
                method.setAccessible(true);
                found.add(method);
            }
        }
        synchronized (this) {
            for (Method m : found) {
                registrations.add(new Registration(listener, m, m.getParameterTypes()[0],
                        m.getAnnotation(EventHandler.class), plugin, nextOrder++));
            }
            resort();
        }
    }

    /** Removes every handler of that listener (HandlerList.unregisterAll(Listener)). */
    public synchronized void unregister(Listener listener) {
        if (registrations.removeIf(r -> r.listener == listener)) resort();
    }

    /** Removes every handler registered by that plugin (HandlerList.unregisterAll(Plugin)). */
    public synchronized void unregister(Plugin plugin) {
        if (registrations.removeIf(r -> r.plugin == plugin)) resort();
    }

    private void resort() {
        Registration[] array = registrations.toArray(new Registration[0]);
        Arrays.sort(array, ORDER);
        sorted = array;
    }

    @Override
    public void callEvent(Event event) {
        Registration[] snapshot;
        synchronized (this) {
            snapshot = sorted;
        }
        Class<?> type = event.getClass();
        for (Registration r : snapshot) {
            // Handlers run even when their plugin is disabled and on any thread, and they are
            // matched by parameter type rather than through the event's HandlerList; Bukkit skips
            // disabled plugins and checks whether the call is sync or async.
            if (!r.eventType.isAssignableFrom(type)) continue;
            if (r.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            try {
                r.method.invoke(r.listener, event);
            } catch (InvocationTargetException e) {
                logger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + r.plugin.getName(),
                        e.getCause());
            } catch (IllegalAccessException e) {
                logger().log(Level.SEVERE, "Could not access handler " + r.method, e);
            }
        }
    }

    private Logger logger() {
        Logger logger = server == null ? null : server.getLogger();
        return logger != null ? logger : Logger.getLogger(SimplePluginManager.class.getName());
    }
}
