// Stand-in for the Minecraft 1.10 server internals (NMS): an entity; holds its world, position, motion, rotation, id, box and dead flag.
package net.minecraft.server.v1_10_R1;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftEntity;

public abstract class Entity {
    private static int entityCount = 1;

    protected final int id = entityCount++;
    public World world;
    public double locX, locY, locZ;
    public double motX, motY, motZ;
    public float yaw, pitch;
    public boolean dead;
    public boolean onGround;
    public float width = 0.6F, length = 1.8F;
    public String customName;
    public int fireTicks;
    public int ticksLived;
    private boolean noGravity;
    private AxisAlignedBB boundingBox;
    protected CraftEntity bukkitEntity;

    public Entity(World world) {
        this.world = world;
        setPosition(0, 0, 0);
    }

    public int getId() { return id; }

    public void setPosition(double x, double y, double z) {
        locX = x; locY = y; locZ = z;
        double h = width / 2.0F;
        boundingBox = new AxisAlignedBB(x - h, y, z - h, x + h, y + length, z + h);
    }

    public void setLocation(double x, double y, double z, float yaw, float pitch) {
        this.yaw = yaw; this.pitch = pitch;
        setPosition(x, y, z);
    }

    protected void setSize(float width, float length) {
        this.width = width; this.length = length;
        setPosition(locX, locY, locZ);
    }

    public AxisAlignedBB getBoundingBox() { return boundingBox; }

    /** Sets the bounding box (until the entity moves again). */
    public void a(AxisAlignedBB box) { boundingBox = box; }

    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    public CraftEntity getBukkitEntity() {
        if (bukkitEntity == null) bukkitEntity = CraftEntity.getEntity(this);
        return bukkitEntity;
    }

    public void die() {
        dead = true;
        if (world != null) world.removeEntity(this);
    }

    /** Whether this entity falls; players only fall while thrown (see EntityPlayer). */
    protected boolean hasGravity() { return !noGravity; }

    /** One server tick: fire burns down, then the entity moves by its motion. */
    public void tick() {
        ticksLived++;
        if (fireTicks > 0) fireTicks--;
        move();
    }

    /** Moves by the motion, axis by axis, stopping at solid blocks; gravity and air drag apply. */
    protected void move() {
        boolean gravity = hasGravity();
        if (!gravity && motX == 0 && motY == 0 && motZ == 0) return;
        double x = locX, y = locY, z = locZ;
        double ny = y + motY;
        if (world.isSolidAt(x, ny, z)) {
            if (motY < 0) { ny = Math.floor(ny) + 1; onGround = true; }
            else ny = y;
            motY = 0;
        } else {
            onGround = gravity && world.isSolidAt(x, ny - 0.01, z);
        }
        double nx = x + motX;
        if (world.isSolidAt(nx, ny, z)) { nx = x; motX = 0; }
        double nz = z + motZ;
        if (world.isSolidAt(nx, ny, nz)) { nz = z; motZ = 0; }
        setPosition(nx, ny, nz);
        if (gravity) {
            motY = (motY - 0.08D) * 0.98D;
            motX *= onGround ? 0.6D : 0.98D;
            motZ *= onGround ? 0.6D : 0.98D;
            if (onGround && motY < 0) motY = 0;
        }
        if (locY < -64) die();
    }
}
