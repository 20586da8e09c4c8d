/*
 * Defines a selectable kit: a name, abilities, description lines, a category and a menu icon built
 * from them. Equipping resets the player through the plugin instance, activates each ability, then
 * runs the subclass's own applyEffect hook. Availability is decided by the arena's record of the
 * player's kits.
 */
package me.fenvelor.evolve.kit;

import me.fenvelor.evolve.Evolution;
import me.fenvelor.evolve.ability.Ability;
import me.fenvelor.evolve.util.ItemUtils;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public abstract class Kit implements Listener {
    private String name;
    private Ability[] abilities;
    private String[] description;
    private KitType category;
    private boolean enabled = true;
    private ItemStack icon;
    public static int instanceCount;

    public Kit(String name, String[] descript, KitType category, ItemStack resource) {

        this.name = name;
        // This constructor never takes abilities, so the loop below it does nothing.
        this.abilities = null;
        this.description = descript;
        this.category = category;

        // Only the icon lore gets the gold prefix; getDescription returns the lines as passed in.
        String[] newDescription = new String[description.length];
        for (int i = 0; i < description.length; i++) {
            newDescription[i] = ChatColor.GOLD + description[i];

        }

        if (abilities != null) {
            for (int i = 0; i < abilities.length; i++) {
                abilities[i].setRequirement(this);
            }
        }

        // Keeps the resource's type and data value but always sets an amount of 1 and uses a green
        // name.
        icon = ItemUtils.createItem(resource.getType(), 1, resource.getData().getData(), true, ChatColor.GREEN + name, newDescription);
    }

    public Kit(String name, Ability[] abilities, String[] description, KitType category, ItemStack resource) {

        this.name = name;
        this.abilities = abilities;
        this.description = description;
        this.category = category;

        String[] newDescription = new String[description.length];
        for (int i = 0; i < description.length; i++) {
            newDescription[i] = ChatColor.GOLD + description[i];

        }

        if (abilities != null) {
            for (int i = 0; i < abilities.length; i++) {
                // Links each ability back to this kit; a null array skips this, but a null element
                // would fail here.
                this.abilities[i].setRequirement(this);
            }
        }

        icon = ItemUtils.createItem(resource.getType(), 1, resource.getData().getData(), true, ChatColor.GREEN + name, newDescription);
    }

    public String getName() {
        return name;
    }

    public Ability[] getAbilities() {
        return abilities;
    }

    public String[] getDescription() {
        return description;
    }

    public KitType getCategory() {
        return category;
    }

    public ItemStack getIcon() {
        return icon;
    }

    /**
     * The category's color is placed before the name and reset after it, so text that follows is
     * not tinted.
     */
    public String getDisplayName() {
        return getCategory().getColor() + getName() + ChatColor.RESET;
    }

    public Evolution getEvolution() {
        return Evolution.getInstance();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public void equip(Player p) {
        // Reset runs first so abilities and effects apply to a clean player.
        getEvolution().resetPlayer(p);

        if (getAbilities() != null) {
            for (int i = 0; i < this.abilities.length; i++) {
                this.abilities[i].onActivate(p);
            }
        }

        // Runs after every ability is activated.
        applyEffect(p);
    }

    protected abstract void applyEffect(Player player);

    /**
     * Empty default hooks for subclasses to override.
     */
    public void onUnequip(Player p) {

    }

    public void onReset(Player player) {
    }

    public void onRemove(Player player) {

    }

    public boolean isAvailableTo(Player player) {
        // Without a plugin instance no kit is available.
        if (getEvolution() == null)
            return false;

        return getEvolution().getArena().hasKit(player, this);
    }
}
