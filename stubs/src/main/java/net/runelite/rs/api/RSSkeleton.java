package net.runelite.rs.api;

public interface RSSkeleton {
	int getId();
	int getCount();
	int[] getTypes();
	int[][] getList();
}
