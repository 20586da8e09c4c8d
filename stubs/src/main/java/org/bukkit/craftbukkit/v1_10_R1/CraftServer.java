// Stand-in for CraftBukkit (Minecraft server 1.10): the stand-in server; runs ticks and plays players' actions through the real events.
package org.bukkit.craftbukkit.v1_10_R1;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.minecraft.server.v1_10_R1.EntityItem;
import net.minecraft.server.v1_10_R1.EntityLiving;
import net.minecraft.server.v1_10_R1.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_10_R1.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_10_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_10_R1.scheduler.CraftScheduler;
import org.bukkit.craftbukkit.v1_10_R1.scoreboard.CraftScoreboardManager;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.SimpleServicesManager;
import org.bukkit.scoreboard.ScoreboardManager;

import standin.MemoryEconomy;

public class CraftServer implements Server {
    private final File root;
    private final Logger logger = Logger.getLogger("Minecraft");
    private final SimplePluginManager pluginManager;
    private final CraftScheduler scheduler = new CraftScheduler();
    private final SimpleServicesManager servicesManager = new SimpleServicesManager();
    private final CraftScoreboardManager scoreboardManager = new CraftScoreboardManager();
    private final Map<String, CraftWorld> worlds = new LinkedHashMap<>();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final CraftConsoleCommandSender console = new CraftConsoleCommandSender(this);
    private final MemoryEconomy economy = new MemoryEconomy();
    private Consumer<String> output;
    private long currentTick;
    private String motd = "A Minecraft Server";
    private int maxPlayers = 20;

    protected CraftServer(File root) {
        this.root = root;
        this.pluginManager = new SimplePluginManager(this);
    }

    /** Starts a server in the folder: world "world" (spawn 0.5,64,0.5 on a stone floor at y 63, x and z -20..20), and the economy. */
    public static CraftServer start(File root) {
        root.mkdirs();
        CraftServer server = new CraftServer(root);
        Bukkit.setServer(server);
        CraftWorld world = server.createWorld("world");
        for (int x = -20; x <= 20; x++) for (int z = -20; z <= 20; z++) world.getHandle().setTypeIdAndData(x, 63, z, Material.STONE.getId(), (byte) 0);
        server.servicesManager.register(Economy.class, server.economy, null, ServicePriority.Normal);
        return server;
    }

    public CraftWorld createWorld(String name) {
        CraftWorld world = new net.minecraft.server.v1_10_R1.World(name).getWorld();
        worlds.put(name, world);
        return world;
    }

    /** Loads and enables a plug-in (jar or classes folder with plugin.yml). */
    public Plugin load(File jarOrDir) {
        Plugin plugin = pluginManager.loadPlugin(jarOrDir);
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    /** Disables every plug-in (last loaded first) and stops the async workers. */
    public void stop() {
        Plugin[] plugins = pluginManager.getPlugins();
        for (int i = plugins.length - 1; i >= 0; i--) pluginManager.disablePlugin(plugins[i]);
        scheduler.shutdown();
    }

    // ---- output ---------------------------------------------------------------------------------

    /** Where the report lines go (null: nowhere). */
    public void setOutput(Consumer<String> output) { this.output = output; }

    public void report(String line) {
        Consumer<String> out = output;
        if (out != null) out.accept(line);
    }

    // ---- ticks ----------------------------------------------------------------------------------

    public long getCurrentTick() { return currentTick; }

    /** One tick: the scheduler's due tasks, then entity movement and potion effects, then players pick up items. */
    public void tick() {
        currentTick++;
        scheduler.mainThreadHeartbeat(currentTick);
        for (CraftWorld world : worlds.values()) {
            world.getHandle().tickEntities();
            for (net.minecraft.server.v1_10_R1.Entity e : new ArrayList<>(world.getHandle().entityList)) {
                if (e instanceof EntityLiving) ((CraftLivingEntity) e.getBukkitEntity()).tickEffects();
            }
        }
        for (CraftPlayer p : new ArrayList<>(players.values())) pickUp(p);
    }

    /**
     * A living player (not a spectator) within reach of items whose pickup delay is over and with room for them:
     * PlayerPickupItemEvent for each, then the item goes into the inventory (what does not fit stays) unless cancelled.
     */
    private void pickUp(CraftPlayer p) {
        if (p.isDead() || p.getGameMode() == GameMode.SPECTATOR) return;
        for (net.minecraft.server.v1_10_R1.Entity e : p.getHandle().world.getEntities(p.getHandle(), p.getHandle().getBoundingBox().grow(1, 0.5, 1))) {
            if (!(e instanceof EntityItem handle) || handle.pickupDelay > 0) continue;
            Item item = (Item) handle.getBukkitEntity();
            ItemStack stack = item.getItemStack();
            int max = Math.min(stack.getMaxStackSize(), p.getInventory().getMaxStackSize()), room = 0;
            for (ItemStack here : p.getInventory().getContents()) room += here == null ? max : here.isSimilar(stack) ? Math.max(0, max - here.getAmount()) : 0;
            if (room == 0) continue;
            PlayerPickupItemEvent event = new PlayerPickupItemEvent(p, item, Math.max(0, stack.getAmount() - room));
            pluginManager.callEvent(event);
            if (cancelled(event)) continue;
            Map<Integer, ItemStack> left = p.getInventory().addItem(stack);
            if (left.isEmpty()) item.remove();
            else item.setItemStack(left.get(0));
        }
    }

    public void tick(int n) { for (int i = 0; i < n; i++) tick(); }

    // ---- players --------------------------------------------------------------------------------

    /** A player joins: AsyncPlayerPreLoginEvent (on another thread), then online at the spawn, PlayerJoinEvent, the join message. */
    public CraftPlayer join(String name) {
        if (players.containsKey(name.toLowerCase(Locale.ROOT))) throw new IllegalStateException(name + " is already online");
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        AsyncPlayerPreLoginEvent pre = new AsyncPlayerPreLoginEvent(name, InetAddress.getLoopbackAddress(), id);
        Thread login = new Thread(() -> pluginManager.callEvent(pre), "User Authenticator");
        login.start();
        try { login.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        CraftWorld world = worlds.values().iterator().next();
        EntityPlayer handle = new EntityPlayer(world.getHandle(), name);
        CraftPlayer player = (CraftPlayer) handle.getBukkitEntity();
        Location spawn = world.getSpawnLocation();
        handle.setLocation(spawn.getX(), spawn.getY(), spawn.getZ(), spawn.getYaw(), spawn.getPitch());
        handle.onGround = true;
        world.getHandle().addEntity(handle);
        players.put(name.toLowerCase(Locale.ROOT), player);
        player.setOnline(true);
        PlayerJoinEvent join = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(join);
        if (join.getJoinMessage() != null && !join.getJoinMessage().isEmpty()) broadcastMessage(join.getJoinMessage());
        return player;
    }

    /** A player leaves: PlayerQuitEvent, the quit message, then off the server. */
    public void quit(Player p) {
        CraftPlayer player = (CraftPlayer) p;
        PlayerQuitEvent quit = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
        pluginManager.callEvent(quit);
        player.closeInventory();
        players.remove(player.getName().toLowerCase(Locale.ROOT));
        player.setOnline(false);
        player.getHandle().world.removeEntity(player.getHandle());
        if (quit.getQuitMessage() != null && !quit.getQuitMessage().isEmpty()) broadcastMessage(quit.getQuitMessage());
    }

    /** A server list ping: ServerListPingEvent; returns the MOTD it ends with. */
    public String ping() {
        ServerListPingEvent event = new ServerListPingEvent(InetAddress.getLoopbackAddress(), motd, players.size(), maxPlayers);
        pluginManager.callEvent(event);
        return event.getMotd();
    }

    public void setMotd(String motd) { this.motd = motd; }

    private static boolean cancelled(Object event) { return event instanceof Cancellable c && c.isCancelled(); }

    public PlayerToggleSneakEvent sneak(Player p, boolean sneaking) {
        PlayerToggleSneakEvent event = new PlayerToggleSneakEvent(p, sneaking);
        pluginManager.callEvent(event);
        if (!cancelled(event)) p.setSneaking(sneaking);
        return event;
    }

    /** PlayerMoveEvent, then the player is moved to the event's target unless cancelled or teleported by a handler (as CraftBukkit). */
    public PlayerMoveEvent move(Player p, Location to) {
        CraftPlayer player = (CraftPlayer) p;
        PlayerMoveEvent event = new PlayerMoveEvent(p, p.getLocation(), to.clone());
        player.teleported = false;
        pluginManager.callEvent(event);
        if (!cancelled(event) && !player.teleported) p.teleport(event.getTo());
        return event;
    }

    public PlayerItemHeldEvent hold(Player p, int slot) {
        PlayerItemHeldEvent event = new PlayerItemHeldEvent(p, p.getInventory().getHeldItemSlot(), slot);
        pluginManager.callEvent(event);
        if (!cancelled(event)) p.getInventory().setHeldItemSlot(slot);
        return event;
    }

    /** A right click with the held item, on the block (its top face) or into the air when block is null. */
    public PlayerInteractEvent rightClick(Player p, Block block) {
        ItemStack held = p.getInventory().getItemInMainHand();
        PlayerInteractEvent event = new PlayerInteractEvent(p, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK,
                held.getType() == Material.AIR ? null : held, block, block == null ? null : BlockFace.UP);
        pluginManager.callEvent(event);
        return event;
    }

    /** A click on raw slot N of the player's open window (top inventory first, then their own; their own when none is open). */
    public InventoryClickEvent clickSlot(Player p, int slot) {
        InventoryClickEvent event = new InventoryClickEvent(p.getOpenInventory(), slot);
        pluginManager.callEvent(event);
        return event;
    }

    /** The flight toggle a client sends (only when flight is allowed): PlayerToggleFlightEvent, then the change unless cancelled. */
    public PlayerToggleFlightEvent toggleFlight(Player p) {
        if (!p.getAllowFlight()) return null;
        boolean flying = !p.isFlying();
        PlayerToggleFlightEvent event = new PlayerToggleFlightEvent(p, flying);
        pluginManager.callEvent(event);
        if (!cancelled(event)) p.setFlying(flying);
        return event;
    }

    /** Breaking a block: BlockBreakEvent, then the block becomes air unless cancelled. */
    public BlockBreakEvent breakBlock(Player p, Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, p);
        pluginManager.callEvent(event);
        if (!cancelled(event)) block.setType(Material.AIR);
        return event;
    }

    /** Placing a block: BlockPlaceEvent, then the block is set to the type unless cancelled. */
    public BlockPlaceEvent placeBlock(Player p, Block block, Material type) {
        BlockPlaceEvent event = new BlockPlaceEvent(block, p);
        pluginManager.callEvent(event);
        if (!cancelled(event)) block.setType(type);
        return event;
    }

    /** Dropping the held stack (not with an empty hand): an item at the eyes (pickup delay 40 ticks), PlayerDropItemEvent; the hand empties unless cancelled. */
    public PlayerDropItemEvent drop(Player p) {
        ItemStack held = p.getInventory().getItemInMainHand();
        if (held.getType() == Material.AIR) return null;
        Item item = p.getWorld().dropItem(p.getEyeLocation(), held);
        item.setPickupDelay(40);
        PlayerDropItemEvent event = new PlayerDropItemEvent(p, item);
        pluginManager.callEvent(event);
        if (cancelled(event)) item.remove();
        else p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null);
        return event;
    }

    /** A melee hit: EntityDamageByEntityEvent ENTITY_ATTACK, the event's damage applied unless cancelled; a death fires EntityDeathEvent. */
    public EntityDamageByEntityEvent attack(Entity attacker, LivingEntity victim, double damage) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(attacker, victim, EntityDamageEvent.DamageCause.ENTITY_ATTACK, damage);
        applyDamage(event, victim, attacker);
        return event;
    }

    /** Fall damage: EntityDamageEvent FALL, applied unless cancelled; a death fires EntityDeathEvent. */
    public EntityDamageEvent fall(LivingEntity victim, double damage) {
        EntityDamageEvent event = new EntityDamageEvent(victim, EntityDamageEvent.DamageCause.FALL, damage);
        applyDamage(event, victim, null);
        return event;
    }

    public void applyDamage(EntityDamageEvent event, LivingEntity victim, Entity source) {
        if (victim.isDead()) return;
        pluginManager.callEvent(event);
        if (cancelled(event)) return;
        victim.damage(event.getDamage(), source);
        if (victim.isDead()) {
            List<ItemStack> drops = new ArrayList<>();
            if (victim instanceof Player p) {
                for (ItemStack item : p.getInventory().getContents()) if (item != null) drops.add(item);
                for (ItemStack item : p.getInventory().getArmorContents()) if (item != null) drops.add(item);
            }
            pluginManager.callEvent(new EntityDeathEvent(victim, drops));
        }
    }

    // ---- Server ---------------------------------------------------------------------------------

    @Override public String getName() { return "CraftBukkit"; }
    @Override public File getWorldContainer() { return root; }
    @Override public Logger getLogger() { return logger; }
    @Override public PluginManager getPluginManager() { return pluginManager; }
    @Override public CraftScheduler getScheduler() { return scheduler; }
    @Override public ServicesManager getServicesManager() { return servicesManager; }
    public MemoryEconomy getEconomy() { return economy; }
    @Override public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }
    @Override public CraftPlayer getPlayer(String name) { return players.get(name.toLowerCase(Locale.ROOT)); }
    @Override public int getMaxPlayers() { return maxPlayers; }
    @Override public World getWorld(String name) { return worlds.get(name); }
    @Override public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }
    @Override public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
    @Override public Inventory createInventory(InventoryHolder owner, int size, String title) { return new CraftInventory(owner, size, title); }

    /** Sends the message to every online player and reports it as "broadcast: ...". */
    @Override public int broadcastMessage(String message) {
        report("broadcast: " + ChatColor.stripColor(message));
        int count = 0;
        for (CraftPlayer p : new ArrayList<>(players.values())) { p.messages.add(message); count++; }
        return count;
    }

    @Override public ConsoleCommandSender getConsoleSender() { return console; }

    /** Runs a command line through the plug-ins' commands; an unknown one tells the sender so. */
    @Override public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (pluginManager.dispatchCommand(sender, commandLine)) return true;
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }
}
