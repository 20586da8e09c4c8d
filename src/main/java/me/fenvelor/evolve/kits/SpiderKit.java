package me.fenvelor.evolve.kits;

import me.fenvelor.evolve.core.DisguiseUtil;
import me.fenvelor.evolve.kit.Kit;
import me.fenvelor.evolve.kit.KitType;
import me.fenvelor.evolve.ability.Ability;
import me.fenvelor.evolve.ability.HealthBoost;
import me.fenvelor.evolve.ability.SpeedAbility;
import me.fenvelor.evolve.ability.SpiderWalk;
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
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class SpiderKit extends Kit {

    private double damageLimit = 5, maxHealth = 32;
    public static boolean toggled;

    public SpiderKit() {
        super(
                OBFUSCATE("z{[q`"),
                //Abilities to add
                new Ability[]{new HealthBoost(5, 32), new SpiderWalk(), new SpeedAbility(0)},
                //Ability descriptions (modes)
                new String[]{},
                //Kit type
                KitType.FREE_KIT,
                //Item
                ItemUtils.createItem(Material.SPIDER_EYE));
    }

    // Decodes a string literal that is XOR-encrypted with this class's five-character key
    private static String OBFUSCATE(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 63;
                    break;
                case 3:
                    key = 110;
                    break;
                default:
                    key = 79;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    protected void applyEffect(Player player) {
        DisguiseUtil.disguiseAs(player, EntityType.SPIDER);
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_SPIDER_AMBIENT, 4, 1);
        player.getInventory().setHeldItemSlot(0);
        player.getInventory().setItem(0, ItemUtils.createItem(Material.SPIDER_EYE, false, ChatColor.YELLOW + "" + ChatColor.BOLD + OBFUSCATE("AJc]") + ChatColor.RESET + OBFUSCATE("zh_Q") + ChatColor.GREEN + "" + ChatColor.BOLD + OBFUSCATE("vsF~")));
        player.getInventory().setItem(8, ItemUtils.createSkull(OBFUSCATE(" \u0000\u0002\u0004S|\f`m~jyjpFF^\u000F]w\u0001WcfiQqYzi\\~w\u0015~\u007F\u0003tQMDf{g\\{iC F^\u000F[x}\u0015Vgi}Lj~\u0006tQMDf\u007F\\]q~T#@F[s\u007F@bvvpMMDkhW~_\u001C/xz]z\u0015XzSf"), 1, ChatColor.GREEN + "" + ChatColor.BOLD + OBFUSCATE("z{[q`")));
    }

    @Override
    public void onUnequip(Player player) {
        String separator = ChatColor.DARK_GREEN + "" + ChatColor.STRIKETHROUGH + OBFUSCATE("0000000000000000000000000000000000000000");
        player.sendMessage(separator);
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.KIT_INFO_HEADER).replace(OBFUSCATE("{vWg{cQMpyo~cjP"), MessageConfig.getInstance().translate(MessageKey.SPIDER_NAME)));
        player.sendMessage("");
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.HEALTH_BOOST_INFO).replace(OBFUSCATE("`gBkMjP"), String.valueOf(damageLimit)).replace(OBFUSCATE("\u0000j@{^yjP"), String.valueOf(maxHealth)));
        player.sendMessage("");
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.ABILITY_INFO).replace(OBFUSCATE("ste\u007FsaLjnjxkmz"), MessageConfig.getInstance().translate(MessageKey.SPIDER_ABILITY)));
        player.sendMessage("");
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.SPIDER_DESCRIPTION));
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.SPIDER_DESCRIPTION_EXTRA));
        player.sendMessage(separator);
    }

    @EventHandler
    public void onFallDamage(DamageEvent event) {
        if(!getEvolution().isActive()) return;
        if (event.getCause() == DamageCause.FALL) {
            Player player = event.getSourcePlayer();
            if (player != null && getEvolution().getArena().hasKit(player, this)) {
                event.addTag(OBFUSCATE("\u0006PLRD[iw~wp[|"));
            }
        }
    }
}
