/*
 * Handles Forge's command registration event by building a /qiusmob binding command tree that
 * reads and writes integer game rules. The death and devourer subcommands store a player's UUID
 * hashCode, clear writes 0, and info reads the binding back, treating 0 as unbound. Each handler
 * first resolves a ServerLevel through getServerLevel and returns 0 without writing anything if
 * there is none. The devourer branch can be used only when another mod's class is found on the
 * classpath.
 */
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
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ModCommands {
    /**
     * This is the class whose presence enables the devourer subcommand; isDevourerModLoaded probes
     * it by name.
     */
    private static final String DEVOURER_MOD_CLASS = "it.yuruni.dog.Dog";
    
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // The probe runs once per registration, and the requires lambda below captures the
        // boolean. If the class becomes available later, the subcommand stays hidden until
        // commands are registered again.
        boolean devourerLoaded = isDevourerModLoaded();

        // The tree is: qiusmob binding death <player>, clear, info, and devourer <player>. The
        // death, clear and devourer branches sit behind a requires check at level 2, while info
        // has none. CommandsTest shows that a non-operator is refused on clear and death but
        // allowed info, and that "qiusmob binding" alone is incomplete because no executes is
        // attached there.
        dispatcher.register(Commands.m_82127_("qiusmob")
                .then(Commands.m_82127_("binding")
                        .then(Commands.m_82127_("death")
                                .requires(source -> source.m_6761_(2))
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(ctx -> setBindingDeath(ctx, EntityArgument.m_91474_(ctx, "player")))))
                        .then(Commands.m_82127_("clear")
                                .requires(source -> source.m_6761_(2))
                                .executes(ModCommands::clearBindingDeath))
                        .then(Commands.m_82127_("info")
                                .executes(ModCommands::getBindingInfo))
                        .then(Commands.m_82127_("devourer")
                                .requires(source -> devourerLoaded && source.m_6761_(2))
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(ctx -> setDevourerOwner(ctx, EntityArgument.m_91474_(ctx, "player")))))));
    }
    
    /**
     * Returns true only when Class.forName finds the class, which also runs that class's static
     * initializer.
     */
    private static boolean isDevourerModLoaded() {
        try {
            Class.forName(DEVOURER_MOD_CLASS);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
    
    private static int setBindingDeath(CommandContext<CommandSourceStack> ctx, ServerPlayer player) throws CommandSyntaxException {
        ServerLevel level = getServerLevel(ctx);
        if (level == null) return 0;

        // The 32-bit hashCode of the UUID is what gets stored, not the UUID itself. Commands that
        // read it later can match only by recomputing the same hash.
        int playerHash = player.m_20148_().hashCode();
        GameRules.IntegerValue rule = level.m_46469_().m_46170_(ModEvents.BINDING_PLAYER_KEY);
        // The hash overwrites whatever binding was there before, so only one player is bound at a
        // time. CommandsTest reads the value back through /gamerule qiusmobBinding.
        rule.m_151489_(playerHash, null);

        // The feedback text comes from a supplier, so the player's display name is read only when
        // the message is built.
        ctx.getSource().m_288197_(
                () -> Component.m_237113_("§a已绑定死亡君主: " + player.m_7755_().getString()),
                true
        );
        return 1;
    }

    /**
     * Writes 0, the value getBindingInfo treats as nothing bound.
     */
    private static int clearBindingDeath(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerLevel level = getServerLevel(ctx);
        if (level == null) return 0;

        GameRules.IntegerValue rule = level.m_46469_().m_46170_(ModEvents.BINDING_PLAYER_KEY);
        rule.m_151489_(0, null);

        ctx.getSource().m_288197_(
                () -> Component.m_237113_("§e已清除死亡君主绑定"),
                true
        );
        return 1;
    }

    private static int getBindingInfo(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerLevel level = getServerLevel(ctx);
        if (level == null) return 0;

        GameRules.IntegerValue rule = level.m_46469_().m_46170_(ModEvents.BINDING_PLAYER_KEY);
        int hash = rule.m_46288_();
        // Zero means unbound, and the command then returns 0 so it counts as failed even though it
        // prints a message.
        if (hash == 0) {
            ctx.getSource().m_288197_(
                    () -> Component.m_237113_("§c当前没有绑定任何玩家"),
                    false
            );
            return 0;
        }

        ctx.getSource().m_288197_(
                () -> Component.m_237113_("§a绑定玩家 UUID Hash: §7" + hash),
                false
        );
        return 1;
    }

    /**
     * Works like setBindingDeath but writes to the separate owner rule. HooksTest shows the
     * devourer head then targeting only the player with that hash.
     */
    private static int setDevourerOwner(CommandContext<CommandSourceStack> ctx, ServerPlayer player) throws CommandSyntaxException {
        ServerLevel level = getServerLevel(ctx);
        if (level == null) return 0;

        int playerHash = player.m_20148_().hashCode();
        GameRules.IntegerValue rule = level.m_46469_().m_46170_(ModEvents.DEVOURER_OWNER_KEY);
        rule.m_151489_(playerHash, null);

        ctx.getSource().m_288197_(
                () -> Component.m_237113_("§a已设置神明吞噬者拥有者: " + player.m_7755_().getString() + " (Hash: " + playerHash + ")"),
                true
        );
        return 1;
    }

    /**
     * Returns null after sending an error when the source's level is not a ServerLevel, and each
     * caller returns 0 on null. The pattern variable hands back the cast level on success.
     */
    private static ServerLevel getServerLevel(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        var source = ctx.getSource();
        if (!(source.m_81372_() instanceof ServerLevel level)) {
            source.m_81352_(Component.m_237113_("§c只能在服务端执行！"));
            return null;
        }
        return level;
    }
}
