// Stand-in for LibsDisguises: DisguiseType; only the mob types the plug-in disguises players as.
package me.libraryaddict.disguise.disguisetypes;

import org.bukkit.entity.EntityType;

public enum DisguiseType {
    BLAZE, CHICKEN, CREEPER, IRON_GOLEM, SLIME, SPIDER;

    public static DisguiseType getType(EntityType entityType) {
        for (DisguiseType type : values()) {
            if (type.name().equals(entityType.name())) return type;
        }
        return null;
    }
}
