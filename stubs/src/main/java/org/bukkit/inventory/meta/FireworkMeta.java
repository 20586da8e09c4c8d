// Stand-in for the Bukkit API (Minecraft server 1.10): the meta of a firework (effects and power).
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public interface FireworkMeta extends ItemMeta {
    void addEffect(FireworkEffect effect);
    int getPower();
    void setPower(int power);
    FireworkMeta clone();
}
