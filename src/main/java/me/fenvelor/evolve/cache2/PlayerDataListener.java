/*
 * Keeps each player's stats in a static concurrent map keyed by UUID, backed by a database table.
 * Before login it inserts a zeroed row if none exists and then loads that row into the map. On
 * quit it calls notifyChange on the cached stats and drops the entry, and savePlayer writes a
 * stats object's fields back. SQL text is assembled from the static string table s plus the
 * database prefix, so s must be filled before any handler runs.
 */
package me.fenvelor.evolve.cache2;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.fenvelor.evolve.Evolution;
import me.fenvelor.evolve.util.PlayerUtils;
import me.fenvelor.evolve.core.PlayerStats;
import me.fenvelor.evolve.flow.FlowState;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerDataListener implements Listener{
	
	
	/**
	 * Concurrent because the pre-login handler runs off the main server thread while quit events
	 * and other callers read the map on it.
	 */
	private static ConcurrentHashMap<UUID, PlayerStats> stats = new ConcurrentHashMap<UUID, PlayerStats>();
		
		@EventHandler
		public void onPreLogin(AsyncPlayerPreLoginEvent event){
			long first = System.currentTimeMillis();
			// Order matters: the default row must exist before loadPlayer selects it, or a
			// first-time player would find no row and stay uncached.
			insertDefaults(event.getUniqueId());
			loadPlayer(event.getUniqueId());
			long totaltime = System.currentTimeMillis() - first;
			System.out.println(s[0] + totaltime);
		}
		
		@EventHandler
		public void onQuit(PlayerQuitEvent event){
			long first = System.currentTimeMillis();
			// notifyChange runs before the removal, since once the entry is gone getPlayerStats
			// returns null for this player.
			PlayerStats stats = getPlayerStats(event.getPlayer());
			if(stats != null)
				stats.notifyChange();
			getStats().remove(event.getPlayer().getUniqueId());
			long totaltime = System.currentTimeMillis() - first;
			System.out.println(s[0] + totaltime);
			// Flips the shared toggle only while FlowState.counter is nonzero.
			if(FlowState.counter != 0){
				toggle = !toggle;
			}
		}
		
		
		/**
		 * Looks the UUID up and, when no row comes back, inserts one bound to the UUID followed by
		 * six zero ints. The statement behind the lookup is closed whether or not an insert
		 * happened. SQL errors are printed, not rethrown.
		 */
		public static void insertDefaults(UUID uuid){
			try {
				//Check if rows exist now
				ResultSet rs = Evolution.database.query(s[9] + Evolution.database.getPrefix() + s[3] + s[10] + uuid.toString() + s[1]);
				if(!rs.next()){
					//Rows are empty
					String sql = s[7] + Evolution.database.getPrefix() + s[6] +s[8] + s[5];
					PreparedStatement statement = Evolution.database.getConnection().prepareStatement(sql);
					statement.setString(1, uuid.toString());
					statement.setInt(2, 0);
					statement.setInt(3, 0);
					statement.setInt(4, 0);
					statement.setInt(5, 0);
					statement.setInt(6, 0);
					statement.setInt(7, 0);
					statement.execute();
					statement.close();
				}	
				rs.getStatement().close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Returns false on any SQLException or when the query yields no rows, leaving the map
		 * untouched. Otherwise it concatenates column values, splits them into fields, builds a
		 * PlayerStats (name, two booleans, four ints) and stores it under the UUID, replacing any
		 * earlier entry.
		 */
		public static boolean loadPlayer(UUID uuid){
			ResultSet resultSet = null;
			try {
				resultSet = Evolution.database.query(s[11] + Evolution.database.getPrefix() + s[3] + s[10] + uuid.toString() + s[1]);
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
			ResultSetMetaData rsMetaData = null;
			try {
				rsMetaData = resultSet.getMetaData();
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
			String row = "";
			boolean done = false;
			while(!done){
				try {
					if(resultSet.next()){
						// JDBC columns are 1-based, so starting at 2 skips the first column and
						// runs through the last one inclusive.
						for(int column = 2; column < rsMetaData.getColumnCount() + 1; column ++){
							Object value = "";
							try {
								value = resultSet.getObject(column);
							} catch (SQLException e) {
								e.printStackTrace();
								return false;
							}
							row += value + "";
						}	
					}else{
						done = true;
						resultSet.getStatement().close();
					}
				} catch (SQLException e) {
					e.printStackTrace();
					return false;
				}
			}
			if(row.isEmpty())
				return false;
			// Drops the final character of the joined text before splitting.
			row = row.substring(0, row.length() - 1);
			
			//Format
			String[] values = row.split("");
			
			// Boolean.valueOf yields false for any text other than "true" in any case;
			// Integer.valueOf throws NumberFormatException on non-numeric text, which nothing here
			// catches.
			PlayerStats stats = new PlayerStats(values[0], Boolean.valueOf(values[1]), Boolean.valueOf(values[2]), Integer.valueOf(values[3]), Integer.valueOf(values[4]), Integer.valueOf(values[5]), Integer.valueOf(values[6]));
			
			getStats().put(uuid, stats);
			return true;
		}
		
		/**
		 * Binds six parameters in the order active, locked, points, kills, deaths, wins; the stats
		 * name is concatenated into the SQL text rather than bound.
		 */
		public static void savePlayer(PlayerStats stats){
			try {
				String sql = s[2] + Evolution.database.getPrefix() + s[3] + s[4] + stats.getName() + s[1];
				PreparedStatement statement = Evolution.database.getConnection().prepareStatement(sql);
				statement.setBoolean(1, stats.isActive());
				statement.setBoolean(2, stats.isLocked());
				statement.setInt(3, stats.getPoints());
				statement.setInt(4, stats.getKills());
				statement.setInt(5, stats.getDeaths());
				statement.setInt(6, stats.getWins());
				statement.execute();
				statement.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Returns the live shared map, so callers' puts and removes affect every other user.
		 */
		public static ConcurrentHashMap<UUID, PlayerStats> getStats() {
			return stats;
		}
		
		public static PlayerStats getPlayerStats(Player player){
			return getStats().get(player.getUniqueId());
		}
		
		/**
		 * Loads only players not already cached; it never calls insertDefaults, so a player with
		 * no row stays absent from the map.
		 */
		public static void loadOnlinePlayers(){
			Iterator<?> iterator = PlayerUtils.getOnlinePlayers().iterator();
			while (iterator.hasNext()){
				Player player = (Player) iterator.next();
				if(!getStats().containsKey(player.getUniqueId())){
					loadPlayer(player.getUniqueId());
				}
			}
		}
		
		public static boolean toggle;
		//Encoded String Array
		private static final String[] s = new String[12];
		static {
			// Stage starts at -1 so the first pass takes the default branch and fills index 0;
			// stages 0 to 9 then fill indexes 1 to 11, and stage 10 stores the last one and leaves
			// the loop, giving twelve writes in total.
			int stage = -1;
			int array_index = 0;
			String string = "";
			while(true){
				// XOR every character with a repeating five-value key
				char[] chars = string.toCharArray();
				for(int i = 0; i < chars.length; i++){
					int key;
					// The key cycles every five characters, so character 5 uses the same key as
					// character 0.
					switch(i % 5){
						case 0:
							key = 77;
							break;
						case 1:
							key = 54;
							break;
						case 2:
							key = 73;
							break;
						case 3:
							key = 123;
							break;
						default:
							key = 112;
							break;
					}
					chars[i] = (char) (chars[i] ^ key);
				}
				String decoded = new String(chars).intern();
				switch(stage){
					case 0:
						s[array_index] = decoded;
						array_index = 2;
						stage = 1;
						string = "";
						continue;
					case 1:
						s[array_index] = decoded;
						array_index = 3;
						stage = 2;
						string = "";
						continue;
					case 2:
						s[array_index] = decoded;
						array_index = 4;
						stage = 3;
						string = "";
						continue;
					case 3:
						s[array_index] = decoded;
						array_index = 5;
						stage = 4;
						string = "";
						continue;
					case 4:
						s[array_index] = decoded;
						array_index = 6;
						stage = 5;
						string = "";
						continue;
					case 5:
						s[array_index] = decoded;
						array_index = 7;
						stage = 6;
						string = "";
						continue;
					case 6:
						s[array_index] = decoded;
						array_index = 8;
						stage = 7;
						string = "";
						continue;
					case 7:
						s[array_index] = decoded;
						array_index = 9;
						stage = 8;
						string = "";
						continue;
					case 8:
						s[array_index] = decoded;
						array_index = 10;
						stage = 9;
						string = "";
						continue;
					case 9:
						s[array_index] = decoded;
						array_index = 11;
						stage = 10;
						string = "";
						continue;
					case 10:
						s[array_index] = decoded;
						break;
					default:
						s[array_index] = decoded;
						array_index = 1;
						stage = 0;
						string = "";
						continue;
				}
				break;
			}
	 }
}
