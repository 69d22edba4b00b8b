package net.runelite.rs.api;

/**
 * RuneLite's RSNode also declares hash and unlink methods, which this stub lacks.
 */
public interface RSNode {
	RSNode getNext();
	RSNode getPrevious();
}
