// Stand-in for LibsDisguises: DisguiseAPI; records in memory who is disguised as what (no packets are sent).
package me.libraryaddict.disguise;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.libraryaddict.disguise.disguisetypes.Disguise;

import org.bukkit.entity.Entity;

public class DisguiseAPI {
    private static final Map<Entity, Disguise> disguises = Collections.synchronizedMap(new HashMap<>());
    private static final Set<Entity> viewSelfToggled = Collections.synchronizedSet(new HashSet<>());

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

    public static Disguise getDisguise(Entity entity) {
        return disguises.get(entity);
    }

    public static void setViewDisguiseToggled(Entity entity, boolean toggled) {
        if (toggled) viewSelfToggled.add(entity);
        else viewSelfToggled.remove(entity);
    }

    public static boolean isViewSelfToggled(Entity entity) {
        return viewSelfToggled.contains(entity);
    }
}
