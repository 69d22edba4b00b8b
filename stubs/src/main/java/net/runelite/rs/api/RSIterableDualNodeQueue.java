package net.runelite.rs.api;

public interface RSIterableDualNodeQueue extends Iterable {
}
