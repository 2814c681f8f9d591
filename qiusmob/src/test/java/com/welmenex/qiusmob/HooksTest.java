/*
 * Tests the mixins that change targeting in two other mods' mobs, checking the target each mob
 * holds after every tick. The dog mod's devourer head prefers players over other mobs. Once
 * qiusmobDevourerOwner holds a player's hash, it targets only that owner, and it drops its target
 * when the owner is dead or absent or when the player is in creative mode. While possessed it
 * keeps its target. The eyes mod's eye ling drops a team mate only when friendly fire is off.
 */
package com.welmenex.qiusmob;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import it.yuruni.dog.entity.boss.DevourerHeadEntity;
import net.mcreator.theeyesareback.entity.EyeLingEntity;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mixins into the Devourer mod's head and the eyes mod's tick procedures. */
class HooksTest {
    @BeforeEach
    void newWorld() {
        Game.newWorld();
    }

    @Test
    void devourerHeadPrefersPlayersThenOnlyItsOwnerWhileTheOwnerLives() {
        // The zombie stands one block from the head, yet Dev, a player, is chosen.
        Game.run("join Alex 10 64 0", "/summon dog:devourer_head 3 64 0", "/summon minecraft:zombie 4 64 0", "tick");
        DevourerHeadEntity head = Game.first(DevourerHeadEntity.class);
        assertSame(Game.dev(), head.m_5448_(), "players first, then the nearest");
        Game.run("/qiusmob binding devourer Alex", "tick");
        assertSame(Game.player("Alex"), head.m_5448_());
        // With the owner dead, the head holds no target at all rather than falling back to Dev.
        Game.run("/kill Alex", "tick");
        assertNull(head.m_5448_());
    }

    @Test
    void devourerHeadDropsItsTargetWhenTheOwnerIsAbsentOrThePlayerCreative() {
        Game.run("/summon dog:devourer_head 3 64 0", "tick");
        DevourerHeadEntity head = Game.first(DevourerHeadEntity.class);
        Game.dev().m_143403_(GameType.CREATIVE);
        Game.run("tick");
        assertNull(head.m_5448_(), "a creative player is no prey");
        Game.dev().m_143403_(GameType.SURVIVAL);
        Game.run("tick");
        assertSame(Game.dev(), head.m_5448_());
        // No player present has the hash 12345, so the head drops Dev.
        Game.run("/gamerule qiusmobDevourerOwner 12345", "tick");
        assertNull(head.m_5448_(), "the owner is not here");
    }

    @Test
    void aPossessedDevourerHeadKeepsItsTarget() {
        // Dev is transformed, Alex stands 2 blocks from the head, and the head targets Alex.
        Game.run("/qiusmob binding death Dev", "key R", "join Alex 0 64 5", "/summon dog:devourer_head 0 64 3", "tick");
        DevourerHeadEntity head = Game.first(DevourerHeadEntity.class);
        assertSame(Game.player("Alex"), head.m_5448_());
        // U possesses the head. Bob then joins only one block from it, and the target stays Alex.
        Game.run("key U", "join Bob 0 64 2", "tick 5");
        assertSame(Game.player("Alex"), head.m_5448_(), "possessed, it does not turn to the nearer Bob");
        // A second U releases the head, and its target moves off Alex.
        Game.run("key U", "tick");
        assertNotSame(Game.player("Alex"), head.m_5448_());
    }

    @Test
    void eyesMobDropsATeamMateOnlyWithoutFriendlyFire() {
        Game.run("/summon theeyesareback:eye_ling 0 64 4", "tick");
        EyeLingEntity eye = Game.first(EyeLingEntity.class);
        assertSame(Game.dev(), eye.m_5448_());
        // Dev and the eye share team t with friendly fire still on, so the eye keeps targeting
        // Dev.
        Game.run("/team add t", "/team join t Dev " + eye.m_20148_(), "tick");
        assertSame(Game.dev(), eye.m_5448_(), "friendly fire is on");
        Game.run("/team modify t friendlyFire false", "tick");
        assertNull(eye.m_5448_());
    }
}
