// Stand-in for the Minecraft 1.10 server internals (NMS): a spider.
package net.minecraft.server.v1_10_R1;

public class EntitySpider extends EntityLiving {
    public EntitySpider(World world) {
        super(world);
        setSize(1.4F, 0.9F);
    }
}
