/*
 * Lets a player who right-clicks while holding an iron ingot leap upward, then hits the area
 * around them once they are back on the ground. onInteract runs the gate checks, applies the
 * launch, schedules a DelayedPlayerTask and sends the activation message. onTick runs every tick
 * over activePlayers: each grounded player knocks back and damages nearby living entities, plays a
 * sound and shows block effects. That player is then dropped from the set. This class only reads
 * and trims activePlayers; getActivePlayers gives other classes in the package access to it.
 */
package me.fenvelor.evolve.ability;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import me.fenvelor.evolve.util.BlockUtil;
import me.fenvelor.evolve.util.ChatUtils;
import me.fenvelor.evolve.util.Directions;
import me.fenvelor.evolve.util.EntityUtil;
import me.fenvelor.evolve.util.PlayerUtil;
import me.fenvelor.evolve.util.Velocity;
import me.fenvelor.evolve.event.AbilityManager;
import me.fenvelor.evolve.cache.CacheManager;
import me.fenvelor.evolve.core.events.IntervalEvent;
import me.fenvelor.evolve.core.events.TickType;
import me.fenvelor.evolve.core.message.MessageConfig;
import me.fenvelor.evolve.core.message.MessageKey;

import org.bukkit.Effect;
import org.bukkit.EntityEffect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class IronSlam extends Ability {

    private long cooldown;
    /**
     * Players waiting to land; a player stays here across ticks until onTick finds them on the
     * ground.
     */
    private HashSet<Player> activePlayers;
    /**
     * Scratch set for one onTick pass, filled while activePlayers is being iterated and emptied at
     * the end of the pass.
     */
    private HashSet<Player> landedPlayers;
    private static final String[] strings = new String[3];

    static {
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
    }

    // XOR-decodes an embedded string with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key is chosen by the character's index modulo 5, so indexes 0, 5 and 10 all use
            // the first value.
            switch (i % 5) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 59;
                    break;
                default:
                    key = 1;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning means equal decoded strings share one instance.
        return new String(chars).intern();
    }

    public IronSlam(long cooldown) {
        // The ability name comes from the static table, which is filled before any constructor
        // runs.
        super(strings[2], new String[]{""});
        this.activePlayers = new HashSet();
        this.landedPlayers = new HashSet();
        // Stored so every activation passes the same cooldown to AbilityManager.tryUse.
        this.cooldown = cooldown;
    }

    @EventHandler(
        ignoreCancelled = false
    )
    public void onInteract(PlayerInteractEvent event) {
        if (!this.getEvolution().getSettings().isAbilitiesEnabled()) {
            return;
        }

        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        // Clicks on blocks that BlockUtil reports as interactable do not trigger the ability.
        if (BlockUtil.isInteractable(event.getClickedBlock())) {
            return;
        }

        ItemStack itemstack = event.getPlayer().getEquipment().getItemInMainHand();
        if (itemstack == null) {
            return;
        }

        itemstack = event.getPlayer().getEquipment().getItemInMainHand();
        if (itemstack.getType() != Material.IRON_INGOT) {
            return;
        }

        Player player = event.getPlayer();
        if (!this.getRequirement().isAvailableTo(player)) {
            return;
        }

        if (this.getEvolution().isSpectator(player)) {
            return;
        }

        // When tryUse refuses, the method returns before the launch and scheduling below, so a
        // refused attempt does nothing.
        if (!AbilityManager.getInstance().tryUse(player, MessageConfig.getInstance().translate(MessageKey.IRON_SLAM), this.cooldown, true, true)) {
            return;
        }

        Velocity.applyVelocity(player, 1.05D, 2.5D, 0.87D, true);
        DelayedPlayerTask dpt = new DelayedPlayerTask(this, player);
        // Schedules the task with a delay argument of 80.
        CacheManager.getInstance().scheduleRandom(80L, dpt);

        // The ABILITY_ACTIVATED template has strings[0] replaced by the translated ability name,
        // and the result is paired with strings[1].
        PlayerUtil.sendMessage(player, ChatUtils.formatPair(strings[1], MessageConfig.getInstance().translate(MessageKey.ABILITY_ACTIVATED).replace(strings[0], MessageConfig.getInstance().translate(MessageKey.IRON_SLAM))));
    }

    @EventHandler
    public void onTick(IntervalEvent event) {
        // Other interval types are ignored, so the landing check runs once per tick.
        if (event.getInterval() != TickType.TICK) {
            return;
        }

        Iterator iterator = this.activePlayers.iterator();
        while (iterator.hasNext()) {
            Player player = (Player) iterator.next();
            // A player still in the air stays in activePlayers and is checked again on the next
            // tick.
            if (!EntityUtil.isOnGround(player)) {
                continue;
            }

            // Recorded here instead of removed, because removing from activePlayers during this
            // iteration would make the HashSet iterator throw ConcurrentModificationException.
            this.landedPlayers.add(player);
            HashMap nearby = EntityUtil.getNearbyEntities(player.getLocation(), 6.0D);
            Iterator entityIterator = nearby.keySet().iterator();

            // Knock back and damage every nearby entity except the slamming player
            while (entityIterator.hasNext()) {
                LivingEntity livingentity = (LivingEntity) entityIterator.next();
                if (livingentity.equals(player)) {
                    continue;
                }

                if (EntityUtil.isOnGround(player)) {
                    livingentity.playEffect(EntityEffect.HURT);
                    // The map value d for each entity scales both terms: horizontal strength is
                    // 1.8 × d and the vertical term is 0.4 + 1.0 × d, so d = 0.5 gives 0.9 and
                    // 0.9.
                    Velocity.applyVelocity(livingentity, Directions.horizontalDirection(player.getLocation().toVector(), livingentity.getLocation().toVector()), 1.8D * ((Double) nearby.get(livingentity)).doubleValue(), true, 0.0D, 0.4D + 1.0D * ((Double) nearby.get(livingentity)).doubleValue(), 1.1D, true);
                    // Each entity takes a fixed 10.0 damage, credited to the slamming player and
                    // labelled with the translated ability name.
                    this.getEvolution().getDamageManager().damage(livingentity, player, null, DamageCause.CUSTOM, 10.0D, true, false, true, EntityUtil.getName(player), MessageConfig.getInstance().translate(MessageKey.IRON_SLAM));
                }
            }

            player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ZOMBIE_ATTACK_DOOR_WOOD, 2.0F, 0.2F);
            Iterator blockIterator = BlockUtil.getNearbyBlocks(player.getLocation(), 4.0D).iterator();

            // Show a break effect on blocks whose upper neighbour is passable
            while (blockIterator.hasNext()) {
                Block block = (Block) blockIterator.next();
                // Only blocks with a passable block above them are considered.
                if (!BlockUtil.isPassable(block.getRelative(BlockFace.UP))) {
                    continue;
                }

                // Among those, only non-passable blocks show the STEP_SOUND effect, using the
                // block's own type id.
                if (!BlockUtil.isPassable(block)) {
                    block.getWorld().playEffect(block.getLocation(), Effect.STEP_SOUND, block.getTypeId());
                }
            }
        }

        // Removal happens here, after the main loop has finished iterating activePlayers.
        Iterator landedIterator = this.landedPlayers.iterator();
        while (landedIterator.hasNext()) {
            Player player = (Player) landedIterator.next();
            if (this.activePlayers.contains(player)) {
                this.activePlayers.remove(player);
            }
        }

        // Cleared so the next tick starts with an empty scratch set.
        this.landedPlayers.clear();
    }

    /**
     * Package-private static accessor that returns the live set itself, so changes made through it
     * are seen by onTick.
     */
    static HashSet getActivePlayers(IronSlam ironSlam) {
        return ironSlam.activePlayers;
    }
}
