/*
 * Builds the gamemode selection screen by adding children one at a time: each is created under
 * nextChildId, then positioned or attached to a container through lastChildId, so every add must
 * come before its placement. A sprite, a hover button and text labels come first, then a scrolling
 * list filled with alternating row sprites, mode labels and toggle buttons, and last an info
 * container holding one wrapped text block.
 */
package unnamed;

public class GamemodeInterface extends Interface {

    /**
     * Creates the gamemode selection interface.
     */
    public GamemodeInterface() {
        super(83000);
    }

    @Override
    public void buildInterface() {
        // setChildPosition places the most recently added child
        addSprite(nextChildId(), 2237);
        setChildPosition(17,17);
        addHoverButton(nextChildId(), 2236, 2235, "Play Now", 1, 0xFF9933, "Play Now", false);

        setChildPosition(180,282);
        addText(nextChildId(), "Account Creation", fonts, 2, 0xFF8624, false, true); //Account Creation

        setChildPosition(210,27);
        int columnShift = 6;
        addText(nextChildId(), "Drop Rate: %", fonts, 0, 0xFF9933, false, true); //Drop Rate

        int DROP_VALUE_X = 357;
        int DROP_VALUE_Y = 281;

        // columnShift shifts these stat columns right by 6, e.g. 357 + 6 = 363.
        setChildPosition(DROP_VALUE_X + columnShift,DROP_VALUE_Y);
        addText(nextChildId(), "15", fonts, 0, 0xCCCCFF, false, true); //Drop Value.

        setChildPosition(425 + columnShift,281);
        addText(nextChildId(), "Rank Lost On Death: ", fonts, 0, 0xFF9933, false, true); //Rank Lost On Death

        setChildPosition(357 + columnShift,298);
        addText(nextChildId(), "Yes/No", fonts, 0, 0xE11010, false, true); //Yes/No

        setChildPosition(460 + columnShift,298);
        addText(nextChildId(), "Gamemodes", fonts, 1, 0xFFC333, true, true); //Gamemodes


        setChildPosition(100,60);
        addLayer(nextChildId(), 1800);

        setChildPosition(360,160);
        int SPRITE_COUNT = 15;
        // 15 + 8 + 8 = 31, one slot for each child the three loops below attach through pos.
        int CHILD_COUNT = 31;

        final Widget modeList = addContainer(nextChildId());
        setChildPosition(0, 79);
        modeList.width = 157;
        modeList.height = 231;
        modeList.scrollHeight = 240;
        modeList.setChildCount(CHILD_COUNT);

        String[] modeNames = {
                "Pker",
                "Trained",
                "Ironman",
                "Ultimate Ironman",
                "Hardcore Ironman",
                "Group Ironman",
                "Realism",
                "Hardcore Realism"
        };
        int[] rowSprites = {2239,2238};

        // x and y place the row sprites, columnX and rowY place the labels, and dist is the shared
        // 24-unit row pitch that keeps sprites, labels and buttons aligned.
        int x = 30;
        int y = 0;
        int columnX = 60;
        int rowY = 5;
        int dist = 24;
        int pos = 0;
        // Row sprites alternate by index parity, 2239 on even rows and 2238 on odd, stacked at y
        // 0, 24, 48 and so on.
        for(int i = 0; i < SPRITE_COUNT; i++){
            addSprite(nextChildId(), rowSprites[i%rowSprites.length]);
            // pos is a running slot index shared by all three loops, so the sprites take slots 0
            // to 14.
            modeList.setChild(pos++, lastChildId(), x, y);
            y+=dist;
        }
        for(int i = 0; i < modeNames.length; i++){
            addText(nextChildId(), modeNames[i%modeNames.length], fonts, 0, 16777215, false, true);
            // Labels sit at x 60, y 7, 31, 55.
            modeList.setChild(pos++,lastChildId(),columnX,rowY+2);
            rowY+=dist;
        }

        // rowY is reset because the label loop left it at 5 + 8 * 24 = 197, and the buttons
        // restart at y 5, two above each label.
        columnX = 37;
        rowY = 5;
        for(int i = 0; i < modeNames.length; i++){
            addToggleButton(nextChildId(), "Select", new int[]{1145, 1146});
            modeList.setChild(pos++, lastChildId(), columnX, rowY);
            rowY+=dist;
        }

        int infoWidth = 170;
        int infoHeight = 217;
        int INFO_CHILD_COUNT = 1;
        int infoPos = 0;
        // Its single slot holds the wrapped text added below, at slot 0.
        final Widget infoBox = addContainer(nextChildId()); //Container
        setChildPosition(165,59);
        int infoScrollHeight = 0;
        infoBox.width = infoWidth;
        infoBox.height = infoHeight;
        infoBox.scrollHeight = infoScrollHeight;
        infoBox.setChildCount(INFO_CHILD_COUNT);

        addWrappedText(nextChildId(), "Information Text", fonts, 1, 0xECC578, false, true, 148);
        infoBox.setChild(infoPos++,lastChildId(),23,5);

    }
}
