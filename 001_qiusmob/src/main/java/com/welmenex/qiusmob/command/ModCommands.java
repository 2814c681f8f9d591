package com.welmenex.qiusmob.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.welmenex.qiusmob.ModEvents;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ModCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(
                Commands.m_82127_("qiusmob")
                        .then(
                                Commands.m_82127_("binding")
                                        .then(
                                                Commands.m_82127_("death")
                                                        .then(
                                                                Commands.m_82129_("player", EntityArgument.m_91466_())
                                                                        .executes(context -> setBindingDeath(context, EntityArgument.m_91474_(context, "player")))
                                                        )
                                        )
                                        .then(
                                                Commands.m_82127_("clear")
                                                        .executes(context -> clearBindingDeath(context))
                                        )
                                        .then(
                                                Commands.m_82127_("info")
                                                        .executes(context -> getBindingInfo(context))
                                        )
                        )
        );
    }

    private static int setBindingDeath(CommandContext<CommandSourceStack> context, ServerPlayer player) throws CommandSyntaxException {
        if (!(context.getSource().m_81372_() instanceof ServerLevel)) {
            context.getSource().m_81352_(Component.m_237113_("§c只能在服务端执行！"));
            return 0;
        }
        ServerLevel serverLevel = context.getSource().m_81372_();

        int hash = player.m_20148_().hashCode();
        serverLevel.m_46469_().m_46170_(ModEvents.BINDING_PLAYER_KEY).m_151489_(hash, null);

        context.getSource().m_288197_(
                () -> Component.m_237113_("§a已绑定死亡君主: " + player.m_7755_().getString()), true
        );
        return 1;
    }

    private static int clearBindingDeath(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        if (!(context.getSource().m_81372_() instanceof ServerLevel)) {
            context.getSource().m_81352_(Component.m_237113_("§c只能在服务端执行！"));
            return 0;
        }
        ServerLevel serverLevel = context.getSource().m_81372_();

        serverLevel.m_46469_().m_46170_(ModEvents.BINDING_PLAYER_KEY).m_151489_(0, null);

        context.getSource().m_288197_(
                () -> Component.m_237113_("§e已清除死亡君主绑定"), true
        );
        return 1;
    }

    private static int getBindingInfo(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        if (!(context.getSource().m_81372_() instanceof ServerLevel)) {
            context.getSource().m_81352_(Component.m_237113_("§c只能在服务端执行！"));
            return 0;
        }
        ServerLevel serverLevel = context.getSource().m_81372_();

        int hash = serverLevel.m_46469_().m_46170_(ModEvents.BINDING_PLAYER_KEY).m_46288_();

        if (hash == 0) {
            context.getSource().m_288197_(
                    () -> Component.m_237113_("§c当前没有绑定任何玩家"), false
            );
            return 0;
        }

        context.getSource().m_288197_(
                () -> Component.m_237113_("§a绑定玩家 UUID Hash: §7" + hash), false
        );
        return 1;
    }
}
