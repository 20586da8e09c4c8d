// Stand-in for the Minecraft 1.10 server internals (NMS): a firework rocket; it flies up and goes off after expectedLifespan ticks.
package net.minecraft.server.v1_10_R1;

public class EntityFireworks extends Entity {
    public int ticksFlown;
    public int expectedLifespan = 30;

    public EntityFireworks(World world) {
        super(world);
        setSize(0.25F, 0.25F);
        setNoGravity(true);
        motY = 0.05D;
    }

    @Override public void tick() {
        motY += 0.04D;
        super.tick();
        if (++ticksFlown > expectedLifespan) die();
    }
}
