package unnamed;

/**
 * A screen builder over {@link Interface}: {@link #placeChild} puts the widget just added into a
 * slot of a container.
 */
public class Iftype extends Interface {

    /**
     * The four fonts (small, regular, bold, fancy).
     */
    public Font[] font = fonts;

    public Iftype(int id) {
        super(id);
    }

    public void placeChild(int id, int x, int y, int slot, Widget container) {
        container.setChild(slot, id, x, y);
    }

    /**
     * A scroll container; given the screen's own id, the screen's root becomes the container.
     */
    public Widget addScrollable(int id) {
        if (id == this.id) {
            contentType = 1;
            return this;
        }
        return addScrollContainer(id);
    }

    public void addBox(int id, int color, int width, int height) {
        addBox(id, width, height, color, 0, 0);
    }

    public void addButton(int id, int spriteId, int hoverSpriteId, String text, int font, int color, String tooltip, boolean hovered) {
        addHoverButton(id, spriteId, hoverSpriteId, text, font, color, tooltip, hovered);
    }

    /**
     * A square that is filled while checked; a click toggles it.
     */
    public void addCheckbox(int id, boolean checked) {
        Widget widget = add(id, 3, 15, 15);
        widget.filled = true;
        widget.defaultColor = 0x2E281D;
        widget.hoverDefault = 0x544834;
        widget.color = 0xFF981F;
        widget.selected = checked;
        widget.tooltip = "Toggle";
        widget.actionType = 4;
    }

    /**
     * Text that acts as a button: {@code tooltip} is its action, {@code width} its clickable width.
     */
    public void addClickableText(int id, String text, String tooltip, Font[] fonts, int font, int color, boolean centered, boolean shadowed, int width) {
        addText(id, text, fonts, font, color, centered, shadowed);
        Widget widget = lastWidget();
        widget.width = width;
        widget.hoverDefault = 0xFFFFFF;
        widget.tooltip = tooltip;
        widget.actionType = 1;
    }

    public void addTextButton(int id, String text, String tooltip, Font[] fonts, int font, int color, boolean centered, boolean shadowed, int width) {
        addClickableText(id, text, tooltip, fonts, font, color, centered, shadowed, width);
    }

    /**
     * A sprite drawn with {@code alpha} (0 to 255).
     */
    public void addGraphic(int id, int spriteId, int alpha) {
        addSpriteWidget(id, 1000, spriteId, spriteId).alpha = alpha;
    }

    /**
     * A {@code width} x {@code height} sprite of {@code spriteId} ({@code hoverSpriteId} under the
     * mouse) drawn with {@code alpha}.
     */
    public void addSprite(int id, int width, int height, int spriteId, int hoverSpriteId, int alpha) {
        Widget widget = add(id, 1000, width, height);
        widget.altSprite = SpriteCache.getSprite(spriteId).resize(width, height);
        widget.sprite = SpriteCache.getSprite(hoverSpriteId).resize(width, height);
        widget.alpha = alpha;
    }

    /**
     * A {@code width} x {@code height} button with {@code spriteId} centred in it,
     * {@code hoverSpriteId} under the mouse and {@code selectedSpriteId} over it while selected.
     */
    public void addHoverButton(int id, int spriteId, int hoverSpriteId, int selectedSpriteId, int width, int height, String tooltip) {
        Widget widget = addSpriteWidget(id, 17, hoverSpriteId, spriteId);
        widget.spriteLayers = SpriteCache.getSprite(selectedSpriteId);
        widget.width = width;
        widget.height = height;
        widget.alpha = 255;
        widget.tooltip = tooltip;
        widget.actionType = 1;
    }

    public void addIcon(int id, int spriteId) {
        Widget widget = add(id, 53, WidgetLoader.getSpriteWidth(spriteId), WidgetLoader.getSpriteHeight(spriteId));
        widget.spriteId1 = spriteId;
        widget.spriteId2 = spriteId;
    }

    /**
     * A sprite button; {@code selectedSpriteId} shows while it is selected.
     */
    public void addIconButton(int id, int spriteId, int selectedSpriteId, int width, int height, String tooltip) {
        Widget widget = addSpriteWidget(id, 5, spriteId, selectedSpriteId);
        widget.width = width;
        widget.height = height;
        widget.tooltip = tooltip;
        widget.actionType = 1;
    }

    /**
     * A button that switches between {@code spriteId} (off) and {@code onSpriteId} (on).
     */
    public void addToggle(int id, int spriteId, int onSpriteId, boolean on) {
        Widget widget = addSpriteWidget(id, 5, spriteId, onSpriteId);
        widget.selected = on;
        widget.tooltip = "Toggle";
        widget.actionType = 4;
    }

    public void addModel(int id, int modelId) {
        Widget widget = add(id, 6, 32, 32);
        widget.modelId = modelId;
        widget.altModelId = modelId;
        widget.zoom = 800;
    }

    /**
     * An area of {@code width} x {@code height} that shows {@code text} in a box while the mouse
     * rests on it.
     */
    public void addTooltip(int id, String text, int width, int height) {
        Widget widget = add(id, 8, width, height);
        widget.text = text;
    }

    /**
     * A "current/max" bar; its text holds the two values.
     */
    public void addBar(int id) {
        Widget widget = add(id, 31, 107, 14);
        widget.text = "0/0";
        widget.barColorA = 0x5A0000;
        widget.barColorB = 200;
        widget.showText = true;
    }
}
