/*
 * Gives a player a slime-ball launch that can hit one nearby player. A right-click with a slime
 * ball, once the requirement, spectator and tryUse checks pass, forces sprinting, adds a boost if
 * the player is not rising, schedules a DelayedLaunchTask and records the launch time in
 * launchTimes. On each TICK interval, onTick checks recorded launchers against the arena's
 * survival players and passes the first one within distance 2 to hit, which deals the damage and
 * sends both players a message. The record is then cleared, and records of grounded launchers
 * older than 1000 are dropped.
 */
package me.fenvelor.evolve.ability;

import java.util.HashMap;
import java.util.Iterator;

import me.fenvelor.evolve.util.BlockUtil;
import me.fenvelor.evolve.util.ChatUtils;
import me.fenvelor.evolve.util.DurationFormat;
import me.fenvelor.evolve.util.EntityUtil;
import me.fenvelor.evolve.util.MathUtil;
import me.fenvelor.evolve.util.PlayerUtil;
import me.fenvelor.evolve.util.Velocity;
import me.fenvelor.evolve.cache.CacheManager;
import me.fenvelor.evolve.event.AbilityManager;
import me.fenvelor.evolve.damage.DamageEvent;
import me.fenvelor.evolve.core.events.IntervalEvent;
import me.fenvelor.evolve.core.events.TickType;
import me.fenvelor.evolve.core.message.MessageConfig;
import me.fenvelor.evolve.core.message.MessageKey;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEvent;

public class SlimeLaunchAbility extends Ability {
   private double damage;
   /**
    * Maps each launcher to System.currentTimeMillis() at launch; while the key is present, onTick
    * may still register a hit for that player.
    */
   private HashMap<LivingEntity, Long> launchTimes = new HashMap<>();
   /**
    * Built by the static initializer at class load. Indices 0 and 1 are the tokens replaced in
    * message templates, 2 is the first argument to formatPair and 3 is the name handed to super.
    */
   private static final String[] strings;

   public SlimeLaunchAbility(double damage) {
      super(strings[3], new String[]{""});
      this.damage = damage;
   }

   @EventHandler(
      ignoreCancelled = false
   )
   public void onPlayerInteract(PlayerInteractEvent event) {
      // Without an evolution there is no arena to ask about, so the event is ignored.
      if(this.getEvolution() == null) {
         return;
      }

      if(this.getEvolution().getArena().isRunning()) {
         if(event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            // Right-clicks on interactable blocks keep their normal use and do not launch.
            if(!BlockUtil.isInteractable(event.getClickedBlock())) {
               if(event.getPlayer().getEquipment().getItemInMainHand() != null) {
                  if(event.getPlayer().getEquipment().getItemInMainHand().getType() == Material.SLIME_BALL) {
                     Player player = event.getPlayer();
                     // Because && short-circuits, tryUse is only reached after the requirement and
                     // spectator checks pass.
                     if(this.getRequirement().isAvailableTo(player) && !this.getEvolution().isSpectator(player) && AbilityManager.getInstance().tryUse(player, MessageConfig.getInstance().translate(MessageKey.SLIME_LAUNCH), 7100L, true, true)) {
                        boolean sprinting = player.isSprinting();
                        if(!sprinting) {
                           player.setSprinting(true);
                        }

                        double velocityY = player.getVelocity().getY();
                        // The boost is applied only when vertical velocity is zero or downward, so
                        // a player already rising is not pushed further.
                        if(velocityY <= 0) {
                           Velocity.applyVelocity(player, 0.25D, 0.5D, 1.05D, true);
                        }

                        CacheManager.getInstance().scheduleRandom(40L, new DelayedLaunchTask(this, player));

                        // A repeat launch overwrites the earlier time, restarting the window that
                        // the expiry pass in onTick measures.
                        this.launchTimes.put(player, Long.valueOf(System.currentTimeMillis()));
                        // The use template has strings[1] replaced by the translated ability name
                        // before formatPair pairs it with strings[2].
                        PlayerUtil.sendMessage(player, ChatUtils.formatPair(strings[2], MessageConfig.getInstance().translate(MessageKey.SLIME_LAUNCH_USE).replace(strings[1], MessageConfig.getInstance().translate(MessageKey.SLIME_LAUNCH))));
                     }
                  }
               }
            }
         }
      }
   }

   @EventHandler
   public void onTick(IntervalEvent event) {
      if(event.getInterval() == TickType.TICK) {
         // The first pass walks the arena players; the do-while skips any player without a launch
         // record.
         Iterator iterator = this.getEvolution().getArena().getPlayers().iterator();

         while(true) {
            Player player;
            do {
               if(!iterator.hasNext()) {
                  // The first pass ended without a hit, so a second pass over the arena players
                  // drops stale records.
                  iterator = this.getEvolution().getArena().getPlayers().iterator();

                  // drop every launch whose collision window has run out
                  while(true) {
                     Player candidate;
                     do {
                        do {
                           do {
                              if(!iterator.hasNext()) {
                                 return;
                              }

                              // A record is removed only if the player is on the ground, has a
                              // record, and isExpired reports true for 1000. An airborne launcher
                              // keeps its record however old it is.
                              candidate = (Player)iterator.next();
                           } while(!EntityUtil.isOnGround(candidate));
                        } while(!this.launchTimes.containsKey(candidate));
                     } while(!DurationFormat.isExpired(this.launchTimes.get(candidate).longValue(), 1000L));

                     // Removal happens on the map while the iterator walks the arena's player
                     // list, not the map's own key set.
                     this.launchTimes.remove(candidate);
                  }
               }

               player = (Player)iterator.next();
            } while(!this.launchTimes.containsKey(player));

            // The launcher is compared against every arena player to find a target.
            Iterator targets = this.getEvolution().getArena().getPlayers().iterator();

            while(targets.hasNext()) {
               Player target = (Player)targets.next();
               // Only survival-mode players other than the launcher count, and the distance must
               // be strictly below 2; a target at exactly 2 is missed.
               if(target.getGameMode() == GameMode.SURVIVAL) {
                  if(!target.equals(player) && MathUtil.distance(player, target) < 2) {
                     this.hit(player, target);
                     // Clearing the record makes a launch hit at most once. The return ends the
                     // whole tick, so other launchers and the expiry pass wait until the next
                     // TICK.
                     this.launchTimes.remove(player);
                     return;
                  }
               }
            }
         }
      }
   }

   /**
    * Applies this.damage through the damage manager with cause CUSTOM and the launcher as source,
    * then messages both sides.
    */
   public void hit(Player player, LivingEntity entity) {
      this.getEvolution().getDamageManager().damage(entity, player, null, DamageCause.CUSTOM, this.damage, true, true, false, player.getName(), MessageConfig.getInstance().translate(MessageKey.SLIME_LAUNCH));
      // The attacker's message fills strings[0] with the victim's name; the victim's message below
      // fills it with the attacker's name.
      PlayerUtil.sendMessage(player, ChatUtils.formatPair(strings[2], MessageConfig.getInstance().translate(MessageKey.SLIME_LAUNCH_HIT).replace(strings[1], MessageConfig.getInstance().translate(MessageKey.SLIME_LAUNCH)).replace(strings[0], EntityUtil.getName(entity))));
      PlayerUtil.sendMessage(entity, ChatUtils.formatPair(strings[2], MessageConfig.getInstance().translate(MessageKey.SLIME_LAUNCH_HIT_BY).replace(strings[1], MessageConfig.getInstance().translate(MessageKey.SLIME_LAUNCH)).replace(strings[0], player.getName())));
   }

   @EventHandler
   public void onDamage(DamageEvent event) {
      // Events without labels are skipped; those labelled with this ability's name get 2.0 added
      // under that name.
      if(event.getAdditionLabels() != null) {
         if(event.getAdditionLabels().contains(this.getName())) {
            event.addValue(this.getName(), 2.0D);
         }
      }
   }

   static {
      // XOR-decodes the obfuscated string table
      String[] encoded = new String[]{"", "", "", ""};
      // Runs at class load, so strings exists before any constructor reads strings[3].
      String[] decoded = new String[encoded.length];
      for(int index = 0; index < encoded.length; index++) {
         char[] chars = encoded[index].toCharArray();
         for(int position = 0; position < chars.length; position++) {
            int key;
            // The key cycles with period five. For example, positions 0 and 5 use 31 and position
            // 6 uses 64.
            switch(position % 5) {
               case 0:
                  key = 31;
                  break;
               case 1:
                  key = 64;
                  break;
               case 2:
                  key = 5;
                  break;
               case 3:
                  key = 26;
                  break;
               default:
                  key = 87;
                  break;
            }
            chars[position] = (char)(chars[position] ^ key);
         }
         // Interning lets equal decoded strings share one instance.
         decoded[index] = (new String(chars)).intern();
      }
      strings = decoded;
   }
}
