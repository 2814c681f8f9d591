// Stand-in for Minecraft's Entity: identity, position, motion, rotation and the stand-in world's block collision.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

public abstract class Entity {
    private static int nextId;
    public final int id = ++nextId;
    public final EntityType<?> type;
    protected final Level level;
    public final Set<ServerPlayer> seenBy = new HashSet<>();
    /**
     * Seeded by id, so each run repeats the same numbers; Minecraft's entity random is unseeded.
     */
    private final RandomSource random = RandomSource.create(id);
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    public float yHeadRot;
    private Vec3 delta = new Vec3(0, 0, 0);
    public boolean f_19864_, f_19862_, onGround, noPhysics;
    private boolean noGravity, invulnerable, invisible;
    int air = 300;
    public int tickCount;
    private RemovalReason removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public boolean m_6084_() {
        return removed == null;
    }

    public boolean isRemoved() {
        return removed != null;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.containing(x, y, z);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 m_20184_() {
        return delta;
    }

    public void m_20256_(Vec3 delta) {
        this.delta = delta;
    }

    public void m_20334_(double x, double y, double z) {
        delta = new Vec3(x, y, z);
    }

    public AABB m_20191_() {
        double half = type.width / 2;
        return new AABB(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public float m_20192_() {
        return type.eyeHeight;
    }

    public Vec3 m_146892_() {
        return new Vec3(x, y + m_20192_(), z);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public void m_5616_(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    public boolean m_20068_() {
        return noGravity;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean m_20069_() {
        // Only the block at the entity's feet counts here, where Minecraft checks fluid across the
        // whole box.
        return level.getBlockState(m_20183_()) == BlockState.WATER;
    }

    public BlockState m_20075_() {
        return level.getBlockState(BlockPos.containing(x, y - 0.2, z));
    }

    public boolean m_20147_() {
        return invulnerable;
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public Vec3 m_20154_() {
        return Vec3.m_82498_(xRot, yRot);
    }

    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel serverLevel ? serverLevel.m_7654_() : null;
    }

    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this);
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public int m_6062_() {
        return 300;
    }

    public int m_20146_() {
        return air;
    }

    public void m_20301_(int air) {
        this.air = air;
    }

    public Team m_5647_() {
        return level.teamOf(this);
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_7307_(Entity other) {
        Team team = m_5647_();
        return team != null && team == other.m_5647_();
    }

    public Component m_7755_() {
        return Component.m_237115_(type.descriptionId);
    }

    public RandomSource m_217043_() {
        return random;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        // Returns true for any damage it accepts, where Minecraft's base entity returns false from
        // hurt even when not invulnerable.
        return !invulnerable || source.m_269533_(DamageTypeTags.f_268738_);
    }

    public void m_8119_() {
        // Only counts ticks; Minecraft's base tick also handles fire, portals and fluids.
        tickCount++;
    }

    public void m_6457_(ServerPlayer player) {
    }

    public void m_6452_(ServerPlayer player) {
    }

    public void m_142687_(RemovalReason reason) {
        removed = reason;
    }

    /** Moves by the given motion, stopped by solid blocks axis by axis; returns the motion made. */
    protected Vec3 move(Vec3 motion) {
        if (noPhysics) {
            m_6034_(x + motion.f_82479_, y + motion.f_82480_, z + motion.f_82481_);
            return motion;
        }
        // Always y, then x, then z, with no stepping up onto blocks; Minecraft orders x and z by
        // size and lets walkers step up.
        double dy = clip(1, motion.f_82480_);
        y += dy;
        double dx = clip(0, motion.f_82479_);
        x += dx;
        double dz = clip(2, motion.f_82481_);
        z += dz;
        f_19862_ = dx != motion.f_82479_ || dz != motion.f_82481_;
        onGround = motion.f_82480_ < 0 && dy != motion.f_82480_;
        return new Vec3(dx, dy, dz);
    }

    private double clip(int axis, double d) {
        AABB box = m_20191_();
        double[] lo = {box.minX(), box.minY(), box.minZ()}, hi = {box.maxX(), box.maxY(), box.maxZ()};
        double[] from = lo.clone(), to = hi.clone();
        if (d > 0) to[axis] += d; else from[axis] += d;
        for (int i = (int) Math.floor(from[0]); i < Math.ceil(to[0]); i++)
            for (int j = (int) Math.floor(from[1]); j < Math.ceil(to[1]); j++)
                for (int k = (int) Math.floor(from[2]); k < Math.ceil(to[2]); k++) {
                    if (!level.getBlockState(new BlockPos(i, j, k)).solid()) continue;
                    int face = axis == 0 ? i : axis == 1 ? j : k;
                    if (d > 0 && face >= hi[axis] - 1e-7) d = Math.min(d, face - hi[axis]);
                    if (d < 0 && face + 1 <= lo[axis] + 1e-7) d = Math.max(d, face + 1 - lo[axis]);
                }
        return d;
    }

    public enum RemovalReason {
        KILLED, DISCARDED
    }
}
