/*
 * Lets players throw eggs by right-clicking with a feather in the main hand, which uses up one egg
 * from the inventory. On each two-second interval it gives eggs to survival players in the arena.
 * When an egg hits, the hit becomes damage equal to power, credited to the player who threw it.
 * The required kit is checked in both the throw and the refill paths.
 */
package me.fenvelor.evolve.ability;

import me.fenvelor.evolve.util.BlockUtil;
import me.fenvelor.evolve.util.EntityUtil;
import me.fenvelor.evolve.util.InventoryUtils;
import me.fenvelor.evolve.util.ItemUtils;
import me.fenvelor.evolve.util.PlayerUtils;
import me.fenvelor.evolve.event.AbilityManager;
import me.fenvelor.evolve.damage.DamageEvent;
import me.fenvelor.evolve.core.events.IntervalEvent;
import me.fenvelor.evolve.core.events.TickType;
import me.fenvelor.evolve.core.message.MessageConfig;
import me.fenvelor.evolve.core.message.MessageKey;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.util.Vector;

public class EggThrow extends Ability
{
    private double power;
    /**
     * Index 0 is the ability name given to the base class. Index 1 is the tag added to egg damage
     * events. Index 2 is the display name of eggs given out on refill.
     */
    private static final String NAMES[] = new String[] { decode(""), decode(""), decode("") };

    public EggThrow(double power)
    {
        super(NAMES[0], new String[] { "" });
        this.power = power;
    }

    // XORs each character with a repeating five-value key
    private static String decode(String value)
    {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 3;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 78;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @EventHandler(ignoreCancelled = false)
    public void onInteract(PlayerInteractEvent event)
    {
        // Nothing happens unless the plugin instance exists and its arena reports that it is
        // running.
        if (getEvolution() == null || !getEvolution().getArena().isRunning())
        {
            return;
        }
        // Only right clicks, in air or on a block, count.
        if (event .getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK)
        {
            return;
        }
        // Clicking a block that BlockUtil treats as interactable does not throw an egg.
        if (BlockUtil.isInteractable(event.getClickedBlock()))
        {
            return;
        }
        // The null test runs first, so getType is never called on a null item.
        if (event.getPlayer().getEquipment().getItemInMainHand() == null || event.getPlayer().getEquipment().getItemInMainHand().getType() != Material.FEATHER)
        {
            return;
        }
        final Player player = event.getPlayer();
        {
            if (!getRequirement().isAvailableTo(player))
            {
                return;
            }
            if (getEvolution().isSpectator(player))
            {
                return;
            }
            // The player must hold at least one egg with data 0 before tryUse is reached, so a
            // player with no eggs never calls AbilityManager.
            if (!InventoryUtils.hasItems(player, Material.EGG, (byte) 0, 1))
            {
                return;
            }

            // tryUse decides whether the throw goes ahead; on false, nothing is removed or
            // spawned. Its name argument is the translated EGG_THROW message, not NAMES[0].
            if (!AbilityManager.getInstance().tryUse(player, MessageConfig.getInstance().translate(MessageKey.EGG_THROW), 80L, false, true))
            {
                return;
            }

            // One egg is removed, then updateInventory sends the change to the client.
            InventoryUtils.removeItems(player, Material.EGG, (byte) 0, 1);
            player.updateInventory();
            // The egg spawns half a block above the player's location. Its velocity is the unit
            // look direction plus 0.2 upward; looking level along x gives (1, 0.2, 0).
            Egg e = player.getWorld().spawn(player.getLocation().add(0, 0.5, 0), Egg.class);
            e.setVelocity(player.getLocation().getDirection().add(new Vector(0, 0.2, 0)));
            // Setting the shooter lets onProjectileHit credit the damage to this player.
            e.setShooter(player);
            player.playSound(player.getLocation(), Sound.ENTITY_CHICKEN_EGG, 0.5f, 1.0f);
        }
    }

    @EventHandler
    public void onTimer(IntervalEvent event)
    {
        // Only TWO_SEC intervals are handled.
        if (event.getInterval() != (TickType.TWO_SEC))
        {
            return;
        }
        for (Player player: PlayerUtils.getOnlinePlayers())
        {
            // Only survival-mode players who are playing in the arena get eggs.
            if (player.getGameMode() != GameMode.SURVIVAL)
            {
                continue;
            }
            if (!getRequirement().isAvailableTo(player))
            {
                continue;
            }
            if (!getEvolution().getArena().isPlaying(player))
            {
                continue;
            }
            // Players for whom hasItems reports three eggs are skipped. Otherwise one egg is added
            // per interval, so the count rises by one every two seconds until that check passes.
            if (InventoryUtils.hasItems(player, Material.EGG, (byte) 0, 3))
            {
                continue;
            }
            // Spectators are passed over, even if the earlier checks let them through.
            if (!getEvolution().isSpectator(player))
            {
                player.getInventory().addItem(ItemUtils.createItem(Material.EGG, true, ChatColor.YELLOW + NAMES[0x2]));
                player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ITEM_PICKUP, 2.0f, 1.0f);
            }
        }
    }

    @EventHandler
    public void onProjectileHit(DamageEvent event)
    {
        // Only damage events caused by an egg projectile are handled.
        if (event.getProjectile() == null)
        {
            return;
        }
        if (!(event.getProjectile() instanceof Egg))
        {
            return;
        }
        // The tag is added to every egg hit, even when the shooter is not a player.
        event.addTag(NAMES[0x1]);
        Egg egg = (Egg) event.getProjectile();
        if (egg.getShooter() != null && egg.getShooter() instanceof Player)
        {
            // Deals power as projectile damage to the target. The hit is credited to the shooting
            // player and labelled with the shooter's name and the translated EGG_THROW text.
            getEvolution().getDamageManager().damage(event.getTarget(true), (Player) egg.getShooter(), null, DamageCause.PROJECTILE, power, true, true, false, EntityUtil.getName((Player) egg.getShooter()), MessageConfig.getInstance().translate(MessageKey.EGG_THROW));
            // Setting the target's velocity to zero right after the damage call cancels whatever
            // motion the target had at that moment.
            event.getTarget(true).setVelocity(new Vector(0, 0, 0));
        }
    }
}
