// Stand-in for Minecraft's ServerBossEvent: a boss bar and the players it is shown to ([bossbar] when Dev's view changes).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private static final Set<ServerBossEvent> SHOWN = new LinkedHashSet<>();
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    public static List<ServerBossEvent> shownTo(ServerPlayer player) {
        List<ServerBossEvent> bars = new ArrayList<>();
        for (ServerBossEvent bar : SHOWN) if (bar.players.contains(player)) bars.add(bar);
        return bars;
    }

    public void m_6543_(ServerPlayer player) {
        SHOWN.add(this);
        if (players.add(player)) show(player, "shown");
    }

    public void m_6539_(ServerPlayer player) {
        if (players.remove(player)) show(player, "hidden");
    }

    public void m_7706_() {
        for (ServerPlayer player : List.copyOf(players)) m_6539_(player);
    }

    public void m_142711_(float progress) {
        // Only stores the value; Minecraft's bar also sends the new progress to its players.
        this.progress = progress;
    }

    private void show(ServerPlayer player, String what) {
        if (Minecraft.isLocal(player)) Minecraft.print("[bossbar]", what + ": " + name.getString());
    }
}
