// Stand-in for the Minecraft 1.10 server internals (NMS): a connected player; players only fall while thrown by a velocity.
package net.minecraft.server.v1_10_R1;

public class EntityPlayer extends EntityLiving {
    public final String name;
    public final PlayerConnection playerConnection;
    /** Set while the player moves by a velocity; ends on landing (a solid block, or the height it started from). */
    public boolean thrown;
    public double thrownFromY;
    public boolean flying;

    public EntityPlayer(World world, String name) {
        super(world);
        this.name = name;
        this.playerConnection = new PlayerConnection(this);
    }

    /** Starts a throw with this motion. */
    public void throwWith(double x, double y, double z) {
        if (!thrown) thrownFromY = locY;
        thrown = x != 0 || y != 0 || z != 0;
        motX = x; motY = y; motZ = z;
        onGround = !thrown;
    }

    @Override protected boolean hasGravity() { return thrown && !flying && !isNoGravity(); }

    @Override protected void move() {
        if (!thrown) { motX = motY = motZ = 0; onGround = !flying; return; }
        super.move();
        if (!onGround && motY < 0 && locY <= thrownFromY) { setPosition(locX, thrownFromY, locZ); onGround = true; }
        if (onGround || flying) { thrown = false; motX = motY = motZ = 0; }
    }
}
