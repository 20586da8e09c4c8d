// Stand-in console: starts the stand-in server with the plug-in, runs 20 ticks a second and plays typed player actions.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.event.Cancellable;

public final class Console {
    private static final String EOF = "\u0000eof";
    private static final String HELP = "commands: join NAME | quit NAME | sneak NAME | unsneak NAME | move NAME X Y Z [YAW PITCH] | look NAME YAW PITCH"
            + " | hold NAME SLOT | click NAME [X Y Z] | slot NAME N | fly NAME | break NAME X Y Z | place NAME X Y Z MATERIAL | drop NAME"
            + " | hit A B DAMAGE | kill A B | fall NAME DAMAGE"
            + " | ping | cmd NAME /command args | console command args | deposit NAME AMOUNT | wait TICKS | stop";

    private final CraftServer server;
    private long waitUntil;

    private Console(CraftServer server) { this.server = server; }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: Console <plugin jar or classes dir> [server root, default run/]");
            System.exit(2);
        }
        CraftServer server = CraftServer.start(new File(args.length > 1 ? args[1] : "run"));
        server.setOutput(System.out::println);
        try {
            server.load(new File(args[0]));
        } catch (RuntimeException e) {
            System.out.println("error: cannot load " + args[0] + ": " + e);
            e.printStackTrace(System.out);
        }
        System.out.println(HELP);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception e) {
                System.out.println("error: reading input: " + e);
            }
            lines.add(EOF);
        }, "console reader");
        reader.setDaemon(true);
        reader.start();
        new Console(server).run(lines);
        server.stop();
        System.out.println("stopped");
        System.exit(0);
    }

    /** The main thread: lines are applied between ticks; 20 ticks a second. */
    private void run(BlockingQueue<String> lines) throws InterruptedException {
        long next = System.nanoTime();
        while (true) {
            while (server.getCurrentTick() >= waitUntil && !lines.isEmpty()) {
                String raw = lines.poll();
                if (raw.equals(EOF)) return;
                String line = raw.trim();
                if (line.equals("stop")) return;
                if (line.isEmpty() || line.startsWith("#")) continue;
                try {
                    apply(line.split("\\s+"), line);
                } catch (RuntimeException e) {
                    System.out.println("error: " + line + ": " + e);
                }
            }
            server.tick();
            next += 50_000_000L;
            long sleep = next - System.nanoTime();
            if (sleep > 0) Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
        }
    }

    private CraftPlayer player(String name) {
        CraftPlayer p = server.getPlayer(name);
        if (p == null) throw new IllegalArgumentException("no player " + name + " online");
        return p;
    }

    private static void cancelled(String who, Object event) {
        if (event instanceof Cancellable c && c.isCancelled()) System.out.println("[" + who + "] (cancelled)");
    }

    /** The block at words 2-4 in the world of the player named by word 1. */
    private Block block(String[] words) {
        return player(words[1]).getWorld().getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
    }

    private static String rest(String line, int words) {
        String s = line.trim();
        for (int i = 0; i < words; i++) s = s.substring(s.indexOf(' ') + 1).trim();
        return s;
    }

    private void apply(String[] words, String line) {
        switch (words[0]) {
            case "join" -> server.join(words[1]);
            case "quit" -> server.quit(player(words[1]));
            case "sneak", "unsneak" -> cancelled(words[1], server.sneak(player(words[1]), words[0].equals("sneak")));
            case "move" -> {
                CraftPlayer p = player(words[1]);
                Location l = p.getLocation();
                Location to = new Location(l.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                        words.length > 6 ? Float.parseFloat(words[5]) : l.getYaw(), words.length > 6 ? Float.parseFloat(words[6]) : l.getPitch());
                cancelled(words[1], server.move(p, to));
            }
            case "look" -> {
                CraftPlayer p = player(words[1]);
                Location to = p.getLocation();
                to.setYaw(Float.parseFloat(words[2]));
                to.setPitch(Float.parseFloat(words[3]));
                cancelled(words[1], server.move(p, to));
            }
            case "hold" -> cancelled(words[1], server.hold(player(words[1]), Integer.parseInt(words[2])));
            case "click" -> {
                CraftPlayer p = player(words[1]);
                cancelled(words[1], server.rightClick(p, words.length >= 5
                        ? p.getWorld().getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])) : null));
            }
            case "slot" -> cancelled(words[1], server.clickSlot(player(words[1]), Integer.parseInt(words[2])));
            case "fly" -> {
                Object event = server.toggleFlight(player(words[1]));
                if (event == null) System.out.println("[" + words[1] + "] may not fly");
                cancelled(words[1], event);
            }
            case "break" -> cancelled(words[1], server.breakBlock(player(words[1]), block(words)));
            case "place" -> cancelled(words[1], server.placeBlock(player(words[1]), block(words), Material.valueOf(words[5].toUpperCase(Locale.ROOT))));
            case "drop" -> cancelled(words[1], server.drop(player(words[1])));
            case "hit" -> cancelled(words[2], server.attack(player(words[1]), player(words[2]), Double.parseDouble(words[3])));
            case "kill" -> cancelled(words[2], server.attack(player(words[1]), player(words[2]), player(words[2]).getHealth()));
            case "fall" -> cancelled(words[1], server.fall(player(words[1]), Double.parseDouble(words[2])));
            case "ping" -> System.out.println("motd: " + server.ping());
            case "cmd" -> server.dispatchCommand(player(words[1]), rest(line, 2));
            case "console" -> server.dispatchCommand(server.getConsoleSender(), rest(line, 1));
            case "deposit" -> {
                server.getEconomy().depositPlayer(words[1], Double.parseDouble(words[2]));
                System.out.println("balance of " + words[1] + ": " + server.getEconomy().getBalance(words[1]));
            }
            case "wait" -> waitUntil = server.getCurrentTick() + Long.parseLong(words[1]);
            default -> System.out.println("unknown command: " + line + "\n" + HELP);
        }
    }
}
