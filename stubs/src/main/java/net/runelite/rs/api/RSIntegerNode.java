package net.runelite.rs.api;

public interface RSIntegerNode {
	int getValue();
}
