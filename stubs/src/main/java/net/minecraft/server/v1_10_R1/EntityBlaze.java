// Stand-in for the Minecraft 1.10 server internals (NMS): a blaze.
package net.minecraft.server.v1_10_R1;

public class EntityBlaze extends EntityLiving {
    public EntityBlaze(World world) {
        super(world);
        setSize(0.6F, 1.8F);
    }
}
