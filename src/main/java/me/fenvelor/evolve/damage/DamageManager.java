package me.fenvelor.evolve.damage;

import me.fenvelor.evolve.Evolution;
import me.fenvelor.evolve.charge.PlayerPairEvent;
import me.fenvelor.evolve.util.InteractionChecks;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

/**
 * Runs all damage through a DamageEvent: the server's damage events and the abilities' damage alike.
 * A tagged event does no damage; otherwise its final damage is applied, and a killing blow between
 * two players fires a PlayerPairEvent(killer, victim).
 */
public class DamageManager implements Listener {

	private final Evolution plugin;

	public DamageManager(Evolution plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler(ignoreCancelled = true)
	public void onEntityDamage(EntityDamageEvent event) {
		if (!(event.getEntity() instanceof LivingEntity))
			return;

		LivingEntity target = (LivingEntity) event.getEntity();
		LivingEntity source = InteractionChecks.getLivingAttacker(event, true);
		Projectile projectile = event instanceof EntityDamageByEntityEvent
				&& ((EntityDamageByEntityEvent) event).getDamager() instanceof Projectile
				? (Projectile) ((EntityDamageByEntityEvent) event).getDamager() : null;

		// Without an attacker the damaged entity is the source, as the kits' fall rules read it.
		DamageEvent damage = source == null
				? new DamageEvent(target, null, null, event.getCause(), event.getDamage(), true, false, false, null, null, false)
				: new DamageEvent(source, target, projectile, event.getCause(), event.getDamage(), true, true, false, null, null, false);
		plugin.getServer().getPluginManager().callEvent(damage);

		if (damage.hasTags() || !damage.isDamageEnabled()) {
			event.setCancelled(true);
			return;
		}
		event.setDamage(damage.getFinalDamage());

		if (isKill(source, target, damage.getFinalDamage())) {
			event.setCancelled(true);
			kill((Player) source, (Player) target);
		}
	}

	public void damage(LivingEntity target, LivingEntity source, Projectile projectile, DamageCause cause, double damage,
			boolean damageEnabled, boolean knockback, boolean critical, String name, String label) {
		DamageEvent event = new DamageEvent(source, target, projectile, cause, damage, damageEnabled, knockback, critical, name, label, false);
		plugin.getServer().getPluginManager().callEvent(event);

		if (event.hasTags() || !event.isDamageEnabled())
			return;

		double finalDamage = event.getFinalDamage();
		if (event.isKnockbackEnabled() && source != null)
			target.setVelocity(target.getLocation().toVector().subtract(source.getLocation().toVector()).normalize().multiply(0.5).setY(0.3));

		if (isKill(source, target, finalDamage))
			kill((Player) source, (Player) target);
		else
			target.setHealth(Math.max(0, target.getHealth() - finalDamage));
	}

	private boolean isKill(LivingEntity source, LivingEntity target, double damage) {
		return source instanceof Player && target instanceof Player && target.getHealth() - damage <= 0;
	}

	// The victim is not left dead: it goes back to a spawn and gets its kit again.
	private void kill(Player killer, Player victim) {
		plugin.getServer().getPluginManager().callEvent(new PlayerPairEvent(killer, victim));
		victim.teleport(plugin.getArena().getSpawns().get(0));
		plugin.refreshPlayer(victim);
		plugin.refreshPlayer(killer);
	}
}
