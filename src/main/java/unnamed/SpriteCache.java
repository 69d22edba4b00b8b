package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Sprites by id. There is no sprite art, so each id gets a placeholder of its own colour, made
 * once and kept.
 */
public class SpriteCache {
    private static final Map<Integer, Sprite> sprites = new HashMap<>();

    public static Sprite get(int id) {
        return sprites.computeIfAbsent(id, i -> new Sprite(Sprite.placeholderColor(i)));
    }

    public static Sprite getSprite(int id) {
        return get(id);
    }
}
