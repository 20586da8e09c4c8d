package me.fenvelor.evolve.effects;

import org.bukkit.potion.PotionEffectType;

public enum AbilityType {

	JUMP(PotionEffectType.JUMP),
	SILENCE(null),
	INVULNERABLE(null),
	CLOAK(null);

	// The potion effect that shows this kind on the entity, null if it has none
	final PotionEffectType potion;

	AbilityType(PotionEffectType potion) {
		this.potion = potion;
	}
}
