/*
 * Converts Bukkit Locations to and from strings of a world name and coordinates, optionally with
 * yaw and pitch, and rounds values through a DecimalFormat pattern. It also finds online players
 * near a point. The static initialiser fills constantList once at class load: roundTo uses its
 * pattern, and formatLocationWithAngles prints its messages on failure. The parse methods and
 * getPlayersWithin read PlayerUtils.enabled and return null or an empty list when it is set.
 */
package me.fenvelor.evolve.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import me.fenvelor.evolve.Evolution;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class LocationUtils {

    /**
     * Index 0 is printed before and after a formatting failure report, 2 before the Location's
     * toString, and 1 before the partial coordinates. Index 3 is the pattern that roundTo builds
     * on.
     */
    private static final String[] constantList;

    // decodes the messages and the number format used below
    static {
        String[] constants = new String[4];
        int constantCounter = 0;
        String decrypted = "";
        int runCount = -1;
        // Each pass XORs every character with a key that cycles through five values by position,
        // then switches on the previous pass number. Because runCount starts at -1, the default
        // branch fills slot 0, then cases 0, 1 and 2 fill slots 1, 2 and 3. Only the last of these
        // assigns constantList and leaves the loop.
        while (true) {
            int previousRunCount = runCount;
            char[] chars = decrypted.toCharArray();
            int length = chars.length;
            for (int encryptIndex = 0; encryptIndex < length; ++encryptIndex) {
                int key;
                switch (encryptIndex % 5) {
                    case 0: {
                        key = 59;
                        break;
                    }
                    case 1: {
                        key = 18;
                        break;
                    }
                    case 2: {
                        key = 103;
                        break;
                    }
                    case 3: {
                        key = 42;
                        break;
                    }
                    default: {
                        key = 21;
                    }
                }
                chars[encryptIndex] = (char) (chars[encryptIndex] ^ key);
            }
            decrypted = new String(chars).intern();
            switch (previousRunCount) {
                case 0: {
                    constants[constantCounter] = decrypted;
                    constantCounter = 2;
                    runCount = 1;
                    decrypted = "";
                    continue;
                }
                case 1: {
                    constants[constantCounter] = decrypted;
                    constantCounter = 3;
                    runCount = 2;
                    decrypted = "";
                    continue;
                }
                case 2: {
                    constants[constantCounter] = decrypted;
                    constantList = constants;
                    break;
                }
                default: {
                    constants[constantCounter] = decrypted;
                    constantCounter = 1;
                    runCount = 0;
                    decrypted = "";
                    continue;
                }
            }
            break;
        }
    }

    /**
     * Reads the split fields as world name, x, y and z, and returns a Location in the first loaded
     * world whose name matches, ignoring case. No match, too few fields or a non-numeric
     * coordinate gives null through the catch. A null string with the flag clear still throws from
     * the length check.
     */
    public static Location parseLocation(String location) {
        boolean enabled = PlayerUtils.enabled;
        try {
            if (!enabled && location.length() == 0) {
                return null;
            }
        }
        catch (Exception e) {
            throw e;
        }
        String[] split = location.split("");
        try {
            Iterator<World> iterator = Evolution.getInstance().getServer().getWorlds().iterator();
            if (enabled) return null;
            while (iterator.hasNext()) {
                World realWorld;
                World world = realWorld = iterator.next();
                if (world.getName().equalsIgnoreCase(split[0])) {
                    return new Location(realWorld, Double.parseDouble(split[1]), Double.parseDouble(split[2]), Double.parseDouble(split[3]));
                }
            }
        }
        catch (Exception ex) {
            // worlds unavailable or malformed coordinates
            return null;
        }
        return null;
    }

    /**
     * Writes world name, x, y, z in the order parseLocation reads them, with each coordinate
     * rounded by roundTo to one digit. A null location gives the empty string.
     */
    public static String formatLocation(Location location) {
        if (location == null) {
            return "";
        }
        return location.getWorld().getName() + "" + LocationUtils.roundTo(1, location.getX()) + "" + LocationUtils.roundTo(1, location.getY()) + "" + LocationUtils.roundTo(1, location.getZ());
    }

    /**
     * Works like parseLocation, but fields 4 and 5 are parsed as yaw and pitch, so fewer than six
     * fields yields null.
     */
    public static Location parseLocationWithAngles(String location) {
        boolean enabled = PlayerUtils.enabled;
        try {
            if (!enabled && location.length() == 0) {
                return null;
            }
        }
        catch (Exception e) {
            throw e;
        }
        String[] split = location.split("");
        try {
            Iterator<World> iterator = Evolution.getInstance().getServer().getWorlds().iterator();
            if (enabled) return null;
            while (iterator.hasNext()) {
                World realWorld;
                World world = realWorld = iterator.next();
                if (world.getName().equalsIgnoreCase(split[0])) {
                    return new Location(realWorld, Double.parseDouble(split[1]), Double.parseDouble(split[2]), Double.parseDouble(split[3]), Float.parseFloat(split[4]), Float.parseFloat(split[5]));
                }
            }
        }
        catch (Exception ex) {
            // worlds unavailable or malformed coordinates
            return null;
        }
        return null;
    }

    /**
     * If building the string throws, for example for a Location whose world is null, the location
     * and the stack trace are printed. The initial empty string is then returned, because the
     * assignment never completed.
     */
    public static String formatLocationWithAngles(Location location) {
        if (location == null) {
            return "";
        }
        String coordinates = "";
        try {
            coordinates = location.getWorld().getName() + "" + LocationUtils.roundTo(1, location.getX()) + "" + LocationUtils.roundTo(1, location.getY()) + "" + LocationUtils.roundTo(1, location.getZ()) + "" + LocationUtils.roundTo(1, location.getYaw()) + "" + LocationUtils.roundTo(1, location.getPitch());
        }
        catch (Exception ex) {
            System.out.println(constantList[0]);
            System.out.println(constantList[2] + location.toString());
            System.out.println(constantList[1] + coordinates);
            System.out.println(constantList[0]);
            ex.printStackTrace();
        }
        return coordinates;
    }

    /**
     * The pattern from slot 3 is extended once for each digit beyond the first, so digits 1 uses
     * it unchanged. Locale.ROOT symbols keep the decimal separator a dot whatever the server
     * locale, which lets Double.valueOf parse the formatted text back.
     */
    public static double roundTo(int digits, double value) { String formatString;
        formatString = constantList[3];
        boolean enabled = PlayerUtils.enabled;
        int count = 1;
        while (enabled || count < digits) {
            formatString = formatString + "";
            ++count;
        }
        return Double.valueOf(new DecimalFormat(formatString, DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value).replace("", ""));
    }

    /**
     * Keeps players in the same World object whose distance is at most the radius, so with
     * distance 5 a player exactly 5 blocks away is included. The world check comes first because
     * Location.distance throws IllegalArgumentException for locations in different worlds.
     */
    public static List<Player> getPlayersWithin(Location location, double distance) {
        boolean enabled = PlayerUtils.enabled;
        ArrayList<Player> withinDistance = new ArrayList<Player>();
        Iterator<? extends Player> iterator = PlayerUtils.getOnlinePlayers().iterator();
        if (enabled) return withinDistance;
        while (iterator.hasNext()) {
            Player player = iterator.next();
            if (player.getWorld() != location.getWorld()) continue;
            double distanceToPlayer = player.getLocation().distance(location);
            if (distanceToPlayer <= distance) {
                withinDistance.add(player);
            }
        }
        return withinDistance;
    }

}
