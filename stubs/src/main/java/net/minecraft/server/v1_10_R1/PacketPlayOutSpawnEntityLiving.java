// Stand-in for the Minecraft 1.10 server internals (NMS): the packet that shows a living entity to one client.
package net.minecraft.server.v1_10_R1;

public class PacketPlayOutSpawnEntityLiving implements Packet {
    public final int id;
    public final String type;
    public final double x, y, z;
    public final String customName;

    public PacketPlayOutSpawnEntityLiving(EntityLiving entity) {
        this.id = entity.getId();
        this.type = entity.getClass().getSimpleName();
        this.x = entity.locX; this.y = entity.locY; this.z = entity.locZ;
        this.customName = entity.customName;
    }

    @Override public String toString() {
        return "SpawnEntityLiving(" + id + " " + type + " at " + x + "," + y + "," + z + (customName == null ? "" : " name=" + customName) + ")";
    }
}
