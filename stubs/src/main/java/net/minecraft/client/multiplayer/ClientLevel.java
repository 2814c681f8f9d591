// Stand-in for Minecraft's ClientLevel: the client's view of the one world (single-player: the server's mobs and blocks, the client's players).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public final ServerLevel server;
    public final List<AbstractClientPlayer> players = new ArrayList<>();
    private final GameRules rules = new GameRules();

    public ClientLevel(ServerLevel server) {
        super(true, server.blocks, server.teams);
        this.server = server;
    }

    @Override
    public List<Entity> entities() {
        List<Entity> all = new ArrayList<>(players);
        // Mobs here are the server's own objects; a real ClientLevel holds separate client-side
        // copies.
        for (Entity entity : server.entities()) if (!(entity instanceof Player)) all.add(entity);
        return all;
    }

    @Override
    public GameRules m_46469_() {
        return rules;
    }
}
