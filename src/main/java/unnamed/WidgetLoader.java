package unnamed;

/**
 * Sizes of the sprites the screen builders lay out.
 */
public class WidgetLoader {

    public static int getSpriteWidth(int spriteId) {
        return SpriteCache.getSprite(spriteId).width;
    }

    public static int getSpriteHeight(int spriteId) {
        return SpriteCache.getSprite(spriteId).height;
    }
}
