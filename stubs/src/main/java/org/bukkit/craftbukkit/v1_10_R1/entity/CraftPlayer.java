// Stand-in for CraftBukkit (Minecraft server 1.10): an online player; keeps what it is sent (messages, titles, sounds, inventories, packets).
package org.bukkit.craftbukkit.v1_10_R1.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_10_R1.EntityPlayer;
import net.minecraft.server.v1_10_R1.Packet;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_10_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_10_R1.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_10_R1.inventory.CraftInventoryView;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

public class CraftPlayer extends CraftLivingEntity implements Player {
    /** What the player was sent, oldest first. */
    public final List<String> messages = new ArrayList<>();
    /** Titles as "title / subtitle". */
    public final List<String> titles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    /** Every inventory opened for the player. */
    public final List<Inventory> openedInventories = new ArrayList<>();
    /** Particle effects shown to this player only. */
    public final List<String> effects = new ArrayList<>();

    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
    private final CraftInventory crafting = new CraftInventory(this, 5, "container.crafting");
    private InventoryView openView;
    private String displayName;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean sneaking, sprinting, allowFlight, online;
    private float exp;
    private int level;
    private Scoreboard scoreboard;
    private final Set<UUID> hidden = new HashSet<>();

    public CraftPlayer(EntityPlayer entity) {
        super(entity);
        // Always the offline-mode UUID of the name. CraftBukkit takes it from the player's
        // profile, which differs on an online-mode server.
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + entity.name).getBytes(StandardCharsets.UTF_8));
        this.displayName = entity.name;
        entity.playerConnection.listener = this::sentPacket;
    }

    @Override public EntityPlayer getHandle() { return (EntityPlayer) entity; }
    @Override public EntityType getType() { return EntityType.PLAYER; }

    /** Reports a line about this player to the server's output as "[Name] what". */
    private void report(String what) {
        CraftServer s = server();
        if (s != null) s.report("[" + getName() + "] " + ChatColor.stripColor(what));
    }

    private void sentPacket(Packet packet) { report("packet: " + packet); }

    /** Called by the player's inventory when a slot is set. */
    public void given(int slot, ItemStack item) {
        if (online && item != null && item.getType() != Material.AIR) report("given slot " + slot + ": " + item.getType() + " x" + item.getAmount());
    }

    /** Called by the world when the player hears a sound. */
    public void heard(Sound sound, Location at, float volume, float pitch) {
        sounds.add(sound);
        report("sound: " + sound);
    }

    public void setOnline(boolean online) { this.online = online; }

    @Override public String getName() { return getHandle().name; }
    @Override public boolean isOnline() { return online; }
    @Override public Player getPlayer() { return online ? this : null; }
    @Override public boolean isValid() { return online && !isDead(); }

    @Override public void sendMessage(String message) {
        messages.add(message);
        report("message: " + message);
    }

    @Override public void sendTitle(String title, String subtitle) {
        titles.add((title == null ? "" : title) + " / " + (subtitle == null ? "" : subtitle));
        report("title: " + (title == null ? "" : title) + " / " + (subtitle == null ? "" : subtitle));
    }

    /** Clears the shown title (recorded as an empty title). */
    @Override public void resetTitle() {
        titles.add(" / ");
        report("title reset");
    }

    @Override public void playSound(Location location, Sound sound, float volume, float pitch) { heard(sound, location, volume, pitch); }

    @Override public String getDisplayName() { return displayName; }
    @Override public void setDisplayName(String name) { displayName = name == null ? getName() : name; }

    @Override public PlayerInventory getInventory() { return inventory; }
    @Override public EntityEquipment getEquipment() { return inventory; }
    /**
     * Does nothing here; CraftBukkit resends the inventory to the client.
     */
    @Override public void updateInventory() { }

    /**
     * No InventoryOpenEvent or InventoryCloseEvent fires here, unlike CraftBukkit, where a
     * cancelled open event keeps the window from opening.
     */
    @Override public InventoryView openInventory(Inventory inv) {
        if (openView != null) closeInventory();
        openView = new CraftInventoryView(this, inv);
        openedInventories.add(inv);
        report("opened: " + inv.getTitle() + " (" + inv.getSize() + " slots)");
        return openView;
    }

    /** The open window; without one, the player's own inventory (under the crafting grid). */
    @Override public InventoryView getOpenInventory() { return openView != null ? openView : new CraftInventoryView(this, crafting); }

    /** True when an inventory window is open. */
    public boolean hasOpenInventory() { return openView != null; }

    @Override public void closeInventory() {
        if (openView == null) return;
        Inventory top = openView.getTopInventory();
        openView = null;
        report("closed: " + top.getTitle());
    }

    @Override public GameMode getGameMode() { return gameMode; }

    /** Creative and spectator may fly; the other modes may not. */
    @Override public void setGameMode(GameMode mode) {
        // No PlayerGameModeChangeEvent fires, so the change cannot be vetoed as in CraftBukkit.
        gameMode = mode;
        boolean fly = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
        setAllowFlight(fly);
    }

    /** Setting a velocity throws the player: they then fall until they land. */
    @Override public void setVelocity(Vector v) { getHandle().throwWith(v.getX(), v.getY(), v.getZ()); }

    /** Set by each teleport (CraftBukkit's justTeleported): a move a handler teleported away from is not applied. */
    public boolean teleported;

    /**
     * No PlayerTeleportEvent fires and the result is always true, unlike CraftBukkit, where a
     * cancelled event makes it false.
     */
    @Override public boolean teleport(Location l) {
        teleported = true;
        boolean moved = super.teleport(l);
        getHandle().throwWith(0, 0, 0);
        return moved;
    }

    @Override public boolean isSneaking() { return sneaking; }
    @Override public void setSneaking(boolean sneak) { sneaking = sneak; }
    @Override public boolean isSprinting() { return sprinting; }
    @Override public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    @Override public boolean isFlying() { return getHandle().flying; }

    @Override public void setFlying(boolean value) {
        if (value && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        getHandle().flying = value;
    }

    @Override public boolean getAllowFlight() { return allowFlight; }

    @Override public void setAllowFlight(boolean flight) {
        if (!flight && isFlying()) getHandle().flying = false;
        allowFlight = flight;
    }

    /**
     * Food, saturation and exhaustion are ignored here, while CraftBukkit stores them on the
     * player.
     */
    @Override public void setFoodLevel(int value) { }
    @Override public void setSaturation(float value) { }
    @Override public void setExhaustion(float value) { }
    @Override public int getLevel() { return level; }
    @Override public void setLevel(int level) { this.level = level; }
    @Override public float getExp() { return exp; }
    @Override public void setExp(float exp) { this.exp = exp; }

    public Scoreboard getScoreboard() {
        CraftServer s = server();
        return scoreboard != null ? scoreboard : s == null ? null : s.getScoreboardManager().getMainScoreboard();
    }

    @Override public void setScoreboard(Scoreboard scoreboard) {
        if (scoreboard == null) throw new IllegalArgumentException("Scoreboard cannot be null");
        this.scoreboard = scoreboard;
    }

    @Override public void hidePlayer(Player player) { hidden.add(player.getUniqueId()); }
    @Override public void showPlayer(Player player) { hidden.remove(player.getUniqueId()); }
    public boolean canSee(Player player) { return !hidden.contains(player.getUniqueId()); }

    @Override public Spigot spigot() {
        return new Spigot() {
            @Override public void playEffect(Location l, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) {
                // Only recorded; CraftBukkit sends the particles to the player.
                effects.add(effect + " at " + l.getX() + "," + l.getY() + "," + l.getZ() + " x" + particleCount);
            }
        };
    }

    @Override public String toString() { return "CraftPlayer{name=" + getName() + "}"; }
}
