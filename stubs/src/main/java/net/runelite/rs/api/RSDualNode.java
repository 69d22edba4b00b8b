package net.runelite.rs.api;

public interface RSDualNode {
	RSDualNode previousDual();
}
