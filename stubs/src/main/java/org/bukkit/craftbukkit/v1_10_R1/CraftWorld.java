// Stand-in for CraftBukkit (Minecraft server 1.10): the Bukkit view of a world (blocks, entities, sounds, effects).
package org.bukkit.craftbukkit.v1_10_R1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_10_R1.EntityArmorStand;
import net.minecraft.server.v1_10_R1.EntityBlaze;
import net.minecraft.server.v1_10_R1.EntityChicken;
import net.minecraft.server.v1_10_R1.EntityCreeper;
import net.minecraft.server.v1_10_R1.EntityEgg;
import net.minecraft.server.v1_10_R1.EntityFireworks;
import net.minecraft.server.v1_10_R1.EntityIronGolem;
import net.minecraft.server.v1_10_R1.EntityItem;
import net.minecraft.server.v1_10_R1.EntityLiving;
import net.minecraft.server.v1_10_R1.EntityPlayer;
import net.minecraft.server.v1_10_R1.EntitySlime;
import net.minecraft.server.v1_10_R1.EntitySpider;

import org.bukkit.Bukkit;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_10_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftItem;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World {
    private final net.minecraft.server.v1_10_R1.World world;
    private Location spawn;
    /** The effects played in this world (most recent last; only the last 1000 are kept). */
    public final List<String> effects = new ArrayList<>();
    /** The explosions made in this world, as "x,y,z power". */
    public final List<String> explosions = new ArrayList<>();

    public CraftWorld(net.minecraft.server.v1_10_R1.World world) {
        this.world = world;
        // The spawn is fixed at 0.5, 64, 0.5 for every new world here, while CraftBukkit reads it
        // from the world's data.
        this.spawn = new Location(this, 0.5, 64, 0.5);
    }

    public net.minecraft.server.v1_10_R1.World getHandle() { return world; }

    @Override public String getName() { return world.name; }
    @Override public Location getSpawnLocation() { return spawn.clone(); }

    @Override public Block getBlockAt(int x, int y, int z) { return new CraftBlock(this, x, y, z); }
    @Override public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }

    @Override public List<Entity> getEntities() {
        List<Entity> out = new ArrayList<>();
        for (net.minecraft.server.v1_10_R1.Entity e : new ArrayList<>(world.entityList)) if (!e.dead) out.add(e.getBukkitEntity());
        return out;
    }

    @Override public List<Player> getPlayers() {
        List<Player> out = new ArrayList<>();
        for (net.minecraft.server.v1_10_R1.Entity e : world.entityList) if (e instanceof EntityPlayer p) out.add((Player) p.getBukkitEntity());
        return out;
    }

    @Override public Entity spawnEntity(Location location, EntityType type) {
        net.minecraft.server.v1_10_R1.Entity e;
        switch (type) {
            case ARMOR_STAND: e = new EntityArmorStand(world); break;
            case BLAZE: e = new EntityBlaze(world); break;
            case CHICKEN: e = new EntityChicken(world); break;
            case CREEPER: e = new EntityCreeper(world); break;
            case IRON_GOLEM: e = new EntityIronGolem(world); break;
            case SLIME: e = new EntitySlime(world); break;
            case SPIDER: e = new EntitySpider(world); break;
            case EGG: e = new EntityEgg(world); break;
            case FIREWORK: e = new EntityFireworks(world); break;
            // Only the nine types above can be spawned here; CraftBukkit spawns most other entity
            // types too.
            default: throw new IllegalArgumentException("Cannot spawn an entity of type " + type);
        }
        return addEntity(e, location);
    }

    @Override public <T extends Entity> T spawn(Location location, Class<T> type) {
        EntityType t;
        if (Egg.class.isAssignableFrom(type)) t = EntityType.EGG;
        else if (Firework.class.isAssignableFrom(type)) t = EntityType.FIREWORK;
        else if (ArmorStand.class.isAssignableFrom(type)) t = EntityType.ARMOR_STAND;
        else throw new IllegalArgumentException("Cannot spawn an entity for " + type.getName());
        return type.cast(spawnEntity(location, t));
    }

    /** Drops a copy of the stack as an item; players may pick it up after 10 ticks. */
    @Override public Item dropItem(Location location, ItemStack item) {
        EntityItem e = new EntityItem(world);
        e.pickupDelay = 10;
        CraftItem bukkit = (CraftItem) e.getBukkitEntity();
        bukkit.setItemStack(item.clone());
        return (Item) addEntity(e, location);
    }

    /** Places the entity and adds it to the world; a living one first passes CreatureSpawnEvent. */
    private Entity addEntity(net.minecraft.server.v1_10_R1.Entity e, Location l) {
        e.setLocation(l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch());
        Entity bukkit = e.getBukkitEntity();
        // With no server set, no CreatureSpawnEvent fires here, while CraftBukkit fires it for
        // mobs it adds this way.
        if (e instanceof EntityLiving && Bukkit.getServer() != null) {
            CreatureSpawnEvent event = new CreatureSpawnEvent((LivingEntity) bukkit);
            Bukkit.getServer().getPluginManager().callEvent(event);
            if (event.isCancelled()) { e.dead = true; return bukkit; }
        }
        world.addEntity(e);
        return bukkit;
    }

    /** Damages living entities within 2 x power blocks (more when closer) and, with breakBlocks, clears the blocks around. */
    @Override public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
        // Unlike CraftBukkit's vanilla explosion, no ray tracing runs here. Blocks never shield an
        // entity. Every block inside the sphere of radius power is cleared, whatever its
        // resistance and without drops. setFire only lights entities and places no fire blocks.
        explosions.add(x + "," + y + "," + z + " " + power);
        double radius = power * 2.0;
        Location center = new Location(this, x, y, z);
        for (Entity e : getEntities()) {
            if (!(e instanceof LivingEntity living)) continue;
            double d = e.getLocation().distance(center);
            if (d > radius) continue;
            double impact = 1.0 - d / radius;
            ((CraftServer) Bukkit.getServer()).applyDamage(new EntityDamageEvent(living, EntityDamageEvent.DamageCause.BLOCK_EXPLOSION, (impact * impact + impact) / 2.0 * 7.0 * radius + 1.0), living, null);
            if (setFire) e.setFireTicks(Math.max(e.getFireTicks(), 100));
        }
        if (breakBlocks) {
            int r = (int) Math.ceil(power);
            for (int bx = -r; bx <= r; bx++) for (int by = -r; by <= r; by++) for (int bz = -r; bz <= r; bz++) {
                if (bx * bx + by * by + bz * bz <= power * power) world.setTypeIdAndData((int) Math.floor(x) + bx, (int) Math.floor(y) + by, (int) Math.floor(z) + bz, 0, (byte) 0);
            }
        }
        // The result is true even when nothing happened, unlike CraftBukkit, where a cancelled
        // explosion gives false.
        return true;
    }

    /** Players in this world within hearing range (16 blocks, more for a louder sound) hear it. */
    @Override public void playSound(Location location, Sound sound, float volume, float pitch) {
        double range = 16.0 * Math.max(1.0F, volume);
        for (Player p : getPlayers()) {
            if (p.getLocation().distance(location) <= range) ((CraftPlayer) p).heard(sound, location, volume, pitch);
        }
    }

    @Override public void playEffect(Location location, Effect effect, int data) {
        // Only records a line; no player is sent the effect, unlike CraftBukkit.
        recordEffect(effect + " at " + location.getX() + "," + location.getY() + "," + location.getZ() + " data " + data);
    }

    public void recordEffect(String line) {
        effects.add(line);
        if (effects.size() > 1000) effects.remove(0);
    }

    @Override public Spigot spigot() {
        return new Spigot() {
            @Override public void playEffect(Location l, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) {
                recordEffect(effect + " at " + l.getX() + "," + l.getY() + "," + l.getZ() + " x" + particleCount);
            }
        };
    }

    @Override public String toString() { return "CraftWorld{name=" + getName() + "}"; }
}
