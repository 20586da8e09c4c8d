// Stand-in for LibsDisguises: MobDisguise; picks the watcher class that matches the mob type.
package me.libraryaddict.disguise.disguisetypes;

import me.libraryaddict.disguise.disguisetypes.watchers.SlimeWatcher;

public class MobDisguise extends Disguise {
    private final boolean adult;

    public MobDisguise(DisguiseType type, boolean adult) {
        super(type, type == DisguiseType.SLIME ? new SlimeWatcher() : new LivingWatcher());
        this.adult = adult;
    }
}
