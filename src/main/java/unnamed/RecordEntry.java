/*
 * Holds one named record with an optional integer value, an optional note and a timestamp.
 */
package unnamed;

import java.time.ZonedDateTime;
import java.util.Optional;

public class RecordEntry {
    private String name;
    private Optional<Integer> value;
    private ZonedDateTime timestamp;
    private Optional<String> note;
    /**
     * Constructors that skip value or note leave that field null rather than Optional.empty(). No
     * constructor sets timestamp.
     */
    public RecordEntry(String name) {
        setName(name);
    }
    public RecordEntry(String name, int value) {
        setName(name);
        setValue(Optional.of(value));
    }
    public RecordEntry(String name, String note) {
        setName(name);
        setNote(Optional.of(note));
    }

    public RecordEntry(String name, int value, String note) {
        setName(name);
        setNote(Optional.of(note));
        setValue(Optional.of(value));
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * May return null, not an empty Optional, when the entry was built without a value.
     */
    public Optional<Integer> getValue() {
        return value;
    }

    public void setValue(Optional<Integer> value) {
        this.value = value;
    }

    public ZonedDateTime getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(ZonedDateTime timestamp) {
        this.timestamp = timestamp;
    }

    public Optional<String> getNote() {
        return note;
    }

    public void setNote(Optional<String> note) {
        this.note = note;
    }
}
