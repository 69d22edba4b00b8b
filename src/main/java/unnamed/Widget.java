package unnamed;

import com.cryptic.draw.widget.components.Background;
import com.cryptic.draw.widget.components.Rasterizer;

import java.util.Arrays;
import java.util.List;

/**
 * One element of a screen. The field {@code type} says which branch of WidgetRenderer.drawWidget
 * draws it (0 container, 3 rectangle, 4 text, 5 sprite, 6 model, 8 tooltip, 9 sprite button with
 * text, 17 centred sprite button, 31 "current/max" bar, 44 wrapped text, 53 icon, 287 progress
 * bar, 900 background, 902 skill box, 1000 sprite with alpha, ...). Every widget is kept in
 * {@link #widgets} under its id.
 */
public class Widget {

    /**
     * Every widget by id. Screens register themselves and their children here when they are built.
     */
    public static Widget[] widgets = new Widget[100_000];

    public int id;
    public int type;
    public int x;
    public int y;
    public int width;
    public int height;
    /**
     * The widget that holds this one (a screen's root holds itself). Children of a skill box point
     * to the box, and type-5 sprites take over its hover.
     */
    public int layoutId;
    public int contentType;

    // Container (type 0): child slots, their positions and the scrolled content.
    public int[] childIds;
    public int[] childX;
    public int[] childY;
    public int scrollHeight;
    public int scrollPosition;
    public boolean scrollbarHidden;

    // Clicks. actionType: 1 a button the server acts on, 3 close, 4 a toggle, 5 a select (tab) button.
    public int actionType;
    /**
     * The varp that selects this widget when it holds configValue; -1 when the widget keeps its
     * own state in {@link #selected}.
     */
    public int configId = -1;
    public int configValue;
    public String tooltip;
    public String[] actions;

    // Visibility and state.
    public boolean hidden;
    public boolean restricted;
    public boolean disabled;
    public boolean disabledFlag;
    public boolean hovered;
    public boolean selected;
    public boolean transparent;
    public boolean useAltSprite;

    // Text.
    public String text;
    public String selectedText = "";
    public Font font;
    /**
     * The widget whose text names this one; a text widget is its own label.
     */
    public Widget label = this;
    public boolean centered;
    public boolean shadowed;
    public boolean rightAligned;
    public boolean lowercase;
    public boolean hasShadow;
    public boolean hasTooltipFlag;
    public boolean showText;
    public int textX;
    public int textY;
    public int lineSpacing;
    public int lineGap;
    public int padding;
    public int buttonType;

    // Colours.
    public int color;
    public int defaultColor;
    public int hoverColor;
    public int hoverDefault;
    public int fillColor;
    public int fillColorA;
    public int fillColorB;
    public int fillColorC;
    public int fillColorAlt;
    public int outlineColor;
    public int outlineColorA;
    public int outlineColorB;
    public int outlineColorC;
    public int backgroundColor;
    public int borderColor;
    public int[] borderColors;
    public int innerColor;
    public int cornerRadius;
    public int lineWidth;
    public boolean filled;
    public int opacity;
    public int alpha;
    public int transparency;

    // Sprites.
    public Sprite sprite;
    public Sprite altSprite;
    public Sprite icon;
    public Sprite spriteLayers;
    public Sprite spriteLayer2;
    public Sprite shadowSprite;
    public Sprite[] emptySprites;
    public int spriteId1 = -1;
    public int spriteId2 = -1;
    public int[] spriteIds;
    public int columns;
    public int spriteOffsetX;
    public int spriteOffsetY;
    public int offsetX;
    public int offsetY;
    public int offsetX2;
    public int offsetY2;
    public int shadowOffsetX;
    public int shadowOffsetY;
    public Background.ForceType forceType;
    public Object backgroundParts;
    public Rasterizer.RasterizerType rasterType;
    public Object[] tabs;

    // Models.
    public int modelId = -1;
    public int altModelId = -1;
    public int modelMediaId = -1;
    public int modelFrame = -1;
    /** The sequence getModel applies at modelFrame (-1 for none); set by the game connection's animate message. */
    public int sequenceId = -1;
    public int modelOffsetX;
    public int modelOffsetY;
    public int rotationY;
    public int zoom;

    // Items.
    public int[] itemIds;
    public int[] itemAmounts;
    public ItemFormat[] itemFormats;
    public int itemFade;
    public boolean showAmounts;
    public boolean hasBadge;
    public boolean hasFlag;
    public int slotXPad;
    public int slotYPad;
    public int[] slotOffsetX;
    public int[] slotOffsetY;

    // Bars.
    public int progress;
    public float animatedProgress;
    public int value;
    /** The varps that the text codes %1 to %5 show (Client.getValue); null shows value. */
    public int[] valueVarps;
    public int barColor;
    public int barColorA;
    public int barColorB;
    public int barSource;
    public int barFillColor;
    public List<Particle> particles;
    public int frame;

    // Other renderers.
    public CustomRenderer customRenderer;
    public Dropdown dropdown;
    public int selectedOption;
    public boolean flipped;

    public Widget() {
    }

    public Widget(int id, int x, int y, int width, int height) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Gives this container {@code count} empty child slots.
     */
    public void setChildCount(int count) {
        childIds = new int[count];
        childX = new int[count];
        childY = new int[count];
    }

    public void setScrollLimit(int count) {
        setChildCount(count);
    }

    /**
     * Puts widget {@code childId} into slot {@code slot} at (x, y), relative to this container.
     */
    public void setChild(int slot, int childId, int x, int y) {
        childIds[slot] = childId;
        childX[slot] = x;
        childY[slot] = y;
    }

    public void addChild(int slot, int childId, int x, int y) {
        setChild(slot, childId, x, y);
    }

    /**
     * Adds widget {@code childId} after the existing child slots.
     */
    void appendChild(int childId, int x, int y) {
        int slot = childIds == null ? 0 : childIds.length;
        childIds = childIds == null ? new int[1] : Arrays.copyOf(childIds, slot + 1);
        childX = childX == null ? new int[1] : Arrays.copyOf(childX, slot + 1);
        childY = childY == null ? new int[1] : Arrays.copyOf(childY, slot + 1);
        setChild(slot, childId, x, y);
    }

    /**
     * The model this widget shows for {@code frame} (-1 for none).
     */
    public Model getModel(Model model, int frame, boolean selected, ModelContext context) {
        // The model posed by sequenceId at that frame (a frame index, or a packed frame as
        // Sequence.applyInterpolated reads it); the model itself without a sequence, a frame, or
        // frames in the sequence.
        if (model == null || sequenceId == -1 || frame == -1) {
            return model;
        }
        Sequence sequence = Sequence.load(sequenceId);
        if (!sequence.hasSkeleton() && sequence.frameIds == null) {
            return model;
        }
        return sequence.applyInterpolated(model, frame);
    }

    /**
     * Breaks {@code text} into lines no wider than {@code width} pixels, at spaces, joined with
     * the two-character line break "\n" that the renderer splits on.
     */
    public static String wrapText(Font font, String text, int width) {
        StringBuilder out = new StringBuilder();
        String line = "";
        for (String word : text.split(" ")) {
            String next = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && font.getTextWidth(next) > width) {
                out.append(line).append("\\n");
                next = word;
            }
            line = next;
        }
        return out.append(line).toString();
    }
}
