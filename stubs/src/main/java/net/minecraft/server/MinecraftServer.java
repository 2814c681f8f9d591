// Stand-in for Minecraft's MinecraftServer: the integrated server with one world, its players and its commands.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList players = new PlayerList(overworld);
    private final Commands commands = new Commands();

    public ServerLevel m_129783_() {
        return overworld;
    }

    public PlayerList m_6846_() {
        return players;
    }

    public Commands m_129892_() {
        return commands;
    }
}
