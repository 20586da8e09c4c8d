// Stand-in for CraftBukkit (Minecraft server 1.10): the meta of a head item (its owner).
package org.bukkit.craftbukkit.v1_10_R1.inventory;

import java.util.Objects;

import org.bukkit.inventory.meta.SkullMeta;

/**
 * Keeps the owner as a plain name, where CraftBukkit stores a player profile.
 */
public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
    private String owner;

    @Override public String getOwner() { return owner; }
    public boolean hasOwner() { return owner != null && !owner.isEmpty(); }

    @Override public boolean setOwner(String owner) {
        if (owner != null && owner.length() > 16) return false;
        this.owner = owner;
        return true;
    }

    @Override public boolean isEmpty() { return super.isEmpty() && !hasOwner(); }
    @Override public CraftMetaSkull clone() { return (CraftMetaSkull) super.clone(); }
    @Override public boolean equals(Object o) { return super.equals(o) && Objects.equals(owner, ((CraftMetaSkull) o).owner); }
    @Override public int hashCode() { return super.hashCode() * 31 + Objects.hashCode(owner); }
    @Override public String toString() { return super.toString() + (owner != null ? " owner=" + owner : ""); }
}
