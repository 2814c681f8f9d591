// Stand-in for Minecraft's AbstractClientPlayer: the client's copy of a player, mirroring the server player's UUID, position and rotation.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {
    public final ServerPlayer source;

    public AbstractClientPlayer(ClientLevel level, ServerPlayer source) {
        super(level, source.m_7755_().getString());
        this.source = source;
        setUUID(source.m_20148_());
        mirror();
    }

    public void mirror() {
        m_6034_(source.m_20185_(), source.m_20186_(), source.m_20189_());
        m_146922_(source.m_146908_());
        m_146926_(source.m_146909_());
    }

    @Override
    public boolean m_7500_() {
        return source.m_7500_();
    }

    @Override
    public boolean m_5833_() {
        return source.m_5833_();
    }
}
