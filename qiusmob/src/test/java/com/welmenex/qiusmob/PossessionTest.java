/*
 * Tests possession. Each test starts with Dev bound and transformed (binding death, then R) beside
 * a zombie at 3 64 0. U possesses the nearest mob: Dev goes into spectator mode, moves to the mob
 * and takes its eye height on both the server and the client. In locked view the movement keys
 * steer the mob, and G toggles free view, where the mob follows its own AI. U again, leaving the
 * form with R, or the mob's death each release it, restoring survival mode and an eye height of
 * 1.62.
 */
package com.welmenex.qiusmob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmenex.qiusmob.player.PlayerConvertToQiusMob;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Possession (U) of the nearest mob, steered by the movement keys, free view (G), sync and camera. */
class PossessionTest {
    private Zombie zombie;

    @BeforeEach
    void transformedDevBesideAZombie() {
        Game.newWorld();
        Game.run("/qiusmob binding death Dev", "key R", "/summon minecraft:zombie 3 64 0", "tick");
        zombie = Game.first(Zombie.class);
    }

    @Test
    void possessSteerForwardAndRelease() {
        assertTrue(Game.run("key U").contains("[actionbar] 【QiusMod】 已夺舍 Zombie！按 U 解除"));
        assertEquals(GameType.SPECTATOR, Game.dev().f_8941_.m_9290_());
        // Dev is moved onto the zombie, whose x is 3.
        assertEquals(3, Game.dev().m_20185_());
        assertEquals(zombie.m_20192_(), Game.dev().m_20192_());

        // A yaw of 90 faces -x, so holding W for 10 ticks walks the zombie from x 3 to below 1.
        // Its z stays 0, and Dev follows within 0.5.
        Game.run("look 90 0", "hold W", "tick 10", "release W");
        assertTrue(zombie.m_20185_() < 1, "walked toward -x: " + zombie.m_20185_());
        assertEquals(0, zombie.m_20189_(), 1e-6);
        assertEquals(zombie.m_20185_(), Game.dev().m_20185_(), 0.5);
        // The client gets the mob's eye height through SyncPacket with possessing set to true.
        assertEquals(zombie.m_20192_(), Minecraft.m_91087_().f_91074_.m_20192_(), "the client got the mob's eye height");

        assertTrue(Game.run("key U").contains("[actionbar] 【QiusMod】 已解除夺舍！"));
        assertEquals(GameType.SURVIVAL, Game.dev().f_8941_.m_9290_());
        // After release, both sides are back at the player's eye height of 1.62.
        assertEquals(1.62F, Game.dev().m_20192_());
        assertEquals(1.62F, Minecraft.m_91087_().f_91074_.m_20192_());
    }

    @Test
    void theCameraSitsAheadOfTheMobsEyesAndBacksOffByItsSize() {
        Game.run("key U", "tick");
        // With size 0.6: ahead = (0.375 + 0.0075) × 0.6 + 0.5 = 0.7295, and zoom = (4 + 0.012) ×
        // 0.6 + 4 = 6.4072. The camera therefore sits at z 0.7295 in first person and at z -5.6777
        // after F5.
        double size = 0.6, ahead = (0.375 + size / 80) * size + 0.5, zoom = (4 + size / 50) * size + 4;
        assertCamera(3, 64 + zombie.m_20192_(), ahead);
        // F5 switches to third person, which pulls the camera back by zoom along z while x and y
        // stay the same.
        Game.run("key F5", "tick");
        assertCamera(3, 64 + zombie.m_20192_(), ahead - zoom);
    }

    private static void assertCamera(double x, double y, double z) {
        Vec3 camera = Minecraft.m_91087_().camera.position();
        assertEquals(x, camera.f_82479_, 1e-4);
        assertEquals(y, camera.f_82480_, 1e-4);
        assertEquals(z, camera.f_82481_, 1e-4);
    }

    @Test
    void freeViewLeavesTheMobToItsOwnAi() {
        Game.run("key U");
        assertTrue(Game.run("key G").contains("【自由模式】"));
        Game.run("hold W", "tick 10", "release W");
        // In free view, holding W leaves the zombie at x 3.
        assertEquals(3, zombie.m_20185_(), 1e-6);
        assertTrue(Game.run("key G").contains("【锁定模式】"));
    }

    @Test
    void theTargetsDeathReleasesIt() {
        Game.run("key U");
        // Killing the zombie releases Dev on the next tick, with a message, and puts him back in
        // survival mode.
        assertTrue(Game.run("/kill " + zombie.m_20148_(), "tick").contains("夺舍目标已死亡，自动解除"));
        assertFalse(PlayerConvertToQiusMob.isPossessing(Game.dev()));
        assertEquals(GameType.SURVIVAL, Game.dev().f_8941_.m_9290_());
    }

    @Test
    void leavingTheFormReleasesIt() {
        Game.run("key U");
        assertTrue(Game.run("key R").contains("已解除夺舍"));
        assertEquals(GameType.SURVIVAL, Game.dev().f_8941_.m_9290_());
    }

    @Test
    void playersAndEmptyWorldsAreRefused() {
        // Alex, 1 block away, is nearer than the zombie, and possessing a player is refused.
        Game.run("join Alex 0 64 1", "tick");
        assertTrue(Game.run("key U").contains("不能夺舍玩家"));
        // After both are killed and 20 ticks pass, nothing is left to possess.
        Game.run("/kill " + zombie.m_20148_(), "/kill Alex", "tick 20");
        assertTrue(Game.run("key U").contains("没有看到任何实体"));
        assertFalse(PlayerConvertToQiusMob.isPossessing(Game.dev()));
    }
}
