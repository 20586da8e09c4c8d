/*
 * Carries one damage occurrence through Bukkit's event system. The constructor records source,
 * target, projectile, cause and base damage, keeps Player views of the entities that are players,
 * and can add a zero-value addition and a tag. Listeners then append multipliers, additions, tags
 * and named values, and change the critical, knockback, damage, handled and visible flags.
 * getFinalDamage first applies every multiplier to the base damage and then adds every addition,
 * while getAdditionLabels joins the labels of enabled additions into colored text. All state is
 * plain mutable fields.
 */
package me.fenvelor.evolve.damage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.ChatColor;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class DamageEvent extends Event {

	/**
	 * Bukkit needs one static handler list per event class, returned by both getHandlers and the
	 * static getHandlerList.
	 */
	private	static	final HandlerList		HANDLERS			= new HandlerList();
	/**
	 * Decoded once when the class loads; index 0 is the tag added when registerTag is set, and
	 * index 1 is appended after each label in getAdditionLabels.
	 */
	private	static	final String[]			strings				= { decode(""), decode("") };
			
					// Base
			private	EntityDamageEvent.DamageCause	cause;
			private	double				damage;
			
			
			/**
			 * Both lists are read in insertion order by getFinalDamage; entries in multipliers
			 * scale the damage, and entries in additions are added after all scaling.
			 */
			private	ArrayList<DamageModifier>	multipliers			= new ArrayList<DamageModifier>();
			private	ArrayList<DamageModifier>	additions			= new ArrayList<DamageModifier>();
			private	ArrayList<String>		tags				= new ArrayList<String>();
			/**
			 * Keyed by name, so addValue with an existing name replaces the earlier value.
			 */
			private	HashMap<String, Double>		values				= new HashMap<String, Double>();
		
			private	LivingEntity			source;
			/**
			 * Set only when source is a Player and null otherwise, so callers can test it instead
			 * of casting.
			 */
			private	Player				sourcePlayer;
			private	LivingEntity			target;
			private	Player				targetPlayer;
			private	Projectile			projectile;
			private	boolean				critical			= false;
			private	boolean				knockbackEnabled		= false;
			private	boolean				damageEnabled			= true;
			
					// Calculated
			private	boolean				handled				= false;
			private	boolean				visible				= true;

			
			public DamageEvent(
						// Required Entities
						LivingEntity 			source,
						LivingEntity 			target,
						Projectile			projectile,
						
						// Original values
						DamageCause			cause, 
						double 				damage, 
						boolean 			damageEnabled,
						boolean 			knockbackEnabled,
						boolean				critical,
						
						// First addition
						String				affectName,
						String				affectLabel,
						
						// Whether to register the first tag
						boolean				registerTag) { 
 
					// Cause
				this.cause				= cause;
	
					// Damage setup
				this.damage				= damage;

					// Source players
				this.source				= source;
				if(this.source != null && this.source instanceof Player) 
					this.sourcePlayer		= (Player) this.source;	
				
					// Target players
				this.target				= target;
				if(this.target != null && this.target instanceof Player) 
					this.targetPlayer		= (Player) this.target;
				
					// Target values
				this.projectile				= projectile;
				this.damageEnabled			= damageEnabled;
				this.knockbackEnabled			= knockbackEnabled;
				this.critical				= critical;
				
					// Add first addition: it names the damage, which stays in the base
				if(affectName != null && affectLabel != null) addAddition(affectName, affectLabel, 0, true);
				
					// If it's a fall damage cause
				if(this.cause == EntityDamageEvent.DamageCause.FALL)
					cause				= DamageCause.FALL;
				
					// Register the first tag if requested
				if(registerTag)	addTag(strings[0]);
		}

		// Reverses the XOR applied to the stored strings
		private static String decode(String s) {
			// Each character is XORed with a key chosen by its index modulo 5, so running the
			// routine twice gives back the input; the result is interned.
			char[] chars = s.toCharArray();
			for(int i = 0; i < chars.length; i++) {
				int key;
				switch(i % 5) {
					case 0: key = 119; break;
					case 1: key = 8; break;
					case 2: key = 120; break;
					case 3: key = 20; break;
					default: key = 50; break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			return new String(chars).intern();
		}

		public HandlerList getHandlers() {
			return HANDLERS;
		}

		public static HandlerList getHandlerList() {
			return HANDLERS;
		}
		
		public void addMultiplier(String name, String label, double multiplier, boolean enabled) {
			multipliers.add(new DamageModifier(name, label, multiplier, enabled));
		}
		
		/**
		 * The modifier's multiplier field is used here as a flat amount, not a factor.
		 */
		public void addAddition(String name, String label, double multiplier, boolean enabled) {
			additions.add(new DamageModifier(name, label, multiplier, enabled));
		}
		
		public void addValue(String name, double value) {
			values.put(name, value);
		}

		public boolean hasTags() {
			return !tags.isEmpty();
		}
		
		public void addTag(String tag) {
			tags.add(tag);
		}
		
		/**
		 * Example: base 10 with multipliers 1.5 and 2 and additions 0 and 4 gives 10*1.5*2 = 30,
		 * then 30+0+4 = 34. The enabled flag is not read here, so disabled entries still count;
		 * with no modifiers the base damage is returned.
		 */
		public double getFinalDamage() {
			double d = getDamage();
			for(Iterator<DamageModifier> it = multipliers.iterator(); it.hasNext();) {
				DamageModifier dm = it.next();
				d *= dm.getMultiplier();
			}
			for(Iterator<DamageModifier> it = additions.iterator(); it.hasNext();) {
				DamageModifier da = it.next();
				d += da.getMultiplier();
			}
			return d;
		}
		
		public LivingEntity getSource() {
			return source;
		}
		
		public Player getSourcePlayer() {
			return sourcePlayer;
		}

		/**
		 * With includeProjectile false, a hit that involved a projectile returns null, so callers
		 * asking for direct hits get nothing for ranged ones.
		 */
		public LivingEntity getTarget(boolean includeProjectile) {
			if(includeProjectile) return target; 
			return projectile == null ? target : null;
		}
		
		/**
		 * Uses the same projectile rule as getTarget.
		 */
		public Player getTargetPlayer(boolean includeProjectile) {
			if(includeProjectile) return targetPlayer;
			return projectile == null ? targetPlayer : null;
		}
		
		public Projectile getProjectile() {
			return projectile;
		}

		public DamageCause getCause() {
			return cause;
		}

		public double getDamage() {
			return damage;
		}
		
		public void setCritical(boolean value) {
			this.critical = value;
		}
		
		public void setKnockbackEnabled(boolean value) {
			this.knockbackEnabled = value;
		}
		
		public void setDamageEnabled(boolean value) {
			this.damageEnabled = value;
		}
		
		/**
		 * handled starts false and can only be set to true; no method clears it.
		 */
		public void markHandled() {
			this.handled = true;
		}
		
		public boolean isHandled() {
			return handled;
		}

		/**
		 * Disabled additions are left out; if none is enabled the result is null rather than an
		 * empty string, otherwise the last two characters of the joined text are cut off.
		 */
		public String getAdditionLabels() {
			String s = "";
			for(Iterator<DamageModifier> it = additions.iterator(); it.hasNext();) {
				DamageModifier da = it.next();
				if(da.isEnabled()) s += ChatColor.GOLD +da.getLabel() + ChatColor.GRAY + strings[1];
			}
			if(s.length()>0) s = s.substring(0, s.length() - 2);
			else return null;
			return s;
		}
		
		public boolean isDamageEnabled() {
			return damageEnabled;
		}
		
		public boolean isKnockbackEnabled() {
			return knockbackEnabled;
		}

		public boolean isCritical() {
			return critical;
		}

		/**
		 * A null argument leaves the current target unchanged; targetPlayer is cleared before the
		 * type check so a former Player target is not kept when the new target is not a Player.
		 */
		public void setTarget(LivingEntity target) {
			if(target == null) return;
			this.target	= target;
			this.targetPlayer = null;
			if(target instanceof Player) this.targetPlayer	= (Player) target;
		}

		/**
		 * Returns the live list, so changes made by callers change what getFinalDamage and
		 * getAdditionLabels see.
		 */
		public ArrayList<DamageModifier> getAdditions() {
			return additions;
		}

		/**
		 * Returns the live multipliers list that getFinalDamage reads.
		 */
		public ArrayList<DamageModifier> getChargeEnergy() {
			return multipliers;
		}

		/**
		 * Returns the live map, so entries put here act the same as those added through addValue.
		 */
		public HashMap<String, Double> getValues() {
			return values;
		}

		public ArrayList<String> getTags() {
			return tags;
		}

		public void setVisible(boolean visible) {
			this.visible = visible;
		}
		
		public boolean isVisible() {
			return visible;
		}

}
