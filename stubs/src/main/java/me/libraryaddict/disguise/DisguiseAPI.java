// Stand-in for LibsDisguises: DisguiseAPI; records in memory who is disguised as what (no packets are sent).
package me.libraryaddict.disguise;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.libraryaddict.disguise.disguisetypes.Disguise;

import org.bukkit.entity.Entity;

public class DisguiseAPI {
    private static final Map<Entity, Disguise> disguises = Collections.synchronizedMap(new HashMap<>());

    public static void disguiseToAll(Entity entity, Disguise disguise) {
        Disguise old = disguises.put(entity, disguise);
        if (old != null && old != disguise) old.setEntity(null);
        disguise.setEntity(entity);
    }

    public static void undisguiseToAll(Entity entity) {
        Disguise old = disguises.remove(entity);
        if (old != null) old.setEntity(null);
    }

    public static boolean isDisguised(Entity entity) {
        return disguises.containsKey(entity);
    }

    /**
     * The body is empty here, so the toggle has no effect, unlike LibsDisguises, which changes
     * whether the entity sees its own disguise.
     */
    public static void setViewDisguiseToggled(Entity entity, boolean toggled) {
    }
}
