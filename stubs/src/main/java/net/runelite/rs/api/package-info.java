/**
 * Stand-in for the outside client API interfaces (the {@code RS*} types) that the project's node,
 * cache, animation and network classes implement. The outside library is not available, so only
 * the methods this project's classes override or call are declared here.
 */
package net.runelite.rs.api;
