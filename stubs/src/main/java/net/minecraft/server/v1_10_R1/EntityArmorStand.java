// Stand-in for the Minecraft 1.10 server internals (NMS): an armor stand.
package net.minecraft.server.v1_10_R1;

public class EntityArmorStand extends EntityLiving {
    public EntityArmorStand(World world) {
        super(world);
        setSize(0.5F, 1.975F);
        setMaxHealth(20.0F);
    }
}
