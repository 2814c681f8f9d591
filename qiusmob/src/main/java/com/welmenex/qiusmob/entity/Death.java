/*
 * Defines a GeckoLib-animated hostile boss whose damage intake and AI depend on world game rules.
 * Damage reaches super only for sources in one damage-type tag, or when the CAN_ATTACK_DEATH_KEY
 * rule is on. Goal setup adds BossAI and player targeting only when ENABLE_BOSS_AI_KEY is on. Each
 * m_8119_ call syncs the shared bossEvent to the m_21223_/m_21233_ ratio and then applies tiered
 * regeneration on the server. Players are added to and dropped from bossEvent in m_6457_ and
 * m_6452_, and m_142687_ clears it.
 */
package com.welmenex.qiusmob.entity;

import com.welmenex.qiusmob.ModEvents;
import com.welmenex.qiusmob.entity.ai.BossAI;
import com.welmenex.qiusmob.entity.ai.LookGoal;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class Death extends Monster implements GeoEntity {
    /**
     * GeckoLib animation state for this entity, handed back to the library through
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * There is one bar per entity, labelled with the entity.qiusmob.death translation key; its
     * progress is set from the same ratio in m_6457_ and m_8119_.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237115_("entity.qiusmob.death"),
            BossEvent.BossBarColor.RED,
            BossEvent.BossBarOverlay.PROGRESS
    );

    public Death(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Monster's default builder; each chained call overrides one attribute's base
        // value.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 1000.0D)          // 最大生命值
                .m_22268_(Attributes.f_22279_, 0.5D)             // 移动速度
                .m_22268_(Attributes.f_22281_, 480.6D)           // 攻击伤害
                .m_22268_(Attributes.f_22277_, 48.0D);           // 跟随距离
    }

    @Override
    public boolean m_6469_(DamageSource damageSource, float amount) {
        // Sources carrying this tag always reach super, even when the game rule below is off.
        if (damageSource.m_269533_(DamageTypeTags.f_268738_)) {
            return super.m_6469_(damageSource, amount);
        }
        // The rule is only read on a server level; anywhere else the method falls through and
        // rejects the damage.
        if (m_9236_() instanceof ServerLevel serverLevel) {
            GameRules.BooleanValue rule = serverLevel.m_46469_().m_46170_(ModEvents.CAN_ATTACK_DEATH_KEY);
            if (rule.m_46223_()) {
                return super.m_6469_(damageSource, amount);
            }
        }
        // Returning false without calling super leaves the entity untouched by the hit.
        return false;
    }

    // 禁用击退
    @Override
    public void m_147240_(double strength, double x, double z) {
        // 不执行任何击退
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Both priority-0 goals are added whatever the game rules say; the rule-gated goals below
        // sit at priority 1.
        this.f_21345_.m_25352_(0, new LookGoal(this, 32.0, 30.0F));
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
        // The rule is read only while this method runs, so changing it later does not add or
        // remove goals on an entity that already exists.
        if (m_9236_() instanceof ServerLevel serverLevel) {
            GameRules.BooleanValue rule = serverLevel.m_46469_().m_46170_(ModEvents.ENABLE_BOSS_AI_KEY);
            if (rule.m_46223_()) {
                this.f_21345_.m_25352_(1, new BossAI(this));
                this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
            }
        }
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // The player is added before the progress is pushed, so a new viewer sees the current
        // ratio at once.
        this.bossEvent.m_6543_(player);
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Set before regeneration, so the bar shows the value from the start of this tick.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());

        float hpRatio = this.m_21223_() / this.m_21233_();

        // Regeneration runs only server-side and only below the maximum, so a full entity skips
        // the set call.
        if (!this.m_9236_().f_46443_ && this.m_21223_() < this.m_21233_()) {
            float regenAmount;
            // With m_21233_() at 1000: a value of 700 gives ratio 0.7 and +0.25 per tick; 450
            // gives 0.45 and +0.5; 300 or less gives at most 0.3 and no regeneration.
            if (hpRatio > 0.6F) {
                regenAmount = 0.25F;
            } else if (hpRatio > 0.3F) {
                regenAmount = 0.5F;
            } else {
                regenAmount = 0.0F;
            }
            // Math.min caps the result, so 999.9 plus 0.25 lands exactly on the maximum.
            this.m_21153_(Math.min(this.m_21223_() + regenAmount, this.m_21233_()));
        }

        // Unlike the regeneration above, this runs on both client and server.
        if (this.m_20069_()) {
            this.m_20301_(m_6062_());
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_20069_()) {
            LivingEntity target = this.m_5448_();
            if (target != null && target.m_6084_()) {
                Vec3 toTarget = new Vec3(
                        target.m_20185_() - this.m_20185_(),
                        target.m_20186_() - this.m_20186_(),
                        target.m_20189_() - this.m_20189_()
                );
                // Only the vertical offset matters here. A target 3 blocks higher gives y 3.0,
                // above 0.5, so 0.04 is added to the y part of the current motion on each call.
                if (toTarget.f_82480_ > 0.5) {
                    this.m_20256_(this.m_20184_().m_82520_(0.0, 0.04, 0.0));
                }
            }
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        super.m_142687_(reason);
        // Runs after super for every removal reason, so no viewer keeps the bar once the entity is
        // gone.
        this.bossEvent.m_7706_();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // The 5-tick transition blends between the "walk" loop while moving and the "idle" loop
        // otherwise; returning CONTINUE keeps the controller playing.
        controllerRegistrar.add(new AnimationController<>(this, "death_ctrl", 5, state -> {
            if (state.isMoving()) {
                state.setAnimation(RawAnimation.begin().thenLoop("walk"));
            } else {
                state.setAnimation(RawAnimation.begin().thenLoop("idle"));
            }
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
