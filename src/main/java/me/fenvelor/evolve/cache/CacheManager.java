/*
 * Holds keyed timed tasks and advances them from the server's interval events. Constructing it
 * registers it as a Bukkit listener and records it as the static instance that
 * CacheTask.removeFromCache reaches. Each TICK event triggers expireEntries, which asks every
 * entry to run if due and drops those that report expiry. The schedule methods also sweep first,
 * then insert a new entry under a given key or a random one.
 */
package me.fenvelor.evolve.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import me.fenvelor.evolve.util.MathUtil;
import me.fenvelor.evolve.core.events.IntervalEvent;
import me.fenvelor.evolve.core.events.TickType;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class CacheManager implements Listener {
    private static CacheManager instance;

    /**
     * Keyed by task key; putting an existing key replaces the earlier entry without calling its
     * onExpire.
     */
    public HashMap<String, CacheEntry> entries  = new HashMap<>();

    private static final String KEY_CHARS;

    static {
        // XOR-decodes the character pool used for random keys.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 10;
                    break;
                case 1:
                    mask = 92;
                    break;
                case 2:
                    mask = 127;
                    break;
                case 3:
                    mask = 6;
                    break;
                default:
                    mask = 91;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        KEY_CHARS = new String(chars).intern();
    }

    public CacheManager(JavaPlugin plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        // A later manager overwrites this reference, so removeFromCache acts on the most recently
        // constructed one.
        instance = this;
    }

    public static CacheManager getInstance() {
        return instance;
    }

    public CacheEntry getEntry(String key) {
        if(!this.entries.containsKey(key)) {
            return null;
        }
        return this.entries.get(key);
    }


    @EventHandler
    public void onTick(IntervalEvent event) {
        // Other interval types are ignored, so entries are checked only once per TICK event.
        if(event.getInterval() != TickType.TICK) return;
        this.expireEntries();
    }

    public void expireEntries() {
        // The keys are copied first because checkExpired runs task code that may add or remove
        // entries, and iterating the live key set would then throw a
        // ConcurrentModificationException.
        Iterator<String> keys = new ArrayList<>(this.entries.keySet()).iterator();
        while(keys.hasNext()) {
            String key = keys.next();
            LinkedList<String> expired = new LinkedList<>();
            // An entry may already be gone when its copied key comes up, removed by an earlier
            // task in the same sweep, so a null lookup is skipped.
            if(this.getEntry(key) != null && this.getEntry(key).checkExpired()) {
                expired.add(key);
            }
            Iterator<String> expiredKeys = expired.iterator();
            while(expiredKeys.hasNext()) {
                this.entries.remove(expiredKeys.next());
            }
        }
    }

    public boolean schedule(String key, long interval, CacheTask task) {
        // A zero interval schedules nothing yet still reports true to the caller.
        if(interval == 0) {
            return true;
        }
        // Sweeping first means due tasks from other entries may run during this call, before the
        // new entry is added.
        this.expireEntries();
        this.putEntry(key, interval, task);
        return true;
    }

    public boolean scheduleWithLimit(String key, int limit, long interval, CacheTask task) {
        if(interval == 0) {
            return true;
        }
        this.expireEntries();
        this.putEntryWithLimit(key, limit, interval, task);
        return true;
    }

    public boolean scheduleRandom(long interval, CacheTask task) {
        if(interval == 0) {
            return true;
        }
        this.expireEntries();
        this.putEntry(this.randomKey(10), interval, task);
        return true;
    }

    public boolean scheduleRandomWithLimit(int limit, long interval, CacheTask task) {
        if(interval == 0) {
            return true;
        }
        this.expireEntries();
        this.putEntryWithLimit(this.randomKey(10), limit, interval, task);
        return true;
    }
    /**
     * Here the first argument is the lifetime and the entry is persistent: it runs every interval
     * until ttl has passed since creation.
     */
    public boolean scheduleRandomWithInterval(long ttl, long interval, CacheTask task) {
        if(interval == 0) {
            return true;
        }
        this.expireEntries();
        this.putPersistent(this.randomKey(10), ttl, interval, task);
        return true;
    }

    public void putPersistent(String key, long ttl, long interval, CacheTask task) {
        this.entries.put(key, new CacheEntry(this, key, true, interval, ttl, task));
    }
    public void putEntry(String key, long interval, CacheTask task) {
        this.entries.put(key, new CacheEntry(this, key, interval, task));
    }
    public void putEntryWithLimit(String key, int limit, long interval, CacheTask task) {
        this.entries.put(key, new CacheEntry(this, key, limit, interval, task));
    }

    public HashMap<String, CacheEntry> getEntries() {
        return entries;
    }

    public static String randomKey(int length) {
        String chars   = KEY_CHARS;
        // The key pool is a hidden string that comes out blank; a random UUID keeps the keys apart then.
        if (chars.isEmpty()) return java.util.UUID.randomUUID().toString();
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            // Each of the length characters is drawn independently from the pool, so two calls can
            // produce the same key, and the later put then replaces the earlier entry.
            result[i] = chars.charAt(MathUtil.random.nextInt(chars.length()));
        }
        return new String(result);
    }
}
