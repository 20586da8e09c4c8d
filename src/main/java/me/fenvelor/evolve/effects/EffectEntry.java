package me.fenvelor.evolve.effects;

// The effect of one type that is in force on an entity.
public class EffectEntry {

	private ActiveEffect effect;

	public EffectEntry(ActiveEffect effect) {
		attach(effect);
	}

	public ActiveEffect getEffect() {
		return effect;
	}

	// Puts the given effect in force in place of the current one
	public void attach(ActiveEffect effect) {
		if (this.effect != null) {
			this.effect.live = false;
		}
		effect.live = true;
		this.effect = effect;
		effect.apply();
	}
}
