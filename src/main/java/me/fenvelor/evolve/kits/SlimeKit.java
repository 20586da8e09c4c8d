package me.fenvelor.evolve.kits;

import me.fenvelor.evolve.core.DisguiseUtil;
import me.fenvelor.evolve.kit.Kit;
import me.fenvelor.evolve.kit.KitType;
import me.fenvelor.evolve.ability.Ability;
import me.fenvelor.evolve.ability.HealthBoost;
import me.fenvelor.evolve.ability.SlimeLaunchAbility;
import me.fenvelor.evolve.util.ItemUtils;
import me.fenvelor.evolve.damage.DamageEvent;
import me.fenvelor.evolve.core.message.MessageConfig;
import me.fenvelor.evolve.core.message.MessageKey;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class SlimeKit extends Kit {

    private double damageLimit = 4, maxHealth = 22;

    public SlimeKit() {
        super(
                OBFUSCATE("KSh[S"),
                //Abilities to add
                new Ability[]{new HealthBoost(4, 22), new SlimeLaunchAbility(8)},
                //Ability descriptions (modes)
                new String[]{},
                //Kit type
                KitType.FREE_KIT,
                //Item
                ItemUtils.createItem(Material.SLIME_BALL));
    }

    // Decodes a string literal that is XOR-encrypted with this class's five-character key
    private static String OBFUSCATE(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 81;
                    break;
                default:
                    key = 78;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    protected void applyEffect(Player player) {
        DisguiseUtil.disguiseAs(player, EntityType.SLIME);
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_SLIME_SQUISH, 4, 1);
        player.getInventory().setHeldItemSlot(0);
        player.getInventory().setItem(0, ItemUtils.createItem(Material.SLIME_BALL, false, ChatColor.YELLOW + "" + ChatColor.BOLD + OBFUSCATE("hdw") + ChatColor.RESET + OBFUSCATE("5uK") + ChatColor.GREEN + "" + ChatColor.BOLD + OBFUSCATE("Ycm")));
        player.getInventory().setItem(8, ItemUtils.createSkull(OBFUSCATE("\u0001\u0000\u0000S|\f`m~jyjpFF^\u000F]w\u0001WcfiQqYzi\\~w\u0015~\u007F\u0003tQMDf{g\\{iC F^\u000F[x}\u0015Vgi}Lj~\u0006tQMDi\u007Fg\\|jC F_\u0007j|iglf`l~j\u0010zzsUcx\u007F\u0015BQ>\u0001t\u007FgW~g"), 1, ChatColor.GREEN + "" + ChatColor.BOLD + OBFUSCATE("KSh[S")));
    }

    @Override
    public void onUnequip(Player player) {
        String separator = ChatColor.DARK_GREEN + "" + ChatColor.STRIKETHROUGH + OBFUSCATE("0000000000000000000000000000000000000000");
        player.sendMessage(separator);
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.KIT_INFO_HEADER).replace(OBFUSCATE("jj`{"), MessageConfig.getInstance().translate(MessageKey.SLIME_NAME)));
        player.sendMessage("");
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.HEALTH_BOOST_INFO).replace(OBFUSCATE("\u0000j@{^yjP"), String.valueOf(damageLimit)).replace(OBFUSCATE("`gBkMjP"), String.valueOf(maxHealth)));
        player.sendMessage("");
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.ABILITY_INFO).replace(OBFUSCATE("ste\u007FsaLj_iypzs"), MessageConfig.getInstance().translate(MessageKey.SLIME_ABILITY)));
        player.sendMessage("");
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.SLIME_DESCRIPTION));
        player.sendMessage(separator);
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onDamage(DamageEvent event) {
        if (!event.hasTags() && event.getCause() == DamageCause.FALL) {
            Player player = event.getSourcePlayer();
            if (player != null && getEvolution().getArena().hasKit(player, this)) {
                int amount = (int) (event.getDamage() / 2);
                event.addAddition(player.getName(), getName(), amount, false);
            }
        }
    }

}
