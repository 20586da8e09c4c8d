// Stand-in economy provider for Vault's Economy: balances kept in memory per player name (case-insensitive).
package standin;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.OfflinePlayer;

public class MemoryEconomy implements Economy {
    private final Map<String, Double> balances = new ConcurrentHashMap<>();

    public MemoryEconomy() {
    }

    private static String key(String name) {
        return name.toLowerCase(Locale.ROOT);
    }

    public double getBalance(String name) {
        return balances.getOrDefault(key(name), 0.0);
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        return getBalance(player.getName());
    }

    public boolean has(OfflinePlayer player, double amount) {
        return getBalance(player) >= amount;
    }

    public synchronized EconomyResponse depositPlayer(String name, double amount) {
        if (amount < 0) return new EconomyResponse(0, getBalance(name), ResponseType.FAILURE, "Cannot deposit negative funds");
        double balance = balances.merge(key(name), amount, Double::sum);
        return new EconomyResponse(amount, balance, ResponseType.SUCCESS, null);
    }

    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        return depositPlayer(player.getName(), amount);
    }

    @Override
    public synchronized EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        String name = player.getName();
        double balance = getBalance(name);
        if (amount < 0) return new EconomyResponse(0, balance, ResponseType.FAILURE, "Cannot withdraw negative funds");
        if (balance < amount) return new EconomyResponse(0, balance, ResponseType.FAILURE, "Insufficient funds");
        balances.put(key(name), balance - amount);
        return new EconomyResponse(amount, balance - amount, ResponseType.SUCCESS, null);
    }
}
