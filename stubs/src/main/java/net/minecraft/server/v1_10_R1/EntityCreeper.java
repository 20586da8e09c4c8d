// Stand-in for the Minecraft 1.10 server internals (NMS): a creeper.
package net.minecraft.server.v1_10_R1;

public class EntityCreeper extends EntityLiving {
    public EntityCreeper(World world) {
        super(world);
        setSize(0.6F, 1.7F);
    }
}
