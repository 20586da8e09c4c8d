package me.fenvelor.evolve.util;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class ArmorCalculator
{

	/**
	 * Calculates the total protection that a specified {@link Player} has.
	 * @param player The player to calculate protection for.
	 * @return The total protection of the {@link Player}.
	 */
	public static double calculateProtection(Player player)
	{
		PlayerInventory playerInv = player.getInventory();
		ItemStack boots = playerInv.getBoots();
		ItemStack helmet = playerInv.getHelmet();
		ItemStack chestplate = playerInv.getChestplate();
		ItemStack leggings = playerInv.getLeggings();
		double damageReduction = 0;
		double enchantmentBonus = 0;
		
		if (hasItem(helmet)){
			if (helmet.getType() == Material.LEATHER_HELMET) damageReduction += 0.04;
			else if (helmet.getType() == Material.GOLD_HELMET) damageReduction += 0.08;
			else if (helmet.getType() == Material.CHAINMAIL_HELMET) damageReduction += 0.08;
			else if (helmet.getType() == Material.IRON_HELMET) damageReduction += 0.08;
			else if (helmet.getType() == Material.DIAMOND_HELMET) damageReduction += 0.12;
			enchantmentBonus += getEnchantmentProtection(helmet);
		}
		
		if (hasItem(boots)){
			if (boots.getType() == Material.LEATHER_BOOTS) damageReduction += 0.04;
			else if (boots.getType() == Material.GOLD_BOOTS) damageReduction += 0.04;
			else if (boots.getType() == Material.CHAINMAIL_BOOTS) damageReduction += 0.04;
			else if (boots.getType() == Material.IRON_BOOTS) damageReduction += 0.08;
			else if (boots.getType() == Material.DIAMOND_BOOTS) damageReduction += 0.12;
			enchantmentBonus += getEnchantmentProtection(boots);
		}
		
		if (hasItem(leggings)){
			if (leggings.getType() == Material.LEATHER_LEGGINGS) damageReduction += 0.08;
			else if (leggings.getType() == Material.GOLD_LEGGINGS) damageReduction += 0.12;
			else if (leggings.getType() == Material.CHAINMAIL_LEGGINGS) damageReduction += 0.16;
			else if (leggings.getType() == Material.IRON_LEGGINGS) damageReduction += 0.20;
			else if (leggings.getType() == Material.DIAMOND_LEGGINGS) damageReduction += 0.24;
			enchantmentBonus += getEnchantmentProtection(leggings);
		}
		
		if (hasItem(chestplate)){
			if (chestplate.getType() == Material.LEATHER_CHESTPLATE) damageReduction += 0.12;
			else if (chestplate.getType() == Material.GOLD_CHESTPLATE) damageReduction += 0.20;
			else if (chestplate.getType() == Material.CHAINMAIL_CHESTPLATE) damageReduction += 0.20;
			else if (chestplate.getType() == Material.IRON_CHESTPLATE) damageReduction += 0.24;
			else if (chestplate.getType() == Material.DIAMOND_CHESTPLATE) damageReduction += 0.32;
			enchantmentBonus += getEnchantmentProtection(chestplate);
		}
		
		return damageReduction + (enchantmentBonus / 100);
	}
	
	/**
	 * Checks if an {@link ItemStack} is not null.
	 * @param item The {@link ItemStack} to check
	 * @return True, if it is not null, otherwise false.
	 */
	private static boolean hasItem(ItemStack item)
	{
		return item != null;
	}
	
	/**
	 * Gets the protection enchantment of an {@link ItemStack}.
	 * @param item The {@link ItemStack} to get the protection enchantment from
	 * @return The protection enchantment value of the item provided. If no enchantment is found,
	 * 				then 0 is returned.
	 */
	private static double getEnchantmentProtection(ItemStack item)
	{
		int protectionLevel;
		
		if (item.containsEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL)) protectionLevel = item.getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL);
		else return 0;
		
		/* Randomised protection value derived from the level, capped at 20 */
		double result = Math.floor( (6 + protectionLevel * protectionLevel) * 0.75 / 3 ) * MathUtil.randomDouble(0.5, 1.0);
		if (result > 20) result = 20;
		return result;
	}
	
}
