/*
 * Keeps Slowness on every filtered arena player the requirement allows, refreshing it on each SLOW
 * interval. The amplifier is stored as given. The description appends amplifier + 1, so amplifier
 * 0 shows 1. The static block builds strings before the constructor reads strings[0] and
 * strings[1].
 */
package me.fenvelor.evolve.ability;

import java.util.Iterator;

import me.fenvelor.evolve.core.events.IntervalEvent;
import me.fenvelor.evolve.core.events.TickType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SlownessAbility extends Ability {
   private int amplifier;
   private static final String[] strings;

   public SlownessAbility(int amplifier) {
      super(strings[1], new String[]{strings[0] + (amplifier + 1)});
      this.amplifier = amplifier;
   }

   @EventHandler
   public void onSlowTick(IntervalEvent event) {
      if(event.getInterval() == TickType.SLOW) {
         Iterator iterator = this.getEvolution().getArena().getFilteredPlayers(true).iterator();

         while(iterator.hasNext()) {
            Player player = (Player)iterator.next();
            if(this.getRequirement().isAvailableTo(player)) {
               // Any existing Slowness is removed first so the new effect replaces it whatever its
               // strength or remaining time.
               if(player.hasPotionEffect(PotionEffectType.SLOW)) {
                  player.removePotionEffect(PotionEffectType.SLOW);
               }

               // 160 ticks is eight seconds at 20 ticks per second; the two false flags turn off
               // ambient styling and particles.
               player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 160, this.amplifier, false, false));
            }
         }
      }
   }

   static {
      // XOR-decodes the obfuscated string table
      String[] encoded = new String[]{"", ""};
      String[] decoded = new String[encoded.length];
      for(int index = 0; index < encoded.length; index++) {
         char[] chars = encoded[index].toCharArray();
         for(int position = 0; position < chars.length; position++) {
            int key;
            // Same cyclic scheme as the other abilities, with this class's own five keys.
            switch(position % 5) {
               case 0:
                  key = 24;
                  break;
               case 1:
                  key = 58;
                  break;
               case 2:
                  key = 114;
                  break;
               case 3:
                  key = 55;
                  break;
               default:
                  key = 60;
                  break;
            }
            chars[position] = (char)(chars[position] ^ key);
         }
         decoded[index] = (new String(chars)).intern();
      }
      strings = decoded;
   }
}
