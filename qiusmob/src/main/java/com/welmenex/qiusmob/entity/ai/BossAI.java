/*
 * Runs the Death boss's combat, either as a movement goal for the mob or as a helper driven by a
 * player host. Most attack methods choose a damage source from the executor's type: a player
 * attack, a mob attack, or a generic one. They hurt every attackable living entity in a box and
 * send particles and sounds only on a server level. Melee, leap and AOE share attackCooldown,
 * while divine punishment and judgment share abilityCooldown, and tickCooldowns lowers both once
 * per call. The mob runs through the overridden goal methods, which return early for a player
 * host, so that host must call tickPassive instead.
 */
package com.welmenex.qiusmob.entity.ai;

import com.welmenex.qiusmob.ModEvents;
import com.welmenex.qiusmob.entity.Death;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

/**
 * Exactly one of mob and playerHost is non-null, fixed by whichever constructor was used, and
 * getExecutor returns that one.
 */
public class BossAI extends Goal {

    private final Death mob;
    private final Player playerHost;
    /**
     * Shared victim for every attack; it is cleared as soon as shouldAttack fails or it leaves
     * FOLLOW_RANGE.
     */
    private LivingEntity target;

    /**
     * Counted in tickCooldowns calls; melee, leap and AOE return at once while it is positive and
     * set it to their own cooldown when they go ahead.
     */
    private int attackCooldown = 0;
    /**
     * Advanced only in tickPassive while a target is held; lightning there needs 25 calls and then
     * resets it.
     */
    private int phaseTimer = 0;
    /**
     * Gates divine punishment and judgment, which set it before checking the target, so a call
     * with no target still spends the wait.
     */
    private int abilityCooldown = 0;

    /**
     * Ranges are in blocks but are always compared as squares against squared distances, e.g. 48
     * becomes 2304 and 6 becomes 36.
     */
    private static final double FOLLOW_RANGE = 48.0;
    private static final double ATTACK_RANGE = 48.0;
    private static final double MELEE_RANGE = 6.0;
    private static final double AOE_RANGE = 16.0;
    private static final double LEAP_RANGE = 22.0;

    /**
     * Flat damage per hit, handed to the hurt call as a float.
     */
    private static final int MELEE_DAMAGE = 748;
    private static final int LEAP_DAMAGE = 780;
    private static final int AOE_DAMAGE = 480;
    private static final int LIGHTNING_DAMAGE = 180;
    private static final int DIVINE_DAMAGE = 280;
    private static final int JUDGMENT_DAMAGE = 740;

    /**
     * Cooldowns count down in tickCooldowns calls, not in fixed time.
     */
    private static final int MELEE_COOLDOWN = 15;
    private static final int LEAP_COOLDOWN = 30;
    private static final int AOE_COOLDOWN = 40;
    private static final int LIGHTNING_COOLDOWN = 25;
    private static final int JUDGMENT_COOLDOWN = 60;
    private static final int DIVINE_COOLDOWN = 30;

    /**
     * Speed modifier handed to the navigation when chasing.
     */
    private static final double MOVE_SPEED = 0.5;

    /**
     * Claims MOVE and JUMP, so other goals needing those flags cannot run alongside it.
     */
    public BossAI(Death mob) {
        this.mob = mob;
        this.playerHost = null;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
    }

    /**
     * Claims no flags; the goal methods return early for a player host, and tickPassive does the
     * work.
     */
    public BossAI(Player player) {
        this.mob = null;
        this.playerHost = player;
        this.m_7021_(EnumSet.noneOf(Goal.Flag.class));
    }

    /**
     * The player host wins if set; otherwise the mob, which is non-null for the mob constructor.
     */
    private LivingEntity getExecutor() {
        if (playerHost != null) {
            return playerHost;
        }
        return mob;
    }

    private Level getLevel() {
        LivingEntity executor = getExecutor();
        return executor != null ? executor.m_9236_() : null;
    }

    public LivingEntity getTarget() {
        return target;
    }

    /**
     * Adds the ATTACK_RANGE check to the liveness and shouldAttack tests; e.g. a target 50 blocks
     * away gives 2500 > 2304, so it is not valid.
     */
    public boolean hasValidTarget() {
        LivingEntity executor = getExecutor();
        if (executor == null) return false;
        if (target == null) return false;
        if (!target.m_6084_()) return false;
        if (!shouldAttack(target)) return false;
        if (executor.m_20280_(target) > ATTACK_RANGE * ATTACK_RANGE) return false;
        return true;
    }

    /**
     * Rejects null, the executor itself and dead entities, and players in the three excluded
     * states. Teammates are spared only when both sides have the same team and that team disallows
     * friendly fire; an entity with no team is always attackable.
     */
    private boolean shouldAttack(LivingEntity entity) {
        if (entity == null) return false;
        LivingEntity executor = getExecutor();
        if (entity == executor) return false;
        if (!entity.m_6084_()) return false;

        if (entity instanceof Player player) {
            if (player.m_7500_() || player.m_5833_() || player.m_20147_()) return false;
        }

        Team executorTeam = executor.m_5647_();
        Team targetTeam = entity.m_5647_();
        if (executorTeam != null && targetTeam != null) {
            if (executorTeam == targetTeam && !executorTeam.m_6260_()) return false;
        }
        return true;
    }

    /**
     * Reads the mod's game rule on a server level; with no executor or off the server it defaults
     * to allowing auto-targeting.
     */
    private boolean canAutoTarget() {
        LivingEntity executor = getExecutor();
        if (executor == null) return true;
        if (executor.m_9236_() instanceof ServerLevel serverLevel) {
            GameRules.BooleanValue rule = serverLevel.m_46469_().m_46170_(
                    ModEvents.DEATH_CAN_SUBJECTIVE_ATTACK_KEY
            );
            return rule.m_46223_();
        }
        return true;
    }

    /**
     * The box is a full size of 96 by 48 by 96 around the executor, so it reaches 48 blocks
     * sideways and 24 up or down. Candidates pass shouldAttack, are sorted by squared distance
     * ascending, and the first is returned; null if none.
     */
    private LivingEntity findNearestTarget() {
        LivingEntity executor = getExecutor();
        if (executor == null) return null;

        List<LivingEntity> targets = executor.m_9236_().m_6443_(
                LivingEntity.class,
                AABB.m_165882_(executor.m_20182_(), FOLLOW_RANGE * 2, FOLLOW_RANGE, FOLLOW_RANGE * 2),
                entity -> entity != executor && entity.m_6084_() && shouldAttack(entity)
        );

        if (!targets.isEmpty()) {
            targets.sort((a, b) -> Double.compare(executor.m_20280_(a), executor.m_20280_(b)));
            return targets.get(0);
        }
        return null;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    /**
     * The cooldown is spent before the range check, so a swing at a target beyond 6 blocks still
     * waits 15.
     */
    public void executeMelee() {
        LivingEntity executor = getExecutor();
        if (executor == null) return;
        Level level = getLevel();
        if (level == null) return;

        if (attackCooldown > 0) return;
        attackCooldown = MELEE_COOLDOWN;

        if (target != null && shouldAttack(target)) {
            if (executor.m_20280_(target) <= MELEE_RANGE * MELEE_RANGE) {
                float damage = MELEE_DAMAGE;
                if (executor instanceof Player player) {
                    target.m_6469_(level.m_269111_().m_269075_(player), damage);
                } else if (executor instanceof Mob mob) {
                    target.m_6469_(level.m_269111_().m_269333_(mob), damage);
                } else {
                    target.m_6469_(level.m_269111_().m_269264_(), damage);
                }

                // The direction passed is executor minus target, so the target is pushed away from
                // the executor with strength 3.
                target.m_147240_(3.0, executor.m_20185_() - target.m_20185_(), executor.m_20189_() - target.m_20189_());

                // Particles and sounds are sent only from a server level; on a client level the
                // damage code still runs but shows nothing.
                if (level instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123766_, target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 20, 1.0, 1.0, 1.0, 0.1);
                    serverLevel.m_5594_(null, executor.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, 0.5f);
                }
            }
        }
    }

    /**
     * Leaps at a target within 22 blocks. A player host with no such target leaps 5 blocks along
     * its look vector. A mob with no such target returns after the cooldown is already spent.
     */
    public void executeLeap() {
        LivingEntity executor = getExecutor();
        if (executor == null) return;
        Level level = getLevel();
        if (level == null) return;

        if (attackCooldown > 0) return;
        attackCooldown = LEAP_COOLDOWN;

        Vec3 leapTarget;
        if (target != null && shouldAttack(target) &&
                executor.m_20280_(target) <= LEAP_RANGE * LEAP_RANGE) {
            leapTarget = target.m_20182_();
        } else if (executor instanceof Player) {
            Vec3 lookVec = executor.m_20154_();
            leapTarget = executor.m_20182_().m_82549_(lookVec.m_82490_(5.0));
        } else {
            return;
        }

        // Horizontal speed is 40% of the offset to the leap point, plus a fixed upward 1.0; e.g. a
        // target 10 blocks east gives an x speed of 4.0.
        executor.m_20334_(
                (leapTarget.f_82479_ - executor.m_20185_()) * 0.4,
                1.0,
                (leapTarget.f_82481_ - executor.m_20189_()) * 0.4
        );
        // Marks the entity so its new velocity is sent to clients.
        executor.f_19864_ = true;

        // AOE伤害
        AABB aabb = AABB.m_165882_(executor.m_20182_(), 10.0, 5.0, 10.0);
        // Damage lands at take-off, not on landing, in a 10 by 5 by 10 box: 5 blocks sideways and
        // 2.5 up or down from the start point.
        float damage = LEAP_DAMAGE;
        level.m_45976_(LivingEntity.class, aabb).forEach(entity -> {
            if (entity != executor && shouldAttack(entity)) {
                if (executor instanceof Player player) {
                    entity.m_6469_(level.m_269111_().m_269075_(player), damage);
                } else if (executor instanceof Mob mob) {
                    entity.m_6469_(level.m_269111_().m_269333_(mob), damage);
                } else {
                    entity.m_6469_(level.m_269111_().m_269264_(), damage);
                }
            }
        });

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123812_, executor.m_20185_(), executor.m_20186_(), executor.m_20189_(), 30, 1.0, 1.0, 1.0, 0.1);
            serverLevel.m_5594_(null, executor.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0f, 0.5f);
        }
    }

    public void executeAOE() {
        LivingEntity executor = getExecutor();
        if (executor == null) return;
        Level level = getLevel();
        if (level == null) return;

        if (attackCooldown > 0) return;
        attackCooldown = AOE_COOLDOWN;

        // Full size 64 by 16 by 64, so the blast reaches 32 blocks sideways and 8 up or down,
        // beyond AOE_RANGE.
        AABB aabb = AABB.m_165882_(executor.m_20182_(), 32.0, 8.0, 32.0);
        float damage = AOE_DAMAGE;
        level.m_45976_(LivingEntity.class, aabb).forEach(entity -> {
            if (entity != executor && shouldAttack(entity)) {
                if (executor instanceof Player player) {
                    entity.m_6469_(level.m_269111_().m_269075_(player), damage);
                } else if (executor instanceof Mob mob) {
                    entity.m_6469_(level.m_269111_().m_269333_(mob), damage);
                } else {
                    entity.m_6469_(level.m_269111_().m_269264_(), damage);
                }
                entity.m_147240_(2.0, executor.m_20185_() - entity.m_20185_(), executor.m_20189_() - entity.m_20189_());
            }
        });

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123799_, executor.m_20185_(), executor.m_20186_() + 1.0, executor.m_20189_(), 50, 16.0, 4.0, 16.0, 0.1);
            serverLevel.m_5594_(null, executor.m_20183_(), SoundEvents.f_12555_, SoundSource.PLAYERS, 2.0f, 0.3f);
        }
    }

    /**
     * Checks and sets no cooldown, so callers alone decide how often it fires.
     */
    private void executeLightning() {
        LivingEntity executor = getExecutor();
        if (executor == null) return;
        Level level = getLevel();
        if (level == null) return;

        if (target == null || !shouldAttack(target)) return;

        float damage = LIGHTNING_DAMAGE;
        // Five strikes, each offset on X and Z by a Gaussian times 5, so about two thirds of
        // offsets fall within 5 blocks per axis. The target is hurt only if a 4-block box, 2 each
        // way, lands on it.
        for (int i = 0; i < 5; i++) {
            double offsetX = executor.m_217043_().m_188583_() * 5.0;
            double offsetZ = executor.m_217043_().m_188583_() * 5.0;
            Vec3 strikePos = target.m_20182_().m_82520_(offsetX, 0, offsetZ);

            AABB aabb = AABB.m_165882_(strikePos, 4.0, 4.0, 4.0);
            level.m_45976_(LivingEntity.class, aabb).forEach(entity -> {
                if (entity != executor && shouldAttack(entity)) {
                    if (executor instanceof Player player) {
                        entity.m_6469_(level.m_269111_().m_269075_(player), damage);
                    } else if (executor instanceof Mob mob) {
                        entity.m_6469_(level.m_269111_().m_269333_(mob), damage);
                    } else {
                        entity.m_6469_(level.m_269111_().m_269264_(), damage);
                    }
                }
            });

            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_175830_, strikePos.f_82479_, strikePos.f_82480_ + 1.0, strikePos.f_82481_, 30, 0.5, 0.5, 0.5, 0.1);
            }
        }

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_5594_(null, executor.m_20183_(), SoundEvents.f_12089_, SoundSource.PLAYERS, 3.0f, 0.5f);
        }
    }

    private void executeDivinePunishment() {
        LivingEntity executor = getExecutor();
        if (executor == null) return;
        Level level = getLevel();
        if (level == null) return;

        if (abilityCooldown > 0) return;
        abilityCooldown = DIVINE_COOLDOWN;

        if (target == null || !shouldAttack(target)) return;

        // Hits everything within 25 blocks sideways and 10 up or down of the target, not of the
        // executor.
        AABB aabb = AABB.m_165882_(target.m_20182_(), 25.0, 10.0, 25.0);
        float damage = DIVINE_DAMAGE;
        level.m_45976_(LivingEntity.class, aabb).forEach(entity -> {
            if (entity != executor && shouldAttack(entity)) {
                if (executor instanceof Player player) {
                    entity.m_6469_(level.m_269111_().m_269075_(player), damage);
                } else if (executor instanceof Mob mob) {
                    entity.m_6469_(level.m_269111_().m_269333_(mob), damage);
                } else {
                    entity.m_6469_(level.m_269111_().m_269264_(), damage);
                }
                // Replaces each victim's motion with a straight drop of 2.0, wiping any sideways
                // speed.
                entity.m_20334_(0.0, -2.0, 0.0);
                entity.f_19864_ = true;
            }
        });

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123789_, target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 40, 1.0, 1.0, 1.0, 0.1);
            serverLevel.m_5594_(null, executor.m_20183_(), SoundEvents.f_11739_, SoundSource.PLAYERS, 2.0f, 0.2f);
        }
    }

    /**
     * Longest wait of all, 60, set before the target check; the box is 100 by 40 by 100 around the
     * target.
     */
    public void executeJudgment() {
        LivingEntity executor = getExecutor();
        if (executor == null) return;
        Level level = getLevel();
        if (level == null) return;

        if (abilityCooldown > 0) return;
        abilityCooldown = JUDGMENT_COOLDOWN;

        if (target == null || !shouldAttack(target)) return;

        AABB aabb = AABB.m_165882_(target.m_20182_(), 50.0, 20.0, 50.0);
        float damage = JUDGMENT_DAMAGE;
        level.m_45976_(LivingEntity.class, aabb).forEach(entity -> {
            if (entity != executor && shouldAttack(entity)) {
                if (executor instanceof Player player) {
                    entity.m_6469_(level.m_269111_().m_269075_(player), damage);
                } else if (executor instanceof Mob mob) {
                    entity.m_6469_(level.m_269111_().m_269333_(mob), damage);
                } else {
                    entity.m_6469_(level.m_269111_().m_269264_(), damage);
                }
                entity.m_20334_(0.0, 0.5, 0.0);
                entity.f_19864_ = true;
            }
        });

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123767_, target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 60, 50.0, 10.0, 50.0, 0.1);
            serverLevel.m_5594_(null, executor.m_20183_(), SoundEvents.f_11894_, SoundSource.PLAYERS, 3.0f, 0.3f);
            // Shows the line in the action bar of every player in that level, not only those near
            // the fight.
            serverLevel.m_6907_().forEach(serverPlayer -> {
                serverPlayer.m_5661_(
                        Component.m_237113_("§c§l〖死亡君主〗降下最终审判！"),
                        true
                );
            });
        }
    }

    /**
     * Floors both counters at zero; each path that calls it lowers them by one per call.
     */
    private void tickCooldowns() {
        if (attackCooldown > 0) attackCooldown--;
        if (abilityCooldown > 0) abilityCooldown--;
    }

    /**
     * Order matters: cooldowns first, then drop a dead, unattackable or too-distant target, then
     * auto-pick a new one, then the health phases. E.g. 30 of 100 health gives a ratio of 0.3,
     * which allows lightning every 25 calls and divine punishment whenever abilityCooldown reaches
     * zero.
     */
    public void tickPassive() {
        LivingEntity executor = getExecutor();
        if (executor == null) return;

        tickCooldowns();

        if (target != null) {
            if (!target.m_6084_() || !shouldAttack(target) ||
                    executor.m_20280_(target) > FOLLOW_RANGE * FOLLOW_RANGE) {
                target = null;
                // Prints to standard output each time the target is dropped.
                System.out.println("[QiusMob] 目标超出范围或无效，已清空");
            }
        }

        // After the check above, any target still held is alive and attackable, so this in effect
        // runs when there is no target.
        if (target == null || !target.m_6084_() || !shouldAttack(target)) {
            if (canAutoTarget()) target = findNearestTarget();
        }

        if (target != null && shouldAttack(target)) {
            // A current-to-max health ratio; e.g. 60 of 100 gives 0.6 and turns on divine
            // punishment.
            float healthRatio = executor.m_21223_() / executor.m_21233_();
            phaseTimer++;

            if (healthRatio <= 0.3f && phaseTimer >= 25) {
                executeLightning();
                phaseTimer = 0;
            }
            if (healthRatio <= 0.6f) {
                executeDivinePunishment();
            }
        }
    }

    /**
     * Decides whether the goal may start. A target set on the mob from outside is adopted if
     * attackable. An unattackable one is wiped from the mob. Otherwise the nearest candidate
     * becomes both this goal's target and the mob's.
     */
    @Override
    public boolean m_8036_() {
        if (playerHost != null) return false;

        LivingEntity externalTarget = mob.m_5448_();
        if (externalTarget != null && shouldAttack(externalTarget)) {
            target = externalTarget;
            return true;
        }

        if (mob.m_5448_() != null) {
            mob.m_6710_(null);
        }

        if (!canAutoTarget()) {
            target = null;
            return false;
        }

        LivingEntity newTarget = findNearestTarget();
        if (newTarget != null) {
            target = newTarget;
            mob.m_6710_(target);
            return true;
        }

        target = null;
        return false;
    }

    /**
     * Null is rejected by shouldAttack, so a cleared target ends the goal; it also ends beyond 48
     * blocks.
     */
    @Override
    public boolean m_8045_() {
        if (playerHost != null) return false;

        if (!shouldAttack(target)) {
            target = null;
            return false;
        }

        if (mob.m_20280_(target) > FOLLOW_RANGE * FOLLOW_RANGE) {
            target = null;
            return false;
        }
        return true;
    }

    /**
     * Zeroes every counter so each engagement starts with attacks ready, marks the mob aggressive
     * and gives it this goal's target.
     */
    @Override
    public void m_8056_() {
        attackCooldown = 0;
        phaseTimer = 0;
        abilityCooldown = 0;
        if (mob != null) mob.m_21561_(true);
        if (target != null && mob != null) mob.m_6710_(target);
    }

    /**
     * Clears only this goal's target, stops navigation and drops the aggressive flag; the mob's
     * own target is left as it was.
     */
    @Override
    public void m_8041_() {
        target = null;
        if (mob != null) {
            mob.m_21561_(false);
            mob.m_21573_().m_26573_();
        }
    }

    /**
     * Works in distance bands on squared distance. Up to 36 (6 blocks) it stands and melees, up to
     * 256 (16 blocks) it stands and casts, and beyond that it chases. E.g. 10 blocks gives 100,
     * the casting band.
     */
    @Override
    public void m_8037_() {
        if (playerHost != null) return;

        if (!shouldAttack(target)) {
            target = null;
            return;
        }

        tickCooldowns();

        double distance = mob.m_20280_(target);
        boolean inMeleeRange = distance <= MELEE_RANGE * MELEE_RANGE;
        boolean inAoeRange = distance <= AOE_RANGE * AOE_RANGE;
        boolean inLeapRange = distance <= LEAP_RANGE * LEAP_RANGE;
        float healthRatio = mob.m_21223_() / mob.m_21233_();

        // At or under 10% health, e.g. 9 of 100, it only closes in and calls judgment each tick,
        // and judgment's own 60 wait limits it; the rest of this method is skipped.
        if (healthRatio <= 0.1f) {
            if (distance > MELEE_RANGE * MELEE_RANGE) {
                mob.m_21573_().m_5624_(target, MOVE_SPEED);
            } else {
                mob.m_21573_().m_26573_();
            }
            executeJudgment();
            spawnDivineAura();
            return;
        }

        if (inMeleeRange) {
            mob.m_21573_().m_26573_();
            if (attackCooldown <= 0 && abilityCooldown <= 0 && mob.m_217043_().m_188503_(3) == 0) {
                executeAOE();
                // The roll is made only when an attack is ready, and an AOE takes the place of
                // that tick's melee. After an AOE, both cooldown groups wait AOE_COOLDOWN (40)
                // ticks.
                abilityCooldown = AOE_COOLDOWN;
            }
            // After an AOE, attackCooldown is 40, so this melee is skipped on the same tick.
            if (attackCooldown <= 0) executeMelee();
        } else if (inAoeRange) {
            mob.m_21573_().m_26573_();
            if (abilityCooldown <= 0) {
                // Rolls 0 to 2. AOE and leap still return if attackCooldown is positive, so a roll
                // can do nothing, yet the wait below is still set.
                int skill = mob.m_217043_().m_188503_(3);
                switch (skill) {
                    case 0: executeAOE(); break;
                    case 1: executeLightning(); break;
                    case 2: if (inLeapRange) executeLeap(); else executeLightning(); break;
                }
                // Sets a random wait of 10 to 19 after any roll, whatever the chosen skill did.
                abilityCooldown = 10 + mob.m_217043_().m_188503_(10);
            }
        } else {
            // Beyond 16 blocks it only chases at MOVE_SPEED; the phase skills below may still
            // fire.
            mob.m_21573_().m_5624_(target, MOVE_SPEED);
        }

        // Runs only if abilityCooldown is still zero after the band step. At or under 30% health
        // it calls judgment; at or under 60% it calls divine punishment when phaseTimer is a
        // multiple of 5. Both set their cooldown again after the call.
        if (abilityCooldown <= 0) {
            if (healthRatio <= 0.3) {
                executeJudgment();
                abilityCooldown = JUDGMENT_COOLDOWN;
            } else if (healthRatio <= 0.6 && phaseTimer % 5 == 0) {
                executeDivinePunishment();
                abilityCooldown = DIVINE_COOLDOWN;
            }
        }

        spawnDivineAura();
    }

    /**
     * Shows a small particle burst at head height, plus 2, and one near the feet, plus 0.5, each
     * call.
     */
    private void spawnDivineAura() {
        LivingEntity executor = getExecutor();
        if (executor == null) return;
        if (executor.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 pos = executor.m_20182_();
            serverLevel.m_8767_(ParticleTypes.f_123809_, pos.f_82479_, pos.f_82480_ + 2.0, pos.f_82481_, 2, 0.5, 0.5, 0.5, 0.05);
            serverLevel.m_8767_(ParticleTypes.f_123746_, pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_, 1, 0.2, 0.2, 0.2, 0.02);
        }
    }
}
