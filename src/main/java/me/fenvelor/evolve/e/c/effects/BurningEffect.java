/*
 * Sets or extends fire on the target on each tick, with the shared FlagEffect.active switch
 * deciding between the two; apply and remove do nothing.
 */
package me.fenvelor.evolve.e.c.effects;

import me.fenvelor.evolve.effects.ActiveEffect;
import me.fenvelor.evolve.effects.AbilityType;
import me.fenvelor.evolve.effects.EffectHandler;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;

public class BurningEffect extends ActiveEffect {

  public BurningEffect(EffectHandler h, String name, LivingEntity creator, LivingEntity target, AbilityType type, int duration, int level, boolean positive, Material icon, byte iconData, boolean iconStatic)
  {
    super(h, name, creator, target, type, duration, level, positive, icon, iconData, iconStatic, false);
  }

  @Override
  public void apply() {}

  @Override
  public void remove() {}

  @Override
  public void tick()
  {
    // While FlagEffect.active is true the extend branch is skipped, so an entity with 40 fire
    // ticks left is reset to burnTicks rather than given 40 plus burnTicks.
    boolean flag = FlagEffect.active;
    // An entity that is already burning gets the extra ticks added, otherwise it is set alight
    if (!flag && this.target.getFireTicks() > 0) {
      this.target.setFireTicks(this.target.getFireTicks() + burnTicks);
      return;
    }
    this.target.setFireTicks(burnTicks);
  }
}
