// Stand-in for Minecraft's Level: a world's entities, blocks and teams and the queries on them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.PlayerTeam;

public abstract class Level implements LevelAccessor {
    public final boolean f_46443_;
    public final Map<BlockPos, BlockState> blocks;
    public final Map<String, PlayerTeam> teams;
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean clientSide, Map<BlockPos, BlockState> blocks, Map<String, PlayerTeam> teams) {
        this.f_46443_ = clientSide;
        this.blocks = blocks;
        this.teams = teams;
    }

    public abstract List<Entity> entities();

    public abstract GameRules m_46469_();

    public boolean m_5776_() {
        return f_46443_;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public BlockState getBlockState(BlockPos pos) {
        // Positions never set read as stone below y 64 and air from 64 up, a fixed world rather
        // than loaded chunk data.
        return blocks.getOrDefault(pos, pos.y() < 64 ? BlockState.STONE : BlockState.AIR);
    }

    /**
     * Only prints the sound and ignores the player, source, volume and pitch, which Minecraft uses
     * to decide who hears it and how.
     */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Minecraft.print("[sound]", sound.location() + " at " + pos.x() + " " + pos.y() + " " + pos.z());
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, entity -> true);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities()) {
            if (type.isInstance(entity) && entity.m_20191_().intersects(box) && filter.test(type.cast(entity))) found.add(type.cast(entity));
        }
        return found;
    }

    public Player m_45930_(Entity from, double range) {
        return m_6443_(Player.class, from.m_20191_().m_82400_(range), p -> p.m_6084_() && !p.m_5833_() && p.m_20280_(from) <= range * range)
                .stream().min(Comparator.comparingDouble(p -> p.m_20280_(from))).orElse(null);
    }

    public Player m_46003_(UUID uuid) {
        for (Entity entity : entities()) if (entity instanceof Player player && player.m_20148_().equals(uuid)) return player;
        return null;
    }

    /** A team member's name: a player's name, any other entity's UUID. */
    public String memberName(Entity entity) {
        return entity instanceof Player ? entity.m_7755_().getString() : entity.m_20148_().toString();
    }

    public PlayerTeam teamOf(Entity entity) {
        for (PlayerTeam team : teams.values()) if (team.members.contains(memberName(entity))) return team;
        return null;
    }
}
