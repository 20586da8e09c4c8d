// Stand-in for the Minecraft 1.10 server internals (NMS): a living entity (health).
package net.minecraft.server.v1_10_R1;

public abstract class EntityLiving extends Entity {
    protected float health = 20.0F;
    protected float maxHealth = 20.0F;

    public EntityLiving(World world) { super(world); }

    public float getHealth() { return health; }
    public float getMaxHealth() { return maxHealth; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(maxHealth, health)); }
    public void setMaxHealth(float maxHealth) { this.maxHealth = maxHealth; if (health > maxHealth) health = maxHealth; }
}
