/*
 * Turns a right-click with coal into a thrown coal item that explodes. onPlayerInteract screens
 * the click, spends a 3100 ms cooldown, then launches a new coal item and registers this class as
 * its pickup tracker. The tracker callbacks onTrigger, update and remove all route to explode, and
 * onTrigger also damages any entity it hit. onDamage adds a bonus to damage events that carry the
 * translated ability name as a label.
 */
package me.fenvelor.evolve.ability;

import me.fenvelor.evolve.util.BlockUtil;
import me.fenvelor.evolve.util.ChatUtils;
import me.fenvelor.evolve.util.EntityUtil;
import me.fenvelor.evolve.util.ItemUtils;
import me.fenvelor.evolve.util.PlayerUtil;
import me.fenvelor.evolve.util.Velocity;
import me.fenvelor.evolve.damage.DamageEvent;
import me.fenvelor.evolve.event.AbilityManager;
import me.fenvelor.evolve.core.message.MessageConfig;
import me.fenvelor.evolve.core.message.MessageKey;
import me.fenvelor.evolve.effects.trigger.PickupTracker;
import me.fenvelor.evolve.effects.trigger.SeekingProjectile;
import me.fenvelor.evolve.core.events.TickType;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class CoalCannonAbility extends Ability implements PickupTracker {

	public CoalCannonAbility() {
		super(strings[2], new String[0]);
	}

	@EventHandler
	public void onPlayerInteract(final PlayerInteractEvent event) {
		if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		if (BlockUtil.isInteractable(event.getClickedBlock())) return;
		ItemStack itemStack = event.getPlayer().getEquipment().getItemInMainHand();
		if (itemStack == null) return;
		if (itemStack.getType() != Material.COAL) return;

		Player player = event.getPlayer();
		if (!getRequirement().isAvailableTo(player)) return;
		if (getEvolution().isSpectator(player)) return;
		// tryUse gets the translated name and a 3100 ms cooldown; when it refuses, the method
		// returns before cancelling the event, so the click keeps its normal effect.
		if(!AbilityManager.getInstance().tryUse(player, MessageConfig.getInstance().translate(MessageKey.COAL_CANNON_NAME), 3100L, true, true)) {
			return;
		}
		// Cancelling stops the normal right-click use of the item, and updateInventory resends the
		// player's inventory to the client afterwards.
		event.setCancelled(true);
		player.updateInventory();

		// A new coal stack is dropped at eye height instead of the held one, so the player's coal
		// count is left unchanged.
		Item item = ItemUtils.dropItemWithRandomName(player.getEyeLocation(), ItemUtils.createItem(Material.COAL));
		Velocity.applyVelocity(item, player.getLocation().getDirection(), 1D, false, 0.0D, 0.2d, 10.0D, false);
		// Registers this instance as the handler for the dropped item, so the callbacks below run
		// for this projectile.
		getEvolution().getPickupListener().track(item, player, this, -1L, true, true, true, null, 1.0f, 1.0f, null, 1, TickType.SLOW, 2.0D);

		PlayerUtil.sendMessage(player, ChatUtils.formatPair(strings[1], MessageConfig.getInstance().translate(MessageKey.ABILITY_USED_MESSAGE)
				.replace(strings[0], MessageConfig.getInstance().translate(MessageKey.COAL_CANNON_NAME))));
		player.getWorld().playSound(player.getLocation(), Sound.ENTITY_CREEPER_DEATH, 2.0f, 1.5f);
	}

	@Override
	public void onTrigger(LivingEntity entity, Block block, SeekingProjectile projectile) {
		// The explosion comes before the null check, so a block hit still detonates; only an
		// entity hit also takes 4.0 damage credited to the shooter.
		explode(projectile);
		if (entity == null) return;
		getEvolution().getDamageManager().damage(entity, projectile.getShooter(), null, EntityDamageEvent.DamageCause.PROJECTILE,
				4.0D, true, true, false, EntityUtil.getName(projectile.getShooter()),
				MessageConfig.getInstance().translate(MessageKey.COAL_CANNON_NAME));
	}

	@Override
	public void update(SeekingProjectile projectile) {
		explode(projectile);
	}

	@Override
	public void remove(SeekingProjectile projectile) {
		explode(projectile);
	}

	public void explode(SeekingProjectile projectile) {
		// Power is 1.5 and both flags are false, so the blast neither sets fire nor breaks blocks;
		// the carrier item is then removed.
		projectile.getProjectile().getWorld().createExplosion(projectile.getProjectile().getLocation().getX(), projectile.getProjectile().getLocation().getY(), projectile.getProjectile().getLocation().getZ(), 1.5f, false, false);
		projectile.getProjectile().remove();
	}

	@EventHandler
	public void onDamage(DamageEvent damageEvent){
		// The label set may be null, and calling contains on it would throw.
		if(damageEvent.getAdditionLabels() == null) return;
		if(!damageEvent.getAdditionLabels().contains(MessageConfig.getInstance().translate(MessageKey.COAL_CANNON_NAME))) return;
		// Adds 2.0 under the ability's label, only for events that already carry that label.
		damageEvent.addValue(MessageConfig.getInstance().translate(MessageKey.COAL_CANNON_NAME), 2.0d);
	}


	/**
	 * Filled once by the static block below; the constructor and the chat message read its entries
	 * by index.
	 */
	private static final String[] strings = new String[3];
	// Strings are stored XOR-encoded with a repeating five-value key.
	static {
		String[] encoded = {"", "", ""};
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
					case 0:
						key = 76;
						break;
					case 1:
						key = 125;
						break;
					case 2:
						key = 9;
						break;
					case 3:
						key = 120;
						break;
					default:
						key = 10;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			strings[index] = new String(chars).intern();
		}
	}
}
