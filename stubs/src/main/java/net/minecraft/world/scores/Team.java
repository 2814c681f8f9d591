// Stand-in for Minecraft's Team: a scoreboard team.
package net.minecraft.world.scores;

public abstract class Team {
    public abstract boolean m_6260_();
}
