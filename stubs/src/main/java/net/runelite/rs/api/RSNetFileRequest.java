package net.runelite.rs.api;

public interface RSNetFileRequest {
}
