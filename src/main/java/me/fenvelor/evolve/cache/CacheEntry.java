/*
 * Pairs one CacheTask with the timing that CacheManager uses to decide when the task runs and when
 * the entry is dropped. Each constructor stamps the creation and last-refresh times with the
 * current clock, then binds the task to this entry and its key with a zero run count and a run
 * limit. On each sweep, checkExpired runs the task once its interval has elapsed. It then reports
 * expiry by run count against limit, or by age against ttl for persistent entries.
 */
package me.fenvelor.evolve.cache;

import me.fenvelor.evolve.util.DurationFormat;

public class CacheEntry {
    public String key;
    public long created;
    public long interval;
    public long lastRefresh;
    public long ttl;
    public boolean persistent;
    public CacheManager manager;
    private CacheTask task;

    public CacheEntry(CacheManager manager, String key, long interval, CacheTask task) {
        this.manager = manager;
        this.key = key;
        this.created = System.currentTimeMillis();
        this.lastRefresh = System.currentTimeMillis();
        this.interval = interval;
        this.persistent = false;
        this.task = task;
        // The task is bound before any run so that getAge and removeFromCache can reach this entry
        // and its key; a null task fails here with a NullPointerException.
        this.task.setOwner(this);
        this.task.setKey(key);
        this.task.setRunCount(0);
        // A limit of 1 makes a one-shot entry that is removed after its first run.
        this.task.setLimit(1);
    }
    public CacheEntry(CacheManager manager, String key, int limit, long interval, CacheTask task) {
        this.manager = manager;
        this.key = key;
        this.created = System.currentTimeMillis();
        this.lastRefresh = System.currentTimeMillis();
        this.interval = interval;
        this.persistent = false;
        this.task = task;
        this.task.setOwner(this);
        this.task.setKey(key);
        this.task.setRunCount(0);
        this.task.setLimit(limit);
    }
    public CacheEntry(CacheManager manager, String key, boolean persist, long interval, long ttl, CacheTask task) {
        this.manager = manager;
        this.key = key;
        this.created = System.currentTimeMillis();
        this.lastRefresh = System.currentTimeMillis();
        this.interval = interval;
        this.ttl = ttl;
        this.persistent = true;
        this.task = task;
        this.task.setOwner(this);
        this.task.setKey(key);
        this.task.setRunCount(0);
        this.task.setLimit(1);
    }

    // Runs the task when its interval has passed; returns true once the entry should be removed.
    public boolean checkExpired() {
        // Catches a run count that already equals the limit before running again, so a spent task
        // is not executed once more.
        if(!this.persistent && this.getTask().getRunCount() == this.getTask().getLimit()) {
            this.getTask().onExpire();
            return true;
        }
        if(this.persistent && DurationFormat.isExpired(this.created, this.ttl)) {
            this.getTask().onExpire();
            return true;
        }
        if(this.key != null && this.getTask() != null) {
            boolean refresh = DurationFormat.isExpired(this.lastRefresh, this.interval);
            if(refresh) {
                this.getTask().run();
                this.lastRefresh = System.currentTimeMillis();
            }
        }
        // Worked case with limit 3: the third elapsed interval raises runCount from 2 to 3, so
        // onExpire fires and true is returned in that same call.
        if(!this.persistent) {
            if(this.getTask().getRunCount() == this.getTask().getLimit()) {
                this.getTask().onExpire();
            }
            return this.getTask().getRunCount() == this.getTask().getLimit();
        }
        // Persistent entries ignore the run count and expire by age alone, measured from creation
        // rather than from the last refresh.
        if(DurationFormat.isExpired(this.created, this.ttl)) {
            this.getTask().onExpire();
        }
        return DurationFormat.isExpired(this.created, this.ttl);
    }

    public CacheTask getTask() {
        return task;
    }

    @Deprecated
    public void setTask(CacheTask task) {
        this.task = task;
    }
}
