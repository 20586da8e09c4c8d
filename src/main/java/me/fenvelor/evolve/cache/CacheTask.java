/*
 * Base class for work that a CacheEntry runs on a timer: subclasses supply execute, and run counts
 * each execution so the entry can compare runCount with limit.
 */
package me.fenvelor.evolve.cache;

public abstract class CacheTask {
    private String key;
    private int runCount;
    private int limit;
    public static int guard;

    public abstract void execute();

    public void run() {
        this.execute();
        // The count rises only after execute returns, so an execute that throws leaves it
        // unchanged.
        this.setRunCount(this.getRunCount() + 1);
    }

    public void onExpire() {

    }

    public void removeFromCache() {
        CacheManager.getInstance().getEntries().remove(this.getKey());
    }

    public long getAge() {
        // Depends on the owner set by the CacheEntry constructor; before that the owner is null
        // and this throws.
        return System.currentTimeMillis() - this.getOwner().created;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getRunCount() {
        return runCount;
    }

    public void setRunCount(int runCount) {
        this.runCount = runCount;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    private CacheEntry owner;

    public CacheEntry getOwner() {
        return owner;
    }

    public void setOwner(CacheEntry owner) {
        this.owner = owner;
    }
}
