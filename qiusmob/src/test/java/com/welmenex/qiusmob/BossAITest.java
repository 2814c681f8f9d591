/*
 * Tests Death's combat with qiusmobEnableBossAI at its default of true; DeathTest switches it off,
 * this class does not. Each test starts in a new world, summons entities at fixed coordinates,
 * advances ticks with "tick N", and then asserts on health, position, or the sound and chat lines
 * the console printed.
 */
package com.welmenex.qiusmob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmenex.qiusmob.entity.Death;

import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** With qiusmobEnableBossAI on, a Death fights through its BossAI goal. */
class BossAITest {
    @BeforeEach
    void newWorld() {
        Game.newWorld();
    }

    @Test
    void deathClosesInOnAZombieAndKillsIt() {
        // The zombie stands 25 blocks along +x. After 100 ticks it must be dead and Death's x must
        // have passed its start of 100.
        Game.run("/summon qiusmob:death 100 64 0", "/summon minecraft:zombie 125 64 0");
        Zombie zombie = Game.first(Zombie.class);
        Game.run("tick 100");
        assertFalse(zombie.m_6084_());
        assertTrue(Game.first(Death.class).m_20185_() > 100, "moved toward the zombie");
    }

    @Test
    void nextToItsTargetItAlsoUsesTheAreaAttack() {
        // Two Deaths 3 blocks apart count as next to their target. The wither break_block sound
        // marks the area attack, which must appear within 200 ticks.
        Game.run("/summon qiusmob:death 100 64 0", "/summon qiusmob:death 103 64 0");
        assertTrue(Game.run("tick 200").contains("[sound] minecraft:entity.wither.break_block"));
    }

    @Test
    void noSubjectiveAttackWithTheRuleOff() {
        Game.run("/gamerule qiusmobDeathCanSubjectiveAttack false", "/summon qiusmob:death 100 64 0", "/summon minecraft:zombie 103 64 0", "tick 60");
        // 20 is the zombie's full health, so nothing hit it during the 60 ticks.
        assertEquals(20, Game.first(Zombie.class).m_21223_());
    }

    @Test
    void aTeamMateWithoutFriendlyFireIsLeftAlone() {
        Game.run("/summon qiusmob:death 100 64 0", "/summon minecraft:zombie 103 64 0", "/team add t", "/team modify t friendlyFire false");
        // Death and the zombie share team t with friendly fire off, so the zombie keeps 20 health.
        Game.run("/team join t " + Game.first(Death.class).m_20148_() + " " + Game.first(Zombie.class).m_20148_(), "tick 60");
        assertEquals(20, Game.first(Zombie.class).m_21223_());
    }

    @Test
    void aQuarterOfItsHealthLeftItAnswersWithJudgment() {
        // Binding Dev and pressing R transforms him, and canAttackDeath lets his melee (key N)
        // hurt Death, which stands 3 blocks away.
        Game.run("/qiusmob binding death Dev", "key R", "/gamerule qiusmobCanAttackDeath true",
                "/summon qiusmob:death 0 64 3", "/summon minecraft:zombie 0 64 30", "tick");
        assertTrue(Game.run("key N").contains("[sound]"));
        // The melee leaves Death at 252 of 1000, near a quarter of its health, and the very next
        // tick prints the judgment line.
        assertEquals(252, Game.first(Death.class).m_21223_());
        assertTrue(Game.run("tick").contains("〖死亡君主〗降下最终审判！"));
    }
}
