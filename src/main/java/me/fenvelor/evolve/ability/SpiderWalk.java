/*
 * Keeps eligible players stocked with webs and lets them throw one by right-clicking with a spider
 * eye. On each slow interval tick, survival players in the arena get a web unless they already
 * hold four. A throw uses up one web and drops it as a moving item. The item is handed to the
 * pickup listener with this class as its tracker. Every later callback removes the thrown item and
 * tracks a block. A hit on a living entity also damages that entity.
 */
package me.fenvelor.evolve.ability;

import me.fenvelor.evolve.util.BlockUtil;
import me.fenvelor.evolve.util.EntityUtil;
import me.fenvelor.evolve.util.InventoryUtils;
import me.fenvelor.evolve.util.ItemUtils;
import me.fenvelor.evolve.util.PlayerUtils;
import me.fenvelor.evolve.util.Velocity;
import me.fenvelor.evolve.event.AbilityManager;
import me.fenvelor.evolve.core.events.IntervalEvent;
import me.fenvelor.evolve.core.events.TickType;
import me.fenvelor.evolve.effects.trigger.PickupTracker;
import me.fenvelor.evolve.effects.trigger.SeekingProjectile;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class SpiderWalk extends Ability implements PickupTracker {
	
	public SpiderWalk() {
		// strings[1] is passed to the superclass as this ability's name.
		super(strings[1], new String[0]);
	}
	
	// Tops up eligible survival players with webs on every slow tick
	@EventHandler
	public void onTick(IntervalEvent event) {
		// Only slow-interval ticks refill webs; every other interval returns at once.
		if (event.getInterval() != TickType.SLOW) return;
		
		for (Player player : PlayerUtils.getOnlinePlayers()) {
			if (player.getGameMode() != GameMode.SURVIVAL) continue;
			if(!getRequirement().isAvailableTo(player) || !getEvolution().getArena().isPlaying(player)) continue;
				
			// hasItems is asked for four plain webs (data value 0), so a player holding four or
			// more gets nothing on this tick.
			if (!InventoryUtils.hasItems(player, Material.WEB, (byte)0, 4) && !getEvolution().isSpectator(player)) {
				player.getInventory().addItem(ItemUtils.createItem(Material.WEB, true, ChatColor.YELLOW + strings[0]));
				player.playSound(player.getLocation(), Sound.ENTITY_ITEM_PICKUP, 2f, 1f);
			}
		}
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		if (!getEvolution().getArena().isStarted()) return;
		
		if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			// Clicks on interactable blocks are left alone, so the throw never blocks normal use
			// of those blocks.
			if (BlockUtil.isInteractable(event.getClickedBlock())) return;
			final ItemStack hand = event.getPlayer().getEquipment().getItemInMainHand();
			if (hand == null || hand.getType() != Material.SPIDER_EYE) return;
		} else return;
		
		Player player = event.getPlayer();
		if (!getRequirement().isAvailableTo(player)) return;
		if (getEvolution().isSpectator(player)) return;
		// Every cheap check runs before tryUse, so tryUse is only reached when a web is actually
		// available to throw.
		if (!InventoryUtils.hasItems(player, Material.WEB, (byte)0, 1)) return;
		if (!AbilityManager.getInstance().tryUse(player, getName(), 300L, false, true)) return;
		
		// Cancelling the event stops the server's normal handling of the right-click with the
		// spider eye.
		event.setCancelled(true);
		InventoryUtils.removeItems(player, Material.WEB, (byte)0, 1);
		// Resyncs the client's inventory view after the web was removed on the server.
		player.updateInventory();
		
		
		
		Item web = ItemUtils.dropItemWithRandomName(player.getEyeLocation(), ItemUtils.createItem(Material.WEB));
		
		Velocity.applyVelocity(web, player.getLocation().getDirection(), 1.0, false, 0, .2, 10, false);
		// Passing this class as the tracker routes onTrigger, update and remove back here for the
		// thrown web.
		getEvolution().getPickupListener().track(web, player, this, -1, true, true, true, false, 2);
		
		player.getWorld().playSound(player.getLocation(), Sound.ENTITY_SPIDER_AMBIENT, 1f, .6f);
	}
	
	@Override
	public void onTrigger(LivingEntity target, Block hit, SeekingProjectile p) {		
		if (target != null) {
			
			// The projectile is removed first, so the tracked block goes at the target's feet
			// instead of where the item lies.
			p.getProjectile().remove();
			getEvolution().getBlockTracker().track(target.getLocation().getBlock(), 30, (byte)0, 2500);
			getEvolution().getDamageManager().damage(target, p.getShooter(), null, DamageCause.PROJECTILE, 3.0, true, true, false, EntityUtil.getDisplayName(p.getShooter()), getName());
		} else {
			placeWeb(p);
		}
	}

	@Override
	public void update(SeekingProjectile p) {
		placeWeb(p);
	}

	@Override
	public void remove(SeekingProjectile p) {
		placeWeb(p);
	}

	public void placeWeb(SeekingProjectile p) {
		// The location is read before the projectile is removed, because it is needed afterwards
		// to pick the block to track.
		Location location = p.getProjectile().getLocation();
		
		p.getProjectile().remove();
		getEvolution().getBlockTracker().track(location.getBlock(), 30, (byte)0, 2500);
	}
	
	/**
	 * Filled once by the static block; [0] labels the refill web item and [1] is the ability name.
	 */
	private static final String[] strings;
	
	// Decodes the XOR-encoded string table
	static {
		String[] decoded = new String[2];
		String[] target = decoded;
		int index = 0;
		String encoded = "";
		int next = -1;
		// The loop runs exactly twice. The first pass (step -1) stores entry 0, then sets index 1
		// and next 0. The second pass stores entry 1 and publishes the array.
		while (true) {
			int step = next;
			char[] chars = encoded.toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				// The key repeats every five characters, so positions 0 and 5 use the same key.
				switch (pos % 5) {
					case 0:
						key = 72;
						break;
					case 1:
						key = 6;
						break;
					case 2:
						key = 33;
						break;
					case 3:
						key = 73;
						break;
					default:
						key = 102;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			String value = new String(chars).intern();
			switch (step) {
				case 0:
					target[index] = value;
					// strings is assigned only after both entries are filled.
					strings = decoded;
					break;
				default:
					target[index] = value;
					target = decoded;
					index = 1;
					encoded = "";
					next = 0;
					continue;
			}
			break;
		}
	}
}
