// Stand-in for Minecraft's GameType: the game modes and the abilities each grants.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

public enum GameType {
    SURVIVAL, CREATIVE, SPECTATOR;

    public void apply(Abilities abilities) {
        abilities.f_35936_ = this != SURVIVAL;
        abilities.invulnerable = this != SURVIVAL;
        abilities.f_35935_ = this == SPECTATOR || this == CREATIVE && abilities.f_35935_;
    }
}
