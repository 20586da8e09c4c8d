/*
 * Mutable record of one player's name, flags and counters. Counters only grow through add methods,
 * and flags only turn on. Nothing is persisted until notifyChange hands the whole object to the
 * player data listener.
 */
package me.fenvelor.evolve.core;

import me.fenvelor.evolve.cache2.PlayerDataListener;

public class PlayerStats {

    private String name;

    private boolean active;
    private boolean locked;

    private int points;

    private int kills;
    private int deaths;
    private int wins;

    public PlayerStats(String name, boolean active, boolean locked, int points, int kills, int deaths, int wins) {
        this.name = name;
        this.active = active;
        this.locked = locked;
        this.points = points;
        this.kills = kills;
        this.deaths = deaths;
        this.wins = wins;
    }


    /**
     * Call this after a batch of changes; the setters and adders below never save on their own.
     */
    public void notifyChange() {
        PlayerDataListener.savePlayer(this);
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public void activate() {
        this.active = true;
    }

    public boolean isLocked() {
        return locked;
    }

    public void lock() {
        this.locked = true;
    }

    public int getPoints() {
        return points;
    }

    /**
     * The amount is added unchecked, so a negative value lowers the total and very large sums wrap
     * around as int overflow.
     */
    public void addPoints(int amount) {
        this.points += amount;
    }

    public int getKills() {
        return kills;
    }

    public void addKills(int amount) {
        this.kills += amount;
    }

    public int getDeaths() {
        return deaths;
    }

    public void addDeaths(int amount) {
        this.deaths += amount;
    }

    public int getWins() {
        return wins;
    }

    public void addWins(int amount) {
        this.wins += amount;
    }

}
