// Stand-in for the game's start: loads the mods, starts the integrated server, lets Dev join and reads console lines (see the README).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Registry;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Main {
    private static boolean booted;

    /**
     * args is ignored here, unlike the game's Main, which parses launch options such as the
     * username and game directory before opening a window.
     */
    public static void main(String[] args) throws Exception {
        boot();
        newWorld();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The game's Main runs a render loop until the window closes; here console lines drive
        // everything, one tick or key at a time, until "quit" or end of input.
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) run(line);
    }

    /** Loads the mods once per run and lists the controls, creative tabs and network channels they added. */
    public static void boot() throws Exception {
        if (booted) return;
        booted = true;
        FMLLoader.loadMods();
        Minecraft mc = Minecraft.m_91087_();
        for (KeyMapping key : mc.f_91066_.keyMappings) {
            if (key.category.equals("key.categories.movement")) continue;
            System.out.println("[controls] " + key.category + " (" + Language.get(key.category) + "): " + key.name + " (" + Language.get(key.name) + ") = " + keyName(key.key));
        }
        Registry.<CreativeModeTab>named("creative_mode_tab").entries.forEach((id, tab) -> {
            System.out.println("[creative tab] " + id + " \"" + tab.title.getString().replaceAll("§.", "") + "\"");
            for (ItemLike item : tab.displayItems()) {
                var color = mc.itemColors.get(item);
                String tints = color == null ? "none" : String.format("%06x %06x", color.getColor(new ItemStack(item), 0), color.getColor(new ItemStack(item), 1));
                System.out.println("[creative tab]   " + Registry.named("item").idOf(item) + " tints " + tints);
            }
        });
        for (SimpleChannel channel : NetworkRegistry.CHANNELS) System.out.println("[network] channel " + channel.name + ": " + channel.messages.size() + " messages");
    }

    /** A fresh integrated server with one world, which Dev joins at 0 64 0. */
    public static void newWorld() {
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().dispatcher()));
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = null;
        mc.level = new ClientLevel(server.m_129783_());
        join("Dev", 0, 64, 0);
    }

    private static void join(String name, double x, double y, double z) {
        ServerLevel level = ServerLifecycleHooks.getCurrentServer().m_129783_();
        ServerPlayer player = new ServerPlayer(level, name);
        player.m_6034_(x, y, z);
        level.addFreshEntity(player);
        Minecraft.m_91087_().join(player);
    }

    /** Runs one console line; see the README for the lines. */
    public static void run(String line) {
        Minecraft mc = Minecraft.m_91087_();
        ServerLevel level = ServerLifecycleHooks.getCurrentServer().m_129783_();
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "key" -> {
                    mc.key(keyCode(words[1]), true);
                    mc.key(keyCode(words[1]), false);
                }
                case "hold", "release" -> mc.key(keyCode(words[1]), words[0].equals("hold"));
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                        level.tick();
                        mc.tick();
                        mc.render();
                    }
                }
                case "look" -> {
                    mc.f_91074_.source.m_146922_(Float.parseFloat(words[1]));
                    mc.f_91074_.source.m_146926_(Float.parseFloat(words[2]));
                    mc.f_91074_.mirror();
                }
                case "join" -> {
                    boolean hasPosition = words.length > 4;
                    join(words[1], hasPosition ? Double.parseDouble(words[2]) : 0, hasPosition ? Double.parseDouble(words[3]) : 64, hasPosition ? Double.parseDouble(words[4]) : 0);
                }
                case "use" -> ((Item) Registry.named("item").entries.get(ResourceLocation.parse(words[1])))
                        .useOn(level, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                case "list" -> list(level, mc);
                case "" -> { }
                default -> {
                    if (!line.trim().startsWith("/")) throw new IllegalArgumentException("unknown console line: " + line);
                    level.m_7654_().m_129892_().perform(mc.f_91074_.source.m_20203_(), line.trim().substring(1));
                }
            }
        } catch (RuntimeException e) {
            System.out.println("[error] " + e);
            e.printStackTrace();
        }
    }

    private static void list(ServerLevel level, Minecraft mc) {
        for (Entity entity : level.entities()) {
            StringBuilder line = new StringBuilder("#" + entity.id + " " + Registry.named("entity_type").idOf(entity.type) + " " + entity.m_7755_().getString()
                    + " uuid " + entity.m_20148_() + " at " + entity.m_20182_());
            if (entity instanceof LivingEntity living) line.append(String.format(" health %.1f/%.1f", living.m_21223_(), living.m_21233_()));
            if (entity instanceof Mob mob) line.append(" target ").append(mob.m_5448_() == null ? "-" : mob.m_5448_().m_7755_().getString())
                    .append(String.format(" head %.1f", mob.yHeadRot));
            if (entity instanceof ServerPlayer player) {
                line.append(" ").append(player.f_8941_.m_9290_().name().toLowerCase()).append(" mayfly ").append(player.m_150110_().f_35936_)
                        .append(" flying ").append(player.m_150110_().f_35935_).append(" invulnerable ").append(player.m_20147_())
                        .append(String.format(" eye %.2f", player.m_20192_())).append(" effects ").append(player.effects.keySet())
                        .append(" bossbars ").append(ServerBossEvent.shownTo(player).stream()
                                .map(bar -> bar.name.getString() + String.format(" %.2f", bar.progress())).collect(Collectors.toList()));
            }
            System.out.println("[list] " + line);
        }
        System.out.println("[list] camera " + mc.camera.position());
    }

    private static int keyCode(String key) {
        if (key.equalsIgnoreCase("SPACE")) return ' ';
        if (key.equalsIgnoreCase("F5")) return Minecraft.F5;
        if (key.length() != 1 || !Character.isLetter(key.charAt(0))) throw new IllegalArgumentException("unknown key: " + key);
        return Character.toUpperCase(key.charAt(0));
    }

    private static String keyName(int key) {
        return key == ' ' ? "SPACE" : key == Minecraft.F5 ? "F5" : String.valueOf((char) key);
    }
}
