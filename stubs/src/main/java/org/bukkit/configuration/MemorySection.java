// Stand-in for the Bukkit API (Minecraft server 1.10): a configuration section kept in an ordered map; paths split on '.'.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps configuration values in ordered nested sections, walks dotted paths key by key, and falls
 * back to the root's defaults for missing values; the separator is always '.', unlike Bukkit,
 * where options().pathSeparator() can change it.
 */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final MemorySection root;
    private final String fullPath;
    /** Only used on the root: the section answering paths missing here. */
    protected MemorySection defaults;

    /** A root section. */
    protected MemorySection() {
        this.root = this;
        this.fullPath = "";
    }

    protected MemorySection(MemorySection parent, String key) {
        this.root = parent.root;
        this.fullPath = parent == parent.root ? key : parent.fullPath + "." + key;
    }

    private static String[] split(String path) {
        return path.split("\\.", -1);
    }

    /** The value at the path in this section only (no defaults), or null. */
    private Object getOwn(String path) {
        String[] keys = split(path);
        MemorySection section = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.map.get(keys[i]);
            if (!(child instanceof MemorySection)) return null;
            section = (MemorySection) child;
        }
        return section.map.get(keys[keys.length - 1]);
    }

    @Override
    public Object get(String path) {
        Object value = getOwn(path);
        if (value == null && root.defaults != null) {
            value = root.defaults.get(this == root ? path : fullPath + "." + path);
        }
        return value;
    }

    @Override
    public void set(String path, Object value) {
        String[] keys = split(path);
        MemorySection section = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.map.get(keys[i]);
            if (!(child instanceof MemorySection)) {
                if (value == null) return;
                child = new MemorySection(section, keys[i]);
                section.map.put(keys[i], child);
            }
            section = (MemorySection) child;
        }
        String last = keys[keys.length - 1];
        if (value == null) section.map.remove(last);
        else section.map.put(last, section.wrap(last, value));
    }

    /** Maps become sections (keys as strings); everything else is kept as is. */
    protected Object wrap(String key, Object value) {
        if (!(value instanceof Map)) return value;
        MemorySection section = new MemorySection(this, key);
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            if (e.getValue() != null) {
                String childKey = String.valueOf(e.getKey());
                section.map.put(childKey, section.wrap(childKey, e.getValue()));
            }
        }
        return section;
    }

    /** This section as plain nested maps (for dumping). */
    protected Map<String, Object> toMap() {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Object v = e.getValue();
            out.put(e.getKey(), v instanceof MemorySection ? ((MemorySection) v).toMap() : v);
        }
        return out;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        collectKeys(keys, "", deep);
        return keys;
    }

    private void collectKeys(Set<String> keys, String prefix, boolean deep) {
        for (Map.Entry<String, Object> e : map.entrySet()) {
            keys.add(prefix + e.getKey());
            if (deep && e.getValue() instanceof MemorySection) {
                ((MemorySection) e.getValue()).collectKeys(keys, prefix + e.getKey() + ".", true);
            }
        }
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    @Override
    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    @Override
    public List<String> getStringList(String path) {
        Object value = get(path);
        List<String> out = new ArrayList<>();
        if (!(value instanceof List)) return out;
        for (Object item : (List<?>) value) {
            if (item instanceof String || item instanceof Number || item instanceof Boolean || item instanceof Character) {
                out.add(String.valueOf(item));
            }
        }
        return out;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path='" + fullPath + "']";
    }
}
