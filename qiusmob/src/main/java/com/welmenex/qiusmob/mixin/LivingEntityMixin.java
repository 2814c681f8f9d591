/*
 * Adds two behaviours to every LivingEntity. One is an eye-height override set through
 * IEyeHeightSetter, kept per entity in customEyeHeight until resetEyeHeight clears it. The other
 * is a full replacement of m_6147_, which also returns true for a player that
 * PlayerConvertToQiusMob reports as transformed while that player's f_19862_ is true.
 */
package com.welmenex.qiusmob.mixin;

import com.welmenex.qiusmob.api.IEyeHeightSetter;
import com.welmenex.qiusmob.player.PlayerConvertToQiusMob;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public class LivingEntityMixin implements IEyeHeightSetter {

    // 自定义眼睛高度，为 null 时使用原版高度
    @Unique private Float customEyeHeight = null;

    /**
     * Once this is called, every getEyeHeight call on this entity returns the stored value until
     * resetEyeHeight runs.
     */
    @Override
    public void setEyeHeight(float height) {
        this.customEyeHeight = height;
    }

    @Override
    public void resetEyeHeight() {
        this.customEyeHeight = null;
    }

    /**
     * At HEAD, a non-null override returns early and vanilla getEyeHeight never runs. A null value
     * falls through to vanilla unchanged.
     */
    @Inject(method = "getEyeHeight", at = @At("HEAD"), cancellable = true)
    private void onGetEyeHeight(CallbackInfoReturnable<Float> ci) {
        if (customEyeHeight != null) {
            ci.setReturnValue(customEyeHeight);
        }
    }

    /**
     * @reason 使变身后的玩家在水平碰撞时可以爬墙
     */
    @Overwrite
    public boolean m_6147_() {
        // Replaces the whole method. The m_5833_ check comes first, so it wins over both the block
        // tag and the transformed-player rule.
        LivingEntity self = (LivingEntity) (Object) this;

        if (self.m_5833_()) {
            return false;
        }

        BlockState state = self.m_20075_();
        // A match on this block tag returns true for any living entity, transformed or not.
        if (state.m_204336_(BlockTags.f_13082_)) {
            return true;
        }

        // 仅当玩家处于变身状态且发生水平碰撞时允许攀爬
        if (self instanceof Player player) {
            // isTransformed and f_19862_ must both be true. If either is false, the method falls
            // through to the final false.
            boolean isTransformed = PlayerConvertToQiusMob.isTransformed(player);
            if (isTransformed && player.f_19862_) {
                return true;
            }
        }
        return false;
    }
}
