/*
 * Tests the /qiusmob binding subcommands end to end by comparing exact chat output, so
 * ModCommands' message text must match character for character. Dev, added by Game.newWorld, runs
 * commands as an operator, and Alex joins in setup as a second player. The vanilla /gamerule
 * command reads the same rules under the names qiusmobBinding and qiusmobDevourerOwner.
 */
package com.welmenex.qiusmob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** /qiusmob binding death|clear|info|devourer keep a player's UUID hash in the game rules. */
class CommandsTest {
    @BeforeEach
    void newWorld() {
        Game.newWorld();
        Game.run("join Alex");
    }

    @Test
    void bindingDeathInfoClearAndDevourer() {
        // This is the same value setBindingDeath stores: the hashCode of Alex's UUID.
        int alexHash = Game.player("Alex").m_20148_().hashCode();
        assertEquals("[chat] 已绑定死亡君主: Alex\n", Game.run("/qiusmob binding death Alex"));
        assertEquals("[chat] 绑定玩家 UUID Hash: " + alexHash + "\n", Game.run("/qiusmob binding info"));
        assertEquals("[chat] Gamerule qiusmobBinding is currently set to: " + alexHash + "\n", Game.run("/gamerule qiusmobBinding"));
        // After clear writes 0, info reports nothing bound and returns 0.
        assertEquals("[chat] 已清除死亡君主绑定\n[chat] 当前没有绑定任何玩家\n", Game.run("/qiusmob binding clear", "/qiusmob binding info"));

        // The devourer subcommand exists here only because the dog mod's class is on the test
        // classpath, as HooksTest's import shows.
        int devHash = Game.dev().m_20148_().hashCode();
        assertEquals("[chat] 已设置神明吞噬者拥有者: Dev (Hash: " + devHash + ")\n[chat] Gamerule qiusmobDevourerOwner is currently set to: " + devHash + "\n",
                Game.run("/qiusmob binding devourer Dev", "/gamerule qiusmobDevourerOwner"));
        assertEquals("[chat] Gamerule qiusmobCanAttackDeath is now set to: true\n[chat] Gamerule qiusmobCanAttackDeath is currently set to: true\n",
                Game.run("/gamerule qiusmobCanAttackDeath true", "/gamerule qiusmobCanAttackDeath"));
    }

    @Test
    void onlyTheOperatorChangesTheBindings() {
        Game.run("/qiusmob binding death Dev");
        // Alex's own command source is used, without operator level.
        CommandSourceStack alex = Game.player("Alex").m_20203_();
        Commands commands = Game.level().m_7654_().m_129892_();
        // Each refused call returns 0, so their sum is 0. Both calls are refused by the level-2
        // requires check.
        assertEquals(0, commands.m_230957_(alex, "qiusmob binding clear") + commands.m_230957_(alex, "qiusmob binding death Alex"));
        // Info has no requires check, so Alex can read the binding.
        assertEquals(1, commands.m_230957_(alex, "qiusmob binding info"));
        // The binding still holds Dev's hash because neither of Alex's changes went through.
        assertEquals("[chat] Gamerule qiusmobBinding is currently set to: " + Game.dev().m_20148_().hashCode() + "\n", Game.run("/gamerule qiusmobBinding"));
    }

    @Test
    void infoWithNothingBoundAndAPlayerWhoIsNotOnline() {
        assertEquals("[chat] 当前没有绑定任何玩家\n", Game.run("/qiusmob binding info"));
        // The entity argument fails before setBindingDeath runs, so the rule stays at 0.
        assertEquals("[chat] No player was found\n", Game.run("/qiusmob binding death Nobody"));
        assertEquals("[chat] Gamerule qiusmobBinding is currently set to: 0\n", Game.run("/gamerule qiusmobBinding"));
        assertTrue(Game.run("/qiusmob binding").contains("Unknown or incomplete command"));
    }
}
