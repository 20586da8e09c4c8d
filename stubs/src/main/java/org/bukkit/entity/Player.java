// Stand-in for the Bukkit API (Minecraft server 1.10): an online player.
package org.bukkit.entity;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, OfflinePlayer {
    String getDisplayName();
    void setDisplayName(String name);
    void playSound(Location location, Sound sound, float volume, float pitch);
    void sendTitle(String title, String subtitle);
    void resetTitle();
    void updateInventory();
    boolean isSneaking();
    void setSneaking(boolean sneak);
    boolean isSprinting();
    void setSprinting(boolean sprinting);
    boolean isFlying();
    void setFlying(boolean value);
    boolean getAllowFlight();
    void setAllowFlight(boolean flight);
    void setFoodLevel(int value);
    void setSaturation(float value);
    void setExhaustion(float value);
    int getLevel();
    void setLevel(int level);
    float getExp();
    void setExp(float exp);
    void setScoreboard(Scoreboard scoreboard);
    void hidePlayer(Player player);
    void showPlayer(Player player);
    Spigot spigot();

    abstract class Spigot {
        public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) {
            throw new UnsupportedOperationException();
        }
    }
}
