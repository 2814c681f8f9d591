/*
 * Checks a single boot of the mod, then game state in a new world. The captured boot output must
 * contain the constructor's and KeyBindings' log lines, all seven keys under the qiusmob category,
 * the creative tab, the spawn egg's two tint colours, and the channel's message count. In the new
 * world, the test reads the six game rules' defaults, summons Death, and checks that the server
 * player implements both mixin interfaces.
 */
package com.welmenex.qiusmob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmenex.qiusmob.api.IEyeHeightSetter;
import com.welmenex.qiusmob.mixin.LivingEntityAccessor;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The game loads the mod, applies its mixins and registers what it adds. */
class LoadTest {
    @Test
    void theModLoadsWithItsRulesKeysItemsChannelAndMixins() {
        String boot = Game.BOOT_OUTPUT;
        // QiusMob's constructor prints this only when both probed classes are found.
        assertTrue(boot.contains("Mixin 已启用"), boot);
        assertTrue(boot.contains("KeyBindings 注册完成"), boot);
        assertTrue(boot.contains("模组加载完成！"), boot);
        for (String key : List.of("transform", "ultimate", "melee", "leap", "aoe", "possess", "view_mode")) {
            assertTrue(boot.contains("[controls] key.category.qiusmob (QiusMob): key.qiusmob." + key + " "), key);
        }
        assertTrue(boot.contains("[creative tab] qiusmob:qiusmob_tab \"QiusMob\""), boot);
        assertTrue(boot.contains("qiusmob:death_spawn_egg tints 5a0f1b c41a22"), boot);
        // The network channel registers 6 message types.
        assertTrue(boot.contains("[network] channel qiusmob:main: 6 messages"), boot);

        Game.newWorld();
        String rules = Game.run("/gamerule qiusmobEnableBossAI", "/gamerule qiusmobCanAttackDeath", "/gamerule qiusmobDeathCanSubjectiveAttack",
                "/gamerule qiusmobBinding", "/gamerule qiusmobEnableSkinReplace", "/gamerule qiusmobDevourerOwner");
        // The defaults are: boss AI true, attacking Death false, subjective attack true, binding
        // 0, skin replacement true, and devourer owner 0.
        assertEquals("[chat] Gamerule qiusmobEnableBossAI is currently set to: true\n[chat] Gamerule qiusmobCanAttackDeath is currently set to: false\n"
                + "[chat] Gamerule qiusmobDeathCanSubjectiveAttack is currently set to: true\n[chat] Gamerule qiusmobBinding is currently set to: 0\n"
                + "[chat] Gamerule qiusmobEnableSkinReplace is currently set to: true\n[chat] Gamerule qiusmobDevourerOwner is currently set to: 0\n", rules);

        assertTrue(Game.run("/summon qiusmob:death 0 64 20").contains("Summoned new Death"));
        ((IEyeHeightSetter) Game.dev()).setEyeHeight(0.5F);
        // The eye height set through the interface reads back as 0.5.
        assertEquals(0.5F, Game.dev().m_20192_());
        Game.run("hold SPACE", "tick");
        // Holding space for one tick sets the jumping flag, which is read through the accessor
        // mixin.
        assertTrue(((LivingEntityAccessor) Game.dev()).getJumping());
    }
}
