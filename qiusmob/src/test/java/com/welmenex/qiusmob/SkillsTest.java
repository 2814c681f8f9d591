/*
 * Tests a transformed player's skills and checks what each one hurts and pushes. The skills are
 * melee on N, area attack on I, judgment on O and leap on J. The tests also cover melee's
 * cooldown, targeted skills refused with no target or without the form, and the sparing of team
 * mates with friendly fire off and of creative players. The zombie at x 20 serves to mark each
 * skill's reach.
 */
package com.welmenex.qiusmob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A transformed player's O, N, J and I run BossAI's judgment, melee, leap and area attack. */
class SkillsTest {
    @BeforeEach
    void transformedDev() {
        Game.newWorld();
        Game.run("/qiusmob binding death Dev", "key R");
    }

    @Test
    void eachSkillHurtsWhatItShould() {
        // One zombie stands 3 blocks away and another 20 blocks away, both along +x.
        Game.run("/summon minecraft:zombie 3 64 0", "/summon minecraft:zombie 20 64 0", "tick 2");
        List<Zombie> zombies = Game.all(Zombie.class);
        assertTrue(Game.run("key N").contains("[sound] minecraft:entity.player.attack.sweep"));
        assertFalse(zombies.get(0).m_6084_());
        Game.run("tick");
        // A tick after dying, the near zombie has been thrown to x > 3 and y > 64, while the far
        // one keeps all 20 health.
        assertTrue(zombies.get(0).m_20185_() > 3 && zombies.get(0).m_20186_() > 64, "thrown away from Dev and up");
        assertEquals(20, zombies.get(1).m_21223_());
        // An immediate second N prints no sound because melee is still cooling down.
        assertFalse(Game.run("key N").contains("[sound]"), "melee is cooling down");

        Game.run("tick 15", "/summon minecraft:zombie 10 64 0");
        Zombie inBox = Game.last(Zombie.class);
        // The area attack kills the zombie at x 10 and leaves the one at 20 untouched, so its box
        // reaches 10 but not 20 along x.
        assertTrue(Game.run("key I").contains("[sound] minecraft:entity.wither.break_block"));
        assertFalse(inBox.m_6084_());
        assertEquals(20, zombies.get(1).m_21223_(), "outside the area attack's box");
        Game.run("tick");
        assertTrue(inBox.m_20185_() > 10, "pushed away from Dev");

        // Judgment kills the zombie at x 20, which the other skills could not reach.
        assertTrue(Game.run("key O").contains("[actionbar] 〖死亡君主〗降下最终审判！"));
        assertFalse(zombies.get(1).m_6084_());

        // After 40 ticks, a zombie 4 blocks away is killed by the leap.
        Game.run("tick 40", "/summon minecraft:zombie 4 64 0");
        Zombie nearLeap = Game.last(Zombie.class);
        Game.run("key J", "tick");
        assertFalse(nearLeap.m_6084_());
        double y = Game.dev().m_20186_();
        Game.run("tick");
        // Dev is already above y 64 after the first tick and still rising on the next.
        assertTrue(Game.dev().m_20186_() > y && y > 64, "thrown up and forward");
    }

    @Test
    void targetedSkillsNeedATargetAndTheFormItself() {
        // The client logs that it sent melee, and the server answers that it found no target
        // because no mob exists yet.
        assertEquals("[QiusMob] 客户端发送技能: melee\n[actionbar] 【QiusMod】 没有找到目标！\n", Game.run("key N"));
        Game.run("key R", "/summon minecraft:zombie 3 64 0", "tick");
        // R has turned the form off, so N sends nothing and the output is empty.
        assertEquals("", Game.run("key N"), "not transformed: the keys send nothing");
        Game.run("/qiusmob binding clear", "key R");
        // After clear, R turns the form on in the client only. The server refuses the skill, and
        // the zombie keeps 20 health.
        assertTrue(Game.run("key I").contains("[actionbar] 【QiusMod】 请先变形！"), "refused on the server, on in the client");
        assertEquals(20, Game.first(Zombie.class).m_21223_());
    }

    @Test
    void teamMatesWithoutFriendlyFireAndCreativePlayersAreSpared() {
        // @e also puts Alex and the zombie into team t, which has friendly fire off.
        Game.run("/summon minecraft:zombie 3 64 0", "join Alex 0 64 3", "/team add t", "/team modify t friendlyFire false", "/team join t Dev @e");
        Zombie mate = Game.first(Zombie.class);
        ServerPlayer alex = Game.player("Alex");
        alex.m_143403_(GameType.CREATIVE);
        // Alex moves to team u and is in creative mode. The area attack spares him as well as the
        // zombie.
        Game.run("/team add u", "/team join u Alex", "tick", "key I", "tick");
        assertEquals(20, mate.m_21223_());
        assertEquals(3, alex.m_20189_(), 1e-9, "a creative player is neither hurt nor pushed");
    }
}
