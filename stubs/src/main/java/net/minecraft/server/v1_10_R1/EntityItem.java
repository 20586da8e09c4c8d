// Stand-in for the Minecraft 1.10 server internals (NMS): a dropped item (the stack is kept by its Bukkit wrapper).
package net.minecraft.server.v1_10_R1;

public class EntityItem extends Entity {
    /** Ticks until players may pick it up. */
    public int pickupDelay;

    public EntityItem(World world) {
        super(world);
        setSize(0.25F, 0.25F);
    }

    @Override public void tick() {
        super.tick();
        if (pickupDelay > 0) pickupDelay--;
        if (ticksLived >= 6000) die();
    }
}
