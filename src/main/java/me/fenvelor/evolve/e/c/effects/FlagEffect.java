/*
 * Holds the static switch active, shared by every effect in the process, which BurningEffect,
 * CountedEffect and VanishEffect read and VanishEffect flips; the effect itself passes false as
 * the last superclass argument and adds nothing else.
 */
package me.fenvelor.evolve.e.c.effects;

import me.fenvelor.evolve.effects.ActiveEffect;
import me.fenvelor.evolve.effects.AbilityType;
import me.fenvelor.evolve.effects.EffectHandler;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;

public class FlagEffect extends ActiveEffect
{
  public static boolean active;

  public FlagEffect(EffectHandler h, String name, LivingEntity creator, LivingEntity target, AbilityType type, int duration, int level, boolean positive, Material icon, byte iconData, boolean iconStatic)
  {
    super(h, name, creator, target, type, duration, level, positive, icon, iconData, iconStatic, false);
  }
}
