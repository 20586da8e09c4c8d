/*
 * Keeps a floating yellow name label for one player, using a small invisible marker armor stand
 * that other players see through spawn packets. The constructor spawns the first stand.
 * refreshStand sends destroy packets for the current stand and then spawns a replacement at the
 * player's present position, which replaces the stand and entity fields.
 */
package me.fenvelor.evolve;

import java.util.Iterator;

import me.fenvelor.evolve.util.NullBoundingBox;
import me.fenvelor.evolve.util.PlayerUtils;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_10_R1.EntityArmorStand;
import net.minecraft.server.v1_10_R1.EntityLiving;
import net.minecraft.server.v1_10_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_10_R1.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

public class PlayerNameTag {

    private Player player;
    private ArmorStand stand;
    /**
     * Server-side handle of the current stand. refreshStand reads its id for the destroy packet,
     * so it must still hold the old stand when that happens.
     */
    public EntityLiving entity;

    public PlayerNameTag(Player player) {
        this.player = player;
        spawnStand();
    }

    private void spawnStand() {

        EntityLiving e = new EntityArmorStand(((CraftWorld) getPlayer().getWorld()).getHandle());
        ArmorStand stand = ((ArmorStand) e.getBukkitEntity());

        stand.teleport(getSpawnLocation());
        stand.setRemoveWhenFarAway(false);
        stand.setGravity(false);
        stand.setVisible(false);
        stand.setMaxHealth(1024);
        stand.setHealth(1024);
        stand.setNoDamageTicks(Integer.MAX_VALUE);
        stand.setCustomNameVisible(true);
        stand.setCustomName(ChatColor.YELLOW + getPlayer().getName());
        stand.setCanPickupItems(false);
        stand.setMarker(true);
        stand.setSmall(true);

        // The owner is skipped, so every other online player gets a spawn packet and the owner
        // sees no label over their own head.
        for(Player viewer : PlayerUtils.getOnlinePlayers()) {
            if(!viewer.equals(getPlayer())){
                PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving(e);
                ((CraftPlayer) viewer).getHandle().playerConnection.sendPacket(packet);
            }
        }

        ((CraftEntity) stand).getHandle().a(new NullBoundingBox());
        // The fields are set only after the packets go out, so the next refresh destroys this
        // stand's id.
        this.stand = stand;
        entity = e;
    }

    /**
     * Refreshes the label: other players drop the current stand, then a new
     * one is spawned at the player's current position.
     */
    public void refreshStand() {

        // the stand is refreshed below whether or not these checks pass
        if(getStand() != null && !getStand().isDead()) {
            getStand().isValid();
        }

        // The loop variable shadows the player field. getPlayer() still returns the label's owner,
        // who is skipped here just as in spawnStand.
        for(Player player : PlayerUtils.getOnlinePlayers()) {
            if(!player.equals(getPlayer())){
                PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[]{entity.getBukkitEntity().getEntityId()});
                ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
            }
        }

        // This must come after the destroy loop, because it overwrites entity and the loop needs
        // the old id.
        spawnStand();
    }

    public Player getPlayer() {
        return player;
    }

    public ArmorStand getStand() {
        return stand;
    }

    private Location getSpawnLocation() {
        // Keeps the player's x and z and raises y by the plugin's name-tag height. For example, y
        // 64 with a height of 2.0 gives 66.
        return new Location(getPlayer().getWorld(), getPlayer().getLocation().getX(), getPlayer().getLocation().getY() + Evolution.getInstance().getNameTagHeight(getPlayer()), getPlayer().getLocation().getZ());
    }
}
