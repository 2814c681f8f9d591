// Stand-in for Minecraft's LivingEntity: health, attributes, damage, effects, air, death and walking.
package net.minecraft.world.entity;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health;
    protected boolean f_20899_;
    public float xxa, zza;
    public LivingEntity lastHurtByMob;
    public int lastHurtByMobTime;
    private int deathTime;
    public final Map<String, Integer> effects = new TreeMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(type.attributes != null ? type.attributes : createLivingAttributes().m_22265_());
        health = m_21233_();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0.1).m_22268_(Attributes.f_22277_, 16);
    }

    public AttributeMap m_21204_() {
        return attributes;
    }

    public double m_21133_(Attribute attribute) {
        return attributes.m_22146_(attribute).value();
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    public void setJumping(boolean jumping) {
        f_20899_ = jumping;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    @Override
    public float m_20192_() {
        return super.m_20192_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Has no hurt cooldown and no armor, so every accepted hit takes its full amount, unlike
        // Minecraft.
        if (!super.m_6469_(source, amount) || health <= 0) return false;
        if (source.entity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTime = tickCount;
        }
        m_21153_(health - amount);
        return true;
    }

    /** Knocks this entity back against (x, z), the direction from it toward the attacker, and up when on the ground. */
    public void m_147240_(double strength, double x, double z) {
        // Knockback resistance is not applied here, unlike Minecraft.
        if (strength <= 0) return;
        double length = Math.sqrt(x * x + z * z), scale = length < 1e-4 ? 0 : strength / length;
        Vec3 d = m_20184_();
        m_20334_(d.f_82479_ / 2 - x * scale, onGround ? Math.min(0.4, d.f_82480_ / 2 + strength) : d.f_82480_, d.f_82481_ / 2 - z * scale);
    }

    public boolean m_6147_() {
        return m_20075_().m_204336_(BlockTags.f_13082_);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_20069_()) air = Math.min(air + 4, m_6062_());
        else if (--air <= -20) {
            air = 0;
            m_6469_(level.m_269111_().drown(), 2);
        }
        effects.replaceAll((effect, ticks) -> ticks < 0 ? ticks : ticks - 1);
        effects.values().removeIf(ticks -> ticks == 0);
        if (health <= 0 && ++deathTime >= 20 && !(this instanceof Player)) m_142687_(RemovalReason.KILLED);
        m_8107_();
    }

    public void m_8107_() {
        if (health > 0) serverAiStep();
        travel();
    }

    protected void serverAiStep() {
    }

    /** Walks by xxa/zza, jumps, climbs, falls (or flies, or sinks in water) and slows by friction. */
    protected void travel() {
        boolean flying = m_20068_() || this instanceof Player player && player.m_150110_().f_35935_;
        Vec3 d = m_20184_();
        if (xxa != 0 || zza != 0) {
            double speed = flying ? 0.05 : onGround ? m_21133_(Attributes.f_22279_) : 0.02;
            d = d.m_82549_(new Vec3(xxa, 0, zza).m_82524_(-m_146908_() * 0.017453292F).m_82490_(speed));
        }
        if (f_20899_) d = new Vec3(d.f_82479_, flying ? d.f_82480_ + 0.15 : onGround ? 0.42 : d.f_82480_, d.f_82481_);
        if (m_6147_()) d = new Vec3(d.f_82479_, f_19862_ || f_20899_ ? 0.2 : Math.max(d.f_82480_, -0.15), d.f_82481_);
        boolean water = m_20069_();
        Vec3 moved = move(d);
        double friction = water ? 0.8 : onGround ? 0.546 : 0.91;
        double dy = flying ? moved.f_82480_ * 0.6 : water ? (moved.f_82480_ - 0.02) * 0.8 : (moved.f_82480_ - 0.08) * 0.98;
        m_20334_(moved.f_82479_ * friction, dy, moved.f_82481_ * friction);
    }
}
