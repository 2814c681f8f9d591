// Stand-in for Minecraft's ServerPlayer: a player on the server; what is shown to Dev reaches his client.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) level;
    }

    public boolean m_143403_(GameType mode) {
        if (f_8941_.mode == mode) return false;
        f_8941_.mode = mode;
        mode.apply(m_150110_());
        noPhysics = mode == GameType.SPECTATOR;
        m_6885_();
        return true;
    }

    @Override
    public boolean m_7500_() {
        return f_8941_.mode == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return f_8941_.mode == GameType.SPECTATOR;
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        // Only the local player's client gets the message; Minecraft sends it to any player's
        // connection.
        if (Minecraft.isLocal(this)) Minecraft.m_91087_().f_91074_.m_5661_(message, actionBar);
    }
}
