// Stand-in for the Bukkit API (Minecraft server 1.10): a thrown egg.
package org.bukkit.entity;

public interface Egg extends Projectile {
}
