package unnamed;

/**
 * One four-value entry of a sequence (opcodes 13 and 15 of the standard layout).
 */
public class Frame {
	public final int primary;
	public final int secondary;
	public final int tertiary;
	public final int quaternary;

	public Frame(int primary, int secondary, int tertiary, int quaternary) {
		this.primary = primary;
		this.secondary = secondary;
		this.tertiary = tertiary;
		this.quaternary = quaternary;
	}
}
