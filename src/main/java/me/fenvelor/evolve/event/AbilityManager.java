package me.fenvelor.evolve.event;

import java.util.HashMap;
import java.util.Iterator;

import me.fenvelor.evolve.Evolution;
import me.fenvelor.evolve.core.events.IntervalEvent;
import me.fenvelor.evolve.core.events.TickType;
import me.fenvelor.evolve.effects.AbilityType;
import me.fenvelor.evolve.effects.EffectHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

// Cooldowns of the abilities, and the holder of the EffectHandler.
public class AbilityManager implements Listener {

    private static AbilityManager instance;
    private final Evolution plugin;
    private final EffectHandler handler;
    private final HashMap<Player, HashMap<String, Cooldown>> cooldowns = new HashMap<>();

    public AbilityManager(Evolution plugin) {
        instance = this;
        this.plugin = plugin;
        this.handler = new EffectHandler();
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        plugin.getServer().getPluginManager().registerEvents(handler.getListener(), plugin);
    }

    public static AbilityManager getInstance() {
        return instance;
    }

    public EffectHandler getHandler() {
        return handler;
    }

    // Starts the cooldown of the ability, returns false while it is still cooling down.
    public boolean tryUse(Player player, String label, long duration, boolean soundEnabled, boolean showCountdown) {
        if (isCoolingDown(player, label)) {
            return false;
        }
        AbilityCooldownEvent event = new AbilityCooldownEvent(player, label, duration);
        plugin.getServer().getPluginManager().callEvent(event);
        cooldowns.computeIfAbsent(player, p -> new HashMap<>()).put(label,
                new Cooldown(this, player, label, player.getEquipment().getItemInMainHand(), event.getDuration(), soundEnabled));
        if (showCountdown) {
            new CountdownTask(this, event.getDuration(), player, label).runTaskTimer(plugin, 0L, 2L);
        }
        return true;
    }

    // Whether the ability is cooling down for the player
    public boolean isCoolingDown(Player player, String label) {
        HashMap<String, Cooldown> running = cooldowns.get(player);
        return running != null && running.containsKey(label) && running.get(label).getRemainingTime() > 0;
    }

    // The filled steps of the countdown bar
    public int filledSteps(double totalTime, double timeLeft, double step) {
        return (int) ((totalTime - timeLeft) / step);
    }

    // Ends the player's effects of the type and tag
    public void removeEffect(Player player, AbilityType type, String tag) {
        handler.removeEffect(player, type, tag);
    }

    // Drops the cooldowns that are over (the ready sound is played there)
    @EventHandler
    public void onTick(IntervalEvent event) {
        if (event.getInterval() != TickType.TICK) {
            return;
        }
        for (Iterator<HashMap<String, Cooldown>> players = cooldowns.values().iterator(); players.hasNext();) {
            HashMap<String, Cooldown> running = players.next();
            running.values().removeIf(Cooldown::isReady);
            if (running.isEmpty()) {
                players.remove();
            }
        }
    }
}
