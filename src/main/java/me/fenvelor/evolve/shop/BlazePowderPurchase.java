/*
 * Sells blaze powder through the confirm/cancel menu of PurchaseMenu. The constructor sets the
 * material, takes the price from the settings' reward value, and sets the item name and a purple
 * lore line. When the menu reports a confirm click, onPurchase checks the balance. On success it
 * locks the player's stats, withdraws the price and sends a receipt naming the item.
 */
package me.fenvelor.evolve.shop;

import me.fenvelor.evolve.Evolution;
import me.fenvelor.evolve.core.EconomyHook;
import me.fenvelor.evolve.core.Settings;
import me.fenvelor.evolve.cache2.PlayerDataListener;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class BlazePowderPurchase extends PurchaseMenu
{

	/**
	 * Decoded texts shared by every instance. Index 1 is the item name and 0 the lore line; 2 to 4
	 * form the receipt, and every occurrence of 5 is removed from the item name shown there.
	 */
	private static final String[] TEXT = new String[6];

	// Menu texts are stored XOR-encoded and decoded when the class loads
	static
	{
		String[] encoded = { "", "", "", "", "", "" };
		for (int index = 0; index < encoded.length; index++)
		{
			char[] chars = encoded[index].toCharArray();
			for (int i = 0; i < chars.length; i++)
			{
				int key;
				// The key cycles with the character's position, so position 7 uses 7 % 5 = 2 and
				// gets key 17.
				switch (i % 5)
				{
					case 0:
						key = 21;
						break;
					case 1:
						key = 6;
						break;
					case 2:
						key = 17;
						break;
					case 3:
						key = 92;
						break;
					default:
						key = 118;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			TEXT[index] = new String(chars).intern();
		}
	}

	public BlazePowderPurchase()
	{
		super(Material.BLAZE_POWDER, Settings.getInstance().getReward(),
				TEXT[1], ChatColor.DARK_PURPLE + TEXT[0]);
	}

	@Override
	public void onPurchase(Player player)
	{
		// Only a strictly smaller balance is refused, so a balance of 100 against a price of 100
		// goes through.
		if (EconomyHook.economy.getBalance(player) < this.getPrice())
		{
			Evolution.getInstance().handleFailedPurchase(player);
			player.sendMessage(this.getNoFundsMessage());
			player.closeInventory();
			return;
		}
		else
		{
			Evolution.getInstance().handlePurchase(player);
			player.closeInventory();
			// The stats change before the withdrawal below, and both run only after the balance
			// check has passed.
			PlayerDataListener.getPlayerStats(player).lock();
		}

		EconomyHook.economy.withdrawPlayer(player, this.getPrice());
		player.sendMessage(
				ChatColor.BLUE + TEXT[2] + ChatColor.GRAY + TEXT[3] +
						ChatColor.GREEN +
						TEXT[4] + ChatColor.stripColor(this.getItemName()
						.replace(TEXT[5], "")));
	}


}
