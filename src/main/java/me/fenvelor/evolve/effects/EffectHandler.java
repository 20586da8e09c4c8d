package me.fenvelor.evolve.effects;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

import me.fenvelor.evolve.util.ChatUtils;
import me.fenvelor.evolve.util.EntityUtil;
import me.fenvelor.evolve.util.PlayerUtil;
import me.fenvelor.evolve.util.PlayerUtils;
import me.fenvelor.evolve.event.AbilityManager;
import me.fenvelor.evolve.core.events.IntervalEvent;
import me.fenvelor.evolve.core.events.TickType;

import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class EffectHandler {

	private EffectListener listener;
	protected EffectCommands commands;
	private PotionEffectManager settings;
	private HashSet<Entity> temporaryEntities = new HashSet<Entity>();
	private WeakHashMap<LivingEntity, LinkedList<ActiveEffect>> effects = new WeakHashMap<LivingEntity, LinkedList<ActiveEffect>>();
	private WeakHashMap<LivingEntity, LinkedList<EffectEntry>> effectEntries = new WeakHashMap<LivingEntity, LinkedList<EffectEntry>>();

	public EffectHandler() {
		getListener();
		getSettings();
		getCommands();
	}

	public EffectListener getListener() {
		if (listener == null) {
			listener = new EffectListener(this);
		}
		return listener;
	}

	public PotionEffectManager getSettings() {
		if (settings == null) {
			settings = new PotionEffectManager();
		}
		return settings;
	}

	public EffectCommands getCommands() {
		if (commands == null) {
			commands = new EffectCommands(this);
		}
		return commands;
	}

	// Adds a new active potion effect, and applies it.
	public ActiveEffect addEffect(ActiveEffect effect) {
		// Fire a new EffectApply event!
		EffectApplyEvent event = new EffectApplyEvent(effect);
		PlayerUtils.getServer().getPluginManager().callEvent(event);

		// See if it was canceled
		if (event.isCancelled()) {
			System.out.println(strings[0]);
			return null;
		}

		if (!effects.containsKey(effect.getEntity())) {
			effects.put(effect.getEntity(), new LinkedList<ActiveEffect>());
		}

		effects.get(effect.getEntity()).add(effect);

		// Start the Effect
		effect.start();

		// Give it an entry, or offer it to the entry of its type
		placeInEntry(effect);

		return effect;
	}

	// Adds a jump effect of the given length in seconds
	public ActiveEffect sendEffect(String name, LivingEntity creator, LivingEntity target, double duration, int level,
			boolean additive, boolean iconStatic, boolean ambient) {
		return addEffect(new ActiveEffect(this, name, creator, target, AbilityType.JUMP, (int) (20 * duration), level,
				additive, null, (byte) 0, iconStatic, ambient));
	}

	// Creates an entry for the effect, or hands the effect to the existing one.
	public void placeInEntry(ActiveEffect effect) {
		// Get the EffectEntry for this potion effect
		EffectEntry entry = findEntry(effect);

		if (entry == null) {
			// Create a new entry
			addEntry(effect);
		} else {
			// Reuse the existing entry
			offerToEntry(entry, effect);
		}
	}

	// Finds the entry of the entity that holds an effect of the same type.
	public EffectEntry findEntry(ActiveEffect effect) {
		if (!effectEntries.containsKey(effect.getEntity())) {
			effectEntries.put(effect.getEntity(), new LinkedList<EffectEntry>());
		}
		for (EffectEntry entry : effectEntries.get(effect.getEntity())) {
			// Entries match on the effect type, not on the instance.
			if (entry.getEffect().getType() == effect.getType()) {
				return entry;
			}
		}
		return null;
	}

	// Add new EffectEntry
	public void addEntry(ActiveEffect effect) {
		// Create a new Entry
		EffectEntry entry = new EffectEntry(effect);

		// Add it to the entry list
		if (!effectEntries.containsKey(effect.getEntity())) {
			effectEntries.put(effect.getEntity(), new LinkedList<EffectEntry>());
		}
		effectEntries.get(effect.getEntity()).addFirst(entry);
		if (effect.getStartMessage() != null) {
			PlayerUtil.sendMessage(effect.getEntity(), ChatUtils.formatPair(strings[4], effect.getStartMessage()));
		}
	}

	public void offerToEntry(EffectEntry entry, ActiveEffect effect) {
		if (!entry.getEffect().isFinished()) {
			// Keep the still running one if it holds against the new one
			if (entry.getEffect().holdsAgainst(effect, effect.getLevel())) {
				return;
			}
		}
		// Perform the attach
		entry.attach(effect);
	}

	// On Tick update all Effects
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onTick(IntervalEvent event) {
		if (event.getInterval() != TickType.TICK) {
			return;
		}

		// For each entity in effects map
		for (LivingEntity entity : effects.keySet()) {
			// For each effect for that entity
			for (Iterator<ActiveEffect> it = effects.get(entity).iterator(); it.hasNext();) {
				// Try updating, returns true if the effect is complete.
				if (it.next().update()) {
					it.remove();
				}
			}
		}
		for (LivingEntity entity : effectEntries.keySet()) {
			// For each effect entry for that entity
			for (Iterator<EffectEntry> it = effectEntries.get(entity).iterator(); it.hasNext();) {
				EffectEntry entry = it.next();
				// Only finished entries
				if (entry.getEffect().isFinished()) {
					// Find a running effect of the same type
					ActiveEffect anchorEffect = findEffect(entity, entry.getEffect().getType());
					if (anchorEffect == null) {
						// Nothing of this type runs any more, so drop the entry
						it.remove();
						if (entry.getEffect().getEndMessage() != null) {
							PlayerUtil.sendMessage(entry.getEffect().getEntity(),
									ChatUtils.formatPair(strings[4],
											entry.getEffect().getEndMessage()));
						}
					} else {
						// Hand the running effect to the entry
						offerToEntry(entry, anchorEffect);
					}
				}
			}
		}
	}

	// Get an active effect for an entity
	public ActiveEffect findEffect(LivingEntity entity, AbilityType type) {
		if (!effects.containsKey(entity)) {
			return null;
		}

		// Result
		ActiveEffect resultEffect = null;
		// Search...
		for (ActiveEffect effect : effects.get(entity)) {
			if (effect.getType() == type) {
				// We must be of the same type
				if (!effect.isFinished()) {
					// We must be unfinished
					if (resultEffect != null) {
						// Replace the current result if this effect wins against it
						if (effect.isAsGoodAs(resultEffect, false)) {
							resultEffect = effect;
						}
					} else {
						resultEffect = effect;
					}
				}
			}
		}
		return resultEffect;
	}

	// Get an active effect for an entity
	public ActiveEffect findActiveEffect(LivingEntity entity, AbilityType type) {
		if (!effectEntries.containsKey(entity)) {
			return null;
		}

		// Search...
		for (EffectEntry entry : effectEntries.get(entity)) {
			ActiveEffect effect = entry.getEffect();
			// We must be of the same type
			if (effect.getType() == type) {
				// We must be unfinished
				if (!effect.isFinished()) {
					return entry.getEffect();
				}
			}
		}
		return null;
	}

	// Remove temporary entities
	@EventHandler
	public void tickTemporaryEntities(IntervalEvent event) {
		if (event.getInterval() != TickType.TICK) {
			return;
		}

		HashSet<Entity> removed = new HashSet<Entity>();
		for (Iterator<Entity> it = temporaryEntities.iterator(); it.hasNext();) {
			// Get the entity
			Entity entity = it.next();
			// Only if it is flagged, dead or invalid
			if (EntityUtil.isOnGround(entity) || entity.isDead() || (!entity.isValid())) {
				// Move the reference to the removed set
				removed.add(entity);
			}
		}
		// Now remove all old entities.
		for (Iterator<Entity> it = removed.iterator(); it.hasNext();) {
			// Get the next
			Entity entity = it.next();
			// Remove from the primary set
			temporaryEntities.remove(entity);
			// Kill
			entity.remove();
		}
	}

	// On Player respawn
	@EventHandler
	public void onRespawn(PlayerRespawnEvent event) {
		clearEntity(event.getPlayer());
	}

	// On Player quit
	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		clearEntity(event.getPlayer());
	}

	// On Entity death
	@EventHandler(priority = EventPriority.MONITOR)
	public void onEntityDeath(EntityDeathEvent event) {
		if (event.getEntity() instanceof Player) {
			if (event.getEntity().getHealth() > 0) {
				// The player is still alive, keep the effects
				return;
			}
		}
		clearEntity(event.getEntity());
	}

	// Shared method used to clear an entity of it's effects
	public void clearEntity(LivingEntity entity) {
		effects.remove(entity);
		effectEntries.remove(entity);
	}

	// Temporary entity protection
	// Prevents temporary items from being picked up.
	@EventHandler
	public void onPlayerPickup(PlayerPickupItemEvent event) {
		if (event.isCancelled()) {
			return;
		}
		if (temporaryEntities.contains(event.getItem())) {
			event.setCancelled(true);
		}
	}

	// Temporary entity protection
	@EventHandler
	public void onInventoryPickup(InventoryPickupItemEvent event) {
		if (event.isCancelled()) {
			return;
		}
		if (temporaryEntities.contains(event.getItem())) {
			event.setCancelled(true);
		}
	}

	// Removes the effect
	public void removeEffect(LivingEntity entity, AbilityType type, String tag) {
		if (!effects.containsKey(entity)) {
			System.out.println(strings[1]);
			return;
		}

		for (ActiveEffect effect : effects.get(entity)) {
			if ((tag == null) || (effect.getTag().equals(tag))) {
				if ((type == null) || (effect.getType() == type)) {
					// Reset the effect
					effect.reset();
					// Get the running effect of this type, if any
					ActiveEffect active = findEffect(entity, effect.getType());
					if (active == null) {
						continue;
					}
					// Put it in force again
					active.reapply();
				}
			}
		}
	}

	// Checks whether the entity has an effect matching the given type and tag.
	public boolean hasMatchingEffect(LivingEntity entity, AbilityType type, String tag) {
		if (!effects.containsKey(entity)) {
			return false;
		}

		for (ActiveEffect effect : effects.get(entity)) {
			if ((tag == null) || (effect.getTag().equals(tag))) {
				if ((type == null) || (effect.getType() == type)) {
					return true;
				}
			}
		}
		return false;
	}

	public WeakHashMap<LivingEntity, LinkedList<EffectEntry>> getEffectEntries() {
		return effectEntries;
	}

	public boolean silenceEntity(LivingEntity entity, String reason) {
		// Without entries the entity cannot be silenced
		if (!effectEntries.containsKey(entity)) {
			return false;
		}

		// Check to see if this entity is silenced
		for (EffectEntry entry : effectEntries.get(entity)) {
			if (entry.getEffect().getType() == AbilityType.SILENCE) {
				// If no reason was given, it was simply a check
				if (reason == null) {
					return true;
				}
				// Notify players, if the ability manager allows it
				if (entity instanceof Player) {
					if (AbilityManager.getInstance().tryUse((Player) entity, strings[3],
							200L, false, false)) {
						PlayerUtil.sendMessage(entity,
								ChatUtils.formatPair(strings[4], strings[2]));
						((Player) entity).playSound(entity.getLocation(), Sound.ENTITY_BAT_HURT,
								0.8f, 0.8f);

						return true;
					} else {
						return true;
					}
				} else {
					// Just return true
					return true;
				}
			}
		}
		return false;
	}

	public boolean isInvulnerable(LivingEntity entity) {
		// Without entries the entity cannot be invulnerable
		if (!effectEntries.containsKey(entity)) {
			return false;
		}

		// Check to see if this entity is invulnerable
		for (EffectEntry entry : effectEntries.get(entity)) {
			if (entry.getEffect().getType() == AbilityType.INVULNERABLE) {
				return true;
			}
		}
		return false;
	}

	public boolean isCloaked(LivingEntity entity) {
		// Check to see if this entity has been cloaked
		if (!effectEntries.containsKey(entity)) {
			return false;
		}

		// Check to see if this entity is cloaked
		for (EffectEntry entry : effectEntries.get(entity)) {
			if (entry.getEffect().getType() == AbilityType.CLOAK) {
				return true;
			}
		}
		return false;
	}

	// Drops dead, invalid or offline entities from both maps
	@EventHandler
	public void onFast(IntervalEvent event) {
		if (event.getInterval() != TickType.FAST) {
			return;
		}

		for (Iterator<Map.Entry<LivingEntity, LinkedList<EffectEntry>>> iterator = effectEntries
				.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<LivingEntity, LinkedList<EffectEntry>> entry = iterator.next();
			LivingEntity entity = entry.getKey();
			// If we have removed the entity
			if (entity.isDead() || (!entity.isValid())
					|| ((entity instanceof Player) && (!((Player) entity).isOnline()))) {
				// Remove all entries associated with that entity
				iterator.remove();
			}
		}
		for (Iterator<Map.Entry<LivingEntity, LinkedList<ActiveEffect>>> iterator = effects.entrySet()
				.iterator(); iterator.hasNext();) {
			Map.Entry<LivingEntity, LinkedList<ActiveEffect>> entry = iterator.next();
			LivingEntity entity = entry.getKey();
			// If we have removed the entity
			if (entity.isDead() || (!entity.isValid())
					|| ((entity instanceof Player) && (!((Player) entity).isOnline()))) {
				// Remove all entries associated with that entity
				iterator.remove();
			}
		}
	}

	private static final String[] strings;

	static {
		String[] decrypted = new String[5];
		String s = "";
		int which = -1;
		String[] target = decrypted;
		int index = 0;
		while (true) {
			String value = s;
			char[] chars = value.toCharArray();
			final char[] work = chars;
			final int len = chars.length;
			chars = work;
			for (int i = 0; len > i; i++) {
				final int idx = i;
				char ch = chars[idx];
				chars[idx] = (char) (ch ^ (idx % 5 == 0 ? 3 : idx % 5 == 1 ? 28 : idx % 5 == 2 ? 105
						: idx % 5 == 3 ? 124 : 64));
			}
			s = (new String(work)).intern();
			switch (which) {
			case 0:
				target[index] = s;
				s = "";
				target = decrypted;
				index = 2;
				which = 1;
				continue;
			case 1:
				target[index] = s;
				s = "";
				target = decrypted;
				index = 3;
				which = 2;
				continue;
			case 2:
				target[index] = s;
				s = "";
				target = decrypted;
				index = 4;
				which = 3;
				continue;
			case 3:
				target[index] = s;
				break;
			default:
				target[index] = s;
				s = "";
				target = decrypted;
				index = 1;
				which = 0;
				continue;
			}
			break;
		}
		strings = decrypted;
	}
}
