// Stand-in for Brigadier's ArgumentType: parses one word of a command (a greedy type takes the rest of the line).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface ArgumentType<T> {
    T parse(String text) throws CommandSyntaxException;

    default boolean greedy() {
        return false;
    }
}
