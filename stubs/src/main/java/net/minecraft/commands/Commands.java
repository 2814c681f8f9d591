// Stand-in for Minecraft's Commands: the server's dispatcher with the few vanilla commands the stand-in answers.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.scores.PlayerTeam;

public class Commands {
    private static final ArgumentType<String> WORD = text -> text;
    private static final ArgumentType<Double> NUMBER = text -> {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected a number but found '" + text + "'");
        }
    };
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        LiteralArgumentBuilder<CommandSourceStack> gamerule = m_82127_("gamerule");
        for (GameRules.Key<?> key : GameRules.KEYS.values()) {
            gamerule.then(m_82127_(key.name).executes(c -> gameRule(c, key))
                    .then(m_82129_("value", WORD).executes(c -> gameRule(c, key))));
        }
        dispatcher.register(gamerule);
        // summon needs x, y and z here, whereas the vanilla command also accepts the entity alone,
        // spawning it at the source's position, and takes optional NBT.
        dispatcher.register(m_82127_("summon").then(m_82129_("entity", WORD).then(m_82129_("x", NUMBER)
                .then(m_82129_("y", NUMBER).then(m_82129_("z", NUMBER).executes(Commands::summon))))));
        // kill needs targets here; vanilla /kill with no argument kills the source itself.
        dispatcher.register(m_82127_("kill").then(m_82129_("targets", EntityArgument.entities()).executes(Commands::kill)));
        dispatcher.register(m_82127_("effect")
                .then(m_82127_("give").then(m_82129_("targets", EntityArgument.m_91466_()).then(m_82129_("effect", WORD).executes(Commands::giveEffect)
                        .then(m_82129_("seconds", WORD).executes(Commands::giveEffect).then(m_82129_("amplifier", WORD).executes(Commands::giveEffect)
                                .then(m_82129_("hideParticles", WORD).executes(Commands::giveEffect)))))))
                .then(m_82127_("clear").then(m_82129_("targets", EntityArgument.m_91466_()).executes(Commands::clearEffect)
                        .then(m_82129_("effect", WORD).executes(Commands::clearEffect)))));
        // Of the vanilla team subcommands only add, join and modify friendlyFire exist here, and
        // join needs members, whereas vanilla lets them default to the source.
        dispatcher.register(m_82127_("team")
                .then(m_82127_("add").then(m_82129_("team", WORD).executes(Commands::addTeam)))
                .then(m_82127_("join").then(m_82129_("team", WORD).then(m_82129_("members", EntityArgument.entities()).executes(Commands::joinTeam))))
                .then(m_82127_("modify").then(m_82129_("team", WORD).then(m_82127_("friendlyFire").then(m_82129_("value", WORD).executes(Commands::modifyTeam))))));
        // setblock knows only stone, ladder, water and air here (see setBlock) and takes no block
        // states, NBT or mode such as destroy or keep, unlike vanilla.
        dispatcher.register(m_82127_("setblock").then(m_82129_("x", NUMBER).then(m_82129_("y", NUMBER).then(m_82129_("z", NUMBER)
                .then(m_82129_("block", WORD).executes(Commands::setBlock))))));
    }

    public CommandDispatcher<CommandSourceStack> dispatcher() {
        return dispatcher;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    public int m_230957_(CommandSourceStack source, String command) {
        Minecraft.print("[command]", command);
        return perform(source, command);
    }

    /** Runs a command line for a source; a failure goes to the source. */
    public int perform(CommandSourceStack source, String command) {
        try {
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    private static void success(CommandContext<CommandSourceStack> context, String message) {
        context.getSource().m_288197_(() -> Component.m_237113_(message), true);
    }

    private static String names(List<Entity> entities) {
        return entities.stream().map(e -> e.m_7755_().getString()).collect(Collectors.joining(", "));
    }

    private static int gameRule(CommandContext<CommandSourceStack> context, GameRules.Key<?> key) throws CommandSyntaxException {
        GameRules.Value<?> value = context.getSource().serverLevel().m_46469_().value(key);
        String text = context.getArgument("value", String.class);
        if (text == null) {
            success(context, "Gamerule " + key.name + " is currently set to: " + value);
            return 1;
        }
        value.parse(text);
        success(context, "Gamerule " + key.name + " is now set to: " + value);
        return 1;
    }

    private static int summon(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String id = context.getArgument("entity", String.class);
        EntityType<?> type = Registry.<EntityType<?>>named("entity_type").entries.get(ResourceLocation.parse(id));
        if (type == null || type == EntityType.PLAYER) throw new CommandSyntaxException("Unable to summon entity " + id);
        Entity entity = type.create(context.getSource().serverLevel());
        entity.m_6034_(context.getArgument("x", Double.class), context.getArgument("y", Double.class), context.getArgument("z", Double.class));
        context.getSource().serverLevel().addFreshEntity(entity);
        success(context, "Summoned new " + entity.m_7755_().getString());
        return 1;
    }

    private static int kill(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        List<Entity> targets = EntityArgument.getEntities(context, "targets");
        for (Entity target : targets) target.m_6469_(target.m_9236_().m_269111_().genericKill(), Float.MAX_VALUE);
        success(context, "Killed " + names(targets));
        return targets.size();
    }

    private static int giveEffect(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        List<Entity> targets = EntityArgument.getEntities(context, "targets");
        String effect = context.getArgument("effect", String.class), seconds = context.getArgument("seconds", String.class);
        int ticks = seconds == null ? 600 : seconds.equals("infinite") ? -1 : 20 * NUMBER.parse(seconds).intValue();
        for (Entity target : targets) if (target instanceof LivingEntity living) living.effects.put(effect, ticks);
        success(context, "Applied effect " + effect + " to " + names(targets));
        return targets.size();
    }

    private static int clearEffect(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        List<Entity> targets = EntityArgument.getEntities(context, "targets");
        String effect = context.getArgument("effect", String.class);
        for (Entity target : targets) {
            if (target instanceof LivingEntity living && effect == null) living.effects.clear();
            else if (target instanceof LivingEntity living) living.effects.remove(effect);
        }
        success(context, "Removed " + (effect == null ? "every effect" : "effect " + effect) + " from " + names(targets));
        return targets.size();
    }

    private static int addTeam(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String name = context.getArgument("team", String.class);
        if (context.getSource().serverLevel().teams.putIfAbsent(name, new PlayerTeam()) != null) throw new CommandSyntaxException("A team already exists by that name");
        success(context, "Created team " + name);
        return 1;
    }

    private static PlayerTeam team(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String name = context.getArgument("team", String.class);
        PlayerTeam team = context.getSource().serverLevel().teams.get(name);
        if (team == null) throw new CommandSyntaxException("Unknown team '" + name + "'");
        return team;
    }

    private static int joinTeam(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerLevel level = context.getSource().serverLevel();
        PlayerTeam team = team(context);
        List<Entity> members = EntityArgument.getEntities(context, "members");
        for (Entity member : members) {
            level.teams.values().forEach(t -> t.members.remove(level.memberName(member)));
            team.members.add(level.memberName(member));
        }
        success(context, "Added " + names(members) + " to team " + context.getArgument("team", String.class));
        return members.size();
    }

    private static int modifyTeam(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        PlayerTeam team = team(context);
        team.friendlyFire = Boolean.parseBoolean(context.getArgument("value", String.class));
        success(context, "Updated the friendly fire option for team " + context.getArgument("team", String.class) + ": " + team.friendlyFire);
        return 1;
    }

    private static int setBlock(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String block = context.getArgument("block", String.class).replace("minecraft:", "");
        BlockState state = switch (block) {
            case "stone" -> BlockState.STONE;
            case "ladder" -> BlockState.LADDER;
            case "water" -> BlockState.WATER;
            case "air" -> BlockState.AIR;
            default -> throw new CommandSyntaxException("Unknown block type '" + block + "'");
        };
        // Coordinates are doubles floored to a block here; vanilla also reads relative forms with
        // ~ and ^, which the NUMBER argument rejects.
        BlockPos pos = BlockPos.containing(context.getArgument("x", Double.class), context.getArgument("y", Double.class), context.getArgument("z", Double.class));
        context.getSource().serverLevel().blocks.put(pos, state);
        success(context, "Changed the block at " + pos.x() + ", " + pos.y() + ", " + pos.z());
        return 1;
    }
}
