// Stand-in for the Minecraft 1.10 server internals (NMS): a world; holds the block grid and the entity list.
package net.minecraft.server.v1_10_R1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.entity.Player;

public class World {
    public final String name;
    public final List<Entity> entityList = new ArrayList<>();
    /** Non-air blocks: type id << 8 | data. */
    private final Map<BlockPosition, Integer> blocks = new HashMap<>();
    private final CraftWorld world;

    public World(String name) {
        this.name = name;
        this.world = new CraftWorld(this);
    }

    public CraftWorld getWorld() { return world; }

    public int getTypeId(int x, int y, int z) {
        Integer v = blocks.get(new BlockPosition(x, y, z));
        return v == null ? 0 : v >> 8;
    }

    public byte getData(int x, int y, int z) {
        Integer v = blocks.get(new BlockPosition(x, y, z));
        return v == null ? 0 : (byte) (v & 0xFF);
    }

    public void setTypeIdAndData(int x, int y, int z, int id, byte data) {
        if (id == 0) blocks.remove(new BlockPosition(x, y, z));
        else blocks.put(new BlockPosition(x, y, z), id << 8 | (data & 0xFF));
    }

    /** Block ids that have no collision box (air, plants, torches, rails, liquids, ...). */
    private static final java.util.Set<Integer> PASSABLE = java.util.Set.of(0, 6, 8, 9, 10, 11, 27, 28, 31, 32, 37, 38, 39, 40,
            50, 51, 55, 59, 63, 66, 68, 69, 70, 72, 75, 76, 77, 78, 83, 90, 93, 94, 149, 150, 104, 105, 106, 115, 119, 131, 132, 141, 142, 143,
            147, 148, 157, 175, 176, 177, 207);

    public static boolean isSolid(int id) { return !PASSABLE.contains(id); }

    public static boolean isLiquid(int id) { return id >= 8 && id <= 11; }

    public boolean isSolidAt(double x, double y, double z) {
        return isSolid(getTypeId(MathHelper.floor(x), MathHelper.floor(y), MathHelper.floor(z)));
    }

    public boolean addEntity(Entity entity) {
        entity.world = this;
        entity.dead = false;
        if (!entityList.contains(entity)) entityList.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entity.dead = true;
        entityList.remove(entity);
    }

    /** Entities (but except, and players in spectator mode) whose boxes overlap the box. */
    public List<Entity> getEntities(Entity except, AxisAlignedBB box) {
        List<Entity> result = new ArrayList<>();
        for (Entity e : entityList) {
            if (e != except && !e.dead && e.getBoundingBox().b(box)
                    && !(e.getBukkitEntity() instanceof Player p && p.getGameMode() == GameMode.SPECTATOR)) result.add(e);
        }
        return result;
    }

    /** Ticks every entity (moving them); dead ones are dropped. */
    public void tickEntities() {
        for (Entity e : new ArrayList<>(entityList)) {
            if (!e.dead) e.tick();
        }
        entityList.removeIf(e -> e.dead);
    }

    /**
     * Walks the block grid from start to end and returns the first block hit (its entry point and position), or null.
     * Liquids count only with stopOnLiquid; blocks without a collision box count unless ignoreNoBox.
     * With returnLastUncollidable, a miss returns the last box-less block passed (if any).
     */
    public MovingObjectPosition rayTrace(Vec3D start, Vec3D end, boolean stopOnLiquid, boolean ignoreNoBox, boolean returnLastUncollidable) {
        double dx = end.x - start.x, dy = end.y - start.y, dz = end.z - start.z;
        int x = MathHelper.floor(start.x), y = MathHelper.floor(start.y), z = MathHelper.floor(start.z);
        int ex = MathHelper.floor(end.x), ey = MathHelper.floor(end.y), ez = MathHelper.floor(end.z);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = dx == 0 ? Double.MAX_VALUE : 1 / Math.abs(dx);
        double tdy = dy == 0 ? Double.MAX_VALUE : 1 / Math.abs(dy);
        double tdz = dz == 0 ? Double.MAX_VALUE : 1 / Math.abs(dz);
        double tmx = dx == 0 ? Double.MAX_VALUE : (sx > 0 ? x + 1 - start.x : start.x - x) * tdx;
        double tmy = dy == 0 ? Double.MAX_VALUE : (sy > 0 ? y + 1 - start.y : start.y - y) * tdy;
        double tmz = dz == 0 ? Double.MAX_VALUE : (sz > 0 ? z + 1 - start.z : start.z - z) * tdz;
        double t = 0;
        MovingObjectPosition last = null;
        for (int steps = 0; steps < 1000; steps++) {
            int id = getTypeId(x, y, z);
            if (id != 0) {
                Vec3D hit = new Vec3D(start.x + dx * t, start.y + dy * t, start.z + dz * t);
                boolean liquid = isLiquid(id);
                if ((liquid && stopOnLiquid) || (!liquid && (isSolid(id) || !ignoreNoBox))) {
                    return new MovingObjectPosition(hit, new BlockPosition(x, y, z));
                }
                if (!liquid) last = new MovingObjectPosition(hit, new BlockPosition(x, y, z));
            }
            if (x == ex && y == ey && z == ez) break;
            if (tmx <= tmy && tmx <= tmz) { t = tmx; tmx += tdx; x += sx; }
            else if (tmy <= tmz) { t = tmy; tmy += tdy; y += sy; }
            else { t = tmz; tmz += tdz; z += sz; }
            if (t > 1) break;
        }
        if (returnLastUncollidable && last != null) {
            last.type = MovingObjectPosition.EnumMovingObjectType.MISS;
            return last;
        }
        return null;
    }
}
