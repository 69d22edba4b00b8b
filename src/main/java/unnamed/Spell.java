package unnamed;

/**
 * A spell's icon, drawn at the right of a teleport menu row (TeleportWidget).
 */
public class Spell {

    public final int spriteId;
    public final int width;
    private final Sprite sprite;

    public Spell(int spriteId) {
        this.spriteId = spriteId;
        this.sprite = SpriteCache.getSprite(spriteId);
        this.width = sprite.width;
    }

    public void draw(int x, int y) {
        sprite.drawTransparent(x, y);
    }
}
