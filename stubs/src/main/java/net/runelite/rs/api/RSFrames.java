package net.runelite.rs.api;

public interface RSFrames {
	RSFrame[] getFrames();

	/**
	 * One frame of a frame set.
	 */
	interface RSFrame {
		/**
		 * Whether the frame changes face alpha (transparency).
		 */
		boolean isShowing();
	}
}
