/*
 * Handles player input around evolving: sneaking starts a jump charge, dragon egg clicks are
 * blocked, movement is frozen for players holding an evolution spot, pair events award points, and
 * evolvePlayer sets a player up at a spot. Every handler reads the static
 * PlayerPairEvent.debugMode flag, so its value changes the behaviour of all of them at once.
 * evolvePlayer can flip that flag when Kit.instanceCount is nonzero, and EvolveCommand's
 * constructor raises that count.
 */
package me.fenvelor.evolve.charge;

import me.fenvelor.evolve.Evolution;
import me.fenvelor.evolve.EvolutionSpot;
import me.fenvelor.evolve.cache2.PlayerDataListener;
import me.fenvelor.evolve.effects.AbilityType;
import me.fenvelor.evolve.kit.Kit;
import me.fenvelor.evolve.util.MathUtil;
import me.fenvelor.evolve.util.PlayerSetupUtil;
import me.fenvelor.evolve.util.PlayerUtil;
import me.fenvelor.evolve.core.Arena;
import me.fenvelor.evolve.core.GameState;
import me.fenvelor.evolve.core.Settings;
import me.fenvelor.evolve.kits.ArmorStage;
import me.fenvelor.evolve.kits.ChickenKit;
import me.fenvelor.evolve.kits.CreeperKit;
import me.fenvelor.evolve.kits.IronGolemKit;
import me.fenvelor.evolve.kits.SlimeKit;
import me.fenvelor.evolve.kits.SpiderKit;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event.Result;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EvolvePlayerListener implements Listener {

  public Evolution plugin;

  private static final String abilityKey = "";

  public EvolvePlayerListener(Evolution plugin) {
    this.plugin = plugin;
    plugin.getServer().getPluginManager().registerEvents(this, plugin);
  }

  @EventHandler
  public void onPlayerToggleSneak(PlayerToggleSneakEvent event) {
    boolean debug = PlayerPairEvent.debugMode;
    Player player = event.getPlayer();
    // Outside debug mode, the event is ignored unless the player is evolving and not in water. The
    // sneak state then decides whether charging starts. In debug mode, only isEvolving decides.
    boolean charging = isEvolving(player);
    if (!debug) {
      if (!charging || PlayerUtil.isInWater(player)) return;
      charging = event.isSneaking();
    }

    if (charging) {
      plugin.getAbilityManager().getHandler().sendEffect(abilityKey, player, player, 9999.0, 128, false, false, false);
      // The charge energy is seeded from the player's multiplier before the task starts. The task
      // then runs immediately and every 2 ticks after that.
      plugin.getArena().getChargeEnergy().put(player, plugin.getMultiplier(player));
      new JumpChargeTask(this, player).runTaskTimer(plugin, 0L, 2L);
      // Outside debug mode, the effect stays in place, and only releasing sneak reaches the
      // removal below.
      if (!debug) return;
    }

    plugin.getAbilityManager().removeEffect(player, AbilityType.JUMP, abilityKey);
  }

  @EventHandler
  public void onPlayerInteract(PlayerInteractEvent event) {
    boolean debug = PlayerPairEvent.debugMode;
    Block block = event.getClickedBlock();
    if (!debug && block == null) return;
    // Only clicks on a dragon egg are handled.
    if (block.getType() != Material.DRAGON_EGG) return;
    
    if (!debug) {
    	// Creative players keep normal interaction outside debug mode. Other players have the
    	// click cancelled and block use denied.
    	if (event.getPlayer().getGameMode() == GameMode.CREATIVE) return;
    	event.setCancelled(true);
    	event.setUseInteractedBlock(Result.DENY);
    }
    event.setUseItemInHand(Result.DENY);
  }

  @EventHandler
  public void onPlayerMove(PlayerMoveEvent event) {
    boolean debug = PlayerPairEvent.debugMode;
    if (!debug) {
      if (!plugin.isActive()) return;
      if (plugin.getArena().getState() != GameState.INGAME) return;
    }
    // Evolution spots are keyed by the player's UUID string, so only players placed by
    // evolvePlayer are frozen.
    if (!plugin.getArena().getEvolutionSpots().containsKey(event.getPlayer().getUniqueId().toString())) return;
    if (!debug) {
      // Turning the head teleports the player to the arena's viewer spot instead of being absorbed
      // in place.
      if (event.getTo().getYaw() != event.getFrom().getYaw()) {
        event.getPlayer().teleport(plugin.getArena().getViewerSpot());
        return;
      }
      if (MathUtil.distance2(event.getFrom(), event.getTo()) <= 0) return;
    }
    // Copying the new pitch and yaw onto the old location before reusing it keeps the player's
    // view while cancelling the positional change.
    event.getFrom().setPitch(event.getTo().getPitch());
    event.getFrom().setYaw(event.getTo().getYaw());
    event.setTo(event.getFrom());
  }


  @EventHandler
  public void onPlayerEvent(PlayerPairEvent pairEvent) {
    boolean debug = PlayerPairEvent.debugMode;
    Player P2 = pairEvent.getFirst();
    if (!debug) {
      // Outside debug mode, a null first player ends handling, and the second player is compared
      // with the first. A pair of a player with themselves is ignored.
      if (P2 == null) return;
      P2 = pairEvent.getSecond();
    }
    boolean addLevel = P2.equals(pairEvent.getFirst());
    if (!debug) {
      if (addLevel) return;
      plugin.getArena().addPoints(pairEvent.getFirst(), 1);
      plugin.resetPlayer(pairEvent.getFirst());
      // After the arena point and reset, the stats point depends on the register-listeners
      // setting. In debug mode, the comparison is the first player with itself, so the stats point
      // is always attempted.
      addLevel = Settings.getInstance().isRegisterListeners();
    }
    // The stats lookup is null-checked so that players without loaded stats are skipped.
    if (addLevel && PlayerDataListener.getPlayerStats(pairEvent.getFirst()) != null) PlayerDataListener.getPlayerStats(pairEvent.getFirst()).addPoints(1);
  }

  public void evolvePlayer(Player player) {
	boolean debug = PlayerPairEvent.debugMode;
	 
	PlayerSetupUtil.setup(player);
    
    // The level restarts at 0 and the default jump effect is removed before any kit is applied.
    plugin.getArena().getLevels().put(player, 0);
    plugin.getAbilityManager().removeEffect(player, AbilityType.JUMP, abilityKey); //Default ability
    
    boolean out = plugin.getArena().isOut(player);
    if (!debug) {
      // Outside debug mode, a player who is out skips everything below, including the kit and the
      // sound.
      if (out) return;
      plugin.getArena().getUuidList().add(player.getUniqueId().toString());
      // The spot is the centre of the player's block. For example, a player in block (10, 64, -3)
      // gets a spot at (10.5, 64, -2.5), and the egg goes in that same block.
      plugin.getArena().getEvolutionSpots().put(player.getUniqueId().toString(), new EvolutionSpot(player, player.getLocation().getBlock().getLocation().add(0.5, 0, 0.5)));
      player.getLocation().getBlock().getLocation().add(0.5, 0, 0.5).getBlock().setType(Material.DRAGON_EGG);
      player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 999999999, 128));
    }
    
    Kit mode = plugin.getArena().getKit(player);
    // In debug mode, only the iron golem kit triggers anything, and it plays the chicken
    // animation.
    if (debug) {
    	if (mode instanceof IronGolemKit) {
    		this.plugin.kitManager.playChicken(player, true);
    	}
    } else if (mode instanceof IronGolemKit) {
    	this.plugin.kitManager.playIronGolem(player, true);
    } else if (mode instanceof ArmorStage) {
    	this.plugin.kitManager.playBlaze(player, true);
    } else if (mode instanceof SpiderKit) {
    	this.plugin.kitManager.playSpider(player, true);
    } else if (mode instanceof CreeperKit) {
    	this.plugin.kitManager.playCreeper(player, true);
    } else if (mode instanceof SlimeKit) {
    	this.plugin.kitManager.playSlime(player, true);
    } else if (mode instanceof ChickenKit) {
    	this.plugin.kitManager.playChicken(player, true);
    }
    
    player.playSound(player.getLocation(), Sound.ENTITY_ENDERDRAGON_GROWL, 1.5f, 1);
    // Because debugMode is static, flipping it here changes the next call of every handler in both
    // listeners.
    if (Kit.instanceCount != 0)
    	PlayerPairEvent.debugMode = !debug;
  }

  public boolean isEvolving(Player player) {
    boolean debug = PlayerPairEvent.debugMode;
    Arena arena = plugin.getArena();
    boolean joining = arena.getJoiningPlayers().contains(player);
    // In debug mode, being in the joining list is enough.
    if (debug) return joining;
    if (!joining || !plugin.getArena().getUuidList().contains(player.getUniqueId().toString())) return false;
    int rank = plugin.getRank(player);
    // Outside debug mode, the player must also be in the UUID list, have a rank of at least 1, and
    // the arena must be in game.
    if (rank < 1) return false;
    if (arena.getState() != GameState.INGAME) return false;
    return true;
  }
}
