// Stand-in for Brigadier's literal node (see README): matches the word that is its name.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    public LiteralArgumentBuilder(String name) {
        super(name);
    }

    @Override
    public Object parse(String word) {
        return word.equals(getName()) ? word : null;
    }
}
