// Stand-in for the Minecraft 1.10 server internals (NMS): a thrown egg.
package net.minecraft.server.v1_10_R1;

public class EntityEgg extends Entity {
    public EntityEgg(World world) {
        super(world);
        setSize(0.25F, 0.25F);
    }

    @Override public void tick() {
        super.tick();
        if (onGround) die();
    }
}
