/*
 * Holds one minigame arena: its locations and region, saved to and loaded from YAML files under
 * the plugin data folder, plus every per-player collection used during a match. reset() rebuilds
 * those collections, gives each online player a default kit and then calls load(), which reads a
 * randomly chosen arena file. Players join through addPlayer and leave through removePlayer, which
 * clears the same maps that addPlayer and the game logic fill. setState fires an EvolveEvent
 * before the stored state changes. Configuration keys, the folder name and the file suffix come
 * from the strings table built in the static initializer.
 */
package me.fenvelor.evolve.core;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import me.fenvelor.evolve.Evolution;
import me.fenvelor.evolve.EvolutionSpot;
import me.fenvelor.evolve.PlayerNameTag;
import me.fenvelor.evolve.PlayerScore;
import me.fenvelor.evolve.kit.CostedBootsKit;
import me.fenvelor.evolve.kit.FeatherKit;
import me.fenvelor.evolve.kit.Kit;
import me.fenvelor.evolve.kit.KitType;
import me.fenvelor.evolve.kit.LeatherBootsKit;
import me.fenvelor.evolve.ability.Ability;
import me.fenvelor.evolve.kits.ArmorStage;
import me.fenvelor.evolve.kits.ChickenKit;
import me.fenvelor.evolve.kits.CreeperKit;
import me.fenvelor.evolve.kits.IronGolemKit;
import me.fenvelor.evolve.kits.SlimeKit;
import me.fenvelor.evolve.kits.SpiderKit;
import me.fenvelor.evolve.util.CuboidRegion;
import me.fenvelor.evolve.util.LocationUtils;
import me.fenvelor.evolve.util.MathUtil;
import me.fenvelor.evolve.util.PlayerUtils;
import me.fenvelor.evolve.util.ChatUtils;
import me.fenvelor.evolve.core.message.MessageConfig;
import me.fenvelor.evolve.core.message.MessageKey;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.BlockState;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class Arena {
	
    /**
     * Fixed kit roster built once in the constructor; reset() does not rebuild it. Array order
     * matters because assignDefaultKit picks the first kit whose category is not NOT_AVAILABLE,
     * and the listener methods walk the same array.
     */
    private Kit[] kits;
    
    private boolean ready;
    private String name, worldName, displayName, subtitle;
    
    private List<Location> spawns;
    private CuboidRegion region;
    /**
     * Filled only through setBlockSnapshots or the static setSnapshots; snapshotBlocks returns its
     * list without storing it here.
     */
    private List<BlockState> blockSnapshots;
    
    private Location lobby, exit, viewerSpot, mobSpot;
    
    private GameState state;
    /**
     * isPlaying needs membership in joiningPlayers plus Team.IN, while isOut counts any player in
     * activePlayers as out.
     */
    private List<Player> players, joiningPlayers, activePlayers;

    /**
     * Keyed by UUID string rather than Player; an entry in evolutionSpots is what makes isLocked
     * return true.
     */
    private HashMap<String, Integer> pointsByUuid;
    private HashMap<String, EvolutionSpot> evolutionSpots;
    protected HashMap<Player, Kit> activeKits;
    
    /**
     * Player-keyed score map, separate from pointsByUuid; getPoints and getPointsText create a
     * zero entry on first read.
     */
    private HashMap<Player, Integer> points;
    
    private List<String> uuidList;
    
    private List<PlayerScore> playerEntries;

    /**
     * Kit recorded at join by addPlayer; hasKit accepts a match against either this or the current
     * kit.
     */
    private HashMap<Player, Kit> lastKits;
    private HashMap<Player, Integer> levels;
    private HashMap<Player, Double> chargeEnergy;
    private HashSet<PlayerNameTag> nameTags;
    
    private HashMap<Player, Team> playerTeams;
	
	
	
	/**
	 * Assigns the state field directly, so no EvolveEvent fires during construction.
	 */
	public Arena()
	{
		state = GameState.WAITING;
		
		spawns =                    new ArrayList<Location>();
		players =					new ArrayList<Player>();
		joiningPlayers =    		new ArrayList<Player>();
		activePlayers =             new ArrayList<Player>();
		
		pointsByUuid =              new HashMap<String, Integer>();
		evolutionSpots =            new HashMap<String, EvolutionSpot>();
		activeKits =               new HashMap<Player, Kit>();
		points =                    new HashMap<Player, Integer>();
		uuidList =                  new ArrayList<String>();
		playerEntries               = new ArrayList<PlayerScore>();

		lastKits =                 new HashMap<Player, Kit>();
		levels =                    new HashMap<Player, Integer>();
		chargeEnergy =              new HashMap<Player, Double>();

		nameTags = 					new HashSet<PlayerNameTag>();
		
        playerTeams =               new HashMap<Player, Team>();
        
        kits = new Kit[ ]
		{
				new FeatherKit(),
				new LeatherBootsKit(),
				new CostedBootsKit(),
				new IronGolemKit(),
				new ArmorStage(),
				new SpiderKit(),
				new CreeperKit(),
				new SlimeKit(),
				new ChickenKit()
		};
	}
	
	/**
	 * Runs the no-argument setup first and then sets the name; load() later overwrites the name
	 * with the value read from the chosen file.
	 */
	public Arena(String name)
	{
		this();
		state = GameState.WAITING;
		this.name = name;
		
		spawns =    new ArrayList<Location>();
	}
	
	public void reset()
	{
	    // Collections are replaced with new instances rather than cleared, so any list or map a
	    // caller got from a getter before reset keeps its old contents.
	    setReady(false);
    
        setState(GameState.WAITING);
        
        players =					new ArrayList<Player>();
        joiningPlayers =    		new ArrayList<Player>();
        activePlayers =             new ArrayList<Player>();
        
        pointsByUuid =              new HashMap<String, Integer>();
        evolutionSpots =            new HashMap<String, EvolutionSpot>();
        activeKits =               new HashMap<Player, Kit>();
        points =                    new HashMap<Player, Integer>();
        uuidList =                  new ArrayList<String>();
        playerEntries =             new ArrayList<PlayerScore>();

        lastKits =                 new HashMap<Player, Kit>();
        levels =                    new HashMap<Player, Integer>();
        chargeEnergy =              new HashMap<Player, Double>();
        
        nameTags = 					new HashSet<PlayerNameTag>();
        
        playerTeams = 				new HashMap<Player, Team>();
        
        // Runs after activeKits is replaced, so getKit is null for everyone and each online
        // player, not only arena players, gets a default. The state is WAITING here, so setKit
        // records the kit without equipping it.
        for(Player player : PlayerUtils.getOnlinePlayers())
        	assignDefaultKit(player);
        
        // If no arena file exists, load() returns early and the previous locations and region stay
        // in place.
        load();
	}
	
	public void prepare()
	{
	}
	
	public void saveAsync()
	{
		new ArenaAsyncTask(this).runTaskAsynchronously(Evolution.getInstance());
	}
	
	public void save()
	{	
		try
		{
			// Path is data folder, then the strings[0] folder, then the lower-cased arena name
			// plus the strings[7] suffix. Names that differ only in case therefore map to the same
			// file.
			File file = new File(Evolution.getInstance().getDataFolder() + File.separator + strings[ 0 ] + File.separator + getName( ).toLowerCase( ) + strings[ 7 ]);
			
			// Parent folders and the file are created first, so loadConfiguration reads any
			// existing content and keys not set below survive the save.
			file.getParentFile( ).mkdirs( );
			
			if(!file.exists( ))
				file.createNewFile( );
			
			FileConfiguration conf = YamlConfiguration.loadConfiguration(file);
		
			conf.set(strings[ 6 ], getName( ));
			// The region is stored as two corner strings without angles, and the viewer and mob
			// spots with angles. load() must use the matching parse method for each key, or the
			// yaw and pitch are lost.
			conf.set(strings[ 10 ], regionToStrings(getRegion( )));
			conf.set(strings[ 5 ], LocationUtils.formatLocationWithAngles(getViewerSpot( )));
			conf.set(strings[ 4 ], LocationUtils.formatLocationWithAngles(getMobSpot( )));
			conf.set(strings[ 8 ], LocationUtils.formatLocation(getLobby( )));
			conf.set( strings[ 3 ], LocationUtils.formatLocation( getExit( ) ) );
			
			conf.set( strings[ 9 ], toStringsWithAngles( getSpawns( ) ) );
			
			conf.save( file );
		
		} catch ( IOException e ) {
			
			// Failures are only printed; the caller gets no signal that the save did not happen.
			e.printStackTrace( );
			
		}
	}
	public void load()
	{
		// The file is picked at random from the arena folder, not by this arena's name, so with
		// several files each reset can load a different arena.
		File arenaFile = getRandomArenaFile( );
		
		if(arenaFile == null)
			return;
		
		FileConfiguration file = YamlConfiguration.loadConfiguration(arenaFile);
		
		name = file.getString( strings[ 6 ] );
		// toRegion reads entries 0 and 1, so the stored list needs at least two entries.
		region = toRegion( file.getStringList( strings[ 10 ] ) );
		lobby = LocationUtils.parseLocation( file.getString( strings[ 8 ] ) );
		viewerSpot = LocationUtils.parseLocationWithAngles( file.getString( strings[ 5 ] ) );
		mobSpot = LocationUtils.parseLocationWithAngles( file.getString( strings[ 4 ] ) );
		exit = LocationUtils.parseLocation( file.getString( strings[ 3 ] ) );
		
		spawns = toLocationsWithAngles( file.getStringList( strings[ 9 ] ) );
	}
	
	public List<Location> toLocations(List<String> toParse)
	{
		List<Location> result = new ArrayList<Location>();
		
		for(String l : toParse) {
		    result.add(LocationUtils.parseLocation(l));
		}
		
		return result;
	}
	
	public List<Location> toLocationsWithAngles(List<String> toParse)
	{
		List<Location> result = new ArrayList<Location>();
		
		for(String l : toParse) {
		    result.add(LocationUtils.parseLocationWithAngles(l));
		}
		
		return result;
	}
	
	public CuboidRegion toRegion(List<String> toParse)
	{
		// The world of the region comes from the first corner; both corners are parsed from the
		// strings written by regionToStrings.
		return new CuboidRegion(LocationUtils.parseLocation(toParse.get(0)).getWorld(), LocationUtils.parseLocation(toParse.get(0)), LocationUtils.parseLocation(toParse.get(1)));
	}
	
	public List<String> regionToStrings(CuboidRegion region)
	{
		List<String> result = new ArrayList<String>();
		
		// Corner order matches what toRegion reads back: location1 at index 0, location2 at index
		// 1.
		result.add(LocationUtils.formatLocation(region.getLocation1()));
		result.add(LocationUtils.formatLocation(region.getLocation2()));
		
		
		return result;
	}
	
	public List<String> toStrings(List<Location> toParse)
	{
		List<String> result = new ArrayList<String>();
		
		for(Location l : toParse) {
		    result.add(LocationUtils.formatLocation(l));
		}
		
		return result;
	}
	
	public List<String> toStringsWithAngles(List<Location> toParse)
	{
		List<String> result = new ArrayList<String>();
		
		for(Location l : toParse) {
		    result.add(LocationUtils.formatLocationWithAngles(l));
		}
		
		return result;
	}
	
	/**
	 * Visits every block from the minimum to the maximum corner inclusive, x then z then y, and
	 * keeps the state of each non-air block. For example, a 2 by 3 by 4 region checks 24
	 * positions. The region must be set before this is called.
	 */
	public List<BlockState> snapshotBlocks()
	{
		List<BlockState> states = new ArrayList<>();
		
		for(int x = region.getMinimum().getBlockX(); x <= region.getMaximum().getBlockX(); x++)
		{	
			for(int z = region.getMinimum().getBlockZ(); z <= region.getMaximum().getBlockZ(); z++)
			{
				for(int y = region.getMinimum().getBlockY(); y <= region.getMaximum().getBlockY(); y++)
				{
					if(region.getMinimumLocation().getWorld().getBlockAt(x, y, z).getType() != Material.AIR)
						states.add(region.getMinimumLocation().getWorld().getBlockAt(x, y, z).getState());
				}
			}
		}
		
		return states;
	}
	
	public String getName() { 
		return name; }
	public boolean isReady() { 
		return ready; }
	public void setReady(boolean isReady) { 
		this.ready = isReady; }
	public List<Location> getSpawns() { 
		return spawns; }
	public void setSpawns(List<Location> spawns) { 
		this.spawns = spawns; }
	
	public CuboidRegion getRegion() { 
		return region; }
	public void setRegion(CuboidRegion region) { 
		this.region = region; }
	
	public List<BlockState> getBlockSnapshots() { 
		return blockSnapshots; }
	
	public GameState getState() { 
		return state; }
	public void setState( GameState state ) { 
		// The event is fired before the field changes, so listeners that call getState still see
		// the previous state.
		final EvolveEvent e = new EvolveEvent(this, state);
    	PlayerUtils.getServer().getPluginManager().callEvent(e);
    	
    	this.state = state; }

	public void setBlockSnapshots( List<BlockState> snapshots ) { 
		this.blockSnapshots = snapshots; }

	public Location getLobby() { 
		return lobby; }
	public void setLobby( Location lobby ) { 
		this.lobby = lobby; }

	public Location getViewerSpot() { 
		return viewerSpot; }
	public void setViewerSpot( Location viewerSpot ) { 
		this.viewerSpot = viewerSpot; }

	public Location getMobSpot() { 
		return mobSpot; }

	public void setMobSpot( Location mobSpot ) { 
		this.mobSpot = mobSpot; }

	public List<Player> getPlayers() {
		return players; }
	public List<Player> getJoiningPlayers() { 
		return joiningPlayers; }
	public void setJoiningPlayers( List<Player> joining ) { 
		joiningPlayers = joining; }

	public HashMap<String, Integer> getPointsByUuid() { 
		return pointsByUuid; }
	
	public void setPlayers( List<Player> players ) { 
		this.players = players; }
	public List<Player> getActivePlayers() { 
		return activePlayers; }
	public void setActivePlayers(List<Player> activePlayers) { 
		this.activePlayers = activePlayers; }

	public Location getExit() { 
		return exit; }

	public void setExit( Location exit ) { 
		this.exit = exit; }

	// True while in game, or at the end of the game while the arena is not ready.
	public boolean isRunning() {

		return(getState( ) == GameState.INGAME || (getState( ) == GameState.ENDGAME && getState( ) != GameState.RESTARTING && !isReady( )));

	}
	
	public String getWorldName() { 
		return worldName; }
	public void setWorldName(String worldName) { 
		this.worldName = worldName; }

	public String getDisplayName() { 
		return displayName; }
	public void setDisplayName(String displayName) { 
		this.displayName = displayName; }
	
	public String getSubtitle() 	
		{ return subtitle; }
	public void setSubtitle(String subTitle) 	
		{ this.subtitle = subTitle; }

	public HashMap<String, EvolutionSpot> getEvolutionSpots() 		
		{ return evolutionSpots; }

	public Kit[] getKits() {
		return kits; }

	public HashMap<Player, Kit> getActiveKits() {
		return activeKits; }
	public Kit getKit(Player player) {
		return getActiveKits().get( player ); }
	/**
	 * False unless the player is playing and has a current kit. Otherwise it is true when the kit
	 * equals either the join-time kit in lastKits or the current kit.
	 */
	public boolean hasKit(Player player, Kit kit) {

		if(!isPlaying(player))
			return false;

		if(getKit(player) == null)
			return false;

		Kit lastKit = getLastKits().get( player );

		if(lastKit.equals( kit ))
			return true;

		return getKit(player).equals( kit );

	}
	public boolean isPlaying(Player player)
	{
		return getJoiningPlayers( ).contains( player ) && getPlayerTeams( ).get( player ) == Team.IN;
	}
	/**
	 * Steps run in order: unequip the old kit, reset the new kit for the player, store it,
	 * optionally announce, and equip only while isStarted, meaning PRE_GAME or INGAME. In WAITING
	 * the choice is only recorded, so equipping must happen elsewhere when the game starts.
	 */
	public void setKit(Player player, Kit kit, boolean announce)
	{
		if(getActiveKits().get(player) != null)
			getActiveKits().get(player).onUnequip(player);

		kit.onReset(player);

		getActiveKits().put(player, kit);
		
		if(announce) {
			
			player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 2, 1);
			// The KIT_SELECTED message has its strings[2] placeholder replaced by the kit name and
			// is paired with the strings[1] label; the sound plays at volume 2 and pitch 1 just
			// before it.
			player.sendMessage(ChatUtils.formatPair(strings[ 1 ], MessageConfig.getInstance().translate(MessageKey.KIT_SELECTED).replace( strings[ 2 ], kit.getName() ) ));
		
		}
		
        if (isStarted( ) ) {
        	
        	kit.equip( player );
        
        }
	}
	// Gives the player the first available kit if none is set yet.
	public void assignDefaultKit(Player player) {

		if(getKit(player) == null) {

			// Walks the roster in array order and stops after the first usable kit. If every kit
			// were NOT_AVAILABLE, the player would keep no kit.
			for(int i = 0; i < getKits( ).length; i++) {

				if(getKits()[i].getCategory() == KitType.NOT_AVAILABLE)
					continue;

				setKit(player, getKits()[i], false);

				break;

			}

		}
	}
	/**
	 * Registers each kit and each of its abilities as listeners under the plugin; a kit with a
	 * null ability array is still registered itself. unregisterListeners removes the same set.
	 */
	public void registerListeners()
	{
		for(int i = 0; i < getKits( ).length; i++)
		{

			final Kit kit = getKits( )[i];

			PlayerUtils.getServer().getPluginManager().registerEvents(kit, PlayerUtils.getEvolution());

			if(kit.getAbilities() == null)
				continue;

			for(int j = 0; j < kit.getAbilities( ).length; j++)
			{

				final Ability ability = kit.getAbilities()[j];

				PlayerUtils.getServer().getPluginManager().registerEvents(ability, PlayerUtils.getEvolution());

			}
		}
	}
	public void unregisterListeners()
	{
		for(int i = 0; i < getKits( ).length; i++)
		{

			final Kit kit = getKits( )[i];

			HandlerList.unregisterAll(kit);

			if(kit.getAbilities() == null)
				continue;

			for(int j = 0; j < kit.getAbilities( ).length; j++) {

				final Ability ability = kit.getAbilities()[j];

				HandlerList.unregisterAll(ability);

			}
		}
	}

	/**
	 * The first call stores the amount as given and later calls add to it; addPoints(p, 5) then
	 * addPoints(p, 3) leaves 8. Negative amounts lower the score, and int addition wraps past
	 * Integer.MAX_VALUE.
	 */
	public void addPoints(Player player, int addPoints)
	{

		if(!points.containsKey( player ))
			points.put( player, addPoints );

		else
			points.put( player, points.get( player ) + addPoints );

	}
	/**
	 * Reading has a side effect: a missing player gets a stored 0 through addPoints before the
	 * value is returned.
	 */
	public String getPointsText(Player player)
	{

		if(!points.containsKey(player))
			addPoints(player, 0);

		return String.valueOf( points.get( player ) );

	}
	public int getPoints(Player player)
	{

		if(!points.containsKey( player ))
			addPoints(player, 0);

		return points.get(player);

	}
	public boolean isStarted() {
		return getState( ) == GameState.INGAME || getState( ) == GameState.PRE_GAME;
	}
	public boolean isInGame() {
		return getState( ) == GameState.INGAME;
	}
	/**
	 * With false, every online player is returned. With true, only online players also in
	 * joiningPlayers are returned, so joining players who went offline drop out. Order follows the
	 * online-player list.
	 */
	public List<Player> getFilteredPlayers(boolean joiningOnly) {

		List<Player> newList = new ArrayList<Player>();

		for(Player player : PlayerUtils.getOnlinePlayers( )) {

			if(!joiningOnly) {

				newList.add(player);
				continue;

			} else if(getJoiningPlayers().contains(player)) {

				newList.add(player);
				continue;

			}
		}

		return newList;

	}

	public List<String> getUuidList() {
		return uuidList;
	}

	public List<PlayerScore> getPlayerEntries() {
		return playerEntries;
	}

	public HashMap<Player, Kit> getLastKits() {
		return lastKits;
	}


	public HashMap<Player, Integer> getLevels() {
		return levels;
	}


	public HashMap<Player, Double> getChargeEnergy() {
		return chargeEnergy;
	}

	public HashSet<PlayerNameTag> getNameTags() {
		return nameTags;
	}

	/**
	 * True for anyone in activePlayers or anyone whose team is OUT; a player with no team entry
	 * and not active counts as not out.
	 */
	public boolean isOut(Player player) {
		return getActivePlayers( ).contains( player ) || ( getPlayerTeams( ).containsKey( player ) && getPlayerTeams().get( player ) == Team.OUT );
	}

	/**
	 * Creates the arena folder if missing and counts every entry in it, with no filter on the file
	 * suffix. It returns null when the folder is empty or is not a directory.
	 */
	public File getRandomArenaFile() {
		File dir = new File(Evolution.getInstance().getDataFolder( ) + File.separator + strings[ 0 ]);

		if(!dir.exists( ))
			dir.mkdirs( );

		return( dir.isDirectory( ) && dir.listFiles( ).length > 0 ) ? dir.listFiles( )[MathUtil.randomBelow( dir.listFiles( ).length )] : null;

	}

	public HashMap<Player, Team> getPlayerTeams() {
		return playerTeams;
	}

	/**
	 * Linear search by player; returns null when no score entry exists.
	 */
	public PlayerScore getPlayerEntry(Player player) {

		for(PlayerScore entry : getPlayerEntries( )) {

			if(entry.getPlayer( ).equals( player ))
				return entry;

		}

		return null;

	}

	/**
	 * Does not check for duplicates, so a second call adds the player and UUID again.
	 * assignDefaultKit runs before lastKits is filled, so the join-time kit is the existing kit or
	 * the default.
	 */
	public void addPlayer(Player player) {

		getPlayers( ).add(player);
		getJoiningPlayers( ).add(player);
		getPlayerTeams( ).put(player, Team.IN);
		getUuidList( ).add(player.getUniqueId( ).toString());
		assignDefaultKit(player);
		getLastKits( ).put(player, getKit(player));

	}

	// A player is locked while evolving.
	public boolean isLocked(Player player) {
		// Checks evolutionSpots by UUID string, so the lock ends once removePlayer or other code
		// removes that entry.
		return getEvolutionSpots( ).containsKey( player.getUniqueId( ).toString() );
	}

	/**
	 * Clears every per-player map and list except nameTags, and destroys the player's evolution
	 * spot. List.remove drops only the first occurrence, so a player added twice keeps one entry
	 * in each list.
	 */
	public void removePlayer(Player player) {

		if(getPlayers( ).contains( player ))
			getPlayers( ).remove(player);

		if(getJoiningPlayers( ).contains( player ))
			getJoiningPlayers( ).remove(player);

		if(getActivePlayers( ).contains( player ))
			getActivePlayers( ).remove(player);

		if(getPointsByUuid( ).containsKey( player.getUniqueId( ).toString() ))
			getPointsByUuid( ).remove(player.getUniqueId( ).toString());

		if(getEvolutionSpots( ).containsKey( player.getUniqueId( ).toString() )) {

			final EvolutionSpot spot = getEvolutionSpots( ).remove( player.getUniqueId( ).toString() );

			spot.destroy();

		}

		if(getActiveKits( ).containsKey( player ))
			getActiveKits( ).remove(player);

		if(points.containsKey(player))
			points.remove(player);

		if(getUuidList( ).contains( player.getUniqueId( ).toString() ))
			getUuidList( ).remove(player.getUniqueId( ).toString());

		if(getLastKits( ).containsKey( player ))
			getLastKits( ).remove(player);

		if(getLevels( ).containsKey( player ))
			getLevels( ).remove(player);

		if(getChargeEnergy( ).containsKey( player ))
			getChargeEnergy( ).remove(player);

		if(getPlayerTeams( ).containsKey( player ))
			getPlayerTeams( ).remove(player);

		if(getPlayerEntry( player ) == null)
			return;

		getPlayerEntries( ).remove(getPlayerEntry(player));

	}
	
	/**
	 * Static, package-visible way to set another arena's snapshots without going through the
	 * public setter.
	 */
	static void setSnapshots(Arena arena, List<BlockState> snaps) { 
		arena.blockSnapshots = snaps;
	}
	
    public static int instanceCount = 0;
    private static final String[] strings;
    
    static {
        // Each entry is XOR-decoded with a repeating five-value key.
        final String[] encoded = { "", "", "", "", "", "", "", "", "", "", "" };
        // Each entry is turned into a character array, and every character is XORed with the key
        // value picked by its position modulo 5; positions 0, 5 and 10 use the first value. The
        // result is interned, and later code uses it only by index as config keys, a folder name,
        // a suffix and message parts.
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            final char[] chars = encoded[index].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int n;
                switch (i % 5) {
                    case 0: {
                        n = 11;
                        break;
                    }
                    case 1: {
                        n = 79;
                        break;
                    }
                    case 2: {
                        n = 63;
                        break;
                    }
                    case 3: {
                        n = 108;
                        break;
                    }
                    default: {
                        n = 88;
                        break;
                    }
                }
                chars[i] = (char)(chars[i] ^ n);
            }
            strings[index] = new String(chars).intern();
        }
    }
}
