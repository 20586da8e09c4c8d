// Stand-in for the Minecraft 1.10 server internals (NMS): an iron golem.
package net.minecraft.server.v1_10_R1;

public class EntityIronGolem extends EntityLiving {
    public EntityIronGolem(World world) {
        super(world);
        setSize(1.4F, 2.7F);
        setMaxHealth(100.0F); setHealth(100.0F);
    }
}
