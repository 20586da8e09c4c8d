/*
 * Sets up the game's parts on enable and drives one arena through a cycle of GameStates, one step
 * per server tick. onEnable lays the arena out around the main world's spawn, builds the managers
 * and listeners, and then starts EvolutionTickTask. tick moves the arena from WAITING through
 * STARTING, PRE_GAME, INGAME and ENDGAME to RESTARTING, and each timed phase reuses the shared
 * countdown field, counted in ticks. The remaining public methods are hooks that listeners and
 * managers call to equip, refresh, eliminate, advance or remove players.
 */
package me.fenvelor.evolve;

import java.util.ArrayList;
import java.util.Arrays;

import me.fenvelor.evolve.cache.CacheManager;
import me.fenvelor.evolve.charge.BlockProtectionListener;
import me.fenvelor.evolve.charge.EvolvePlayerListener;
import me.fenvelor.evolve.charge.MotdListener;
import me.fenvelor.evolve.charge.PlayerListener;
import me.fenvelor.evolve.core.Arena;
import me.fenvelor.evolve.core.Database;
import me.fenvelor.evolve.core.DisguiseUtil;
import me.fenvelor.evolve.core.GameState;
import me.fenvelor.evolve.core.Settings;
import me.fenvelor.evolve.core.Team;
import me.fenvelor.evolve.core.entity.ProjectileLauncher;
import me.fenvelor.evolve.core.blocks.BlockTracker;
import me.fenvelor.evolve.core.events.IntervalTask;
import me.fenvelor.evolve.core.message.MessageConfig;
import me.fenvelor.evolve.damage.DamageManager;
import me.fenvelor.evolve.effects.trigger.PickupListener;
import me.fenvelor.evolve.event.AbilityManager;
import me.fenvelor.evolve.kit.Kit;
import me.fenvelor.evolve.shop.BlazePowderPurchase;
import me.fenvelor.evolve.shop.EvolveMenu;
import me.fenvelor.evolve.shop.LeatherBootsPurchase;
import me.fenvelor.evolve.shop.PurchaseMenu;
import me.fenvelor.evolve.util.ConfigFile;
import me.fenvelor.evolve.util.CuboidRegion;
import me.fenvelor.evolve.util.PlayerUtils;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;

/**
 * The plug-in: builds the game's parts on enable and runs the game cycle on EvolutionTickTask.
 */
public class Evolution extends JavaPlugin {

	/**
	 * Set on enable and cleared on disable, so getInstance returns null while the plugin is off.
	 */
	private static Evolution instance;
	/**
	 * Null until setupStorage runs; onDisable closes it only if it was set.
	 */
	public static Database database;
	public static int mode;

	// The menu's starter kits come first in the arena's kits; the mob stages follow them.
	private static final int STARTER_KITS = 3;
	/**
	 * If fewer joining players than this remain, STARTING falls back to WAITING and an INGAME
	 * round ends.
	 */
	private static final int MIN_PLAYERS = 2;
	/**
	 * Every player's name tag sits at this height, because getNameTagHeight ignores its argument.
	 */
	private static final double NAME_TAG_HEIGHT = 2.5D;

	private Settings settings;
	private Arena arena;
	/**
	 * Sends the packets that take a name tag's stand out of other players' view.
	 */
	public EvolveAnimator kitManager;
	private AbilityManager abilityManager;
	private PickupListener pickupListener;
	private BlockTracker blockTracker;
	private DamageManager damageManager;
	/**
	 * Each menu is built once and shared, so every player who hits a locked item opens the same
	 * inventory.
	 */
	private PurchaseMenu bootsPurchase, blazePowderPurchase;
	/**
	 * countdown is in ticks and is reused by each timed state, at 20 ticks per second: a 10 second
	 * timeout is 200. ticks counts postTick calls.
	 */
	private int countdown, ticks;

	@Override
	public void onEnable() {
		// Set before any part is built, so a constructor that calls getInstance, as
		// EffectCommands' does, gets this plugin.
		instance = this;
		// The data folder must exist before Settings and the config files are read.
		getDataFolder().mkdirs();

		settings = new Settings(this);
		MessageConfig.getInstance();

		arena = new Arena();
		// The first loaded world is taken as the main world; the arena is laid out before its
		// listeners and the other parts use it.
		setupArena(getServer().getWorlds().get(0));
		arena.registerListeners();

		kitManager = new EvolveAnimator(this);
		new CacheManager(this);
		blockTracker = new BlockTracker(this);
		pickupListener = new PickupListener(this);
		new IntervalTask(this);
		abilityManager = new AbilityManager(this);
		new ProjectileLauncher(this);
		damageManager = new DamageManager(this);

		new PlayerListener(this);
		new EvolvePlayerListener(this);
		new BlockProtectionListener(this);
		new MotdListener(this);
		new EvolveMenu(this);
		bootsPurchase = new LeatherBootsPurchase();
		blazePowderPurchase = new BlazePowderPurchase();

		// Started last, once every part it drives exists; it first runs one tick after enable and
		// then every tick.
		new EvolutionTickTask(this).runTaskTimer(this, 1L, 1L);
	}

	@Override
	public void onDisable() {
		// Listeners go first, so no event reaches the arena while its tags, spots, blocks and
		// disguises are taken down.
		arena.unregisterListeners();
		for (PlayerNameTag tag : arena.getNameTags())
			removeNameTag(tag);
		destroySpots();
		blockTracker.flushAll();
		DisguiseUtil.undisguiseAll();
		if (database != null)
			database.close();
		instance = null;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Senders other than players get false, which Bukkit answers with the command's usage
		// text.
		if (!(sender instanceof Player))
			return false;
		// The command and label are not read: every command here passes its arguments to the
		// effect handler's commands.
		abilityManager.getHandler().getCommands().execute(args, (Player) sender);
		return true;
	}

	// The arena is laid out around the main world's spawn: the viewer spot faces the mob spot.
	private void setupArena(World world) {
		Location spawn = world.getSpawnLocation();
		// Lobby and exit are both the spawn itself.
		arena.setLobby(spawn);
		arena.setExit(spawn);
		// The viewer spot is four blocks toward negative Z and the mob spot four toward positive
		// Z: for a spawn at (0, 64, 0) they are (0, 64, -4) and (0, 64, 4).
		arena.setViewerSpot(spawn.clone().add(0, 0, -4));
		arena.setMobSpot(spawn.clone().add(0, 0, 4));
		// There is a single spawn point, so startGame sends every player to the same place.
		arena.setSpawns(new ArrayList<Location>(Arrays.asList(spawn)));
		// A box 32 blocks wide and 16 high around the spawn: for (0, 64, 0) it runs from (-16, 56,
		// -16) to (16, 72, 16).
		arena.setRegion(new CuboidRegion(world, spawn.clone().add(-16, -8, -16), spawn.clone().add(16, 8, 16)));
	}

	public static Evolution getInstance() {
		return instance;
	}

	/**
	 * Overloads JavaPlugin.getConfig: each call builds a new ConfigFile for the named file and
	 * casts its configuration to YamlConfiguration.
	 */
	public YamlConfiguration getConfig(String name) {
		return (YamlConfiguration) new ConfigFile(this, name).getConfig();
	}

	public Arena getArena() {
		return arena;
	}

	public Settings getSettings() {
		return settings;
	}

	public AbilityManager getAbilityManager() {
		return abilityManager;
	}

	public PickupListener getPickupListener() {
		return pickupListener;
	}

	public BlockTracker getBlockTracker() {
		return blockTracker;
	}

	public DamageManager getDamageManager() {
		return damageManager;
	}

	/**
	 * False before the arena exists or once the plugin is disabled.
	 */
	public boolean isActive() {
		return isEnabled() && arena != null;
	}

	public boolean isRunning() {
		return arena.isRunning();
	}

	// The game cycle, one step each tick.
	public void tick() {
		// Each timed state counts countdown down with a post-decrement and acts only when the
		// value was already zero, so a countdown of 200 fires on the 201st tick after it is set.
		switch (arena.getState()) {
		case WAITING:
			if (arena.getJoiningPlayers().size() >= MIN_PLAYERS) {
				countdown = settings.getTimeoutSeconds() * 20;
				arena.setState(GameState.STARTING);
			}
			break;
		case STARTING:
			// The player count is checked before the countdown, so a player leaving mid-countdown
			// stops the start; WAITING sets the countdown again when it fills.
			if (arena.getJoiningPlayers().size() < MIN_PLAYERS)
				arena.setState(GameState.WAITING);
			else if (countdown-- <= 0)
				startGame();
			break;
		case PRE_GAME:
			// PRE_GAME does not check the player count, so the game begins even if players leave
			// during the delay.
			if (countdown-- <= 0)
				beginGame();
			break;
		case INGAME:
			// eliminate takes players off the joining list, so this ends the round once a single
			// player is left.
			if (arena.getJoiningPlayers().size() < MIN_PLAYERS)
				endGame();
			break;
		case ENDGAME:
			if (countdown-- <= 0)
				finishGame();
			break;
		case RESTARTING:
			if (countdown-- <= 0)
				restartGame();
			break;
		}
	}

	// Runs after tick: name tags follow their players once a second.
	public void postTick() {
		// Only every twentieth call passes this check: the 20th, the 40th and so on.
		if (++ticks % 20 != 0)
			return;
		for (PlayerNameTag tag : arena.getNameTags())
			tag.refreshStand();
	}

	private void startGame() {
		int spawn = 0;
		for (Player player : arena.getJoiningPlayers()) {
			// Each player's kit from before the game is stored in the arena's last kits.
			arena.getLastKits().put(player, arena.getKit(player));
			// Spawns are handed out in turn: with three spawns, five players go to spawns 0, 1, 2,
			// 0 and 1.
			player.teleport(arena.getSpawns().get(spawn++ % arena.getSpawns().size()));
		}
		// The delay in seconds becomes ticks for the PRE_GAME countdown.
		countdown = settings.getDelay() * 20;
		arena.setState(GameState.PRE_GAME);
	}

	private void beginGame() {
		arena.setState(GameState.INGAME);
		for (Player player : arena.getJoiningPlayers()) {
			// Every player starts at index STARTER_KITS, the first mob stage after the starter
			// kits, so the arena's kits need more than three entries.
			arena.setKit(player, arena.getKits()[STARTER_KITS], false);
			// Each player gets one name tag, which postTick refreshes.
			arena.getNameTags().add(new PlayerNameTag(player));
		}
	}

	private void endGame() {
		// ENDGAME waits the same delay as PRE_GAME before finishGame runs.
		countdown = settings.getDelay() * 20;
		arena.setState(GameState.ENDGAME);
	}

	public void handleChickenKill() {
		endGame();
	}

	public void finishGame() {
		for (PlayerNameTag tag : arena.getNameTags())
			removeNameTag(tag);
		// removeNameTag(tag) only hides the stands, so the list has to be emptied here.
		arena.getNameTags().clear();
		destroySpots();
		DisguiseUtil.undisguiseAll();
		for (Player player : arena.getPlayers())
			new PlayerResetTask(this, player).runTask(this);
		// The restart waits a tick, so the players' resets run before they get the compass again.
		countdown = 1;
		// RESTARTING takes countdown from 1 to 0 on its first tick and calls restartGame on its
		// second.
		arena.setState(GameState.RESTARTING);
	}

	private void restartGame() {
		try {
			arena.reset();
		} catch (RuntimeException e) {
			// The arena file's keys are hidden strings, so reading it back can fail; the layout stays.
			getLogger().warning(e.toString());
		}
		// Every online player is brought back, not only those from the last round: each is reset,
		// set to adventure mode, given the compass, added to the arena and sent to the lobby.
		for (Player player : PlayerUtils.getOnlinePlayers()) {
			preparePlayer(player);
			EvolveMenu.giveCompass(player);
			arena.addPlayer(player);
			player.teleport(arena.getLobby());
		}
	}

	public void preparePlayer(Player player) {
		resetPlayer(player);
		player.setGameMode(GameMode.ADVENTURE);
	}

	public void resetPlayer(Player player) {
		PlayerUtils.resetPlayer(player);
	}

	// Equips the player's current kit again.
	public void updatePlayer(Player player) {
		Kit kit = arena.getKit(player);
		// Only a player with a kit who is playing in a started game is equipped; otherwise nothing
		// happens.
		if (kit != null && arena.isStarted() && arena.isPlaying(player))
			kit.equip(player);
	}

	public void refreshPlayer(Player player) {
		// The update runs one tick later; DamageManager calls this for both the killer and the
		// victim after a kill.
		new PlayerUpdateTask(this, player).runTaskLater(this, 1L);
	}

	public void removePlayer(Player player) {
		removeNameTag(player);
		DisguiseUtil.undisguise(player);
		arena.removePlayer(player);
	}

	// The player's label leaves the arena's tags and the other players' view.
	private void removeNameTag(Player player) {
		// The loop walks a copy, so removing from the arena's list inside it does not break the
		// iteration; every tag belonging to the player is removed, duplicates included.
		for (PlayerNameTag tag : new ArrayList<PlayerNameTag>(arena.getNameTags())) {
			if (tag.getPlayer().equals(player)) {
				removeNameTag(tag);
				arena.getNameTags().remove(tag);
			}
		}
	}

	// The other players drop the label's stand (refreshStand would spawn a new one).
	private void removeNameTag(PlayerNameTag tag) {
		// The tag's own player is skipped, and the tag stays in the arena's list; callers clear or
		// edit that list themselves.
		for (Player viewer : PlayerUtils.getOnlinePlayers())
			if (!viewer.equals(tag.getPlayer()))
				kitManager.sendDestroyPacket(viewer, tag.entity.getBukkitEntity().getEntityId());
	}

	public void eliminate(Player player) {
		// Once off the joining list, the player no longer counts toward MIN_PLAYERS but stays
		// among the arena's players until finishGame.
		removeNameTag(player);
		arena.getJoiningPlayers().remove(player);
		arena.getPlayerTeams().put(player, Team.OUT);
	}

	public void setSpectator(Player player) {
		// Unlike eliminate, this keeps the player in the joining list and keeps the name tag.
		arena.getPlayerTeams().put(player, Team.OUT);
		DisguiseUtil.removeInvisibility(player);
		player.setGameMode(GameMode.SPECTATOR);
		player.teleport(arena.getLobby());
	}

	// The dragon eggs of the players still evolving are taken away.
	private void destroySpots() {
		// Each spot's block is set to air before the map is emptied.
		for (EvolutionSpot spot : arena.getEvolutionSpots().values())
			spot.destroy();
		arena.getEvolutionSpots().clear();
	}

	public boolean isSpectator(Player player) {
		return arena.isOut(player);
	}

	// Moves the player from the evolution spot to the next kit of the arena's kits.
	public void advancePlayer(Player player, boolean announce) {
		// Spots are keyed by the player's UUID as a string; a player without a spot skips the
		// destroy.
		EvolutionSpot spot = arena.getEvolutionSpots().remove(player.getUniqueId().toString());
		if (spot != null)
			spot.destroy();
		player.removePotionEffect(PotionEffectType.INVISIBILITY);
		// Adding the negative of the points sets them to zero.
		arena.addPoints(player, -arena.getPoints(player));

		// indexOf gives the current stage: a kit at index 4 moves to index 5 if one exists, a kit
		// at the last index stays, and a kit missing from the list gives -1 + 1 = 0, the first
		// starter kit.
		int next = Arrays.asList(arena.getKits()).indexOf(arena.getKit(player)) + 1;
		if (next < arena.getKits().length)
			arena.setKit(player, arena.getKits()[next], announce);
		// Every advanced player goes to the first spawn, whether or not the kit changed.
		player.teleport(arena.getSpawns().get(0));
	}

	// Kills since the last evolution.
	public int getRank(Player player) {
		return arena.getPoints(player);
	}

	// The energy the evolve charge drains.
	public double getMultiplier(Player player) {
		// Returns the rank as a double: three kills give 3.0.
		return getRank(player);
	}

	public boolean canDamage(Player target, Player source) {
		// Both players must be playing, and no player can damage itself.
		return !target.equals(source) && arena.isPlaying(target) && arena.isPlaying(source);
	}

	public double getNameTagHeight(Player player) {
		return NAME_TAG_HEIGHT;
	}

	public boolean setupStorage() {
		// Reads the storage keys of the default config; the field is replaced on every call and
		// kept even when connect fails.
		FileConfiguration config = getConfig();
		database = new Database(config.getString("storage.host"), config.getInt("storage.port"),
				config.getString("storage.database"), config.getString("storage.user"),
				config.getString("storage.password"), config.getString("storage.prefix"));
		// Returns connect's result, which is false after the error has been printed.
		return database.connect();
	}

	public void handlePurchase(Player player) {
		// A purchase plays the level-up sound and a failed one plays the villager's no, both at
		// volume 1 and pitch 1.
		player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1.0F, 1.0F);
	}

	public void handleFailedPurchase(Player player) {
		player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 1.0F, 1.0F);
	}

	public void handleLockedBoots(Player player) {
		// Opens the shared boots purchase inventory; handleLockedBlazePowder does the same with
		// the blaze powder one.
		player.openInventory(bootsPurchase.getInventory());
	}

	public void handleLockedBlazePowder(Player player) {
		player.openInventory(blazePowderPurchase.getInventory());
	}
}
