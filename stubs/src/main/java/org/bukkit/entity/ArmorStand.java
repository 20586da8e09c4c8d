// Stand-in for the Bukkit API (Minecraft server 1.10): an armor stand.
package org.bukkit.entity;

public interface ArmorStand extends LivingEntity {
    void setVisible(boolean visible);
    void setMarker(boolean marker);
    void setSmall(boolean small);
}
