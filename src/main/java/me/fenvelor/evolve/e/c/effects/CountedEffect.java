/*
 * Builds a start message from decoded string pieces and the duration, and raises the shared
 * Kit.instanceCount when FlagEffect.active is set, a count that VanishEffect reads to decide
 * whether to flip that flag.
 */
package me.fenvelor.evolve.e.c.effects;

import me.fenvelor.evolve.effects.ActiveEffect;
import me.fenvelor.evolve.kit.Kit;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;

public class CountedEffect extends ActiveEffect
{
  private static final String[] strings = decode();

  /**
   * Each character is XORed with a key chosen by its position modulo 5, so the five keys repeat
   * every five characters; results are interned and kept in input order.
   */
  private static String[] decode() {
    String[] encoded = { "", "", "", "" };
    String[] decoded = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++)
    {
      char[] chars = encoded[n].toCharArray();
      for (int k = 0; k < chars.length; k++)
      {
        int key;
        switch (k % 5) {
        case 0:
          key = 0x43; break;
        case 1:
          key = 0x56; break;
        case 2:
          key = 0x51; break;
        case 3:
          key = 0x1D; break;
        default:
          key = 0x3F; break;
        }
        chars[k] = ((char)(chars[k] ^ key));
      }
      decoded[n] = new String(chars).intern();
    }
    return decoded;
  }

  public CountedEffect(me.fenvelor.evolve.effects.EffectHandler h, String name, LivingEntity creator, LivingEntity target, me.fenvelor.evolve.effects.AbilityType type, int duration, int level, boolean positive, Material icon, byte iconData, boolean iconStatic, boolean ticked)
  {
    super(h, name, creator, target, type, duration, level, positive, icon, iconData, iconStatic, ticked);
    boolean flag = FlagEffect.active;

    // The duration is shown plus one, so a duration of 4 appears as 5 in all three places it is
    // inserted.
    this.startMessage = strings[1] + (duration + 1) + strings[3] + (duration + 1) + strings[2] + strings[0] + (duration + 1) + strings[2];

    if (flag) {
      Kit.instanceCount += 1;
    }
  }
}
