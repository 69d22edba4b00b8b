package net.runelite.rs.api;

public interface RSEvictingDualNodeHashTable {
	void reset();
}
