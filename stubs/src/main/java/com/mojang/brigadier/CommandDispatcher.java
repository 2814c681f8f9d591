// Stand-in for Brigadier's CommandDispatcher: parses a command line word by word through the registered nodes and runs the last node's command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = (LiteralCommandNode<S>) command.build();
        root.children.add(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Splitting on whitespace makes every word its own token, so quoted text with spaces never
        // forms one argument, unlike Brigadier's reader, which accepts quoted strings.
        String[] words = input.trim().split("\\s+");
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        for (int i = 0; i < words.length; i++) {
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            for (CommandNode<S> child : node.children) {
                if (child.type == null && child.name.equals(words[i]) && child.requirement.test(source)) next = child;
            }
            for (CommandNode<S> child : node.children) {
                if (next != null || child.type == null || !child.requirement.test(source)) continue;
                boolean greedy = child.type.greedy();
                try {
                    arguments.put(child.name, child.type.parse(greedy ? String.join(" ", Arrays.copyOfRange(words, i, words.length)) : words[i]));
                    next = child;
                    if (greedy) i = words.length - 1;
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
            if (next == null) throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command: " + input);
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
