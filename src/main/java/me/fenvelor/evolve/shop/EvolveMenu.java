/*
 * Builds a nine-slot chest menu with three kit icons, opens it when a player right-clicks while
 * holding a compass whose uncolored display name matches a fixed text, and turns a click on one of
 * the icons into a kit choice through the arena. The menu is recognized only by its title, so
 * openMenu and onInventoryClick must keep using the same entry of s. The constructor registers
 * this object for both handlers. giveCompass hands out the compass that opens the menu.
 */
package me.fenvelor.evolve.shop;

import me.fenvelor.evolve.Evolution;
import me.fenvelor.evolve.core.Settings;
import me.fenvelor.evolve.util.ItemUtils;
import me.fenvelor.evolve.util.PlayerUtils;
import me.fenvelor.evolve.cache2.PlayerDataListener;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event.Result;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class EvolveMenu implements Listener {

	public Evolution plugin;
		
	public EvolveMenu(Evolution plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onInventoryClick(final InventoryClickEvent event) {
		// While the arena runs the click is neither handled nor cancelled, so kits cannot change
		// mid-game.
		if(plugin.getArena().isRunning()) return;
		if(!event.getInventory().getName().equalsIgnoreCase(s[ 4])) return;
		
		final Player player = (Player) event.getWhoClicked();
		// Cancelling before the remaining checks keeps items from being moved even when a later
		// check returns early.
		event.setCancelled(true);
		if(event.getCurrentItem()==null) return;
		if(event.getCurrentItem().getType()==Material.AIR) return;

		ItemStack stack = event.getCurrentItem();
		if(!stack.hasItemMeta()) return;
		stack = event.getInventory().getItem(event.getSlot());
		if(stack==null||stack.getType()==Material.AIR) return;
		
		int slot = event.getRawSlot();

		// Raw slots 0 to 2 are the three icons in the menu; slots of the player's own inventory
		// have higher raw numbers and stop here.
		if(slot>2) return;
		
		// Boots and blaze powder must be unlocked first when both options are on
		if(Settings.getInstance().isRegisterListeners()&&Settings.getInstance().isUseEconomy()){
			// Slot 1 needs isActive to be true and slot 2 needs isLocked to be true; otherwise the
			// menu closes and the matching handler takes over.
			if(slot==1&&!PlayerDataListener.getPlayerStats(player).isActive()) {
				player.closeInventory();
				Evolution.getInstance().handleLockedBoots(player);
				return;
			}
			if(slot==2&&!PlayerDataListener.getPlayerStats(player).isLocked()) {
				player.closeInventory();
				Evolution.getInstance().handleLockedBlazePowder(player);
				return;
			}
		}
		
		// The raw slot indexes the kits array directly, so it must hold at least three kits in
		// icon order: feather, boots, blaze powder.
		plugin.getArena().setKit(player, plugin.getArena().getKits()[slot], true);
		player.closeInventory();
	}

	public void openMenu(final Player player) {
		Inventory inv = Bukkit.createInventory(null, 9, s[ 4]);
		inv.setItem(0, ItemUtils.createItem(Material.FEATHER, false, ChatColor.BOLD+s[ 3], 
				new String[] {ChatColor.GOLD+s[18], "", ChatColor.BOLD+s[14], ChatColor.GRAY+s[ 1]+ChatColor.YELLOW+s[7]+ChatColor.GRAY+""}));
		inv.setItem(1, ItemUtils.createItem(Material.LEATHER_BOOTS, false, ChatColor.BOLD+s[ 8], 
				new String[] {ChatColor.GOLD+s[10], "", ChatColor.BOLD+s[17], ChatColor.GRAY+s[12]+ChatColor.YELLOW+s[15]+ChatColor.GRAY+s[13]}));
		inv.setItem(2, ItemUtils.createItem(Material.BLAZE_POWDER, false, ChatColor.BOLD+s[ 9], 
				new String[] {ChatColor.GOLD+s[6], "", ChatColor.BOLD+s[11], ChatColor.GRAY+s[16]+ChatColor.YELLOW+s[5]+ChatColor.GRAY+s[2]}));
		player.openInventory(inv);
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		
		if(event.getItem()==null) return;
		if(event.getAction()!=Action.RIGHT_CLICK_AIR&&
				event.getAction()!=Action.RIGHT_CLICK_BLOCK) return;
		
		if(event.getItem().getType()==Material.COMPASS) {
			if(event.getItem().hasItemMeta()&&event.getItem().getItemMeta().hasDisplayName()&&
					ChatColor.stripColor(event.getItem().getItemMeta().getDisplayName()).equalsIgnoreCase(s[0])) {
				// Denying both block and item use stops the click's normal effects so that only
				// the menu opens.
				event.setCancelled(true);
				event.setUseInteractedBlock(Result.DENY);
				event.setUseItemInHand(Result.DENY);
				openMenu(event.getPlayer());
			}
		}
		
	}

	public static void giveCompass(Player player) {
		// This replaces whatever the player had in hotbar slot 0.
		player.getInventory().setItem(0, ItemUtils.createItem(Material.COMPASS, false, ChatColor.GREEN+s[0]));
	}

	public static void giveCompassToAll() {
		for(Player player : PlayerUtils.getOnlinePlayers()) giveCompass(player);
	}

	private static final String[] s;

	// Menu texts, XOR-decoded when the class loads
	static {
		String[] strings = new String[19];
		for(int i = 0; i < strings.length; i++) strings[i] = decode("");
		s = strings;
	}

	/**
	 * Each character is XORed with a key that repeats every five positions; for index 7, 7 % 5 = 2
	 * gives key 121.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			int key;
			switch(i % 5) {
				case 0: key = 71; break;
				case 1: key = 76; break;
				case 2: key = 121; break;
				case 3: key = 102; break;
				default: key = 115; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
