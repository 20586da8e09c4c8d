// Stand-in for the Minecraft 1.10 server internals (NMS): the result of a ray trace: a hit block (with its position) or a hit entity.
package net.minecraft.server.v1_10_R1;

public class MovingObjectPosition {
    public enum EnumMovingObjectType { MISS, BLOCK, ENTITY }

    public EnumMovingObjectType type;
    public Vec3D pos;
    public Entity entity;
    private BlockPosition block;

    public MovingObjectPosition(Vec3D pos, BlockPosition block) {
        this.type = block == null ? EnumMovingObjectType.MISS : EnumMovingObjectType.BLOCK;
        this.pos = pos;
        this.block = block;
    }

    public MovingObjectPosition(Entity entity) {
        this.type = EnumMovingObjectType.ENTITY;
        this.entity = entity;
        this.pos = new Vec3D(entity.locX, entity.locY, entity.locZ);
    }

    /** The hit block's position (null for an entity hit). */
    public BlockPosition a() { return block; }
}
