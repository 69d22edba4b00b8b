package unnamed;

import com.cryptic.Client;
import com.cryptic.draw.widget.components.Background;

/**
 * A screen built in code. The object itself is the screen's root container (type 0), registered in
 * {@link Widget#widgets} under the screen's id. Builders ask {@link #nextChildId()} for the id of
 * each widget they add (the root id + 1 first), create it with an add... method, and place the
 * widget just added into the root with {@link #setPosition} or into a container slot with
 * {@link Widget#setChild}.
 */
public class Interface extends Widget {

    /**
     * The four fonts (small, regular, bold, fancy), indexed by the font argument of the builders.
     */
    public Font[] fonts = {Client.smallFont, Client.regularFont, Client.boldFont, Client.fancyFont};
    public Font[] defaultFont = fonts;
    public boolean draggable;
    private int lastId;
    private Widget last;

    public Interface(int id) {
        this.id = id;
        layoutId = id;
        width = 512;
        height = 334;
        setChildCount(0);
        lastId = id;
        widgets[id] = this;
    }

    /**
     * Called once for each screen when the client starts.
     */
    public void build() {
        buildInterface();
    }

    public void buildInterface() {
    }

    public int nextChildId() {
        return ++lastId;
    }

    public int lastChildId() {
        return lastId;
    }

    public Widget lastWidget() {
        return last;
    }

    /**
     * Puts the widget added last into the root at (x, y).
     */
    public void setPosition(int x, int y) {
        appendChild(last.id, x, y);
    }

    public void setChildPosition(int x, int y) {
        setPosition(x, y);
    }

    Widget add(int id, int type, int width, int height) {
        Widget widget = new Widget(id, 0, 0, width, height);
        widget.type = type;
        widget.layoutId = this.id;
        widgets[id] = widget;
        last = widget;
        return widget;
    }

    Widget addSpriteWidget(int id, int type, int spriteId, int selectedSpriteId) {
        Widget widget = add(id, type, WidgetLoader.getSpriteWidth(spriteId), WidgetLoader.getSpriteHeight(spriteId));
        widget.altSprite = SpriteCache.getSprite(spriteId);
        widget.sprite = SpriteCache.getSprite(selectedSpriteId);
        // The alpha the renderer draws a hovered sprite button with (translucent, not gone).
        widget.transparency = 160;
        return widget;
    }

    /**
     * A scroll container; contentType 1 lets the client scroll it with the mouse wheel.
     */
    public Widget addScrollContainer(int id) {
        Widget widget = add(id, 0, 0, 0);
        widget.contentType = 1;
        widget.setChildCount(0);
        return widget;
    }

    public Widget addContainer(int id) {
        return addScrollContainer(id);
    }

    public void addText(int id, String text, Font[] fonts, int font, int color, boolean centered, boolean shadowed) {
        Widget widget = add(id, 4, 0, fonts[font].lineHeight);
        widget.text = text;
        widget.font = fonts[font];
        widget.defaultColor = color;
        widget.centered = centered;
        widget.shadowed = shadowed;
    }

    public void addLabel(int id, String text, Font[] fonts, int font, int color, boolean centered, boolean shadowed) {
        addText(id, text, fonts, font, color, centered, shadowed);
    }

    public void addColoredText(int id, int font, int color, boolean centered, String text) {
        addText(id, text, fonts, font, color, centered, true);
    }

    public void addTitle(int id, String text) {
        addText(id, text, fonts, 2, 0xFF981F, true, true);
    }

    /**
     * Text broken into lines no wider than {@code width}.
     */
    public void addWrappedText(int id, String text, Font[] fonts, int font, int color, boolean centered, boolean shadowed, int width) {
        addText(id, text, fonts, font, color, centered, shadowed);
        last.type = 44;
        last.width = width;
    }

    /**
     * A title and a description in a box that shows while the mouse rests on this widget's area.
     */
    public void addTooltip(int id, String title, String description, Font[] fonts, int font, int color, boolean centered, boolean shadowed, int width) {
        addText(id, title + "<br>" + description, fonts, font, color, centered, shadowed);
        last.type = 8;
        last.width = width;
        last.height *= 2;
    }

    /**
     * A sprite button that selects {@code value} of varp {@code configId}; it shows
     * {@code selectedSpriteId} while selected.
     */
    public void addTabButton(int id, int parent, int spriteId, int selectedSpriteId, int width, int height, String tooltip, int value, int actionType, int configId) {
        Widget widget = addSpriteWidget(id, 5, spriteId, selectedSpriteId);
        widget.layoutId = parent;
        widget.width = width;
        widget.height = height;
        widget.tooltip = tooltip;
        widget.actionType = actionType;
        widget.configId = configId;
        widget.configValue = value;
    }

    /**
     * A sprite that shows {@code hoverSpriteId} under the mouse, with a text centred on it.
     */
    public void addHoverButton(int id, int spriteId, int hoverSpriteId, String text, int font, int color, String tooltip, boolean hovered) {
        Widget widget = addSpriteWidget(id, 9, hoverSpriteId, spriteId);
        widget.useAltSprite = hovered;
        widget.alpha = 255;
        widget.text = text;
        widget.font = fonts[font];
        widget.centered = true;
        widget.textX = widget.width / 2;
        widget.textY = widget.height / 2 + 5;
        widget.defaultColor = color;
        widget.hoverDefault = 0xFFFFFF;
        widget.tooltip = tooltip;
        widget.actionType = tooltip.isEmpty() ? 0 : 1;
    }

    /**
     * A framed box that is selected when clicked (the skill boxes of container 95350).
     */
    public void addButton(int id, int width, int height, String tooltip) {
        Widget widget = add(id, 902, width, height);
        widget.tooltip = tooltip;
        widget.actionType = 5;
    }

    /**
     * The model of item {@code itemId} inside box {@code parent}.
     */
    public void addItemModel(int parent, int id, int itemId, int zoom) {
        Widget widget = add(id, 6, 32, 32);
        widget.layoutId = parent;
        widget.modelMediaId = itemId;
        widget.modelId = itemId;
        widget.altModelId = itemId;
        widget.zoom = zoom;
    }

    public void addSprite(int id, int spriteId) {
        addSpriteWidget(id, 5, spriteId, spriteId);
    }

    /**
     * A sprite that box {@code parent} shows while it is selected.
     */
    public void addSprite(int parent, int id, int spriteId) {
        Widget widget = addSpriteWidget(id, 5, spriteId, spriteId);
        widget.layoutId = parent;
        widget.hasFlag = true;
        widget.restricted = true;
    }

    public void addLayer(int id, int spriteId) {
        addSprite(id, spriteId);
    }

    /**
     * A button that switches between {@code sprites[0]} (off) and {@code sprites[1]} (on).
     */
    public void addToggleButton(int id, String tooltip, int[] sprites) {
        Widget widget = addSpriteWidget(id, 5, sprites[0], sprites[1]);
        widget.tooltip = tooltip;
        widget.actionType = 4;
    }

    /**
     * A filled box in {@code color}, in {@code hoverColor} under the mouse; an opacity above 0 lets
     * what is under it show through.
     */
    public void addBox(int id, int width, int height, int color, int hoverColor, int opacity) {
        Widget widget = add(id, 3, width, height);
        widget.filled = true;
        widget.defaultColor = color;
        widget.hoverDefault = hoverColor;
        widget.opacity = opacity;
    }

    public void addBackground(int id, int width, int height) {
        Widget widget = add(id, 900, width, height);
        widget.fillColor = 0x3E3529;
        widget.forceType = Background.ForceType.NONE;
    }

    /**
     * A bar filled to {@code progress} percent; {@code color} is the bar's own colour and
     * {@code fillColor} the colour its fill starts from.
     */
    public void addProgressBar(int id, int width, int height, int progress, int color, int fillColor) {
        Widget widget = add(id, 287, width, height);
        widget.progress = progress;
        widget.barColor = color;
        widget.barSource = fillColor;
        widget.barFillColor = fillColor;
    }
}
