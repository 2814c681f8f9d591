// Stand-in for Minecraft's PlayerTeam: a named team with members (player names or entity UUIDs) and its friendly-fire option.
package net.minecraft.world.scores;

import java.util.HashSet;
import java.util.Set;

public class PlayerTeam extends Team {
    public final Set<String> members = new HashSet<>();
    public boolean friendlyFire = true;

    @Override
    public boolean m_6260_() {
        return friendlyFire;
    }
}
