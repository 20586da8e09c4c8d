/*
 * Wraps a new Bukkit scoreboard holding one objective, with a fluent API. Each constructor stores
 * the slot, name, criteria and title, using defaults from a static table where these are not
 * given, and then calls setup. setup creates the scoreboard and registers the objective, which
 * needs those fields set first. The add methods record each line's text in a list and set its
 * score, and showTo and showToPlayers assign the finished board to players.
 */
package me.fenvelor.evolve.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class ScoreboardBuilder {
	/**
	 * Holds two entries, the default objective name and criteria, which the two shorter
	 * constructors use.
	 */
	private static final String[] strings;
	
	private ScoreboardManager scoreboardManager;
	private Scoreboard scoreboard;
	private Objective objective;
	private DisplaySlot displaySlot = DisplaySlot.SIDEBAR;
	private String name;
	private String criteria;
	private String displayName;
	/**
	 * Text of every line added so far; the blank-line methods read it to keep their entries
	 * distinct.
	 */
	private List<String> lines;
	
	public ScoreboardBuilder(String displayName) {
		this.displayName = displayName;
		name = ScoreboardBuilder.strings[0];
		criteria = ScoreboardBuilder.strings[1];
		lines = new ArrayList<String>();
		setup();
	}
	
	public ScoreboardBuilder(final DisplaySlot displaySlot, final String displayName) {
		this.displaySlot = displaySlot;
		this.displayName = displayName;
		name = ScoreboardBuilder.strings[0];
		criteria = ScoreboardBuilder.strings[1];
		lines = new ArrayList<String>();
		setup();
	}
	
	public ScoreboardBuilder(final DisplaySlot displaySlot, final String name, final String criteria, final String displayName) {
		this.displaySlot = displaySlot;
		this.displayName = displayName;
		this.name = name;
		this.criteria = criteria;
		lines = new ArrayList<String>();
		setup();
	}
	
	/**
	 * Calling this again makes a new scoreboard and objective but keeps the lines list, so lines
	 * already added are missing from the new board.
	 */
	public void setup() {
		scoreboardManager = Bukkit.getScoreboardManager();
		scoreboard = scoreboardManager.getNewScoreboard();
		// The scoreboard is brand new, so the objective name cannot clash with one already
		// registered on it.
		objective = scoreboard.registerNewObjective(getName(), getCriteria());
		getObjective().setDisplaySlot(getDisplaySlot());
		getObjective().setDisplayName(getDisplayName());
	}
	
	public ScoreboardBuilder addBlankLine(final int score) {
		// Each blank entry needs a distinct text, so a space is appended for every match
		String line = "";
		// The list is walked in order, adding one space per match: with lines "" and " " already
		// present, the new line grows from "" to " " and then to "  ".
		for (final String existing : getLines()) {
			if (existing.equalsIgnoreCase(line)) {
				line += " ";
			}
		}
		getLines().add(line);
		// Scores are keyed by entry text, so the same text reuses one entry and its score is
		// overwritten.
		getObjective().getScore(line).setScore(score);
		return this;
	}
	
	/**
	 * Applies the blank-line logic to each score in turn; each added line counts for the next, and
	 * a null element would throw when it is unboxed.
	 */
	public ScoreboardBuilder addBlankLines(final Integer... scores) {
		for (final Integer score : scores) {
			String line = "";
			for (final String existing : getLines()) {
				if (existing.equalsIgnoreCase(line)) {
					line += " ";
				}
			}
			getLines().add(line);
			getObjective().getScore(line).setScore(score);
		}
		return this;
	}
	
	public ScoreboardBuilder addLine(final String line, final int score) {
		// Text is not made distinct here, so adding the same line twice only moves its score.
		getLines().add(line);
		getObjective().getScore(line).setScore(score);
		return this;
	}
	
	public ScoreboardBuilder showTo(Player player) {
		// Replaces whatever scoreboard the player had before.
		player.setScoreboard(getScoreboard());
		return this;
	}
	
	public ScoreboardBuilder showToPlayers(final List<Player> list) {
		for (final Player player : list) {
			player.setScoreboard(getScoreboard());
		}
		return this;
	}
	
	public DisplaySlot getDisplaySlot() {
		return displaySlot;
	}
	
	public String getName() {
		return name;
	}
	
	public String getCriteria() {
		return criteria;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}
	
	public Scoreboard getScoreboard() {
		return scoreboard;
	}
	
	public Objective getObjective() {
		return objective;
	}
	
	/**
	 * Returns the live list, so changes to it affect later blank-line checks but not the
	 * scoreboard.
	 */
	public List<String> getLines() {
		return lines;
	}
	
	// XOR-decodes an entry of the string table with a repeating five-value key
	private static String decrypt(final String value) {
		final char[] chars = value.toCharArray();
		// The key repeats every five characters, so index 6 uses the same key as index 1.
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
				case 0:
					key = 32;
					break;
				case 1:
					key = 92;
					break;
				case 2:
					key = 95;
					break;
				case 3:
					key = 21;
					break;
				default:
					key = 57;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	static {
		// Runs at class initialization, before any constructor reads the defaults.
		strings = new String[2];
		strings[0] = decrypt("");
		strings[1] = decrypt("");
	}
}
