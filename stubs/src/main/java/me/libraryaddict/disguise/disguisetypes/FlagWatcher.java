// Stand-in for LibsDisguises: FlagWatcher, the disguise's entity metadata; only the custom name the plug-in sets.
package me.libraryaddict.disguise.disguisetypes;

public class FlagWatcher {
    private String customName;

    public void setCustomName(String name) {
        this.customName = name;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomNameVisible(boolean visible) {
    }
}
