// Stand-in for Minecraft's EntityArgument: a command argument naming entities or one player.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private final boolean several;

    private EntityArgument(boolean several) {
        this.several = several;
    }

    public static EntityArgument m_91466_() {
        return new EntityArgument(false);
    }

    /** Several entities, each a word of the rest of the line. */
    public static EntityArgument entities() {
        return new EntityArgument(true);
    }

    @Override
    public EntitySelector parse(String text) {
        return new EntitySelector(text.split(" "));
    }

    @Override
    public boolean greedy() {
        return several;
    }

    /**
     * Returns the first player among the matches and skips other entities, where Minecraft throws
     * unless exactly one player matches.
     */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        for (Entity entity : context.getArgument(name, EntitySelector.class).find(context.getSource())) {
            if (entity instanceof ServerPlayer player) return player;
        }
        throw new CommandSyntaxException("No player was found");
    }

    public static List<Entity> getEntities(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        List<Entity> found = context.getArgument(name, EntitySelector.class).find(context.getSource());
        if (found.isEmpty()) throw new CommandSyntaxException("No entity was found");
        return found;
    }
}
