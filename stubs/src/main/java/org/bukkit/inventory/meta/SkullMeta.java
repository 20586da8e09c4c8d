// Stand-in for the Bukkit API (Minecraft server 1.10): the meta of a head item (its owner).
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
    String getOwner();
    boolean setOwner(String owner);
    SkullMeta clone();
}
