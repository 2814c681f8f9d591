/*
 * Drives a scripted game to check that the transformed bound player is rendered with Death's skin
 * and climbs bare stone, that turning the skin rule off restores his own skin, and that
 * untransformed he climbs only ladders.
 */
package com.welmenex.qiusmob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A transformed player is drawn with Death's skin and climbs walls; ladders hold everyone. */
class SkinAndClimbTest {
    private static final String DEATH_SKIN = "slim player model, texture qiusmob:textures/entity/death.png";
    private static final String OWN_SKIN = "wide player model, texture minecraft:skins/dev";

    @BeforeEach
    void newWorld() {
        Game.newWorld();
        // Each test starts with Dev bound and a two-block stone wall at x 0, z 1, heights 64 and
        // 65, which holding W walks him into.
        Game.run("/qiusmob binding death Dev", "/setblock 0 64 1 stone", "/setblock 0 65 1 stone");
    }

    @Test
    void transformedDevWearsDeathsSkinAndClimbsTheWall() {
        assertTrue(Game.run("key R", "tick").contains("[render] Dev #" + Minecraft.m_91087_().f_91074_.id + ": " + DEATH_SKIN));
        Game.run("hold W", "tick 20");
        // Above 65 means he rose past the lower stone block; the ladder test shows that 20 ticks
        // of W leave him at 64 when untransformed.
        assertTrue(Game.dev().m_20186_() > 65, "climbed to " + Game.dev().m_20186_());
    }

    @Test
    void theRuleOffOrNoFormKeepsHisOwnSkin() {
        String rendered = Game.run("tick", "key R", "tick", "/gamerule qiusmobEnableSkinReplace false", "tick");
        assertTrue(rendered.endsWith("[render] Dev #" + Minecraft.m_91087_().f_91074_.id + ": " + OWN_SKIN + "\n"), rendered);
        // The Death skin must still appear earlier in the same output, so the final own-skin line
        // comes from the rule change, not from R failing.
        assertTrue(rendered.contains(DEATH_SKIN), rendered);
    }

    @Test
    void untransformedHeClimbsALadderButNotStone() {
        Game.run("hold W", "tick 20");
        assertEquals(64, Game.dev().m_20186_(), 1e-9);
        Game.run("/setblock 0 63 0 ladder", "/setblock 0 64 0 ladder", "/setblock 0 65 0 ladder", "tick 5");
        assertTrue(Game.dev().m_20186_() > 64.5, "on the ladder: " + Game.dev().m_20186_());
    }
}
