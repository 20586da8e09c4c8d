/*
 * Builds Bukkit ItemStacks from a material, amount and legacy damage or data byte, turning '&'
 * colour codes in names and lore into chat colours, and also makes skulls, checks display names
 * and drops items players cannot collect. Most createItem overloads only fill in defaults and
 * forward. Those taking a boolean, plus the material-only one, reach the unbreakable variant, and
 * the other int ones reach the colour variant. Apart from those two full variants, only the
 * overload taking a name and lore array builds its own item. Several methods read the shared
 * PlayerUtils.enabled flag at call time and branch on it.
 */
package me.fenvelor.evolve.util;

import java.util.ArrayList;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemUtils {

    /**
     * Goes to the colour variant with colour 0. So byteData becomes the damage value, no data byte
     * is set, and on the flag-clear path the item is made unbreakable.
     */
    public static ItemStack createItem(Material m, int amount, int byteData, String name) {
        return createItem(m, amount, byteData, 0, name,  null);
    }
    
    /**
     * Sets no unbreakable flag and reads loreStrings.length, so the array must be non-null. With
     * the flag clear, each line is bounds-checked on one turn and added on the next: for two lines
     * the order is check 0, add 0, check 1, add 1, check 2, then build. byteData is cast to the
     * data byte, so 14 stays 14 and 300 becomes 44.
     */
    public static ItemStack createItem(Material m, int amount, int byteData, String name, String[] loreStrings) {
        boolean enabled = PlayerUtils.enabled;
        ArrayList<String> lore = new ArrayList<String>();
        int index = 0;
        // alternates between a bounds check and adding one lore line
        boolean checking = !enabled;
        while (true) {
            if (checking) {
                if (index < loreStrings.length) {
                    checking = false;
                    continue;
                }
                if (!enabled) {
                    ItemStack itemStack = new ItemStack(m, amount, (short)0, Byte.valueOf((byte)byteData));
                    ItemMeta itemMeta = itemStack.getItemMeta();
                    itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
                    itemMeta.setLore(lore);
                    itemStack.setItemMeta(itemMeta);
                    return itemStack;
                }
            } else {
                lore.add(ChatColor.translateAlternateColorCodes('&', loreStrings[index]));
            }
            index++;
            checking = true;
        }
    }
    
    /**
     * This and the boolean overloads below it fill in amount 1, byteData 0, a null name and null
     * lore as needed, then forward to the six-argument unbreakable variant.
     */
    public static ItemStack createItem(Material m, boolean unbreakable) {
        return createItem(m, 1, 0, unbreakable, null,  null);
    }
    
    public static ItemStack createItem(Material m, boolean unbreakable, String name) {
        return createItem(m, 1, 0, unbreakable, name,  null);
    }
    
    public static ItemStack createItem(Material m, boolean unbreakable, String name, String[] loreStrings) {
        return createItem(m, 1, 0, unbreakable, name,  loreStrings);
    }
    
    public static ItemStack createItem(Material m, int amount, boolean unbreakable) {
        return createItem(m, amount, 0, unbreakable, null,  null);
    }
    
    public static ItemStack createItem(Material m, int amount, boolean unbreakable, String name) {
        return createItem(m, amount, 0, unbreakable, name,  null);
    }
    
    public static ItemStack createItem(Material m, int amount, boolean unbreakable, String name, String[] loreStrings) {
        return createItem(m, amount, 0, unbreakable, name,  loreStrings);
    }
    
    public static ItemStack createItem(Material m, int amount, int byteData, boolean unbreakable) {
        return createItem(m, amount, byteData, unbreakable, null,  null);
    }
    
    public static ItemStack createItem(Material m, int amount, int byteData, boolean unbreakable, String name) {
        return createItem(m, amount, byteData, unbreakable, name,  null);
    }
    
    /**
     * Translates the lore first, then builds the stack with damage 0 and byteData as the data
     * byte. When the flag is clear, unbreakable is applied through the Spigot meta, and a null
     * name breaks out of setName so setDisplayName is skipped. Lore is written only for a non-null
     * array: an empty array gives an empty lore list, while null leaves lore unset.
     */
    public static ItemStack createItem(Material m, int amount, int byteData, boolean unbreakable, String name, String[] loreStrings) {
        ArrayList<String> lore;
        ItemMeta itemMeta;
        boolean enabled = PlayerUtils.enabled;
        lore = new ArrayList<String>();
        if (loreStrings != null) {
            String[] lines = loreStrings;
            int count = lines.length;
            int index = 0;
            // with the flag set, the first line is added before the bounds check
            while ((enabled && index == 0) || index < count) {
                String s = lines[index];
                lore.add(ChatColor.translateAlternateColorCodes('&', s));
                ++index;
            }
        }
        ItemStack itemStack = new ItemStack(m, amount, (short)0, Byte.valueOf((byte)byteData));
        itemMeta = itemStack.getItemMeta();
        setName : {
            try {
                if (!enabled) {
                    itemMeta.spigot().setUnbreakable(unbreakable);
                    if (name == null) break setName;
                }
            }
            catch (SecurityException e) {
                throw e;
            }
            itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        }
        try {
            if (loreStrings != null) {
                itemMeta.setLore(lore);
            }
        }
        catch (SecurityException e) {
            throw e;
        }
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }
    
    /**
     * Colour 0 makes the colour variant pass a null data byte, so byteData ends up only in the
     * damage value.
     */
    public static ItemStack createItem(Material m, int amount, int byteData) {
        return createItem(m, amount, byteData, 0, null,  null);
    }
    
    public static ItemStack createItem(Material m, int amount, int byteData, int color) {
        return createItem(m, amount, byteData, color, null,  null);
    }
    
    public static ItemStack createItem(Material m, int amount, int byteData, int color, String name) {
        return createItem(m, amount, byteData, color, name,  null);
    }
    
    /**
     * Follows the same flow as the unbreakable variant, but byteData becomes the damage value and
     * colour the data byte, and the flag-clear path always sets unbreakable to true. Example:
     * byteData 3 with colour 0 gives damage 3 and no data byte; colour 5 adds data byte 5.
     */
    public static ItemStack createItem(Material m, int amount, int byteData, int color, String name, String[] loreStrings) {
        ArrayList<String> lore;
        ItemMeta itemMeta;
        boolean enabled = PlayerUtils.enabled;
        lore = new ArrayList<String>();
        if (loreStrings != null) {
            String[] lines = loreStrings;
            int count = lines.length;
            int index = 0;
            // with the flag set, the first line is added before the bounds check
            while ((enabled && index == 0) || index < count) {
                String s = lines[index];
                lore.add(ChatColor.translateAlternateColorCodes('&', s));
                ++index;
            }
        }
        ItemStack itemStack = new ItemStack(m, amount, (short)byteData, color == 0 ? null : Byte.valueOf((byte)color));
        itemMeta = itemStack.getItemMeta();
        setName : {
            try {
                if (!enabled) {
                    itemMeta.spigot().setUnbreakable(true);
                    if (name == null) break setName;
                }
            }
            catch (SecurityException e) {
                throw e;
            }
            itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        }
        try {
            if (loreStrings != null) {
                itemMeta.setLore(lore);
            }
        }
        catch (SecurityException e) {
            throw e;
        }
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }
    
    /**
     * One unit, data 0, breakable, with no name or lore.
     */
    public static ItemStack createItem(Material m) {
        return ItemUtils.createItem(m, 1, 0, false, null,  null);
    }
    
    /**
     * Compares, ignoring case, against the stored name, which is already colour-translated, so a
     * name built from "&6Gold Sword" matches "gold". With the flag clear, absent meta or no
     * display name gives false. With the flag set, the result is only whether a display name
     * exists.
     */
    public static boolean hasDisplayNameContaining(ItemStack itemStack, String string) {
        boolean enabled = PlayerUtils.enabled;
        ItemMeta itemMeta = itemStack.getItemMeta();
        if (!enabled) {
            if (itemMeta == null) {
                return false;
            }
            itemMeta = itemStack.getItemMeta();
        }
        boolean hasName;
        ItemMeta meta = itemMeta;
        try {
            hasName = meta.hasDisplayName();
            if (enabled) return hasName;
            if (!hasName) return false;
        }
        catch (SecurityException e) {
            throw e;
        }
        try {
            return meta.getDisplayName().toLowerCase().contains(string.toLowerCase());
        }
        catch (SecurityException e) {
            throw e;
        }
    }

    /**
     * Passing null lore leaves the skull's lore unset.
     */
    public static ItemStack createSkull(String skullName, int amount, String displayName) {
        return createSkull(skullName, amount, displayName, null);
    }

    /**
     * Makes a SKULL_ITEM stack with damage 0 and data byte 3. With the flag clear, skullType
     * becomes the owner, and a non-null displayName is translated into the display name. With the
     * flag set, skullType is used as the untranslated display name and displayName is ignored.
     */
    public static ItemStack createSkull(String skullType, int amount, String displayName, String[] lores) {
        ArrayList<String> loreArray = new ArrayList<String>();
        boolean enabled = PlayerUtils.enabled;

        if(lores != null) {
            // with the flag set, the first line is added before the bounds check
            for(int index = 0; (enabled && index == 0) || index < lores.length; index++) {
                loreArray.add(ChatColor.translateAlternateColorCodes('&', lores[index]));
            }
        }

        short subId = 3;
        ItemStack itemStack = new ItemStack(Material.SKULL_ITEM, amount, (short) 0, (byte) subId);
        SkullMeta itemMeta = (SkullMeta) itemStack.getItemMeta();
        if (enabled) {
            itemMeta.setDisplayName(skullType);
        } else {
            itemMeta.setOwner(skullType);

            if(displayName != null) {
                itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', displayName));
            }
        }

        if(lores != null) {
            itemMeta.setLore(loreArray);
        }

        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    /**
     * Drops the stack as an entity at the location and names its stack with a fresh random UUID
     * string. The pickup delay is set to Integer.MAX_VALUE ticks, so players cannot pick it up in
     * practice. The entity is returned for the caller to manage.
     */
    public static Item dropItemWithRandomName(Location location, ItemStack itemStack) {
        World world = location.getWorld();
        Item item = world.dropItem(location, itemStack);
        ItemMeta itemMeta = item.getItemStack().getItemMeta();
        itemMeta.setDisplayName(UUID.randomUUID().toString());

        item.getItemStack().setItemMeta(itemMeta);
        item.setPickupDelay(Integer.MAX_VALUE);

        return item;
    }

}
