// Stand-in for the Minecraft 1.10 server internals (NMS): a slime, whose size sets its box and health.
package net.minecraft.server.v1_10_R1;

public class EntitySlime extends EntityLiving {
    private int size = 1;

    public EntitySlime(World world) {
        super(world);
        setSize(1);
    }

    public void setSize(int size) {
        this.size = size;
        setSize(0.51F * size, 0.51F * size);
        setMaxHealth(size * size);
        setHealth(size * size);
    }

    public int getSize() { return size; }
}
