// Stand-in for the Minecraft 1.10 server internals (NMS): a chicken.
package net.minecraft.server.v1_10_R1;

public class EntityChicken extends EntityLiving {
    public EntityChicken(World world) {
        super(world);
        setSize(0.4F, 0.7F);
    }
}
