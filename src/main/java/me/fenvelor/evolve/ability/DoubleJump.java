/*
 * Turns a jump in mid-air into a double jump. On every tick, each player standing on a non-air
 * block gets flight allowed again, so pressing jump in the air fires a toggle-flight event. That
 * event is cancelled and replaced by a launch along the look direction. Flight is then switched
 * off until the player lands again. Both handlers skip creative players and players for whom the
 * required kit is not available.
 */
package me.fenvelor.evolve.ability;

import me.fenvelor.evolve.util.PlayerUtils;
import me.fenvelor.evolve.util.Velocity;
import me.fenvelor.evolve.event.AbilityManager;
import me.fenvelor.evolve.core.events.IntervalEvent;
import me.fenvelor.evolve.core.events.TickType;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerToggleFlightEvent;

public class DoubleJump extends Ability
{
    private double power;
    /**
     * NAME is both the base ability name and the key passed to AbilityManager.
     */
    private static final String NAME = decode("");

    public DoubleJump(double power)
    {
        super(NAME, new String[] { "" });
        this.power = power;
    }

    // XORs each character with a repeating five-value key
    private static String decode(String value)
    {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 68;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @EventHandler
    public void onToggleFlight(PlayerToggleFlightEvent event)
    {
        final Player player = event.getPlayer();
        {
            // Creative players keep their normal flight toggle.
            if (player.getGameMode() == GameMode.CREATIVE)
            {
                return;
            }
            if (!getRequirement().isAvailableTo(player))
            {
                return;
            }
            // Cancelling stops vanilla flight from starting. Clearing allowFlight stops a second
            // mid-air toggle until onTimer re-enables flight on the ground.
            event.setCancelled(true);
            player.setAllowFlight(false);
            player.setFlying(false);
            // For example, power 1.0 gives 0.4 + 0.6 = 1.0, power 0.5 gives 0.7, and power 0 still
            // gives 0.4. The value is passed twice to applyVelocity.
            double modifier = 0.4 + 0.6 * power;
            Velocity.applyVelocity(player, player.getLocation().getDirection(), modifier, true, modifier, 0, 10, true);
            // Volume rises with experience-bar progress, from 0.3 to about 1.3. Pitch is random
            // between 1.0 and 1.5.
            player.getWorld().playSound(player.getLocation(), Sound.ENTITY_BAT_TAKEOFF, (float) (0.3 + player.getExp()), (float) (Math.random() / 2 + 1));
            // The result of tryUse is ignored, so the launch has already happened whatever it
            // returns.
            AbilityManager.getInstance().tryUse(player, NAME, 80L, false, false);
        }
    }

    @EventHandler
    public void onTimer(IntervalEvent event)
    {
        // Only TICK intervals are handled; other interval types return at once.
        if (event.getInterval() != (TickType.TICK))
        {
            return;
        }
        for (Player player: PlayerUtils.getOnlinePlayers())
        {
            if (player.getGameMode() == GameMode.CREATIVE)
            {
                continue;
            }
            if (!getRequirement().isAvailableTo(player))
            {
                continue;
            }
            // A player whose block one below is air is still airborne and does not regain flight,
            // which limits the player to one extra jump per landing.
            if (player.getLocation().subtract(0, 1, 0).getBlock().getType() == Material.AIR)
            {
                continue;
            }
            // Players who are currently flying are left unchanged.
            if (!player.isFlying())
            {
                player.setAllowFlight(true);
            }
        }
    }
}
