/*
 * Shows one player a short, client-side presentation of a mob with a stack of floating text lines
 * above it. Each play method sends spawn packets for a mob and for invisible armor stands that
 * carry the text, and can teleport the viewer. It then schedules one task that gets every returned
 * entity id after a delay. Fireworks are set up through spawnMob, and spawnFirework and
 * scheduleReveal launch them. The static Evolution.mode is shared with other classes: when it is
 * nonzero, spawnMob returns no entity id and schedules no firework, and resetPlayerPosition does
 * nothing.
 */
package me.fenvelor.evolve;

import me.fenvelor.evolve.kit.Kit;
import me.fenvelor.evolve.util.PlayerUtils;
import me.fenvelor.evolve.cache.CacheManager;
import me.fenvelor.evolve.core.message.MessageConfig;
import me.fenvelor.evolve.core.message.MessageKey;

import net.minecraft.server.v1_10_R1.EntityArmorStand;
import net.minecraft.server.v1_10_R1.EntityBlaze;
import net.minecraft.server.v1_10_R1.EntityChicken;
import net.minecraft.server.v1_10_R1.EntityCreeper;
import net.minecraft.server.v1_10_R1.EntityIronGolem;
import net.minecraft.server.v1_10_R1.EntityLiving;
import net.minecraft.server.v1_10_R1.EntitySlime;
import net.minecraft.server.v1_10_R1.EntitySpider;
import net.minecraft.server.v1_10_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_10_R1.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftFirework;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * Each play method calls spawnMob, then resetPlayerPosition, then spawnNameTag for each text line
 * from top to bottom, and finally destroyEntitiesLater with every id it collected.
 */
public class EvolveAnimator {
	/**
	 * Supplies the arena's mob and viewer spots, and is the owner plugin for the delayed Bukkit
	 * tasks.
	 */
	public Evolution plugin;
	/**
	 * Fourteen strings used as search targets and replacement values in the name-tag lines; the
	 * static block fills every slot through decode before any instance exists.
	 */
	private static final String[] TEXT = new String[14];

	static {
		for (int i = 0; i < TEXT.length; i++) {
			TEXT[i] = decode("");
		}
	}

	// Undoes the XOR encoding of the stored texts.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key depends on the character's index modulo 5, so the same five keys repeat
			// along the string. Applying XOR with a key twice restores the character, so the same
			// routine both encodes and decodes.
			switch (i % 5) {
			case 0:
				key = 106;
				break;
			case 1:
				key = 120;
				break;
			case 2:
				key = 31;
				break;
			case 3:
				key = 39;
				break;
			default:
				key = 97;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning returns the string pool's canonical instance, so equal results share one
		// object.
		return new String(chars).intern();
	}

	public EvolveAnimator(Evolution instance){
		this.plugin = instance;
	}

	public void playIronGolem(Player p, boolean showFirework) {
		// The mob's id is sent out first, so it is always the first id passed to the removal task.
		int entity = this.spawnMob(p, EntityType.IRON_GOLEM, this.plugin.getArena().getMobSpot(), showFirework);

		resetPlayerPosition(p, showFirework);

		// Iron golem lines use fixed offsets above the mob spot (2.4 down to 1.0). Most gaps are
		// 0.3; the one between 2.1 and 1.9 is 0.2. Every occurrence of TEXT[2] in the translated
		// TITLE_LINE becomes the golem's title text.
		int title = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, 2.4d, 0),
				MessageConfig.getInstance().translate(MessageKey.TITLE_LINE).replace(TEXT[2], MessageConfig.getInstance().translate(MessageKey.IRON_GOLEM_TITLE)));
		int title1 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, 2.1d, 0), MessageConfig.getInstance().translate(MessageKey.NAME_LINE)
				.replace(TEXT[5], TEXT[6]).replace(TEXT[1], TEXT[7]));
		// A name of a single space makes an empty-looking row that acts as a spacer between text
		// blocks.
		int title5 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, 1.9d, 0), " ");
		int title2 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, 1.6d, 0), MessageConfig.getInstance().translate(MessageKey.DETAIL_LINE)
				.replace(TEXT[0], MessageConfig.getInstance().translate(MessageKey.IRON_GOLEM_DETAIL)));
		int title6 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, 1.3d, 0), " ");
		int title3 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, 1.0d, 0), MessageConfig.getInstance().translate(MessageKey.IRON_GOLEM_DESCRIPTION));

		// The delay is in milliseconds: 3000 with a firework and 4000 without.
		// destroyEntitiesLater turns these into 60 or 80 server ticks.
		if (showFirework) {
			this.destroyEntitiesLater(p, 3000L, entity, title, title1, title5,
					title2,title6, title3);
		} else {
			this.destroyEntitiesLater(p, 4000L, entity, title, title1, title5,
					title2,title6, title3);
		}
	}

	public void playBlaze(Player p, boolean showFirework) {

		int entity = this.spawnMob(p, EntityType.BLAZE, plugin.getArena().getMobSpot(), showFirework);

		resetPlayerPosition(p, showFirework);

		// The offset moves the text stack to suit the mob's height compared with the iron golem.
		// For the blaze: (1.53 - (2.465 - 1.53)) / 2.5 = 0.595 / 2.5 ≈ 0.238, so the top line sits
		// about 2.04 above the mob spot.
		float calc =  (getMobHeight(EntityType.BLAZE)-(getMobHeight(EntityType.IRON_GOLEM)- getMobHeight(EntityType.BLAZE)))/2.5f;

		int title = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 1.8d, 0),
				MessageConfig.getInstance().translate(MessageKey.TITLE_LINE).replace(TEXT[2], MessageConfig.getInstance().translate(MessageKey.BLAZE_TITLE)));
		int title1 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 1.5d, 0), MessageConfig.getInstance().translate(MessageKey.NAME_LINE)
				.replace(TEXT[5], TEXT[3]).replace(TEXT[1], TEXT[12]));
		int title5 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 1.2d, 0), " ");
		int title2 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 0.9d, 0), MessageConfig.getInstance().translate(MessageKey.DETAIL_LINE)
				.replace(TEXT[0], MessageConfig.getInstance().translate(MessageKey.BLAZE_DETAIL)));
		int title6 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 0.6d, 0), " ");
		int title3 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 0.3d, 0), MessageConfig.getInstance().translate(MessageKey.BLAZE_DESCRIPTION_1));
		int title4 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 0d, 0), MessageConfig.getInstance().translate(MessageKey.BLAZE_DESCRIPTION_2));


		if (showFirework) {
			this.destroyEntitiesLater(p, 3000L, entity, title, title1, title5,
					title2,title6, title3,title4);
		} else {
			this.destroyEntitiesLater(p, 4000L, entity, title, title1, title5,
					title2,title6, title3,title4);
		}
	}

	public void playSpider(Player p, boolean showFirework) {

		int entity = this.spawnMob(p, EntityType.SPIDER, plugin.getArena().getMobSpot(), showFirework);

		resetPlayerPosition(p, showFirework);

		// For the spider: (0.65 - (2.465 - 0.65)) / 2.5 = -1.165 / 2.5 ≈ -0.466. The top line sits
		// about 1.33 above the spot, and the lowest line about 0.47 below it.
		float calc =  (getMobHeight(EntityType.SPIDER)-(getMobHeight(EntityType.IRON_GOLEM)- getMobHeight(EntityType.SPIDER)))/2.5f;


		int title = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 1.8d, 0),
				MessageConfig.getInstance().translate(MessageKey.TITLE_LINE).replace(TEXT[2], MessageConfig.getInstance().translate(MessageKey.SPIDER_TITLE)));
		int title1 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 1.5d, 0), MessageConfig.getInstance().translate(MessageKey.NAME_LINE)
				.replace(TEXT[5], TEXT[3]).replace(TEXT[1], TEXT[4]));
		int title5 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 1.2d, 0), " ");
		int title2 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 0.9d, 0), MessageConfig.getInstance().translate(MessageKey.DETAIL_LINE)
				.replace(TEXT[0], MessageConfig.getInstance().translate(MessageKey.SPIDER_DETAIL)));
		int title6 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 0.6d, 0), " ");
		int title3 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 0.3d, 0), MessageConfig.getInstance().translate(MessageKey.SPIDER_DESCRIPTION_1));
		int title4 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 0d, 0), MessageConfig.getInstance().translate(MessageKey.SPIDER_DESCRIPTION_2));


		if (showFirework) {
			this.destroyEntitiesLater(p, 3000L, entity, title, title1, title5,
					title2,title6, title3,title4);
		} else {
			this.destroyEntitiesLater(p, 4000L, entity, title, title1, title5,
					title2,title6, title3,title4);
		}

		// Raising Evolution.mode here means that later spawnMob calls skip the firework and return
		// 0 or 1 instead of an id. Later resetPlayerPosition calls also skip the teleport.
		if (Kit.instanceCount != 0) {
			Evolution.mode++;
		}
	}

	public void playCreeper(Player p, boolean showFirework) {


		int entity = this.spawnMob(p, EntityType.CREEPER, plugin.getArena().getMobSpot(), showFirework);

		resetPlayerPosition(p, showFirework);

		// The creeper has the same height as the blaze, so calc is again about 0.238. Its four
		// lines span about 1.14 down to 0.24.
		float calc =  (getMobHeight(EntityType.CREEPER)-(getMobHeight(EntityType.IRON_GOLEM)- getMobHeight(EntityType.CREEPER)))/2.5f;



		int title = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 0.9d, 0),
				MessageConfig.getInstance().translate(MessageKey.TITLE_LINE).replace(TEXT[2], MessageConfig.getInstance().translate(MessageKey.CREEPER_TITLE)));
		int title1 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 0.6d, 0), MessageConfig.getInstance().translate(MessageKey.NAME_LINE)
				.replace(TEXT[5], TEXT[11]).replace(TEXT[1], TEXT[10]));
		int title5 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 0.3d, 0), " ");
		int title2 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 0, 0), MessageConfig.getInstance().translate(MessageKey.DETAIL_LINE)
				.replace(TEXT[0], MessageConfig.getInstance().translate(MessageKey.CREEPER_DETAIL)));


		if (showFirework) {
			this.destroyEntitiesLater(p, 3000L, entity, title, title1, title5,
					title2);
		} else {
			this.destroyEntitiesLater(p, 4000L, entity, title, title1, title5,
					title2);
		}
	}

	public void playSlime(Player p, boolean showFirework) {


		int entity = this.spawnMob(p, EntityType.SLIME, plugin.getArena().getMobSpot(), showFirework);

		resetPlayerPosition(p, showFirework);

		// The slime is given the spider's height, so calc ≈ -0.466. The lines run from about 1.03
		// down to -0.47.
		float calc =  (getMobHeight(EntityType.SLIME)-(getMobHeight(EntityType.IRON_GOLEM)- getMobHeight(EntityType.SLIME)))/2.5f;



		int title = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 1.5d, 0),
				MessageConfig.getInstance().translate(MessageKey.TITLE_LINE).replace(TEXT[2], MessageConfig.getInstance().translate(MessageKey.SLIME_TITLE)));
		int title1 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 1.2d, 0), MessageConfig.getInstance().translate(MessageKey.NAME_LINE)
				.replace(TEXT[5], TEXT[11]).replace(TEXT[1], TEXT[13]));
		int title5 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 0.9d, 0), " ");
		int title2 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 0.6d, 0), MessageConfig.getInstance().translate(MessageKey.DETAIL_LINE)
				.replace(TEXT[0], MessageConfig.getInstance().translate(MessageKey.SLIME_DETAIL)));
		int title6 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 0.3d, 0), " ");
		int title3 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 0, 0), MessageConfig.getInstance().translate(MessageKey.SLIME_DESCRIPTION));


		if (showFirework) {
			this.destroyEntitiesLater(p, 3000L, entity, title, title1, title5,
					title2,title6, title3);
		} else {
			this.destroyEntitiesLater(p, 4000L, entity, title, title1, title5,
					title2,title6, title3);
		}
	}

	public void playChicken(Player p, boolean showFirework) {

		// mode is read once at the start, so the check at the end uses the value from before this
		// call's own spawning.
		int mode = Evolution.mode;

		int entity = this.spawnMob(p, EntityType.CHICKEN, plugin.getArena().getMobSpot(), showFirework);

		resetPlayerPosition(p, showFirework);

		// For the chicken: (0.6 - (2.465 - 0.6)) / 2.5 = -1.265 / 2.5 ≈ -0.506, so the top line
		// sits about 1.29 above the spot.
		float calc =  (getMobHeight(EntityType.CHICKEN)-(getMobHeight(EntityType.IRON_GOLEM)- getMobHeight(EntityType.CHICKEN)))/2.5f;


		int title = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 1.8d, 0),
				MessageConfig.getInstance().translate(MessageKey.TITLE_LINE).replace(TEXT[2], MessageConfig.getInstance().translate(MessageKey.CHICKEN_TITLE)));
		int title1 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 1.5d, 0), MessageConfig.getInstance().translate(MessageKey.NAME_LINE)
				.replace(TEXT[5], TEXT[9]).replace(TEXT[1], TEXT[8]));
		int title5 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 1.2d, 0), " ");
		int title2 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 0.9d, 0), MessageConfig.getInstance().translate(MessageKey.DETAIL_LINE)
				.replace(TEXT[0], MessageConfig.getInstance().translate(MessageKey.CHICKEN_DETAIL)));
		int title6 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 0.6d, 0), " ");
		int title3 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 0.3d, 0), MessageConfig.getInstance().translate(MessageKey.CHICKEN_DESCRIPTION_1));
		int title4 = this.spawnNameTag(p, plugin.getArena().getMobSpot().clone().add(0, calc+ 0d, 0), MessageConfig.getInstance().translate(MessageKey.CHICKEN_DESCRIPTION_2));

		if (showFirework) {
			this.destroyEntitiesLater(p, 3000L, entity, title, title1, title5,
					title2,title6, title3,title4);
		} else {
			this.destroyEntitiesLater(p, 4000L, entity, title, title1, title5,
					title2,title6, title3,title4);
		}

		if(mode != 0){
			Kit.instanceCount++;
		}
	}

	public int spawnMob(Player p, EntityType type, Location loc,
			boolean firework) {
		// Only the six listed types produce an entity. Any other type leaves entity null, and the
		// teleport below would throw a NullPointerException. Every caller here passes one of the
		// six.
		EntityLiving entity = null;

		CraftWorld world = (CraftWorld) loc.getWorld();
		net.minecraft.server.v1_10_R1.World nmsWorld = world.getHandle();
		switch (type) {
		case BLAZE:
			entity = new EntityBlaze(nmsWorld);
			break;
		case IRON_GOLEM:
			entity = new EntityIronGolem(nmsWorld);
			break;
		case CREEPER:
			entity = new EntityCreeper(nmsWorld);
			break;
		case SPIDER:
			entity = new EntitySpider(nmsWorld);
			break;
		case SLIME:
			// Size 2 is set on the NMS slime before the spawn packet is built, so the packet
			// reflects it.
			entity = new EntitySlime(nmsWorld);
			((EntitySlime) entity).setSize(2);
			break;
		case CHICKEN:
			entity = new EntityChicken(nmsWorld);
			break;
		default:
			break;
		}

		// The mob is always placed at the arena's mob spot; loc only supplies the world. The
		// entity is never added to the world, and its spawn packet goes to p alone, so only p sees
		// it.
		entity.getBukkitEntity().teleport(plugin.getArena().getMobSpot());

		PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving(
				entity);

		((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);

		// When mode is nonzero, the result is 1 if a firework was asked for and 0 otherwise, not
		// the mob's entity id. The caller then hands that number to the removal task.
		if (Evolution.mode != 0) {
			return firework ? 1 : 0;
		}

		if (firework) {
			// The firework point is the mob's location raised by its model height, for example
			// about 2.47 blocks for the iron golem.
			Location fwLoc = entity.getBukkitEntity().getLocation().clone().add(0, getMobHeight(type), 0);
			// The delays 3000 and 50 are passed to CacheManager along with a FireworkSpawnTask for
			// this player, mob type and point.
			CacheManager.getInstance().scheduleRandomWithInterval(3000L, 50L, new FireworkSpawnTask(this, p, type, fwLoc));
		}

		return entity.getBukkitEntity().getEntityId();
	}

	public int spawnFirework(Player p, Location loc) {
		// Unlike the mobs and name tags, the firework is a real entity spawned into the world.
		Firework fw = (Firework) loc.getWorld().spawnEntity(loc,
				EntityType.FIREWORK);
		FireworkMeta fwm = fw.getFireworkMeta();
		fwm.addEffect(FireworkEffect.builder().flicker(false)
				.with(FireworkEffect.Type.BALL).withFade(Color.GREEN)
				.withColor(Color.GREEN).build());
		fwm.setPower(0);
		fw.setFireworkMeta(fwm);
		(((CraftFirework) fw).getHandle()).expectedLifespan = 1;
		for (Player player : PlayerUtils.getOnlinePlayers()) {
			{
				// Every online player other than p gets a destroy packet for the firework, so it
				// is hidden from them.
				if (!p.equals(player)) {
					this.sendDestroyPacket(player, fw.getEntityId());
				}
			}

		}
		return fw.getEntityId();
	}

	public int spawnNameTag(Player player, Location location, String name) {
		CraftWorld craftWorld = (CraftWorld) location.getWorld();
		net.minecraft.server.v1_10_R1.World nmsWorld = craftWorld.getHandle();

		// The armor stand, like the mob, exists only in the packet sent to this player and never
		// joins the world.
		EntityLiving entity = new EntityArmorStand(nmsWorld);
		ArmorStand stand = (ArmorStand) entity.getBukkitEntity();
		stand.teleport(location);
		// All settings are applied before the spawn packet is built, so the packet carries an
		// invisible, gravity-free marker stand with its visible custom name.
		stand.setGravity(false);
		stand.setVisible(false);
		stand.setRemoveWhenFarAway(false);
		stand.setCustomNameVisible(true);
		stand.setCustomName(name);
		stand.setMarker(true);

		PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving(
				entity);

		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);

		return entity.getBukkitEntity().getEntityId();
	}

	public void scheduleReveal(Player player, EntityType type, Location location) {
		// The id returned by spawnFirework is not kept.
		this.spawnFirework(player, location);
		EntityKillRewardTask revealTask = new EntityKillRewardTask(this, type, player);
		// The reward task runs two server ticks after the firework is spawned.
		revealTask.runTaskLater(plugin, 2L);
	}

	public void sendDestroyPacket(Player player, int id) {
		// Only the given player's client is told to drop the entity; nothing changes on the
		// server.
		PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(id);
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
	}

	public void destroyEntityLater(Player p, int id, long time) {
		PlayerIndexTask task = new PlayerIndexTask(this, p, id);
		// Unlike destroyEntitiesLater, this hands a single id to CacheManager, and the time value
		// is passed to it unchanged.
		CacheManager.getInstance().scheduleRandom(time, task);

	}

	public void destroyEntitiesLater(Player p, long time, int... ids) {
		BatchApplyTask task = new BatchApplyTask(this, ids, p);
		// Bukkit delays are in ticks of 50 ms, so the milliseconds are divided by 50. Integer
		// division drops any remainder, so 3075 ms becomes 61 ticks.
		task.runTaskLater(plugin, time / 50L);
	}

	public void resetPlayerPosition(Player player, boolean timestop) {
		// The viewer is only moved when mode is zero and timestop is true; every other combination
		// returns without a teleport.
		if (Evolution.mode != 0 || !timestop) {
			return;
		}
		player.teleport(plugin.getArena().getViewerSpot());
	}

	// Height of the mob's model, used to place the name tags and the firework above it.
	public float getMobHeight(EntityType type) {
		switch (type) {
		case CREEPER:
			return 1.53F;
		case SPIDER:
			return 0.65F;
		case SLIME:
			return 0.65F;
		case BLAZE:
			return 1.53F;
		case CHICKEN:
			return 0.6F;
		case IRON_GOLEM:
			return 2.4650002F;
		default:
			break;
		}
		// Types without a case, including any beyond these six, fall back to a height of one
		// block.
		return 1.0F;
	}
}
