/*
 * Reads the plugin's config once at construction into plain fields and publishes the object as a
 * static singleton. Two flags are checked against the live server: economy use drops to false if
 * no economy hook can be found. Listener registration drops to false if storage setup fails, and
 * the player data listener is registered only when storage succeeds. Every other value is read at
 * startup and not reloaded.
 */
package me.fenvelor.evolve.core;

import me.fenvelor.evolve.Evolution;
import me.fenvelor.evolve.util.PlayerUtils;
import me.fenvelor.evolve.cache2.PlayerDataListener;

import org.bukkit.configuration.file.FileConfiguration;

public class Settings {

    public Evolution plugin;

    private boolean useEconomy;
    private boolean registerListeners;
    private int timeoutSeconds;
    private int maxLevel;
    private int limit, startLevel, endLevel;
    private int delay, interval;
    private int amount, cost, reward;
    private boolean abilitiesEnabled;
    private int maxPlayers;

    /**
     * Stays null until the constructor finishes, so getInstance returns null before then.
     */
    private static Settings instance;

    public Settings(Evolution plugin) {
        this.plugin = plugin;
        // Keys come from the labels array by fixed index, not in array order. Each field must keep
        // its index, and a missing key reads as false or 0.
        this.useEconomy = getConfig().getBoolean(labels[9]);
        this.registerListeners = getConfig().getBoolean(labels[4]);
        this.timeoutSeconds = getConfig().getInt(labels[5]);
        this.maxLevel = getConfig().getInt(labels[8]);
        this.limit = getConfig().getInt(labels[7]);
        this.startLevel = getConfig().getInt(labels[0]);
        this.endLevel = getConfig().getInt(labels[6]);
        this.delay = getConfig().getInt(labels[11]);
        this.interval = getConfig().getInt(labels[10]);
        this.amount = getConfig().getInt(labels[1]);
        this.cost = getConfig().getInt(labels[2]);
        this.reward = getConfig().getInt(labels[3]);
        this.abilitiesEnabled = getConfig().getBoolean(labels[12]);
        this.maxPlayers = getConfig().getInt(labels[13]);
        // The config value only allows economy use; it stays true only if EconomyHook actually
        // finds a provider.
        if (useEconomy) {
            useEconomy = EconomyHook.setupEconomy();
        }
        if (registerListeners) {
            // The flag now means storage setup succeeded, not just that the config asked for it.
            registerListeners = Evolution.getInstance().setupStorage();
            if (registerListeners) {
                // Registered at most once per Settings instance; building a second instance would
                // register another listener.
                PlayerUtils.getEvolution().getServer().getPluginManager()
                        .registerEvents(new PlayerDataListener(), PlayerUtils.getEvolution());
            }
        }
        // Published last, so any code that reads getInstance during the steps above still sees the
        // previous instance or null.
        Settings.instance = this;
    }

    public FileConfiguration getConfig() {
        return plugin.getConfig();
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getStartLevel() {
        return startLevel;
    }

    public int getEndLevel() {
        return endLevel;
    }

    public int getDelay() {
        return delay;
    }

    public int getInterval() {
        return interval;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isUseEconomy() {
        return useEconomy;
    }

    public boolean isRegisterListeners() {
        return registerListeners;
    }

    public int getLimit() {
        return limit;
    }

    public int getCost() {
        return cost;
    }

    public int getReward() {
        return reward;
    }

    public boolean isAbilitiesEnabled() {
        return abilitiesEnabled;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public static Settings getInstance() {
        return instance;
    }

    /**
     * Static initialisers run in order before any constructor, so this array and the block below
     * are filled before the constructor reads labels.
     */
    private static final String[] labels = new String[14];

    // XOR-decodes the config keys
    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        for (int index = 0; index < encoded.length; index++) {
            char[] ch = encoded[index].toCharArray();
            for (int j = 0, length = ch.length; j < length; j++) {
                int key;
                switch (j % 5) {
                    case 0:
                        key = 10;
                        break;
                    case 1:
                        key = 70;
                        break;
                    case 2:
                        key = 58;
                        break;
                    case 3:
                        key = 59;
                        break;
                    default:
                        key = 72;
                        break;
                }
                ch[j] = (char) (ch[j] ^ key);
            }
            labels[index] = new String(ch).intern();
        }
    }
}
