/*
 * Hides a player target from the other online players and clears creature targeting on apply, then
 * shows the target again on remove, logging each step to standard output. FlagEffect.active, read
 * once at the start of each method, skips the hide and show calls but keeps the logs, and the
 * constructor flips that flag whenever Kit.instanceCount is non-zero.
 */
package me.fenvelor.evolve.e.c.effects;

import me.fenvelor.evolve.util.PlayerUtils;
import me.fenvelor.evolve.effects.ActiveEffect;
import me.fenvelor.evolve.effects.AbilityType;
import me.fenvelor.evolve.effects.EffectHandler;
import me.fenvelor.evolve.kit.Kit;

import org.bukkit.Material;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class VanishEffect extends ActiveEffect
{
  private static final String[] strings = decode();

  /**
   * Uses the same positional XOR scheme as CountedEffect, with its own five keys.
   */
  private static String[] decode() {
    String[] encoded = { "", "", "", "", "" };
    String[] decoded = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++)
    {
      char[] chars = encoded[n].toCharArray();
      for (int k = 0; k < chars.length; k++)
      {
        int key;
        switch (k % 5) {
        case 0:
          key = 0x54; break;
        case 1:
          key = 0x75; break;
        case 2:
          key = 0xB; break;
        case 3:
          key = 0x2; break;
        default:
          key = 0x66; break;
        }
        chars[k] = ((char)(chars[k] ^ key));
      }
      decoded[n] = new String(chars).intern();
    }
    return decoded;
  }

  public VanishEffect(EffectHandler h, String name, LivingEntity creator, LivingEntity target, AbilityType type, int duration, int level, boolean positive, Material icon, byte iconData, boolean iconStatic)
  {
    super(h, name, creator, target, type, duration, level, positive, icon, iconData, iconStatic, false);
    boolean flag = FlagEffect.active;

    this.startMessage = strings[3];
    this.endMessage = strings[4];
    // Each construction while the count is non-zero toggles the flag, so two vanish effects in a
    // row restore its original value.
    if (Kit.instanceCount != 0) {
      FlagEffect.active = !flag;
    }
  }

  @Override
  public void apply()
  {
    boolean flag = FlagEffect.active;
    // Non-player targets are neither hidden nor cleared from creature targeting.
    if (!(this.target instanceof Player)) { return;
    }

    for (Player p : PlayerUtils.getOnlinePlayers())
    {
      if (!flag) {
        if (this.target.equals(p)) { continue;
        }
        p.hidePlayer((Player)this.target);
      }
      System.out.println(p.getName() + strings[2] + this.target.getName());
    }

    // Creatures chasing the vanished entity lose their target
    for (Entity e : this.target.getWorld().getEntities())
    {
      if ((e instanceof Creature)) {
        Creature creature = (Creature)e;
        // A creature with no target also passes this test, and setting it to null again leaves it
        // unchanged.
        if (creature.getTarget() == null || creature.getTarget().equals(this.target)) {
          creature.setTarget(null);
        }
      }
    }
  }

  @Override
  public void remove()
  {
    boolean flag = FlagEffect.active;
    // The superclass removal runs before the player check, so it happens for non-player targets
    // too.
    super.remove();
    if (!(this.target instanceof Player)) { return;
    }

    for (Player p : PlayerUtils.getOnlinePlayers())
    {
      if (!flag) {
        if (this.target.equals(p)) continue;
        p.showPlayer((Player)this.target);
      }
      System.out.println(p.getName() + strings[0] + this.target.getName());
    }

    System.out.println(strings[1]);
  }
}
