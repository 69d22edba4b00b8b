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
        String tString = "Account Creation";

        // This positions the Play Now button at (180,282); each later call likewise positions the
        // child added just before it.
        setChildPosition(180,282);
        addText(nextChildId(), tString, fonts, 2, 0xFF8624, false, true); //Account Creation

        setChildPosition(210,27);
        int changes = 6;
        addText(nextChildId(), "Drop Rate: %", fonts, 0, 0xFF9933, false, true); //Drop Rate

        int DROP_VALUE_X = 357;
        int DROP_VALUE_Y = 281;

        // changes shifts these stat columns right by 6, e.g. 357 + 6 = 363.
        setChildPosition(DROP_VALUE_X + changes,DROP_VALUE_Y);
        addText(nextChildId(), "15", fonts, 0, 0xCCCCFF, false, true); //Drop Value.

        setChildPosition(425 + changes,281);
        addText(nextChildId(), "Rank Lost On Death: ", fonts, 0, 0xFF9933, false, true); //Rank Lost On Death

        setChildPosition(357 + changes,298);
        addText(nextChildId(), "Yes/No", fonts, 0, 0xE11010, false, true); //Yes/No

        setChildPosition(460 + changes,298);
        addText(nextChildId(), "Gamemodes", fonts, 1, 0xFFC333, true, true); //Gamemodes


        setChildPosition(100,60);
        addLayer(nextChildId(), 1800);

        setChildPosition(360,160);
        int SPRITE_COUNT = 15;
        // 31 = 15 row sprites + 8 labels + 8 toggles; another mode needs a larger count.
        int CHILD_COUNT = 31;

        final Widget ww = addContainer(nextChildId());
        setChildPosition(0, 79);
        ww.width = 157;
        ww.height = 231;
        ww.scrollHeight = 240;
        ww.setChildCount(CHILD_COUNT);

        String[] sprites = {
                "Pker",
                "Trained",
                "Ironman",
                "Ultimate Ironman",
                "Hardcore Ironman",
                "Group Ironman",
                "Realism",
                "Hardcore Realism"
        };
        int[] sprit = {2239,2238};

        int x = 30;
        int y = 0;
        int y2 = 60;
        int x2 = 5;
        int dist = 24;
        int pos = 0;
        for(int i = 0; i < SPRITE_COUNT; i++){
            // Row backgrounds alternate between the two sprites, 24 pixels apart.
            addSprite(nextChildId(), sprit[i%sprit.length]);
            ww.setChild(pos++, lastChildId(), x, y);
            y+=dist;
        }
        for(int i = 0; i < sprites.length; i++){
            addText(nextChildId(), sprites[i%sprites.length], fonts, 0, 16777215, false, true);
            // Here y2 is the x offset and x2 the y offset: labels sit at x 60, y 7, 31, 55.
            ww.setChild(pos++,lastChildId(),y2,x2+2);
            x2+=dist;
        }

        y2 = 37;
        x2 = 5;
        for(int i = 0; i < sprites.length; i++){
            addToggleButton(nextChildId(), "Select", new int[]{1145, 1146});
            // Toggles at x 37 share each label's 24-pixel row.
            ww.setChild(pos++, lastChildId(), y2, x2);
            x2+=dist;
        }

        int i = 170;
        int a = 217;
        int CHILD_COUNT_2 = 1;
        int pos_2 = 0;
        final Widget aa = addContainer(nextChildId()); //Container
        setChildPosition(165,59);
        int scrollMax_2 = 0;
        aa.width = i;
        aa.height = a;
        aa.scrollHeight = scrollMax_2;
        // One slot, for the wrapped information text.
        aa.setChildCount(CHILD_COUNT_2);

        addWrappedText(nextChildId(), "Information Text", fonts, 1, 0xECC578, false, true, 148);
        aa.setChild(pos_2++,lastChildId(),23,5);

    }
}
