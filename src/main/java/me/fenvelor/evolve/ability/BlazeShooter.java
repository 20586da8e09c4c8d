/*
 * Gives a kit ability where right-clicking with a blaze rod makes the player fire a stream of
 * blaze powder items from their eyes for a set duration. onInteract runs the checks and the
 * cooldown through AbilityManager, then stores the cast time in lastUsed. On every FASTEST
 * interval, onTick reads that map and launches one item per active player. It drops the entry once
 * the duration has passed. The two handlers share only lastUsed, so shooting happens only between
 * a successful use and its expiry.
 */
package me.fenvelor.evolve.ability;

import java.util.HashMap;

import me.fenvelor.evolve.util.BlockUtil;
import me.fenvelor.evolve.util.DurationFormat;
import me.fenvelor.evolve.util.ItemUtils;
import me.fenvelor.evolve.util.MathUtil;
import me.fenvelor.evolve.util.PlayerUtils;
import me.fenvelor.evolve.event.AbilityManager;
import me.fenvelor.evolve.core.message.MessageConfig;
import me.fenvelor.evolve.core.message.MessageKey;
import me.fenvelor.evolve.core.entity.ProjectileLauncher;
import me.fenvelor.evolve.core.events.IntervalEvent;
import me.fenvelor.evolve.core.events.TickType;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.util.Vector;

public class BlazeShooter extends Ability {

    private int power;
    private long cooldown;
    private long duration;

    /**
     * NAME is assigned in the static block further down. That block runs when the class is
     * initialised, so NAME is already set when this constructor passes it to the superclass.
     */
    public BlazeShooter(int power, long duration, long cooldown) {
        super(NAME, new String[]{""});
        this.duration = duration;
        this.cooldown = cooldown;
        this.power = power;
    }

    /**
     * Maps each shooting player to the time in milliseconds of their last successful use. A new
     * use overwrites the old value and so restarts the shooting window.
     */
    private HashMap<Player, Long> lastUsed = new HashMap<>();

    @EventHandler(ignoreCancelled = false)
    public void onInteract(PlayerInteractEvent e) {
        if(getEvolution() == null) return;
        if(!getEvolution().getArena().isRunning()) return;
        // Only right-clicks start the ability, and clicks on blocks that BlockUtil treats as
        // interactable are left alone.
        if(e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if(BlockUtil.isInteractable(e.getClickedBlock())) return;
        if(e.getPlayer().getEquipment().getItemInMainHand() == null) return;
        if(e.getPlayer().getEquipment().getItemInMainHand().getType() != Material.BLAZE_ROD) return;

        Player player = e.getPlayer();

        if(!getRequirement().isAvailableTo(player)) return;
        if(getEvolution().isSpectator(player)) return;
        // If tryUse returns false, nothing is recorded, so no shooting starts for this click.
        if(!AbilityManager.getInstance().tryUse(player, MessageConfig.getInstance().translate(MessageKey.BLAZE_SHOOTER), cooldown, true, true))
            return;

        lastUsed.put(player, System.currentTimeMillis());
    }

    @EventHandler
    public void onTick(IntervalEvent e) {
        if(e.getInterval() != TickType.FASTEST) return;

        for(Player player : PlayerUtils.getOnlinePlayers()) {

            // Only players returned by getOnlinePlayers are visited, so an entry for any other
            // player is neither shot for nor removed on this tick.
            if (!lastUsed.containsKey(player)) continue;
            Long cast = lastUsed.get(player);
            // Keep shooting until the time since activation has run out
            if (DurationFormat.isExpired(cast, duration)) {
                lastUsed.remove(player);
                continue;
            }

            // 1. Create Item
            Item item = ItemUtils.dropItemWithRandomName(player.getEyeLocation(), ItemUtils.createItem(Material.BLAZE_POWDER));

            // 2. Set Custom Flags and Data
            ProjectileLauncher.getInstance().launch(item, player, 0.7, 0.0, 0.5, power, MessageConfig.getInstance().translate(MessageKey.BLAZE_SHOOTER));

            // 3. Teleport Item to location
            item.teleport(player.getEyeLocation());

            // Each axis gets its own random amount subtracted from 0.07. If randomBelow(14)
            // returns 0 the offset is 0.07, and if it returns 13 the offset is -0.06, which
            // scatters the shots around the view direction.
            double variationX = 0.07 - MathUtil.randomBelow(14) / 100.0;
            double variationY = 0.07 - MathUtil.randomBelow(14) / 100.0;
            double variationZ = 0.07 - MathUtil.randomBelow(14) / 100.0;

            // 4. Shoot Item into look direction
            item.setVelocity(player.getLocation().getDirection().add(new Vector(variationX, variationY, variationZ)).multiply(1.6));

            player.getWorld().playSound(player.getLocation(), Sound.ENTITY_GHAST_SHOOT, 0.5f, 1f);

        }

    }

    private static final String NAME;

    static {
        // Each character is XORed with one of five keys picked by its index modulo 5, so index 7
        // uses key 59. The result is interned and becomes the ability name.
        char[] chars = "".toCharArray();
        int length = chars.length;

        for(int index = 0; length > index; ++index) {
            int key;
            char ch = chars[index];
            switch(index % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 49;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 1;
            }

            chars[index] = (char)(ch ^ key);
        }

        NAME = (new String(chars)).intern();
    }
}
