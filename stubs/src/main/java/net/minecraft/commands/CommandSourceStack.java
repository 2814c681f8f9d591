// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, and where its feedback goes.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class CommandSourceStack {
    private final Entity entity;

    public CommandSourceStack(Entity entity) {
        this.entity = entity;
    }

    public Entity entity() {
        return entity;
    }

    public Level m_81372_() {
        return entity.m_9236_();
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) entity.m_9236_();
    }

    /** The world's owner, the local player Dev, has cheats on (level 4); other players and entities have level 0. */
    public boolean m_6761_(int level) {
        return (Minecraft.isLocal(entity) ? 4 : 0) >= level;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        if (entity instanceof Player player && serverLevel().m_46469_().m_46170_(GameRules.f_46144_).m_46223_()) player.m_5661_(message.get(), false);
    }

    public void m_81352_(Component message) {
        if (entity instanceof Player player) player.m_5661_(Component.m_237113_("§c" + message.getString()), false);
    }
}
