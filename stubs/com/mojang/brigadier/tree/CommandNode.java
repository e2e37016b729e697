// Stand-in for Mojang's Brigadier: one literal word or argument of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * Brigadier splits this into literal and argument subclasses; here a null type marks a literal.
 */
public class CommandNode<S> {
    private final String name;
    /** Null for a literal node. */
    private final ArgumentType<?> type;
    private final Command<S> command;
    private final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command) {
        this.name = name;
        this.type = type;
        this.command = command;
    }

    public String getName() {
        return name;
    }

    public Command<S> getCommand() {
        return command;
    }

    public List<CommandNode<S>> getChildren() {
        return children;
    }

    public boolean isLiteral() {
        return type == null;
    }

    /** A literal matches only its own word; an argument gives its parsed value. */
    public Object parse(StringReader reader) throws CommandSyntaxException {
        if (type != null) return type.parse(reader);
        if (!reader.readUnquotedString().equals(name)) throw new CommandSyntaxException("Unknown or incomplete command");
        return name;
    }
}
