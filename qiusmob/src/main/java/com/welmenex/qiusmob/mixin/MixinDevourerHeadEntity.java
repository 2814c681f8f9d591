/*
 * Takes over target selection for DevourerHeadEntity. A head whose UUID is a key of
 * PlayerConvertToQiusMob's possessedTargetMap, read by reflection, does no selection at all. When
 * the integer game rule ModEvents.DEVOURER_OWNER_KEY is non-zero, it is compared with the hashCode
 * of player UUIDs. In that mode the head searches only a box around the owner, and the owner is
 * the only player it will accept. Otherwise it searches around itself and accepts any player
 * failing m_7500_. In both modes players rank ahead of other entities, then a lower m_20280_ value
 * wins, and isValidPrey is overridden to follow the same owner rule.
 */
package com.welmenex.qiusmob.mixin;

import com.welmenex.qiusmob.ModEvents;
import com.welmenex.qiusmob.player.PlayerConvertToQiusMob;

import it.yuruni.dog.entity.boss.DevourerHeadEntity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DevourerHeadEntity.class)
public abstract class MixinDevourerHeadEntity {

    @Shadow(remap = false)
    private List<UUID> segmentUUIDs;

    @Shadow(remap = false)
    private int targetDwell;

    /**
     * The reflective handle is cached after the first successful lookup. If the lookup fails it
     * stays null, so each later call retries.
     */
    @Unique
    private static Field possessedTargetMapField;

    @Unique
    @SuppressWarnings("unchecked")
    private static Map<UUID, UUID> getPossessedTargetMap() {
        if (possessedTargetMapField == null) {
            try {
                // possessedTargetMap must remain a static field with exactly this name, because
                // get(null) reads a static value. If not, the map is null and every head counts as
                // unpossessed.
                possessedTargetMapField = PlayerConvertToQiusMob.class.getDeclaredField("possessedTargetMap");
                possessedTargetMapField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                return null;
            }
        }
        try {
            return (Map<UUID, UUID>) possessedTargetMapField.get(null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Unique
    private boolean isPossessed() {
        Entity self = (Entity) (Object) this;
        Map<UUID, UUID> map = getPossessedTargetMap();
        if (map == null) return false;
        // A head counts as possessed when its UUID is a key of the map, which runs from each
        // possessed target to its player.
        return map.containsKey(self.m_20148_());
    }

    @Unique
    private int getDevourerOwnerHash() {
        Entity self = (Entity) (Object) this;
        // Only a ServerLevel's game rules are read. On any other level the hash is 0, which the
        // code treats as owner mode being off.
        if (self.m_9236_() instanceof ServerLevel sl) {
            GameRules.IntegerValue rule = sl.m_46469_().m_46170_(ModEvents.DEVOURER_OWNER_KEY);
            return rule.m_46288_();
        }
        return 0;
    }

    @Unique
    private boolean isDevourerOwner(Player player) {
        // The rule stores a single int, so the owner is matched by UUID hashCode. A player whose
        // UUID hash is 0 can never act as owner, because 0 means the mode is off.
        return player.m_20148_().hashCode() == getDevourerOwnerHash();
    }

    @Unique
    private boolean isDevourerOwnerModeActive() {
        return getDevourerOwnerHash() != 0;
    }

    @Inject(method = "updateThreatTarget", at = @At("HEAD"), cancellable = true, remap = false)
    private void onUpdateThreatTarget(CallbackInfo ci) {
        Entity self = (Entity) (Object) this;
        Mob mob = (Mob) self;

        // A possessed head cancels before any search, so it keeps whatever target it already had.
        if (this.isPossessed()) {
            ci.cancel();
            return;
        }

        // range is read from the f_22277_ attribute, and globalBox is built from the head's box
        // and that range. It is used only when owner mode is off.
        double range = mob.m_21133_(Attributes.f_22277_);
        AABB globalBox = self.m_20191_().m_82400_(range);

        if (isDevourerOwnerModeActive()) {
            int ownerHash = getDevourerOwnerHash();
            Player owner = null;
            if (self.m_9236_() instanceof ServerLevel sl) {
                // Linear scan of the level's players, where the first UUID hash equal to ownerHash
                // is taken as the owner.
                for (Player p : sl.m_6907_()) if (p.m_20148_().hashCode() == ownerHash) { owner = p; break; }
            }
            // If no owner is found, or the owner fails the m_6084_ or m_5833_ checks, the target
            // is set to null and the vanilla method is skipped for this call.
            if (owner == null || !owner.m_6084_() || owner.m_5833_()) {
                mob.m_6710_(null);
                ci.cancel();
                return;
            }
            // 以主人为中心的 25x10x25 局部侦测箱体
            AABB ownerBox = new AABB(owner.m_20185_() - 12.5, owner.m_20186_() - 5, owner.m_20189_() - 12.5, 
                                     owner.m_20185_() + 12.5, owner.m_20186_() + 5, owner.m_20189_() + 12.5);
            // Excluded are the head itself, UUIDs in segmentUUIDs, any class whose name contains
            // DevourerSegmentEntity (this also catches segments not in the list), entities for
            // which m_7307_ is true, and every player except a non-m_7500_ owner.
            List<LivingEntity> candidates = self.m_9236_().m_6443_(LivingEntity.class, ownerBox, e -> {
                if (e == self) return false;
                if (!e.m_6084_()) return false;
                if (e.m_5833_()) return false;
                if (segmentUUIDs != null && segmentUUIDs.contains(e.m_20148_())) return false;
                if (e.getClass().getName().contains("DevourerSegmentEntity")) return false;
                if (self.m_7307_(e)) return false;
                if (e instanceof Player p) return isDevourerOwner(p) && !p.m_7500_();
                return true;
            });
            if (candidates.isEmpty()) {
                mob.m_6710_(null);
                ci.cancel();
                return;
            }
            // Any Player sorts before any non-player, and ties are broken by ascending m_20280_
            // from the head. For example, a player at 400 still beats a mob at 9, while between
            // mobs at 9 and 25 the one at 9 wins.
            candidates.sort((a, b) -> {
                boolean aIsPlayer = a instanceof Player;
                boolean bIsPlayer = b instanceof Player;
                if (aIsPlayer && !bIsPlayer) return -1;
                if (!aIsPlayer && bIsPlayer) return 1;
                return Double.compare(self.m_20280_(a), self.m_20280_(b));
            });
            mob.m_6710_(candidates.get(0));
            // targetDwell is reset to 0 every time a target is chosen, in both modes.
            this.targetDwell = 0;
            ci.cancel();
            return;
        }

        // Same filter as in owner mode, but over globalBox, and any player for whom m_7500_ is
        // false is accepted.
        List<LivingEntity> candidates = self.m_9236_().m_6443_(LivingEntity.class, globalBox, e -> {
            if (e == self) return false;
            if (!e.m_6084_()) return false;
            if (e.m_5833_()) return false;
            if (segmentUUIDs != null && segmentUUIDs.contains(e.m_20148_())) return false;
            if (e.getClass().getName().contains("DevourerSegmentEntity")) return false;
            if (self.m_7307_(e)) return false;
            if (e instanceof Player p) return !p.m_7500_();
            return true;
        });
        if (candidates.isEmpty()) {
            mob.m_6710_(null);
            ci.cancel();
            return;
        }
        candidates.sort((a, b) -> {
            boolean aIsPlayer = a instanceof Player;
            boolean bIsPlayer = b instanceof Player;
            if (aIsPlayer && !bIsPlayer) return -1;
            if (!aIsPlayer && bIsPlayer) return 1;
            return Double.compare(self.m_20280_(a), self.m_20280_(b));
        });
        mob.m_6710_(candidates.get(0));
        this.targetDwell = 0;
        ci.cancel();
    }

    /**
     * Replaces isValidPrey entirely. A player failing the m_6084_, m_7500_ or m_5833_ checks is
     * always rejected. In owner mode only the owner passes, and only if m_7307_ is false for them.
     * Otherwise any remaining player passes unless m_7307_ holds.
     */
    @Inject(method = "isValidPrey", at = @At("HEAD"), cancellable = true, remap = false)
    private void onIsValidPrey(Player player, CallbackInfoReturnable<Boolean> cir) {
        Entity self = (Entity) (Object) this;
        if (player.m_6084_() && !player.m_7500_() && !player.m_5833_()) {
            if (isDevourerOwnerModeActive()) {
                cir.setReturnValue(isDevourerOwner(player) && !self.m_7307_(player));
                return;
            }
            if (self.m_7307_(player)) { cir.setReturnValue(false); return; }
            cir.setReturnValue(true);
            return;
        }
        cir.setReturnValue(false);
    }
}
