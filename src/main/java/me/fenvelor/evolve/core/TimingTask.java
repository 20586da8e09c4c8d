/*
 * Scheduled task that snapshots the owning arena's blocks and stores the result on the arena. It
 * then prints how long the snapshot took, in milliseconds, after a fixed prefix. The prefix is
 * built once, when the class is first loaded.
 */
package me.fenvelor.evolve.core;

import org.bukkit.scheduler.BukkitRunnable;

class TimingTask extends BukkitRunnable {

	final Arena owner;
	
	TimingTask(Arena owner) {
		this.owner = owner;
	}
	
    private static final String prefix;

    // XOR-decodes the timing message prefix
    static {
        String s = "";
        char[] ch = s.toCharArray();
        for (int i = 0, length = ch.length; i < length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 101;
                    break;
                default:
                    key = 3;
                    break;
            }
            ch[i] = (char) (ch[i] ^ key);
        }
        prefix = new String(ch).intern();
    }

    @Override
    public void run() {
        // Wall-clock milliseconds, so a system clock change during the snapshot can skew the
        // printed duration.
        long start = System.currentTimeMillis();
        // Only the snapshot and store are timed; the print is outside the measured span.
        Arena.setSnapshots(owner, owner.snapshotBlocks());
        long end = System.currentTimeMillis();
        // Goes to standard output rather than the plugin logger, with no separator added between
        // the prefix and the number.
        System.out.println(prefix + (end - start));
    }
}
