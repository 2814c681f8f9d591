// Stand-in for Minecraft's LocalPlayer: Dev on his own client, who sees chat and action-bar messages.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, ServerPlayer source) {
        super(level, source);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        Minecraft.print(actionBar ? "[actionbar]" : "[chat]", message.getString());
    }
}
