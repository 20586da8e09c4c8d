package me.fenvelor.evolve.util;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class InventoryUtils {

	public static void clear(Player player) {
		PlayerInventory inventory = player.getInventory();
		inventory.clear();
		inventory.setArmorContents(new ItemStack[4]);
	}

	// True when the player carries at least the amount of the material with that data value
	public static boolean hasItems(Player player, Material type, byte data, int amount) {
		int count = 0;
		for (ItemStack item : player.getInventory().getContents()) {
			if (matches(item, type, data)) {
				count += item.getAmount();
			}
		}
		return count >= amount;
	}

	// Takes up to the amount of the material with that data value out of the player's inventory
	public static void removeItems(Player player, Material type, byte data, int amount) {
		PlayerInventory inventory = player.getInventory();
		ItemStack[] contents = inventory.getContents();
		for (int slot = 0; slot < contents.length && amount > 0; slot++) {
			ItemStack item = contents[slot];
			if (!matches(item, type, data)) {
				continue;
			}
			if (item.getAmount() > amount) {
				item.setAmount(item.getAmount() - amount);
				inventory.setItem(slot, item);
				return;
			}
			amount -= item.getAmount();
			inventory.setItem(slot, null);
		}
	}

	private static boolean matches(ItemStack item, Material type, byte data) {
		return item != null && item.getType() == type && item.getData().getData() == data;
	}
}
