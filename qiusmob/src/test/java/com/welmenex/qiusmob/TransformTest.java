/*
 * Checks through scripted game runs that R toggles the boss form only for the player bound with
 * /qiusmob binding death. Taking the form shows the Death boss bar, runs a night vision effect
 * command, raises health to 1000 and sets f_35936_, f_35935_ and m_20147_. Leaving it or dying
 * undoes these. Also covers the refusal messages and the qiusmobCanAttackDeath rule.
 */
package com.welmenex.qiusmob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmenex.qiusmob.player.PlayerConvertToQiusMob;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The bound player presses R to take the boss form and again to leave it. */
class TransformTest {
    @BeforeEach
    void newWorld() {
        Game.newWorld();
    }

    @Test
    void boundPlayerTransformsAndBack() {
        Game.run("/qiusmob binding death Dev");
        String on = Game.run("key R");
        assertTrue(on.contains("[bossbar] shown: Death"), on);
        assertTrue(on.contains("[command] effect give @s minecraft:night_vision infinite 0 true"), on);
        // The output must not contain the effect command's feedback line.
        assertFalse(on.contains("Applied effect"), on);
        assertTrue(on.contains("[actionbar] 【QiusMod】 变形成功！"), on);
        ServerPlayer dev = Game.dev();
        assertEquals(1000, dev.m_21223_());
        assertTrue(dev.m_150110_().f_35936_ && dev.m_150110_().f_35935_ && dev.m_20147_());
        assertTrue(dev.effects.containsKey("minecraft:night_vision"));
        assertEquals(1, ServerBossEvent.shownTo(dev).size());

        // After 20 ticks the form and f_35935_ must still hold, so ticking alone does not drop
        // them.
        Game.run("tick 20");
        assertTrue(PlayerConvertToQiusMob.isTransformed(dev) && dev.m_150110_().f_35935_);

        String off = Game.run("key R");
        assertTrue(off.contains("[bossbar] hidden: Death") && off.contains("[actionbar] 【QiusMod】 解除变形！"), off);
        // Leaving the form brings health back to 20 from the form's 1000.
        assertEquals(20, dev.m_21223_());
        assertFalse(dev.m_150110_().f_35936_ || dev.m_150110_().f_35935_ || dev.m_20147_());
        assertTrue(dev.effects.isEmpty() && ServerBossEvent.shownTo(dev).isEmpty());
    }

    @Test
    void refusedWithNoBindingOrForAnotherPlayer() {
        // Without any binding, R prints only this refusal and does nothing else.
        assertEquals("[actionbar] 【QiusMod】 当前没有绑定任何玩家！\n", Game.run("key R"));
        Game.run("join Alex", "/qiusmob binding death Alex");
        // With Alex bound instead, Dev pressing R gets a different refusal and stays
        // untransformed.
        assertEquals("[actionbar] 【QiusMod】 你不是被选中的死亡君主！\n", Game.run("key R"));
        assertFalse(PlayerConvertToQiusMob.isTransformed(Game.dev()));
    }

    @Test
    void ruleCanAttackDeathLeavesTheFormVulnerable() {
        Game.run("/gamerule qiusmobCanAttackDeath true", "/qiusmob binding death Dev", "key R");
        assertTrue(PlayerConvertToQiusMob.isTransformed(Game.dev()));
        // With the rule on, the form is still taken but m_20147_ stays false, unlike the default
        // run.
        assertFalse(Game.dev().m_20147_());
    }

    @Test
    void deathEndsTheForm() {
        Game.run("/qiusmob binding death Dev", "key R");
        // Killing him and ticking once must hide the boss bar and end the form, yet he stays dead.
        String died = Game.run("/kill Dev", "tick");
        assertTrue(died.contains("[bossbar] hidden: Death"), died);
        assertFalse(PlayerConvertToQiusMob.isTransformed(Game.dev()));
        assertTrue(ServerBossEvent.shownTo(Game.dev()).isEmpty());
        assertFalse(Game.dev().m_6084_(), "leaving the form does not revive him");
    }
}
