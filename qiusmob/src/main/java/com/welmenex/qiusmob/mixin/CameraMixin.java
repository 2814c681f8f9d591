/*
 * Client camera hooks for a player who, according to PlayerConvertToQiusMob, is possessing another
 * entity. After setup has placed the camera, onSetup finds the possessed target by UUID and moves
 * the camera to a point ahead of the target's eye, along the target's look direction. onGetMaxZoom
 * does the same lookup and replaces the requested zoom distance with one that grows with the
 * target's larger side. If the player is not possessing, has no target UUID, or the target is not
 * found near the player, both hooks leave vanilla behaviour as it is.
 */
package com.welmenex.qiusmob.mixin;

import com.welmenex.qiusmob.player.PlayerConvertToQiusMob;

import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(Camera.class)
public abstract class CameraMixin {

    /**
     * onGetMaxZoom reads this shadowed Entity because getMaxZoom's only argument is the desired
     * distance, so the player has to come from here.
     */
    @Shadow private Entity f_90551_;
    @Shadow protected abstract void m_90584_(double p_90585_, double p_90586_, double p_90587_);

    /**
     * The hook is placed just after the setPosition call inside setup, so the coordinates this
     * handler passes on are applied after the position vanilla set for this frame.
     */
    @Inject(
        method = "setup",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Camera;setPosition(DDD)V", shift = At.Shift.AFTER),
        locals = LocalCapture.CAPTURE_FAILHARD
    )
    private void onSetup(
        BlockGetter level,
        Entity entity,
        boolean thirdPerson,
        boolean inverseView,
        float tickDelta,
        CallbackInfo ci
    ) {
        if (!(entity instanceof Player player)) return;

        if (!PlayerConvertToQiusMob.isPossessing(player)) return;

        UUID targetUUID = PlayerConvertToQiusMob.getPossessedTarget(player);
        if (targetUUID == null) return;

        // 在客户端世界中查找目标实体
        LivingEntity target = null;
        // The search runs only on a ClientLevel. Any other BlockGetter leaves target null, and the
        // method returns without touching the camera.
        if (level instanceof ClientLevel clientLevel) {
            // Scans the living entities in the AABB built from the player's position with 64 on
            // each axis and takes the first whose m_20148_ equals targetUUID. A target outside
            // that box is never found.
            for (LivingEntity e : clientLevel.m_45976_(LivingEntity.class, AABB.m_165882_(player.m_20182_(), 64, 64, 64))) {
                if (e.m_20148_().equals(targetUUID)) {
                    target = e;
                    break;
                }
            }
        }
        if (target == null) return;

        // 相机始终从目标实体的眼睛位置出发
        Vec3 entityEyePos = target.m_146892_();

        AABB boundingBox = target.m_20191_();
        double width = boundingBox.m_82362_();
        double depth = boundingBox.m_82385_();
        double size = Math.max(width, depth);
        
        double k1 = 0.375D, k2 = 80.0D, offset = 0.5D;
        // Example: size 1 gives (0.375 + 0.0125) * 1 + 0.5 = 0.8875 ahead of the eye, and size 4
        // gives (0.375 + 0.05) * 4 + 0.5 = 2.2. Because size is multiplied in twice, large bodies
        // push the point forward faster than linearly.
        double offsetMagnitude = (k1 + size / k2) * size + offset;

        float yRot = target.m_146908_();
        float xRot = target.m_146909_();
        // The direction comes from the target's own rotations, not the player's, so the offset
        // follows where the possessed entity faces.
        Vec3 lookVec = Vec3.m_82498_(xRot, yRot);
        
        // 相机位置为视线起点沿视线方向前移一段距离
        Vec3 finalPos = entityEyePos.m_82549_(lookVec.m_82490_(offsetMagnitude));
        // Hands the three coordinates of finalPos to the shadowed m_90584_.
        this.m_90584_(finalPos.f_82479_, finalPos.f_82480_, finalPos.f_82481_);
    }

    /**
     * This runs at HEAD and is cancellable, so setting a return value skips the rest of
     * getMaxZoom. desiredDistance is ignored whenever a target is found.
     */
    @Inject(method = "getMaxZoom", at = @At("HEAD"), cancellable = true)
    private void onGetMaxZoom(double desiredDistance, CallbackInfoReturnable<Double> cir) {
        if (!(this.f_90551_ instanceof Player player)) return;

        if (!PlayerConvertToQiusMob.isPossessing(player)) return;

        UUID targetUUID = PlayerConvertToQiusMob.getPossessedTarget(player);
        if (targetUUID == null) return;

        // 必须在客户端世界中查找目标实体
        LivingEntity target = null;
        // getMaxZoom has no level argument, so the player's level is used instead. Outside a
        // ClientLevel no target is found and vanilla zoom applies.
        if (player.m_9236_() instanceof ClientLevel clientLevel) {
            for (LivingEntity e : clientLevel.m_45976_(LivingEntity.class, AABB.m_165882_(player.m_20182_(), 64, 64, 64))) {
                if (e.m_20148_().equals(targetUUID)) {
                    target = e;
                    break;
                }
            }
        }
        if (target == null) return;

        AABB boundingBox = target.m_20191_();
        double width = boundingBox.m_82362_();
        double depth = boundingBox.m_82385_();
        double size = Math.max(width, depth);

        double k1 = 4.0D, k2 = 50.0D, offset = 4.0D;
        // Example: size 1 gives (4 + 0.02) * 1 + 4 = 8.02, and size 10 gives (4 + 0.2) * 10 + 4 =
        // 46.
        double finalDistance = (k1 + size / k2) * size + offset;
        cir.setReturnValue(finalDistance);
    }
}
