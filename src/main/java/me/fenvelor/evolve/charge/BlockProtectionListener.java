/*
 * Cancels block changes and creature spawns while the plugin reports itself active, and the static
 * PlayerPairEvent.debugMode flag shifts some of these rules. Breaking and placing are blocked for
 * players who are not in creative mode, or for every player when debug mode is on. Damage, fading,
 * liquid flow and block forming are cancelled whenever the plugin is active. Spawn handling
 * inverts in debug mode.
 */
package me.fenvelor.evolve.charge;

import me.fenvelor.evolve.Evolution;

import org.bukkit.GameMode;
import org.bukkit.entity.ArmorStand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class BlockProtectionListener implements Listener {

  public Evolution plugin;

  public BlockProtectionListener(Evolution plugin) {
    this.plugin = plugin;
    // The constructor registers the listener, so creating an instance is enough to start receiving
    // events.
    plugin.getServer().getPluginManager().registerEvents(this, plugin);
  }

  @EventHandler
  public void onBlockBreak(BlockBreakEvent event) {
	  if (!plugin.isActive()) return;
	  // Debug mode on cancels the event regardless of game mode, but only past the active check
	  // above.
	  if (PlayerPairEvent.debugMode || event.getPlayer().getGameMode() != GameMode.CREATIVE) {
		  event.setCancelled(true);
	  }
  }
  
  @EventHandler
  public void onBlockPlace(BlockPlaceEvent event) {
	  if (!plugin.isActive()) return;
	  if (PlayerPairEvent.debugMode || event.getPlayer().getGameMode() != GameMode.CREATIVE) {
		  event.setCancelled(true);
	  }
  }
  
  @EventHandler
  public void onBlockDamage(BlockDamageEvent event) {
	  if (plugin.isActive()) {
		  event.setCancelled(true);
	  }
  }
  
  @EventHandler
  public void onBlockFade(BlockFadeEvent event) {
	  if (plugin.isActive()) {
		  event.setCancelled(true);
	  }
  }
  
  @EventHandler
  public void onBlockFromTo(BlockFromToEvent event) {
	  if (plugin.isActive()) {
		  event.setCancelled(true);
	  }
  }
  
  @EventHandler
  public void onBlockForm(BlockFormEvent event) {
	  if (plugin.isActive()) {
		  event.setCancelled(true);
	  }
  }
  
  @EventHandler
  public void onCreatureSpawn(CreatureSpawnEvent event) {
	  // In debug mode, spawns are cancelled only while the plugin is inactive. Otherwise they are
	  // cancelled while it is active, except for armor stands.
	  if (PlayerPairEvent.debugMode) {
		  if (!plugin.isActive()) {
			  event.setCancelled(true);
		  }
	  } else if (plugin.isActive() && !(event.getEntity() instanceof ArmorStand)) {
		  event.setCancelled(true);
	  }
  }
  
}
