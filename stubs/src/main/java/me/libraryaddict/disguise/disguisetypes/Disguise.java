// Stand-in for LibsDisguises: the Disguise base class (type, watcher, owner entity and the view/sound options the plug-in sets).
package me.libraryaddict.disguise.disguisetypes;

import org.bukkit.entity.Entity;

public abstract class Disguise {
    private final DisguiseType type;
    private final FlagWatcher watcher;
    private Entity entity;
    /**
     * These options are only stored and never read in this stub, whereas LibsDisguises applies
     * them when it shows the disguise.
     */
    private boolean hearSelf;
    private boolean showName;
    private boolean viewSelf = true;
    private boolean replaceSounds;

    protected Disguise(DisguiseType type, FlagWatcher watcher) {
        this.type = type;
        this.watcher = watcher;
    }

    public DisguiseType getType() {
        return type;
    }

    public FlagWatcher getWatcher() {
        return watcher;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public void setHearSelfDisguise(boolean hearSelf) {
        this.hearSelf = hearSelf;
    }

    public void setShowName(boolean showName) {
        this.showName = showName;
    }

    public void setViewSelfDisguise(boolean viewSelf) {
        this.viewSelf = viewSelf;
    }

    public void setReplaceSounds(boolean replaceSounds) {
        this.replaceSounds = replaceSounds;
    }
}
