// Stand-in for CraftBukkit (Minecraft server 1.10): the scheduler; sync tasks run on mainThreadHeartbeat, async ones on a daemon pool.
package org.bukkit.craftbukkit.v1_10_R1.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {

    private final class Task implements BukkitTask {
        final int id;
        final Plugin owner;
        final Runnable runnable;
        final boolean sync;
        final long period; // <= 0: run once
        long nextRun;
        volatile boolean cancelled;

        Task(int id, Plugin owner, Runnable runnable, boolean sync, long nextRun, long period) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.sync = sync;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public Plugin getOwner() {
            return owner;
        }

        @Override
        public void cancel() {
            cancelTask(id);
        }
    }

    private static final Logger LOGGER = Logger.getLogger(CraftScheduler.class.getName());

    private final Map<Integer, Task> tasks = new LinkedHashMap<>(); // every task not yet finished or cancelled
    private final AtomicInteger ids = new AtomicInteger();
    private final ExecutorService async = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "Stand-in Scheduler Async Thread");
        thread.setDaemon(true);
        return thread;
    });
    private long currentTick;
    private int pendingAsync;

    public CraftScheduler() {
    }

    // ---- scheduling ----------------------------------------------------------------------------

    private synchronized Task addSync(Plugin plugin, Runnable runnable, long delay, long period) {
        // There is no check that the plugin is enabled; CraftBukkit throws
        // IllegalPluginAccessException when a disabled plugin schedules a task.
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        if (runnable == null) throw new IllegalArgumentException("Task cannot be null");
        // a task scheduled now (also during a heartbeat) first runs on a later tick; delay 0 = next heartbeat
        Task task = new Task(ids.incrementAndGet(), plugin, runnable, true, currentTick + Math.max(1L, delay), period);
        tasks.put(task.id, task);
        return task;
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimer(plugin, task, delay, period).getTaskId();
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return addSync(plugin, task, 0L, -1L);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return addSync(plugin, task, delay, -1L);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // A negative period becomes 1 here, so the task repeats every tick; CraftBukkit turns a
        // period below -1 into -1, which runs the task once, and only lifts 0 to 1.
        return addSync(plugin, task, delay, Math.max(1L, period));
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable runnable) {
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        if (runnable == null) throw new IllegalArgumentException("Task cannot be null");
        Task task;
        synchronized (this) {
            task = new Task(ids.incrementAndGet(), plugin, runnable, false, currentTick, -1L);
            tasks.put(task.id, task);
            pendingAsync++;
        }
        async.execute(() -> {
            try {
                if (!task.cancelled) execute(task);
            } finally {
                synchronized (this) {
                    tasks.remove(task.id);
                    pendingAsync--;
                    notifyAll();
                }
            }
        });
        return task;
    }

    // ---- cancelling ----------------------------------------------------------------------------

    @Override
    public synchronized void cancelTask(int taskId) {
        Task task = tasks.remove(taskId);
        if (task != null) task.cancelled = true;
    }

    @Override
    public synchronized void cancelTasks(Plugin plugin) {
        tasks.values().removeIf(task -> {
            if (task.owner != plugin) return false;
            task.cancelled = true;
            return true;
        });
    }

    // ---- running -------------------------------------------------------------------------------

    /** Runs every sync task due at this tick (ordered by due tick, then id); tasks scheduled meanwhile wait for a later tick. */
    public void mainThreadHeartbeat(long currentTick) {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            this.currentTick = currentTick;
            for (Task task : tasks.values()) {
                if (task.sync && task.nextRun <= currentTick) due.add(task);
            }
        }
        due.sort(Comparator.<Task>comparingLong(t -> t.nextRun).thenComparingInt(t -> t.id));
        for (Task task : due) {
            if (task.cancelled) continue;
            execute(task);
            synchronized (this) {
                if (task.cancelled) continue;
                if (task.period > 0) task.nextRun = currentTick + task.period;
                else tasks.remove(task.id);
            }
        }
    }

    private void execute(Task task) {
        try {
            task.runnable.run();
        } catch (Throwable t) {
            LOGGER.log(Level.WARNING, "Task #" + task.id + " for " + task.owner.getName() + " generated an exception", t);
        }
    }

    /** Waits until every queued async task has finished (for tests). */
    public synchronized void awaitAsync() {
        try {
            while (pendingAsync > 0) wait();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Cancels everything and stops the async pool (server stop). */
    public void shutdown() {
        synchronized (this) {
            for (Task task : tasks.values()) task.cancelled = true;
            tasks.clear();
        }
        async.shutdown();
    }
}
