package com.cryptic.js5.util;

/**
 * Config kinds, each kept in one group of the config indexes (base and patch).
 */
public enum Js5ConfigType {
    ITEM(10),
    SEQUENCE(12);

    public final int group;

    Js5ConfigType(int group) {
        this.group = group;
    }
}
