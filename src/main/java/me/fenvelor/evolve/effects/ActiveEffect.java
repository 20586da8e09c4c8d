package me.fenvelor.evolve.effects;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;

// A timed effect on an entity. Its kind is given by the AbilityType, its time in ticks.
public class ActiveEffect {

	protected EffectHandler handler;
	protected String name;
	protected LivingEntity creator;
	protected LivingEntity target;
	protected AbilityType type;
	// Ticks left
	protected int burnTicks;
	protected int level;
	// Added on top of a running effect of the same type: only counts down while in force
	protected boolean additive;
	protected boolean ambient;
	// In force: the effect the entity's entry holds
	protected boolean live;
	// Messages sent when the effect starts and ends, none if null
	protected String startMessage;
	protected String endMessage;

	// The icon arguments are taken for the kinds that carry one; nothing shows them.
	public ActiveEffect(EffectHandler h, String name, LivingEntity creator, LivingEntity target, AbilityType type,
			int duration, int level, boolean additive, Material icon, byte iconData, boolean iconStatic, boolean ambient) {
		this.handler = h;
		this.name = name;
		this.creator = creator;
		this.target = target;
		this.type = type;
		this.burnTicks = duration;
		this.level = level;
		this.additive = additive;
		this.ambient = ambient;
	}

	// Called once when the effect is added
	public void start() {
		tick();
	}

	// What a kind does once when it is added
	public void tick() {
	}

	// Counts one tick down, returns true when the effect is finished.
	public boolean update() {
		if ((live || !additive) && burnTicks > 0) {
			burnTicks--;
			if (burnTicks == 0 && live) {
				remove();
			}
		}
		return isFinished();
	}

	// Puts the effect on the entity
	public void apply() {
		if (type.potion == null) {
			return;
		}
		target.removePotionEffect(type.potion);
		target.addPotionEffect(new PotionEffect(type.potion, burnTicks, level, ambient), true);
	}

	// Takes the effect off the entity
	public void remove() {
		if (type.potion == null) {
			return;
		}
		target.removePotionEffect(type.potion);
	}

	// Ends the effect now
	public void reset() {
		burnTicks = 0;
		remove();
	}

	// Puts the effect in force again, after another effect of its type was ended
	public void reapply() {
		apply();
	}

	// Whether this running effect holds against the other one, that comes in at the given level.
	public boolean holdsAgainst(ActiveEffect other, int level) {
		if (this.level != level) {
			return this.level > level;
		}
		return isAsGoodAs(other, other.additive);
	}

	// Whether this effect is better than or as good as the other one
	public boolean isAsGoodAs(ActiveEffect other, boolean additive) {
		if (level != other.level) {
			return level > other.level;
		}
		return additive || burnTicks >= other.burnTicks;
	}

	public boolean isFinished() {
		return burnTicks <= 0;
	}

	public AbilityType getType() {
		return type;
	}

	public LivingEntity getEntity() {
		return target;
	}

	public int getLevel() {
		return level;
	}

	public String getTag() {
		return name;
	}

	public String getStartMessage() {
		return startMessage;
	}

	public String getEndMessage() {
		return endMessage;
	}
}
