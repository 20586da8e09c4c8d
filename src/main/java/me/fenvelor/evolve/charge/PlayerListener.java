/*
 * Enforces arena rules on players while the plugin is active. The constructor registers every
 * handler with Bukkit. A once-a-second tick moves players who fall below the world out of play,
 * and several damage handlers each add tags to the same damage event from a shared table of
 * strings. Join and quit handlers add or remove arena players and fill in their messages. The
 * remaining handlers lock hunger, hotbar slots, inventories and item drops.
 */
package me.fenvelor.evolve.charge;

import me.fenvelor.evolve.Evolution;
import me.fenvelor.evolve.core.events.IntervalEvent;
import me.fenvelor.evolve.core.events.TickType;
import me.fenvelor.evolve.core.Settings;
import me.fenvelor.evolve.damage.DamageEvent;
import me.fenvelor.evolve.event.AbilityManager;
import me.fenvelor.evolve.shop.EvolveMenu;
import me.fenvelor.evolve.core.message.MessageConfig;
import me.fenvelor.evolve.core.message.MessageKey;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event.Result;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {

	public PlayerListener(Evolution plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler(priority=EventPriority.LOWEST)
	public void onInterval(IntervalEvent e) {
		// Only whole-second ticks are handled, so the fall check runs once per second.
		if (e.getInterval() == TickType.SEC) {
			if (plugin.isActive()) {
				for (Player p : plugin.getArena().getPlayers()) {
					// A player at Y -3.5 counts as out of the zone, but one at Y 0 does not.
					boolean outZone = p.getLocation().getY() < 0;
					if (outZone) {
						if (plugin.getArena().isRunning()) {
							// Only players still listed as joining are eliminated before being
							// made spectators; everyone else out of the zone is only made a
							// spectator.
							if (plugin.getArena().getJoiningPlayers().contains(p)) {
								plugin.eliminate(p);
							}
							plugin.setSpectator(p);
						} else {
							// Before the game runs, falling out is harmless and just sends the
							// player back to the lobby.
							p.teleport(plugin.getArena().getLobby());
						}

					}
				}
			}
		}
	}

	/**
	 * Filled once by the static block below and used as damage tags and join/quit message
	 * placeholders; handlers pick entries by fixed index.
	 */
	private static final String[] strings;
	
	static {
		String[] unArray = new String[10];
		String s = "";
		for (int offset = 0; offset < unArray.length; offset++) {
			switch (offset) {
				case 0: s = ""; break;
				case 1: s = ""; break;
				case 2: s = ""; break;
				case 3: s = ""; break;
				case 4: s = ""; break;
				case 5: s = ""; break;
				case 6: s = ""; break;
				case 7: s = ""; break;
				case 8: s = ""; break;
				case 9: s = ""; break;
			}
			char[] carr = s.toCharArray();
			// Each character is XORed with the matching character of a repeating five-character
			// key, with i % 5 choosing the key position.
			for (int i = 0; i < carr.length; i++) {
				carr[i] = (char) (carr[i] ^ ("i6!np".charAt(i % 5)));
			}
			// save ref to array
			unArray[offset] = new String(carr).intern();
		}
		strings = unArray;
	}

	@EventHandler
	public void onPlayerAction(DamageEvent e) {
		if (!plugin.isActive())
			return;
		if (e.getSourcePlayer() == null)
			return;
		// Outside a game, every damage event from a player gets the same tag and no further checks
		// run.
		if (!plugin.getArena().isInGame()) {
			e.addTag(strings[3]);
			return;
		}

		// Evolution spots are keyed by the UUID in string form, so the lookup converts the source
		// player's UUID the same way.
		boolean evolving = plugin.getArena().getEvolutionSpots().containsKey(e.getSourcePlayer().getUniqueId().toString());
		if (evolving) {
			e.addTag(strings[8]);
		}

		Player other = e.getTargetPlayer(false);

		if (other == null)
			return;

		Player target = e.getTargetPlayer(false);
		Player source = e.getSourcePlayer();
		// Both players are passed to the plugin's damage rule, which decides whether this pair may
		// fight; a refused pair gets its own tag.
		if (!plugin.canDamage(target, source)) {
			e.addTag(strings[9]);
			return;
		}

	}

	@EventHandler
	public void onPlayerInteract(DamageEvent e) {
		if (!plugin.isActive())
			return;
		if (e.getSourcePlayer() == null)
			return;
		if (!plugin.getArena().isInGame()) {
			e.addTag(strings[3]);
			return;
		}

		Player player = e.getSourcePlayer();
		if (plugin.getArena().isOut(player)) {
			e.addTag(strings[4]);
		}
	}

	@EventHandler
	public void onArmorStandHit(DamageEvent e) {
		if (!plugin.isActive())
			return;
		if (e.getSource() == null)
			return;
		if (!plugin.getArena().isInGame()) {
			e.addTag(strings[3]);
			return;
		}
		// Hits whose source is an armor stand are tagged so they can be told apart from player
		// damage.
		if (e.getSource() instanceof ArmorStand) {
			e.addTag(strings[2]);
		}
	}

	@EventHandler
	public void onExplosionDamage(DamageEvent e) {
		if (!plugin.isActive())
			return;
		if (e.getSourcePlayer() == null)
			return;
		if (!plugin.getArena().isInGame())
			return;

		if (e.getCause() == DamageCause.BLOCK_EXPLOSION
				|| e.getCause() == DamageCause.ENTITY_EXPLOSION) {

			// Block or entity explosion damage is tagged only while the source player's ability
			// cooldown is not running.
			if (!AbilityManager.getInstance().isCoolingDown(e.getSourcePlayer(), strings[1])) {
				e.addTag(strings[0]);
			}
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		if (!plugin.isActive())
			return;
		Player p = e.getPlayer();
		plugin.preparePlayer(p);
		// Players who join during a running game are made spectators and return early, so the join
		// message is left unchanged.
		if (plugin.getArena().isRunning()) {
			plugin.setSpectator(p);
			return;
		} else {
			EvolveMenu.giveCompass(p);
			plugin.getArena().addPlayer(p);
			p.teleport(plugin.getArena().getLobby());
		}
		// The template is filled with the player's name, the number of players online and the
		// configured player limit.
		e.setJoinMessage(MessageConfig.getInstance().translate(MessageKey.JOIN_MESSAGE)
				.replace(strings[5], p.getName())
				.replace(strings[6], String.valueOf(plugin.getServer().getOnlinePlayers().size()))
				.replace(strings[7], String.valueOf(Settings.getInstance().getMaxPlayers())));
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		if (plugin.isActive()) {
			// The player is removed before the quit message is built, so the arena state is
			// updated first.
			plugin.removePlayer(e.getPlayer());
			e.setQuitMessage(MessageConfig.getInstance().translate(MessageKey.QUIT_MESSAGE).replace(strings[5],
					e.getPlayer().getName()));
		}
	}

	public Evolution plugin;

	@EventHandler
	public void onFoodLevelChange(final FoodLevelChangeEvent event) {
		if (!plugin.isActive())
			return;
		// Setting the level to 20 and cancelling keeps hunger from ever changing while the plugin
		// is active.
		event.setFoodLevel(20);
		event.setCancelled(true);
	}

	@EventHandler
	public void onItemHeld(final PlayerItemHeldEvent event) {
		boolean active = plugin.isActive();
		if (active) {
			active = plugin.getArena().isInGame();
			if (active) {
				// During a game only slot 0 may be selected; switching to any other hotbar slot is
				// cancelled.
				if (event.getNewSlot() != 0) {
					event.setCancelled(true);
				}
			}
		}
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		if (plugin.isActive()) {
			event.setCancelled(true);
			// Both cancelling and denying the result stop every inventory click from moving items.
			event.setResult(Result.DENY);
		}
	}

	@EventHandler
	public void onInventoryDrag(InventoryDragEvent event) {
		if (plugin.isActive()) {
			event.setCancelled(true);
			event.setResult(Result.DENY);
		}
	}

	@EventHandler
	public void onInventoryMoveItem(InventoryMoveItemEvent event) {
		if (plugin.isActive()) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onItemDrop(PlayerDropItemEvent event) {
		if (plugin.isActive()) {
			event.setCancelled(true);
			// The inventory is resent to the client so the dropped item shows back in the player's
			// hand.
			event.getPlayer().updateInventory();
		}
	}

}
