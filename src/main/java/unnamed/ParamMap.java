package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of a definition: int keys to Integer or String values, filled by
 * {@link ByteBuffer#readParams}.
 */
public class ParamMap {

    final Map<Integer, Object> values = new HashMap<>();

    public int getInt(int key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
