/*
 * Keeps per-player transform and possession state in static UUID-keyed HashMaps and changes it
 * from two directions. The public entry points alter that state and the player directly:
 * setTransformed and toggleTransformation, executePossess and releasePossess, the execute* skills
 * and setViewMode. Handler.onLivingTick, put on the Forge event bus by register(), runs for every
 * living entity to steer possessed mobs and to maintain transformed players. Transforming creates
 * a ServerBossEvent and a BossAI per player. Possessing records a two-way player/target link plus
 * the mob's earlier m_21525_ value and the player's game mode, so either release path can restore
 * them. Clients learn of changes through TransformSyncPacket and SyncPacket, and every caller
 * shares the same unsynchronized maps.
 */
package com.welmenex.qiusmob.player;

import com.welmenex.qiusmob.ModEvents;
import com.welmenex.qiusmob.api.IEyeHeightSetter;
import com.welmenex.qiusmob.entity.ai.BossAI;
import com.welmenex.qiusmob.network.NetworkHandler;
import com.welmenex.qiusmob.network.SyncPacket;
import com.welmenex.qiusmob.network.TransformSyncPacket;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * 玩家变形与夺舍逻辑：变形后获得 Boss 血条与技能，可夺舍附近的生物并控制其移动。
 */
public class PlayerConvertToQiusMob {

    /**
     * Transform flag per player UUID; a missing entry reads as false, and turning the form off
     * stores false instead of removing the key.
     */
    private static final Map<UUID, Boolean> transformedMap = new HashMap<>();
    /**
     * One BossAI per transformed player, created in applyTransformation and dropped in
     * removeTransformation; invokeBossAI and the tick handler read it.
     */
    private static final Map<UUID, BossAI> bossAIMap = new HashMap<>();
    /**
     * Boss bar per transformed player; its progress is set from the health ratio on transform and
     * again every tick.
     */
    private static final Map<UUID, ServerBossEvent> bossEventMap = new HashMap<>();
    /**
     * Player UUID to possessed target UUID; possessedTargetMap holds the inverse, and each release
     * path removes the pair from both maps.
     */
    private static final Map<UUID, UUID> possessedMap = new HashMap<>();
    private static final Map<UUID, UUID> possessedTargetMap = new HashMap<>();
    /**
     * Keyed by target UUID; holds the mob's m_21525_ result from before possession so a release
     * can write it back with m_21557_.
     */
    private static final Map<UUID, Boolean> originalAwareMap = new HashMap<>();
    /**
     * Game mode the player had before being switched to SPECTATOR; both release paths fall back to
     * SURVIVAL when no entry exists.
     */
    private static final Map<UUID, GameType> originalGameModeMap = new HashMap<>();
    /**
     * View-lock flag per player; a missing entry counts as locked, both here and in the tick
     * handler.
     */
    private static final Map<UUID, Boolean> viewModeMap = new HashMap<>();

    // ==================== 辅助检查 ====================
    public static boolean isTransformed(Player player) {
        return transformedMap.getOrDefault(player.m_20148_(), false);
    }

    public static boolean isPossessing(Player player) {
        return possessedMap.containsKey(player.m_20148_());
    }

    public static UUID getPossessedTarget(Player player) {
        return possessedMap.get(player.m_20148_());
    }

    public static boolean isViewLocked(Player player) {
        // Defaults to true, so a player who never called setViewMode is treated as locked.
        return viewModeMap.getOrDefault(player.m_20148_(), true);
    }

    // ==================== 视角模式切换 ====================
    public static void setViewMode(Player player, boolean isLocked) {
        UUID uuid = player.m_20148_();
        // Stored even when the player is not possessing anything; the tick handler only reads it
        // while a possession link exists, and releases remove it.
        viewModeMap.put(uuid, isLocked);

        if (isPossessing(player)) {
            UUID targetUUID = possessedMap.get(player.m_20148_());
            if (targetUUID == null) return;

            LivingEntity target = null;
            if (player.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                // The target is found by scanning the LivingEntity list for a box built around the
                // player with arguments 64, 64, 64 and matching UUIDs, so a target outside that
                // box is not found.
                for (LivingEntity e : serverLevel.m_45976_(LivingEntity.class,
                        AABB.m_165882_(player.m_20182_(), 64, 64, 64))) {
                    if (e.m_20148_().equals(targetUUID)) {
                        target = e;
                        break;
                    }
                }
            }

            if (target instanceof net.minecraft.world.entity.Mob mob) {
            }
        }
    }

    // ==================== 变形开关 ====================
    public static void setTransformed(Player player, boolean transformed) {
        // Returns without touching any state when m_5776_ on the level is true; the same guard
        // appears in applyTransformation, executePossess and the tick handler.
        if (player.m_9236_().m_5776_()) return;

        UUID uuid = player.m_20148_();
        boolean current = transformedMap.getOrDefault(uuid, false);
        // Requests for the current state are ignored, so calling setTransformed(p, true) twice
        // builds only one boss bar and one BossAI.
        if (current == transformed) return;

        if (transformed) {
            transformedMap.put(uuid, true);
            applyTransformation(player);
        } else {
            // The flag is cleared before removeTransformation runs, so any tick that reads
            // isTransformed during removal already sees false.
            transformedMap.put(uuid, false);
            removeTransformation(player);
        }
    }

    public static void toggleTransformation(Player player) {
        boolean newState = !isTransformed(player);
        setTransformed(player, newState);
    }

    // ==================== 规则检查与变形 ====================
    private static boolean isAutoMode(Player player) {
        // Reads the boolean game rule DEATH_CAN_SUBJECTIVE_ATTACK_KEY; any level that is not a
        // ServerLevel yields true.
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            return serverLevel.m_46469_().m_46170_(ModEvents.DEATH_CAN_SUBJECTIVE_ATTACK_KEY).m_46223_();
        }
        return true;
    }

    private static void applyTransformation(Player player) {
        UUID uuid = player.m_20148_();
        Level level = player.m_9236_();
        if (level.m_5776_()) return;

        ServerBossEvent bossEvent = new ServerBossEvent(
                Component.m_237115_("entity.qiusmob.death"),
                BossEvent.BossBarColor.RED,
                BossEvent.BossBarOverlay.PROGRESS
        );
        if (level instanceof ServerLevel serverLevel) {
            // Only players on the server's player list at this moment are added to the bar; this
            // code adds no one who joins later.
            for (ServerPlayer serverPlayer : serverLevel.m_7654_().m_6846_().m_11314_()) {
                bossEvent.m_6543_(serverPlayer);
            }
        }
        bossEventMap.put(uuid, bossEvent);

        BossAI bossAI = new BossAI(player);
        bossAIMap.put(uuid, bossAI);

        // Sets the base values of two attributes to 1000 and 0.5 and health to 1000, so the
        // progress written below starts at 1000 / 1000 = 1.0.
        player.m_21204_().m_22146_(Attributes.f_22276_).m_22100_(1000);
        player.m_21204_().m_22146_(Attributes.f_22279_).m_22100_(0.5);
        player.m_21153_(1000);

        if (level instanceof ServerLevel serverLevel) {
            // With CAN_ATTACK_DEATH_KEY false the player gets m_20331_(true); otherwise the flag
            // is explicitly cleared so a previous value does not linger.
            GameRules.BooleanValue canAttack = serverLevel.m_46469_().m_46170_(ModEvents.CAN_ATTACK_DEATH_KEY);
            if (!canAttack.m_46223_()) {
                player.m_20331_(true);
            } else {
                player.m_20331_(false);
            }
        }

        bossEvent.m_142711_(player.m_21223_() / player.m_21233_());

        if (level instanceof ServerLevel serverLevel) {
            // 50 particles one block above the player's feet, spread 1 on each axis with speed
            // 0.1.
            serverLevel.m_8767_(ParticleTypes.f_123789_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    50, 1, 1, 1, 0.1);
            serverLevel.m_5594_(null, player.m_20183_(),
                    SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0f, 1.0f);
        }

        // 临时关闭命令反馈，静默给予夜视
        if (player instanceof ServerPlayer serverPlayer) {
            MinecraftServer server = serverPlayer.m_20194_();
            ServerLevel level2 = serverPlayer.m_284548_();
            GameRules gameRules = level2.m_46469_();
            // The sendCommandFeedback rule is read first and written back after the command, so
            // the world's setting ends unchanged while this command prints nothing.
            boolean feedback = gameRules.m_46170_(GameRules.f_46144_).m_46223_();
            gameRules.m_46170_(GameRules.f_46144_).m_46246_(false, server);
            // The command runs with the player's own command source, so @s is this player;
            // "infinite 0 true" gives unlimited duration, amplifier 0 and hidden particles.
            server.m_129892_().m_230957_(
                    serverPlayer.m_20203_(),
                    "effect give @s minecraft:night_vision infinite 0 true");
            gameRules.m_46170_(GameRules.f_46144_).m_46246_(feedback, server);
        }

        if (player instanceof ServerPlayer serverPlayer) {
            // Sets both ability flags and pushes them with m_6885_; the tick handler repeats this
            // every tick while transformed.
            serverPlayer.m_150110_().f_35936_ = true;
            serverPlayer.m_150110_().f_35935_ = true;
            serverPlayer.m_6885_();
        }

        player.m_5661_(
                Component.m_237113_("§a§l【QiusMod】 §r变形成功！"), true);

        if (player instanceof ServerPlayer serverPlayer) {
            // Sent only to this player, telling its client the form is on.
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new TransformSyncPacket(true));
        }
    }

    private static void removeTransformation(Player player) {
        UUID uuid = player.m_20148_();

        // Possession is released first, so the mob's state and the player's game mode are restored
        // before the ability check below reads that game mode.
        if (isPossessing(player)) {
            releasePossess(player);
        }

        bossAIMap.remove(uuid);

        ServerBossEvent bossEvent = bossEventMap.remove(uuid);
        if (bossEvent != null) {
            // When the tick handler triggers removal on death, m_7706_ was already called once on
            // this same bar.
            bossEvent.m_7706_();
        }

        player.m_6842_(false);
        player.m_20331_(false);
        player.m_20242_(false);
        // Fixed values of 20 and 0.1 are written back, not the values held before transforming.
        // A dead player's health stays at zero.
        player.m_21204_().m_22146_(Attributes.f_22276_).m_22100_(20);
        player.m_21204_().m_22146_(Attributes.f_22279_).m_22100_(0.1);
        if (player.m_6084_()) player.m_21153_(20);

        if (player instanceof ServerPlayer serverPlayer) {
            MinecraftServer server = serverPlayer.m_20194_();
            ServerLevel level = serverPlayer.m_284548_();
            GameRules gameRules = level.m_46469_();
            // Same save, disable and restore of sendCommandFeedback as in applyTransformation,
            // here clearing the night-vision effect.
            boolean feedback = gameRules.m_46170_(GameRules.f_46144_).m_46223_();
            gameRules.m_46170_(GameRules.f_46144_).m_46246_(false, server);
            server.m_129892_().m_230957_(
                    serverPlayer.m_20203_(),
                    "effect clear @s minecraft:night_vision");
            gameRules.m_46170_(GameRules.f_46144_).m_46246_(feedback, server);
        }

        if (player instanceof ServerPlayer serverPlayer) {
            // The ability flags stay true for CREATIVE and SPECTATOR and are cleared for every
            // other mode, so the game-mode check decides flight after the form ends.
            if (serverPlayer.f_8941_.m_9290_() != GameType.CREATIVE &&
                    serverPlayer.f_8941_.m_9290_() != GameType.SPECTATOR) {
                serverPlayer.m_150110_().f_35936_ = false;
                serverPlayer.m_150110_().f_35935_ = false;
            } else {
                serverPlayer.m_150110_().f_35936_ = true;
                serverPlayer.m_150110_().f_35935_ = true;
            }
            serverPlayer.m_6885_();
        }

        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            // 30 particles at one block above the feet, versus 50 on transform.
            serverLevel.m_8767_(ParticleTypes.f_123746_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    30, 1, 1, 1, 0.1);
            serverLevel.m_5594_(null, player.m_20183_(),
                    SoundEvents.f_11738_, SoundSource.PLAYERS, 1.0f, 1.0f);
        }

        player.m_5661_(
                Component.m_237113_("§e§l【QiusMod】 §r解除变形！"), true);

        if (player instanceof ServerPlayer serverPlayer) {
            // Tells the client the form is off.
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new TransformSyncPacket(false));
        }
    }

    // ==================== 夺舍逻辑 ====================
    public static void executePossess(ServerPlayer player, UUID targetMobUUID) {
        // Check order matters. Not transformed gives a message. An existing possession is released
        // whatever targetMobUUID holds, so the same call both starts and ends possession. Next
        // come a null UUID, a target not found, a dead target and a player target.
        if (!isTransformed(player)) {
            player.m_5661_(
                    Component.m_237113_("§c§l【QiusMod】 §r请先变形！"), true);
            return;
        }

        if (isPossessing(player)) {
            releasePossess(player);
            return;
        }

        if (targetMobUUID == null) {
            player.m_5661_(
                    Component.m_237113_("§c§l【QiusMod】 §r没有找到目标！"), true);
            return;
        }

        Level level = player.m_9236_();
        if (level.m_5776_()) return;

        LivingEntity target = null;
        if (level instanceof ServerLevel serverLevel) {
            for (LivingEntity e : serverLevel.m_45976_(LivingEntity.class,
                    AABB.m_165882_(player.m_20182_(), 64, 64, 64))) {
                if (e.m_20148_().equals(targetMobUUID)) {
                    target = e;
                    break;
                }
            }
        }

        if (target == null) {
            player.m_5661_(
                    Component.m_237113_("§c§l【QiusMod】 §r目标已不存在！"), true);
            return;
        }

        if (!target.m_6084_()) {
            player.m_5661_(
                    Component.m_237113_("§c§l【QiusMod】 §r目标已死亡！"), true);
            return;
        }

        // Players are refused; only other living entities can be possessed.
        if (target instanceof Player) {
            player.m_5661_(
                    Component.m_237113_("§c§l【QiusMod】 §r不能夺舍玩家！"), true);
            return;
        }

        possessEntity(player, target);
    }

    private static void possessEntity(ServerPlayer player, LivingEntity target) {
        UUID playerUUID = player.m_20148_();
        UUID targetUUID = target.m_20148_();

        // Both directions are linked before any other change, and each new possession resets the
        // view to locked.
        possessedMap.put(playerUUID, targetUUID);
        possessedTargetMap.put(targetUUID, playerUUID);
        viewModeMap.put(playerUUID, true);

        if (target instanceof net.minecraft.world.entity.Mob mob) {
            // Only Mob targets get their m_21525_ value saved before m_21530_; other living
            // entities get no entry, and release restores only Mobs.
            originalAwareMap.put(targetUUID, mob.m_21525_());
            mob.m_21530_();
        }

        // Runs once per possession, because executePossess releases an existing one first, so the
        // saved mode is never a SPECTATOR set by a previous possession of this code.
        originalGameModeMap.put(playerUUID, player.f_8941_.m_9290_());
        player.m_143403_(GameType.SPECTATOR);

        ((IEyeHeightSetter) player).setEyeHeight(target.m_20192_());
        // The player is placed at the target and takes its two rotations, so the first tick starts
        // from the mob's view.
        player.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());

        player.m_146922_(target.m_146908_());
        player.m_146926_(target.m_146909_());

        player.m_5661_(
                Component.m_237113_("§a§l【QiusMod】 §r已夺舍 " + target.m_7755_().getString() + "！按 U 解除"), true);
    }

    public static void releasePossess(Player player) {
        // Non-server players return before any map is touched.
        if (!(player instanceof ServerPlayer)) return;

        UUID playerUUID = player.m_20148_();
        // Removing first makes a second call a no-op: the next call finds no entry and returns at
        // the null check.
        UUID targetUUID = possessedMap.remove(playerUUID);
        if (targetUUID == null) return;

        possessedTargetMap.remove(targetUUID);

        LivingEntity target = null;
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            for (LivingEntity e : serverLevel.m_45976_(LivingEntity.class,
                    AABB.m_165882_(player.m_20182_(), 64, 64, 64))) {
                if (e.m_20148_().equals(targetUUID)) {
                    target = e;
                    break;
                }
            }
        }
        // The mob is restored only if it is found in the 64 box and still alive; otherwise its
        // originalAwareMap entry is left in place.
        if (target != null && target.m_6084_()) {
            if (target instanceof net.minecraft.world.entity.Mob mob) {
                // Without a saved entry the mob gets false.
                mob.m_21557_(originalAwareMap.getOrDefault(targetUUID, false));
                originalAwareMap.remove(targetUUID);
            }
            // Cleared on every restored target, whatever value it had before possession.
            target.m_20331_(false);
        }

        GameType originalMode = originalGameModeMap.remove(playerUUID);
        if (originalMode != null) {
            ((ServerPlayer) player).m_143403_(originalMode);
        } else {
            ((ServerPlayer) player).m_143403_(GameType.SURVIVAL);
        }

        ((IEyeHeightSetter) player).resetEyeHeight();
        // Clears the movement input and view flag so a later possession starts fresh, locked and
        // with no input.
        PlayerMovementState.remove(playerUUID);
        viewModeMap.remove(playerUUID);

        if (player instanceof ServerPlayer serverPlayer) {
            // The tick handler sends the mob's eye height as the sixth argument with true; here
            // that argument is 0 and the flag false, marking the end of control.
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new SyncPacket(player.m_20185_(), player.m_20186_(), player.m_20189_(), 0, 0, 0, false));
        }

        player.m_5661_(
                Component.m_237113_("§e§l【QiusMod】 §r已解除夺舍！"), true);
    }

    /**
     * Reverse path, keyed by the target; it runs when the tick handler drops a link. The mob is
     * restored even when no player can be found.
     */
    public static void releasePossessByTarget(LivingEntity target) {
        UUID targetUUID = target.m_20148_();
        UUID playerUUID = possessedTargetMap.remove(targetUUID);
        if (playerUUID == null) return;

        possessedMap.remove(playerUUID);

        if (target instanceof net.minecraft.world.entity.Mob mob) {
            mob.m_21557_(originalAwareMap.getOrDefault(targetUUID, false));
            originalAwareMap.remove(targetUUID);
        }
        target.m_20331_(false);

        // The player is looked up by UUID in the target's level. If none is found there, the
        // player's saved game mode and view flag stay in their maps.
        Player player = target.m_9236_().m_46003_(playerUUID);
        if (player instanceof ServerPlayer serverPlayer) {
            GameType originalMode = originalGameModeMap.remove(playerUUID);
            if (originalMode != null) {
                serverPlayer.m_143403_(originalMode);
            } else {
                serverPlayer.m_143403_(GameType.SURVIVAL);
            }
            ((IEyeHeightSetter) player).resetEyeHeight();
            PlayerMovementState.remove(playerUUID);
            viewModeMap.remove(playerUUID);
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new SyncPacket(player.m_20185_(), player.m_20186_(), player.m_20189_(), 0, 0, 0, false));
            serverPlayer.m_5661_(
                    Component.m_237113_("§c§l【QiusMod】 §r夺舍目标已死亡，自动解除！"), true);
        }
    }

    // ==================== 复用BossAI的技能逻辑 ====================
    private static void invokeBossAI(Player player, String methodName) {
        // Shared path for all four skills: the caller must be transformed and hold a BossAI.
        if (!isTransformed(player)) {
            player.m_5661_(
                    Component.m_237113_("§c§l【QiusMod】 §r请先变形！"), true);
            return;
        }

        BossAI ai = bossAIMap.get(player.m_20148_());
        if (ai == null) {
            player.m_5661_(
                    Component.m_237113_("§c§l【QiusMod】 §rBossAI 未初始化！"), true);
            return;
        }

        // Every skill except executeAOE and executeLeap needs BossAI's current target to be
        // non-null before the search below, whatever value BossAI already holds.
        if (!methodName.equals("executeAOE") && !methodName.equals("executeLeap")) {
            if (ai.getTarget() == null) {
                player.m_5661_(
                        Component.m_237113_("§c§l【QiusMod】 §r没有找到目标！"), true);
                return;
            }
        }

        // 将最近的存活实体通过反射设为 BossAI 的目标
        try {
            // Nearest candidate by the m_20280_ value among living entities in a box with
            // arguments 48, 20, 48. The player itself and entities failing m_6084_ are excluded,
            // but possessed mobs and other players are not.
            AABB searchBox = AABB.m_165882_(player.m_20182_(), 48, 20, 48);
            LivingEntity newTarget = player.m_9236_().m_45976_(LivingEntity.class, searchBox)
                    .stream()
                    .filter(e -> e != player && e.m_6084_())
                    .min((a, b) -> Double.compare(player.m_20280_(a), player.m_20280_(b)))
                    .orElse(null);

            if (newTarget != null) {
                // Writes BossAI's declared field named "target" by reflection; a missing or
                // renamed field lands in the catch below.
                Field targetField = BossAI.class.getDeclaredField("target");
                targetField.setAccessible(true);
                targetField.set(ai, newTarget);
            } else {
                // With nobody nearby, executeAOE and executeLeap still run using whatever target
                // BossAI already held; the other skills stop here.
                if (!methodName.equals("executeAOE") && !methodName.equals("executeLeap")) {
                    player.m_5661_(
                            Component.m_237113_("§c§l【QiusMod】 §r没有找到目标！"), true);
                    return;
                }
            }
        } catch (Exception e) {
            if (!methodName.equals("executeAOE") && !methodName.equals("executeLeap")) {
                player.m_5661_(
                        Component.m_237113_("§c§l【QiusMod】 §r目标设置失败！"), true);
                return;
            }
        }

        try {
            // Only a no-argument method declared directly on BossAI is found. An exception thrown
            // inside the skill arrives wrapped and ends up in this catch as well.
            Method method = BossAI.class.getDeclaredMethod(methodName);
            method.setAccessible(true);
            method.invoke(ai);
        } catch (Exception e) {
            e.printStackTrace();
            player.m_5661_(
                    Component.m_237113_("§c§l【QiusMod】 §r技能释放失败！"), true);
        }
    }

    public static void executeMelee(Player player) {
        invokeBossAI(player, "executeMelee");
    }

    public static void executeLeap(Player player) {
        invokeBossAI(player, "executeLeap");
    }

    public static void executeAOE(Player player) {
        invokeBossAI(player, "executeAOE");
    }

    /**
     * The ultimate maps to the BossAI method named executeJudgment.
     */
    public static void executeUltimate(Player player) {
        invokeBossAI(player, "executeJudgment");
    }

    public static void register() {
        // Each call registers another Handler instance, and each instance runs the full tick
        // logic.
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.register(new Handler());
    }

    public static class Handler {
        @net.minecraftforge.eventbus.api.SubscribeEvent
        public void onLivingTick(net.minecraftforge.event.entity.living.LivingEvent.LivingTickEvent event) {
            // Runs for every living entity each tick. A possessed target is handled in the first
            // section and returns; players go on to the transform section.
            if (event.getEntity().m_9236_().m_5776_()) return;

            // ========== 夺舍接管 ==========
            LivingEntity target = event.getEntity();
            UUID targetUUID = target.m_20148_();
            // The link is dropped if the target died, the player is missing from this level or
            // dead, the player is no longer transformed, or the forward link is gone.
            if (possessedTargetMap.containsKey(targetUUID)) {
                if (!target.m_6084_()) {
                    releasePossessByTarget(target);
                    return;
                }
                UUID playerUUID = possessedTargetMap.get(targetUUID);
                Player player = target.m_9236_().m_46003_(playerUUID);
                if (player == null || !player.m_6084_()) {
                    releasePossessByTarget(target);
                    return;
                }
                if (!isTransformed(player)) {
                    releasePossessByTarget(target);
                    return;
                }
                if (!possessedMap.containsKey(playerUUID)) {
                    releasePossessByTarget(target);
                    return;
                }

                // Non-Mob targets only go through the checks above; neither they nor the player
                // are moved.
                if (target instanceof Mob mob) {
                    // Only forward, left and jumping are read from the movement state.
                    PlayerMovementState.State moveInput = PlayerMovementState.get(player.m_20148_());
                    boolean viewLocked = viewModeMap.getOrDefault(playerUUID, true);

                    ((IEyeHeightSetter) player).setEyeHeight(mob.m_20192_());

                    // When unlocked, the mob is not steered, but the player still follows its
                    // position below.
                    if (viewLocked) {
                        // Navigation is stopped and the mob takes the player's rotations every
                        // tick, so its own pathing does not override the input.
                        mob.m_21573_().m_26573_();
                        mob.m_146922_(player.m_146908_());
                        mob.m_146926_(player.m_146909_());
                        mob.m_5616_(player.m_146908_());
                        if (moveInput.forward != 0 || moveInput.left != 0) {
                            double speed = 0.3D;
                            // 无重力的生物按视角俯仰三维移动，否则只在水平面移动
                            if (mob.m_20068_()) {
                                float yRot = mob.m_146908_();
                                float xRot = mob.m_146909_();
                                Vec3 forwardVec = new Vec3(0, 0, moveInput.forward * speed)
                                        .m_82496_(-xRot * 0.017453292F)
                                        .m_82524_(-yRot * 0.017453292F);
                                Vec3 leftVec = new Vec3(moveInput.left * speed, 0, 0)
                                        .m_82524_(-yRot * 0.017453292F);
                                Vec3 total = forwardVec.m_82549_(leftVec);
                                mob.m_20334_(total.f_82479_, total.f_82480_, total.f_82481_);
                            } else {
                                Vec3 moveVec = new Vec3(moveInput.left * speed, 0, moveInput.forward * speed)
                                        .m_82524_(-player.m_146908_() * 0.017453292F);
                                mob.m_20334_(moveVec.f_82479_, mob.m_20184_().f_82480_, moveVec.f_82481_);
                            }
                            mob.f_19864_ = true;
                        }
                        if (moveInput.jumping) {
                            // Vertical velocity is set to 0.4 on every tick jumping is held, with
                            // no ground check, so holding it keeps lifting the mob.
                            mob.m_20334_(mob.m_20184_().f_82479_, 0.4, mob.m_20184_().f_82481_);
                            mob.f_19864_ = true;
                        }
                    }

                    // The player is pinned to the mob each tick, and the client gets the mob's
                    // position and eye height with the flag true.
                    player.m_6034_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_());
                    if (player instanceof ServerPlayer serverPlayer) {
                        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                                new SyncPacket(mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), 0, 0, mob.m_20192_(), true));
                    }
                }
                // Returns so a possessed entity never reaches the transform section below.
                return;
            }

            // ========== 玩家变形逻辑 ==========
            if (!(event.getEntity() instanceof Player player)) return;
            UUID uuid = player.m_20148_();
            if (!isTransformed(player)) return;

            // Re-applies the ability flags every tick, matching applyTransformation.
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_150110_().f_35936_ = true;
                serverPlayer.m_150110_().f_35935_ = true;
                serverPlayer.m_6885_();
            }

            BossAI ai = bossAIMap.get(uuid);
            // Two particles two blocks above the player while BossAI reports a valid target.
            if (ai != null && ai.hasValidTarget() && player.m_9236_() instanceof ServerLevel serverLevel) {
                Vec3 pos = player.m_20182_();
                serverLevel.m_8767_(ParticleTypes.f_123809_,
                        pos.f_82479_, pos.f_82480_ + 2, pos.f_82481_,
                        2, 0.5, 0.5, 0.5, 0.05);
            }

            ServerBossEvent bossEvent = bossEventMap.get(uuid);
            if (bossEvent != null) {
                // On death the bar is ended and setTransformed(false) runs the full removal, which
                // calls m_7706_ on the same bar again.
                if (!player.m_6084_()) {
                    bossEvent.m_7706_();
                    setTransformed(player, false);
                    return;
                }
                bossEvent.m_142711_(player.m_21223_() / player.m_21233_());
            }

            // Regen per tick by health ratio: above 0.6 gives 0.25, above 0.3 gives 0.5, otherwise
            // none. With max 1000: 700 becomes 700.25, 500 becomes 500.5, 300 (ratio exactly 0.3)
            // stays 300. The result is capped at max.
            float healthPercent = player.m_21223_() / player.m_21233_();
            if (player.m_21223_() < player.m_21233_()) {
                float regenAmount = 0;
                if (healthPercent > 0.6f) regenAmount = 0.25f;
                else if (healthPercent > 0.3f) regenAmount = 0.5f;
                else regenAmount = 0f;
                player.m_21153_(Math.min(player.m_21223_() + regenAmount, player.m_21233_()));
            }

            // While m_20069_ is true, m_20301_ is reset to m_6062_ every tick.
            if (player.m_20069_()) {
                player.m_20301_(player.m_6062_());
            }

            if (ai != null) {
                // The passive BossAI tick runs last, after health and bar updates.
                ai.tickPassive();
            }
        }
    }
}
