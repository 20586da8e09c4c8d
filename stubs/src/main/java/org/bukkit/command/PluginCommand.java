// Stand-in for the Bukkit API (Minecraft server 1.10): a plugin.yml command, run by its executor (default: the owning plugin).
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
        this.executor = owner;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (!owner.isEnabled()) return false;
        return executor.onCommand(sender, this, commandLabel, args);
    }

    public Plugin getPlugin() {
        return owner;
    }
}
