// Stand-in for LibsDisguises: SlimeWatcher; the slime size of a slime disguise.
package me.libraryaddict.disguise.disguisetypes.watchers;

import me.libraryaddict.disguise.disguisetypes.LivingWatcher;

public class SlimeWatcher extends LivingWatcher {
    private int size = 1;

    public void setSize(int size) {
        this.size = Math.max(1, size);
    }

    public int getSize() {
        return size;
    }
}
