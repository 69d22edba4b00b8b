package unnamed;

/**
 * Pairs a sequence number with a ByteChannel of the given length.
 */
public class SequenceHolder {

    private final int sequence;
    private final ByteChannel buffer;

    public SequenceHolder(int length, int sequence) {
        this.buffer = new ByteChannel(length);
        this.sequence = sequence;
    }

    public int getSequence() {
        return sequence;
    }

    public void advance(int amount) {
        this.buffer.advance(amount);
    }

    public ByteChannel getBuffer() {
        return this.buffer;
    }
}
