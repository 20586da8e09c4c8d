// Stand-in for the Bukkit API (Minecraft server 1.10): a player who may be offline (as the economy sees players).
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
    String getName();
    UUID getUniqueId();
    boolean isOnline();
    Player getPlayer();
}
