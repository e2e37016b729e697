// Stand-in for Mojang's Brigadier: holds the command tree and runs a typed line through it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.getChildren().add(node);
        return node;
    }

    /** Walks the tree one word or argument at a time; the node reached last must have a command. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            // Every argument stops at a space or at the end, so a space is what follows here.
            if (node != root) reader.skip();
            node = child(node, reader, arguments);
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private CommandNode<S> child(CommandNode<S> node, StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException failure = new CommandSyntaxException("Unknown or incomplete command");
        // The first child that parses wins; Brigadier tries every child and keeps the best parse.
        for (CommandNode<S> child : node.getChildren()) {
            reader.setCursor(start);
            try {
                Object value = child.parse(reader);
                if (!child.isLiteral()) arguments.put(child.getName(), value);
                return child;
            } catch (CommandSyntaxException e) {
                failure = e;
            }
        }
        throw failure;
    }
}
