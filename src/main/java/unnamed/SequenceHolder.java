package unnamed;

/**
 * Pairs a sequence number with a ByteBuffer of the given length.
 */
public class SequenceHolder {

    private final int sequence;
    private final ByteBuffer buffer;

    public SequenceHolder(int length, int sequence) {
        this.buffer = new ByteBuffer(length);
        this.sequence = sequence;
    }

    public int getSequence() {
        return sequence;
    }

    public void advance(int amount) {
        this.buffer.advance(amount);
    }

    public ByteBuffer getBuffer() {
        return this.buffer;
    }
}
