/*
 * Looks up the Vault Economy service and keeps it in a shared static field for the rest of the
 * plugin. The lookup only runs when a plugin with the stored name is loaded, and the result tells
 * the caller whether an economy is now available.
 */
package me.fenvelor.evolve.core;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

public class EconomyHook {

    private static final String pluginName;
    public static Economy economy = null;

    public static boolean setupEconomy() {
        // If that plugin is absent, the services manager is never queried and economy stays as it
        // was.
        if (Bukkit.getServer().getPluginManager().getPlugin(pluginName) != null) {
            RegisteredServiceProvider<Economy> economyProvider = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
            if (economyProvider != null) {
                economy = economyProvider.getProvider();
            }
        }
        // True only when a provider has been found, on this call or an earlier one, so callers can
        // use the result to decide whether economy features stay on.
        return economy != null;
    }

    // XOR-decodes the economy plugin's name
    static {
        String s = "";
        char[] ch = s.toCharArray();
        for (int i = 0, length = ch.length; i < length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 70;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 101;
                    break;
                default:
                    key = 70;
                    break;
            }
            ch[i] = (char) (ch[i] ^ key);
        }
        pluginName = new String(ch).intern();
    }

}
