package net.runelite.rs.api;

public interface RSAnimation {
	int getId();
}
