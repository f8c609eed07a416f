// Stand-in for Brigadier (com.mojang.brigadier), which is not served here: holds the command tree, runs a typed line
// against it and gathers suggestions for a partly typed one.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    /**
     * Walks the tree word by word and runs the command of the node where the line ends.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = next(root, reader, arguments);
        while (node != null && reader.canRead()) {
            reader.setCursor(reader.getCursor() + 1);
            node = next(node, reader, arguments);
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command at position %d: %s<--[HERE]"
                    .formatted(reader.getCursor(), input.substring(0, reader.getCursor())));
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * Asks the node before the word being typed for its completions: its literals that start with that word, and
     * whatever its arguments' providers offer.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source)
            throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        int start = 0;
        for (CommandNode<S> child; (child = next(node, reader, arguments)) != null && reader.canRead(); ) {
            node = child;
            reader.setCursor(reader.getCursor() + 1);
            start = reader.getCursor();
        }
        String typed = input.substring(start);
        SuggestionsBuilder builder = new SuggestionsBuilder();
        for (CommandNode<S> child : node.getChildren()) {
            if (child.getType() == null && child.getName().startsWith(typed)) {
                builder.suggest(child.getName());
            } else if (child.getSuggestions() != null) {
                child.getSuggestions().getSuggestions(new CommandContext<>(source, arguments), builder);
            }
        }
        return builder.buildFuture();
    }

    /**
     * The child that reads a whole word at the cursor (or, for a greedy one, the rest), a literal before any argument.
     * An argument's value is kept under its name. Returns null, with the cursor back in place, when none does.
     */
    private CommandNode<S> next(CommandNode<S> node, StringReader reader, Map<String, Object> arguments) {
        int start = reader.getCursor();
        CommandNode<S> literal = node.getChild(reader.readUnquotedString());
        if (literal != null && literal.getType() == null) {
            return literal;
        }
        for (CommandNode<S> child : node.getChildren()) {
            reader.setCursor(start);
            if (child.getType() == null) {
                continue;
            }
            try {
                Object value = child.getType().parse(reader);
                if (!reader.canRead() || reader.peek() == ' ') {
                    arguments.put(child.getName(), value);
                    return child;
                }
            } catch (CommandSyntaxException e) {
                // Not this child; the next one may read it.
            }
        }
        reader.setCursor(start);
        return null;
    }
}
