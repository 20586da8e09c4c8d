/*
 * Builds a 54-slot confirmation inventory for one purchasable item and handles clicks in it. The
 * constructor stores material, price, name and lore, then picks a random max stack size. It then
 * builds the inventory and registers the instance as a listener, so every instance receives every
 * click and has to pick out its own inventory. A click on the confirm item calls the subclass's
 * onPurchase. A click on the cancel item, an empty slot or an item without meta closes the menu.
 */
package me.fenvelor.evolve.shop;

import java.util.Arrays;

import me.fenvelor.evolve.util.MathUtil;
import me.fenvelor.evolve.util.PlayerUtils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public abstract class PurchaseMenu implements Listener
{

	private Material material;
	private int price;
	// Unusual stack size that marks this menu's inventory in click events
	private int maxStackSize;

	/**
	 * Created by buildInventory; each call replaces it with a new inventory.
	 */
	private Inventory inventory;
	private String title = TEXT[9];

	/**
	 * Set by buildInventory before fillInventory places them, so fillInventory depends on that
	 * order.
	 */
	public ItemStack confirmItem;
	public ItemStack cancelItem;
	public ItemStack infoItem;
	public ItemStack priceItem;

	private String itemName;
	private String[] lore;

	private static final String[] TEXT = new String[10];

	// Menu texts are stored XOR-encoded and decoded when the class loads
	static
	{
		String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
		for (int index = 0; index < encoded.length; index++)
		{
			char[] chars = encoded[index].toCharArray();
			for (int i = 0; i < chars.length; i++)
			{
				int key;
				switch (i % 5)
				{
					case 0:
						key = 122;
						break;
					case 1:
						key = 56;
						break;
					case 2:
						key = 35;
						break;
					case 3:
						key = 59;
						break;
					default:
						key = 87;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			TEXT[index] = new String(chars).intern();
		}
	}

	public PurchaseMenu(Material material, int price, String itemName, String... lore)
	{
		// The price must be set before buildInventory because createItem writes it into the info
		// item's lore. Name and lore must be set too, because they name and describe the price
		// item.
		setMaterial(material);
		setPrice(price);
		setMaxStackSize(MathUtil.randomInt(6565,66767443));

		this.setItemName(itemName);
		this.setLore(lore);

		buildInventory();
		// With several menus, one click reaches every registered instance; the stack-size check in
		// onInventoryClick sends it to the right one.
		PlayerUtils.getEvolution().getServer().getPluginManager()
				.registerEvents(this, PlayerUtils.getEvolution());
	}


	public void buildInventory()
	{
		inventory = PlayerUtils.getEvolution().getServer().createInventory(null, 6 * 9,
				title);
		// This value ties the inventory to this instance; onInventoryClick compares against it.
		inventory.setMaxStackSize(maxStackSize);


		this.confirmItem = this.createItem(Material.EMERALD_BLOCK,
				ChatColor.GREEN + TEXT[8]);
		this.cancelItem =
				this.createItem(Material.REDSTONE_BLOCK, ChatColor.RED + TEXT[7]);
		this.infoItem = this.createItem(Material.EMERALD,
				ChatColor.GREEN + "" + ChatColor.BOLD + TEXT[3]);

		this.priceItem =
				this.createItem(this.getMaterial(), ChatColor.GREEN + "" +
						ChatColor.BOLD + this.getItemName());

		this.fillInventory();
	}

	private ItemStack createItem(Material material, String name)
	{
		ItemStack item = new ItemStack(material, 1);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		// Lore is chosen by the requested name. The info item gets a price line such as 250
		// followed by TEXT[2], the price item gets the constructor's lore, and any other name gets
		// none.
		if (name.equalsIgnoreCase(ChatColor.GREEN + "" + ChatColor.BOLD + TEXT[3]))
		{
			meta.setLore(Arrays.asList(ChatColor.GRAY + "" + this.price + TEXT[2]));
		}
		if (name.equalsIgnoreCase(ChatColor.GREEN + "" + ChatColor.BOLD +
				this.getItemName()))
		{
			meta.setLore(Arrays.asList(this.getLore()));
		}
		item.setItemMeta(meta);
		return item;

	}


	// Confirm items fill the left 3x3 block of the lower rows, cancel items the right one
	public void fillInventory()
	{

		// Trace: slots 27, 28, 29, then 36, 37, 38, then 45, 46, 47, which are columns 0 to 2 of
		// rows 3 to 5, counted from zero.
		int slot = 27;

		for (int i = 0; i < 9; i++)
		{
			if (i == 3)
				slot = 36;

			if (i == 6)
				slot = 45;

			inventory.setItem(slot++, confirmItem);
		}

		// The cancel block uses columns 6 to 8 of the same rows: slots 33 to 35, 42 to 44 and 51
		// to 53.
		slot = 33;

		for (int i = 0; i < 9; i++)
		{
			if (i == 3)
				slot = 42;

			if (i == 6)
				slot = 51;

			inventory.setItem(slot++, cancelItem);
		}

		// Slot 4 is the middle of the top row and slot 22 the middle of the third row.
		inventory.setItem(4, this.infoItem);
		inventory.setItem(22, this.priceItem);
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event)
	{

		if (event.getInventory().getMaxStackSize() != this.getMaxStackSize())
			return;

		Player player = (Player) event.getWhoClicked();

		// Cancelling before the title check keeps items in any matching inventory from being
		// moved.
		event.setCancelled(true);

		if (!event.getInventory().getName().equalsIgnoreCase(this.getTitle()))
			return;

		// Buttons are recognized by display name with colors stripped, ignoring case. Any other
		// item with meta returns and leaves the menu open.
		if (event.getCurrentItem() != null &&
				event.getCurrentItem().getType() != Material.AIR)
		{
			if (event.getCurrentItem().hasItemMeta())
			{
				if (ChatColor.stripColor(event.getCurrentItem().getItemMeta()
						.getDisplayName()).equalsIgnoreCase(TEXT[0]))
				{
					event.setCancelled(true);
					this.onPurchase(player);
					player.closeInventory();
				}
				if (ChatColor.stripColor(event.getCurrentItem().getItemMeta()
						.getDisplayName()).equalsIgnoreCase(TEXT[1]))
				{
					event.setCancelled(true);
					player.closeInventory();
				}
				return;

			}
		}

		// Reached for empty slots, air and items without meta, which close the menu.
		event.setCancelled(true);
		player.closeInventory();
	}

	public abstract void onPurchase(Player player);

	/**
	 * Sent by subclasses when the balance is below the price.
	 */
	public String getNoFundsMessage()
	{
		return ChatColor.BLUE + TEXT[5] + ChatColor.GRAY + TEXT[6] +
				ChatColor.GREEN + TEXT[4] + ChatColor.GRAY+"";
	}


	public Material getMaterial() {
		return material;
	}


	public void setMaterial(Material material) {
		this.material = material;
	}


	public int getPrice() {
		return price;
	}


	public void setPrice(int price) {
		this.price = price;
	}


	public int getMaxStackSize() {
		return maxStackSize;
	}


	/**
	 * The inventory copies this value only in buildInventory, so changing it afterwards stops
	 * clicks from matching until the inventory is rebuilt.
	 */
	public void setMaxStackSize(int maxStackSize) {
		this.maxStackSize = maxStackSize;
	}


	public String getTitle() {
		return title;
	}


	/**
	 * The title is fixed into the inventory at build time but checked on each click, so it must be
	 * changed before buildInventory runs.
	 */
	public void setTitle(String title) {
		this.title = title;
	}


	public String[] getLore() {
		return lore;
	}


	public void setLore(String[] lore) {
		this.lore = lore;
	}


	public String getItemName() {
		return itemName;
	}


	public void setItemName(String itemName) {
		this.itemName = itemName;
	}


	public Inventory getInventory() {
		return inventory;
	}


}
