/*
 * Sends a skill name from client to server, where handle runs that skill for the sender. "possess"
 * is checked first and can be used without a form: it releases an existing possession, or else
 * possesses the nearest living entity around the player. The other names go to the matching
 * PlayerConvertToQiusMob method.
 */
package com.welmenex.qiusmob.network;

import com.welmenex.qiusmob.player.PlayerConvertToQiusMob;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;

public class SkillPacket {
    /**
     * A name outside the listed ones matches no switch case, so nothing happens.
     */
    private final String skill; // "possess", "melee", "leap", "aoe", "ultimate"

    public SkillPacket(String skill) {
        this.skill = skill;
    }

    public SkillPacket(FriendlyByteBuf buf) {
        // Must read the string in the same form encode writes it.
        this.skill = buf.m_130277_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(skill);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Packets without a sending player are ignored.
            if (player == null) return;

            // 附身：特殊处理，无需形态即可释放
            if ("possess".equals(skill)) {

                // 如果当前已经在附身状态，直接解放玩家自身，返回
                if (PlayerConvertToQiusMob.isPossessing(player)) {
                    // A null target is used for the release case.
                    PlayerConvertToQiusMob.executePossess(player, null);
                    // Returns so a release never goes on to pick a new target.
                    return;
                }

                // 在玩家周围范围搜索实体
                double range = 48.0;
                // With range 48 the box call gets 96, 48 and 96, so the middle size is half the
                // other two.
                net.minecraft.world.phys.AABB searchBox = net.minecraft.world.phys.AABB.m_165882_(player.m_20182_(), range * 2, range, range * 2);
                // The filter drops the player and every entity for which m_6084_ is false.
                java.util.List<net.minecraft.world.entity.LivingEntity> targets = player.m_9236_().m_6443_(net.minecraft.world.entity.LivingEntity.class, searchBox, e -> e != player && e.m_6084_());

                if (targets.isEmpty()) {
                    player.m_5661_(Component.m_237113_("§c§l【QiusMod】 §r没有看到任何实体！"), true);
                    return;
                }

                // 选取距离玩家最近的实体
                targets.sort((e1, e2) -> Double.compare(player.m_20280_(e1), player.m_20280_(e2)));
                // After the ascending sort by m_20280_ against the player, index 0 holds the
                // smallest value; the list cannot be empty here because that case returned above.
                LivingEntity target = targets.get(0);

                PlayerConvertToQiusMob.executePossess(player, target.m_20148_());
                return;
            }

            // "possess" never reaches here, since every path in its branch returns.
            switch (skill) {
                case "melee" -> PlayerConvertToQiusMob.executeMelee(player);
                case "leap" -> PlayerConvertToQiusMob.executeLeap(player);
                case "aoe" -> PlayerConvertToQiusMob.executeAOE(player);
                case "ultimate" -> PlayerConvertToQiusMob.executeUltimate(player);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
