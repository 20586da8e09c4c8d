/*
 * Wraps a YAML file in the plugin's data folder. The constructor creates the file and its parent
 * directories if they are missing, then loads it into memory. save() writes the in-memory
 * configuration back to the same file. I/O and parse errors are logged rather than thrown.
 */
package me.fenvelor.evolve.util;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import me.fenvelor.evolve.Evolution;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigFile {

    private static final String errorMessage = "";

    private File file;
    private FileConfiguration config;
    /**
     * Set only when the constructor made a new empty file, so a fresh file can be told apart from
     * an existing one.
     */
    private boolean created = false;

    // CONSTRUCTORS
    public ConfigFile(Evolution evolution, String name) {
        this.file = new File(evolution.getDataFolder(), name);
        try {
            if (!file.exists()) {
                if (file.getParentFile() != null) {
                    // createNewFile fails if the parent folders do not exist yet, so they are
                    // created first.
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
                created = true;
            }
            // Loading runs for both new and existing files, and a new empty file yields an empty
            // configuration.
            this.config = new YamlConfiguration();
            this.config.load(file);
        } catch (Exception ex) {
            evolution.getLogger().severe(errorMessage);
            evolution.getLogger().log(Level.SEVERE, null, ex);
        }
    }

    /**
     * saves this config file
     */
    public void save() {
        try {
            this.config.save(this.file);
        } catch (IOException ex) {
            // Errors here go to a logger named after this class, not the plugin's logger.
            Logger.getLogger(ConfigFile.class.getName()).log(Level.SEVERE, null, ex);

        }
    }

    /**
     * @return the configuration of this file
     */
    public FileConfiguration getConfig() {
        return config;
    }

    /**
     * @return true if this file was created, false otherwise
     */
    public boolean isCreated() {
        return created;
    }
}
