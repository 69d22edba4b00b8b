package unnamed;

import com.cryptic.js5.util.Js5ConfigType;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * An item definition, read from the config index: {@code Js5Indexes.baseIndex}, group
 * {@link Js5ConfigType#ITEM}, file = item id.
 * <p>
 * File format (this project's own): opcodes of one unsigned byte, each followed by its data, up to
 * opcode 0. 1 = name (ISO-8859-1 bytes ended by a 0 byte); 2 = stackable (no data); 249 = params
 * (the block {@link ByteBuffer#readParams} reads). Any other opcode is an error.
 * <p>
 * Icons are placeholders (there is no item art): a 32x32 square in a colour worked out from the
 * id, with a 1 px edge in the outline colour when that is not 0. The amount does not change the
 * placeholder.
 */
public class ItemDef {

    private static final Map<Integer, ItemDef> definitions = new HashMap<>();
    private static final Map<Long, Sprite> icons = new HashMap<>();

    public int id;
    public String name;
    public boolean stackable;
    ParamMap params;

    /**
     * The definition of item id, or null while its file is missing (no index yet, group not yet
     * downloaded, or no such item). Definitions are decoded once.
     */
    public static ItemDef get(int id) {
        ItemDef item = definitions.get(id);
        if (item != null) {
            return item;
        }
        byte[] data = Js5Indexes.baseIndex == null ? null : Js5Indexes.baseIndex.getFile(Js5ConfigType.ITEM, id);
        if (data == null) {
            return null;
        }
        item = new ItemDef();
        item.id = id;
        item.decode(new ByteBuffer(data));
        definitions.put(id, item);
        return item;
    }

    void decode(ByteBuffer buffer) {
        for (int opcode; (opcode = buffer.readUnsignedByte()) != 0; ) {
            if (opcode == 1) {
                int start = buffer.offset;
                while (buffer.array[buffer.offset++] != 0) {
                }
                name = new String(buffer.array, start, buffer.offset - start - 1, StandardCharsets.ISO_8859_1);
            } else if (opcode == 2) {
                stackable = true;
            } else if (opcode == 249) {
                params = ByteBuffer.readParams(buffer, params);
            } else {
                throw new IllegalStateException("item " + id + ": unknown opcode " + opcode);
            }
        }
    }

    /** An int param, or defaultValue when the item does not have it. */
    public int getParam(int key, int defaultValue) {
        return params == null ? defaultValue : params.getInt(key, defaultValue);
    }

    /**
     * The icon of item id with an outline colour (0 for none). A stackable item's icon has maxWidth
     * 33, the mark by which the item grid writes an amount of 1 as well. Icons are shared (cached
     * per id and outline), so callers that change one draw on a copy.
     */
    public static Sprite getSprite(int id, int amount, int outline) {
        long key = (long) id << 32 | outline & 0xffffffffL;
        Sprite icon = icons.get(key);
        if (icon == null) {
            icon = new Sprite(32, 32);
            int color = Color.HSBtoRGB(id * 0.618034f % 1f, 0.55f, 0.8f) & 0xffffff;
            for (int y = 0; y < 32; y++) {
                for (int x = 0; x < 32; x++) {
                    boolean edge = x == 0 || y == 0 || x == 31 || y == 31;
                    icon.pixels[y * 32 + x] = edge && outline != 0 ? outline : color;
                }
            }
            ItemDef item = get(id);
            if (item != null && item.stackable) {
                icon.maxWidth = 33;
            }
            icons.put(key, icon);
        }
        return icon;
    }

    /**
     * The icon in a slot's format: GREYED gives a grey copy (each pixel's mean of red, green and
     * blue), null or NORMAL the icon itself.
     */
    public static Sprite getFormattedSprite(int id, int amount, int outline, ItemFormat format) {
        Sprite icon = getSprite(id, amount, outline);
        if (format != ItemFormat.GREYED) {
            return icon;
        }
        Sprite grey = icon.copy();
        for (int i = 0; i < grey.pixels.length; i++) {
            int rgb = grey.pixels[i];
            if (rgb != 0) {
                int mean = ((rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff)) / 3;
                grey.pixels[i] = Math.max(1, mean * 0x10101);
            }
        }
        return grey;
    }

    /**
     * The icon resized to width x height. The flag does not change the placeholder art.
     */
    public static Sprite getScaledSprite(int id, int amount, int outline, int width, int height, boolean flag) {
        return getSprite(id, amount, outline).resize(width, height);
    }
}
