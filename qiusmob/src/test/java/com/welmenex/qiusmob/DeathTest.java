/*
 * Tests the Death entity with boss AI switched off in setup, so only its base behaviour runs. The
 * tests cover the boss bar and model shown on summon, health of 1000, removal on /kill, the spawn
 * egg, damage gated by qiusmobCanAttackDeath with no knockback, head turning toward the nearest
 * live player, regeneration that depends on the health share, and rising through water toward a
 * target. Console output and entity fields are checked directly.
 */
package com.welmenex.qiusmob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmenex.qiusmob.entity.Death;

import net.minecraft.server.level.ServerBossEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Death boss, summoned or from its egg, with its rules, boss bar, goals and model. */
class DeathTest {
    @BeforeEach
    void newWorld() {
        Game.newWorld();
        Game.run("/gamerule qiusmobEnableBossAI false");
    }

    @Test
    void summonedDeathShowsItsBarAndModelAndTheEggSpawnsAnother() {
        String shown = Game.run("/summon qiusmob:death 0 64 6", "tick");
        assertTrue(shown.contains("[bossbar] shown: Death"), shown);
        assertTrue(shown.contains("[render] Death #" + Game.first(Death.class).id
                + ": model qiusmob:geo/entity/death.geo.json, texture qiusmob:textures/entity/death.png, animation idle"), shown);
        Death death = Game.first(Death.class);
        // Both current and maximum health are 1000.
        assertEquals(1000, death.m_21223_());
        assertEquals(1000, death.m_21233_());

        String killed = Game.run("/kill " + death.m_20148_(), "tick 20");
        assertTrue(death.isRemoved());
        assertTrue(killed.contains("[bossbar] hidden: Death"), killed);
        // Once Death is gone, no boss bar is left shown to Dev.
        assertTrue(ServerBossEvent.shownTo(Game.dev()).isEmpty());

        // The egg spawns at 4 64 4, so the new Death's z is 4.
        Game.run("use qiusmob:death_spawn_egg 4 64 4", "tick");
        assertEquals(4, Game.first(Death.class).m_20189_());
    }

    @Test
    void damageIsRefusedUnlessTheRuleAllowsItAndDoesNotPush() {
        // Dev is bound and transformed (R) and then uses the area attack (I), but with
        // qiusmobCanAttackDeath at its default of false the hit is refused.
        Game.run("/summon qiusmob:death 0 64 6", "/qiusmob binding death Dev", "key R", "tick", "key I", "tick");
        Death death = Game.first(Death.class);
        assertEquals(1000, death.m_21223_());

        Game.run("/gamerule qiusmobCanAttackDeath true", "tick 40", "key I");
        assertEquals(520, death.m_21223_());
        Game.run("tick");
        // One tick of regeneration adds 0.5 at a health share of 0.52, the same step seen from 500
        // below.
        assertEquals(520.5F, death.m_21223_());
        assertEquals(6, death.m_20189_(), "no knockback");
        assertSame(Game.dev(), death.m_5448_(), "hurt by Dev, it targets him");
        Game.run("/kill " + death.m_20148_());
        assertFalse(death.m_6084_(), "/kill bypasses invulnerability");
    }

    @Test
    void itLooksAtTheNearestLivePlayerOnlyWhileItStands() {
        // Death is summoned 10 blocks along +z.
        Game.run("/summon qiusmob:death 0 64 10", "tick 3");
        Death death = Game.first(Death.class);
        // A yaw of ±180 faces toward -z, where Dev is.
        assertEquals(180, Math.abs(death.yHeadRot), 1e-3, "faces Dev, toward -z");
        Game.run("join Alex 6 64 10", "/kill Dev", "tick");
        // With Dev dead, Alex at x 6 on Death's z is the nearest live player, and a yaw of -90
        // faces +x.
        assertEquals(-90, death.yHeadRot, 1e-3, "Dev is dead: faces Alex, toward +x");

        Game.newWorld();
        Game.run("/gamerule qiusmobEnableBossAI true", "/summon qiusmob:death 200 64 0", "/summon minecraft:zombie 230 64 0", "tick 10");
        Death walking = Game.first(Death.class);
        // With the AI on and a zombie 30 blocks away, 10 ticks of walking leave the head yaw at 0.
        assertEquals(0, walking.yHeadRot, "walking toward its target, it does not turn its head");
    }

    @Test
    void regenerationDependsOnTheHealthShare() {
        Game.run("/summon qiusmob:death 0 64 6");
        Death death = Game.first(Death.class);
        // Each pair is health set → health after one tick: 700 gains 0.25, 500 gains 0.5, 300
        // gains nothing, and 999.9 stops at the maximum of 1000.
        float[][] steps = {{700, 700.25F}, {500, 500.5F}, {300, 300}, {999.9F, 1000}};
        for (float[] step : steps) {
            death.m_21153_(step[0]);
            Game.run("tick");
            assertEquals(step[1], death.m_21223_(), 1e-3, "from " + step[0]);
        }
    }

    @Test
    void inWaterItKeepsItsAirAndRisesTowardItsTarget() {
        // Water fills y 63 to 65 at 0,6 with Death at the bottom, and the stone at 0 67 0 holds
        // Alex up at y 68.
        Game.run("/setblock 0 63 6 water", "/setblock 0 64 6 water", "/setblock 0 65 6 water", "/summon qiusmob:death 0 63 6",
                "/setblock 0 67 0 stone", "join Alex 0 68 0");
        Death death = Game.first(Death.class);
        death.m_6710_(Game.player("Alex"));
        Game.run("tick 40");
        // After 40 ticks under water, its air supply still equals its maximum.
        assertEquals(death.m_6062_(), death.m_20146_());
        // Death must climb above y 65, the top water block, toward Alex.
        assertTrue(death.m_20186_() > 65, "rose to " + death.m_20186_());
    }
}
