package me.fenvelor.evolve.util;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class InteractionChecks {

    /**
     * Checks whether or not a player interact event is the same as the
     * supplied type
     *
     * @param event the event to check
     * @param clickType the type of click
     * @return true if the action is of the supplied click type, false otherwise
     */
    public static boolean isActionOf(PlayerInteractEvent event, ClickType clickType) {
        if (clickType == ClickType.L) {
            if (event.getAction() == Action.LEFT_CLICK_AIR) {
                return true;
            } else if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
                return true;
            }
        }
        if (clickType == ClickType.L_AIR) {
            return event.getAction() == Action.LEFT_CLICK_AIR;
        }
        if (clickType == ClickType.L_BLOCK) {
            return event.getAction() == Action.LEFT_CLICK_BLOCK;
        }
        if (clickType == ClickType.R) {
            if (event.getAction() == Action.RIGHT_CLICK_AIR) {
                return true;
            } else if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                return true;
            }
        }
        if (clickType == ClickType.R_AIR) {
            return event.getAction() == Action.RIGHT_CLICK_AIR;
        }
        if (clickType == ClickType.R_BLOCK) {
            return event.getAction() == Action.RIGHT_CLICK_BLOCK;
        }
        return false;
    }

    /**
     * Searches and retrieves the damage causing entity of an incoming damage
     * event as a LivingEntity
     *
     * @param event the event of the final damage causing entity
     * @param includeProjectiles whether or not the living shooter of a
     * projectile counts as the attacker
     * @return the living entity who caused this damage or, if projectiles are
     * included, the projectile's living shooter
     */
    public static LivingEntity getLivingAttacker(EntityDamageEvent event, boolean includeProjectiles) {
        if (event instanceof EntityDamageByEntityEvent) {
            EntityDamageByEntityEvent entityEvent = (EntityDamageByEntityEvent) event;
            if (entityEvent.getDamager() instanceof LivingEntity) {
                return (LivingEntity) entityEvent.getDamager();
            } else if (includeProjectiles) {
                if (!(entityEvent.getDamager() instanceof Projectile)) {
                    return null;
                }
                Projectile projectile = ((Projectile) entityEvent.getDamager());
                if (projectile.getShooter() == null) {
                    return null;
                }
                if (!(projectile.getShooter() instanceof LivingEntity)) {
                    return null;
                }
                return ((LivingEntity) projectile.getShooter());
            }
        }
        return null;
    }
}
