// Stand-in for Brigadier's dispatcher (see README): a small parser that splits the input on spaces, matches
// literals by name and arguments by parsing, and passes over nodes whose requirement the source fails.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Runs the command and returns its result; an unknown or incomplete command, or an argument that does not
     * parse, throws.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(input.trim().split(" +"), 0, roots, source, new HashMap<>());
    }

    private int execute(String[] words, int index, List<ArgumentBuilder<S, ?>> nodes, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        CommandSyntaxException failure = null;
        // The first node that parses wins and its siblings are never retried if the rest fails;
        // Brigadier weighs every match.
        for (ArgumentBuilder<S, ?> node : nodes) {
            if (!node.getRequirement().test(source)) continue;
            Object value;
            try {
                value = node.parse(words[index]);
            } catch (CommandSyntaxException e) {
                failure = e;
                continue;
            }
            if (value == null) continue;
            arguments.put(node.getName(), value);
            if (index + 1 < words.length) return execute(words, index + 1, node.getChildren(), source, arguments);
            if (node.getCommand() == null) throw new CommandSyntaxException("Incomplete command: " + String.join(" ", words));
            return node.getCommand().run(new CommandContext<>(source, arguments));
        }
        throw failure != null ? failure : new CommandSyntaxException("Unknown command at '" + words[index] + "'");
    }
}
