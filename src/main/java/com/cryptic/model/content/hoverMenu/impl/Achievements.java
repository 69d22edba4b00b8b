/*
 * Fixed list of achievements, each pairing the title shown in the panel with its tooltip text;
 * callers read both through the getters, and declaration order sets each entry's ordinal and its
 * position in VALUES.
 */
package com.cryptic.model.content.hoverMenu.impl;

/**
 * The achievements listed in the achievements panel, each with the description its tooltip shows.
 */
public enum Achievements {
    FIRST_STEPS("First Steps", "Log in for the first time."),
    LUMBERJACK("Lumberjack", "Chop 100 logs."),
    MASTER_CHEF("Master Chef", "Cook 250 fish without burning any."),
    TREASURE_HUNTER("Treasure Hunter", "Open 10 treasure chests."),
    SLAYER("Slayer", "Complete 20 slayer tasks."),
    GOODWILL("Goodwill", "Donate to the Well of Goodwill."),
    MAXED("Maxed", "Reach level 99 in every skill.");

    /**
     * Kept once because values() builds a new array on every call; this array is shared, so
     * writing into it changes what every reader sees.
     */
    public static final Achievements[] VALUES = values();

    private final String name;
    private final String description;

    Achievements(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
