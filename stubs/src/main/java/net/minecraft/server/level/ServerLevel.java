// Stand-in for Minecraft's ServerLevel: the server's one world; its tick runs every entity and who sees whom.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

public class ServerLevel extends Level {
    /**
     * One 64-block range for every entity, where Minecraft's tracking range depends on the entity
     * type.
     */
    private static final double SIGHT_RANGE = 64;
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();
    private final GameRules rules = new GameRules();

    public ServerLevel(MinecraftServer server) {
        super(false, new HashMap<>(), new LinkedHashMap<>());
        this.server = server;
    }

    @Override
    public List<Entity> entities() {
        return entities;
    }

    @Override
    public GameRules m_46469_() {
        return rules;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) if (entity instanceof ServerPlayer player) players.add(player);
        return players;
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Sends nothing and returns count, where Minecraft returns how many players the particles
        // were sent to.
        return count;
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isRemoved()) continue;
            if (entity instanceof LivingEntity living && MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living))) continue;
            entity.m_8119_();
        }
        entities.removeIf(Entity::isRemoved);
        List<ServerPlayer> players = m_6907_();
        for (Entity entity : entities) {
            if (entity instanceof Player) continue;
            for (ServerPlayer player : players) {
                boolean near = entity.m_20280_(player) <= SIGHT_RANGE * SIGHT_RANGE;
                if (near && entity.seenBy.add(player)) entity.m_6457_(player);
                else if (!near && entity.seenBy.remove(player)) entity.m_6452_(player);
            }
        }
    }
}
