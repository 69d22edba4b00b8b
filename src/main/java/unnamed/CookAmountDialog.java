/*
 * Builds the fixed 512x334 cooking dialog, widget 95350. It has a row of five quantity buttons (1,
 * 5, 10, X, All), a row of five Make buttons each holding an item model and a sprite, and a
 * question prompt. getTotalItems reads the count from a client varbit.
 */
package unnamed;

import com.cryptic.Client;

public class CookAmountDialog extends Interface {

    public CookAmountDialog() {
        super(95350);
    }

    private static final int OPTION_COUNT = 5;

    @Override
    public void build() {
        draggable = false;
        contentType = 0;
        width = 512;
        height = 334;
        String[] texts = new String[]{"1", "5", "10", "X", "All"};
        for (int i = 0; i < OPTION_COUNT; i++) {
            addButton(nextChildId(), 32, 32, texts[i]);
            // The step is 32 + OPTION_COUNT = 37 pixels, so button i sits at x 295 + 37i. The last
            // one (i = 4) starts at x 443.
            setPosition(295 + (32 * i + OPTION_COUNT * i), 0);
            addLabel(nextChildId(), texts[i], defaultFont, 0, 0x454545, true, false);
            // The x offset of 16 is half the 32-pixel button width, which centres the label on its
            // button.
            setPosition(311 + (32 * i + OPTION_COUNT * i), 11);
        }

        int width = 91;
        int height = 72;

        int startX = 0;
        int startY = 35;
        // OPTION_COUNT is also used as the 5-pixel gap, so Make button i starts at x 96i. For
        // example, i = 4 gives x 384.
        int interval = OPTION_COUNT;
        for (int i = 0; i < OPTION_COUNT; i++) {
            int confirm = nextChildId();
            addButton(confirm, width, height, "Make");
            setPosition(startX + (width * i + interval * i), startY);

            // Both the item model and the sprite are attached to the confirm button's id.
            addItemModel(confirm, nextChildId(), 383, 900);
            setPosition(32 + (width * i + interval * i), 20 + startY);

            addSprite(confirm, nextChildId(), 5610);
            setPosition(32 + (width * i + interval * i), 20 + startY);
        }

        showPrompt();

    }

    private void showPrompt() {
        addText(nextChildId(),  "How many would you like to cook?", defaultFont, 2, 0x454545, true, false);
        setPosition(150, 0);

    }

    public int getTotalItems() {
        final int amount = Client.instance.getVarbitValue(2673);
        System.out.println("Total items: " + amount);
        return amount;
    }
}
