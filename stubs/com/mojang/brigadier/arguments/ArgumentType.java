// Stand-in for Brigadier's argument type (see README): parses one word.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;

    /**
     * Returns the value when it lies within the bounds, else throws naming the bound and the value.
     */
    static <N extends Comparable<N>> N checkRange(N value, N min, N max) throws CommandSyntaxException {
        if (value.compareTo(min) < 0) throw new CommandSyntaxException("Value must not be less than " + min + ", found " + value);
        if (value.compareTo(max) > 0) throw new CommandSyntaxException("Value must not be more than " + max + ", found " + value);
        return value;
    }
}
