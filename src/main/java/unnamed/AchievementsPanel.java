/*
 * Builds the achievements tab as widget 80200: three tab buttons, a divider box, a title, a
 * background and a scroll list. Each achievement gets a 28-pixel row in the scroll container. A
 * shared slot counter fills the container's children in order: first the four row widgets for
 * every achievement, then one tooltip per achievement over the same row.
 */
package unnamed;

import com.cryptic.Client;
import com.cryptic.model.content.hoverMenu.impl.Achievements;

public class AchievementsPanel extends Interface {

    public AchievementsPanel() {
        super(80200);
    }

    @Override
    public void build() {
        int x = 0;
        int y = 3;

        // Each setPosition call places the widget added just before it.
        addTabButton(nextChildId(), 80_000, 2125, 2124, 34, 21, "Character summary", 0, 5, 1306);
        setPosition(40 + x, y);

        addTabButton(nextChildId(), 80_000, 2127, 2126, 34, 21, "Quests", 1, 5, 1306);
        setPosition(40 + 40, y);
        addTabButton(nextChildId(), 80_000, 2129, 2128, 34, 21, "Achievements", 2, 5, 1306);

        setPosition(80 + 40, y);

        addBox(nextChildId(),192,1, 5524288, 5524288, 100);
        setPosition(0, 23);

        addTitle(nextChildId(), "Achievements");

        setPosition(94 + x, y + 25);
        addBackground(nextChildId(), 180, 211);
        setPosition(6, 45);


        Widget parent = addScrollContainer(nextChildId());
        setPosition(13, 51);
        parent.width = 151;
        parent.height = 202;
        parent.scrollHeight = 2810;
        // 440 slots hold five children per achievement (four row widgets plus one tooltip), so
        // this covers up to 88 achievements.
        parent.setChildCount(90 + 350);
        System.out.println("parent:: "+parent.id);

        Font[] fonts = {Client.smallFont, Client.regularFont, Client.boldFont, Client.fancyFont};
        int slot = 0;
        int rowHeight = 28;
        int i = 0; int amount = 0;
        // Each row starts at i * rowHeight. For example, the fourth entry (i = 3) puts its button
        // at y 84, its name and percent at y 88 and its bar at y 101.
        for (; i < Achievements.VALUES.length; i++) {
            Achievements achievement = Achievements.VALUES[i];
            addHoverButton(nextChildId(), 1028, 1029, "", 0, 0, "", false);            parent.setChild(slot++,lastChildId(), 0, (i * rowHeight));
            amount++;
            addColoredText(nextChildId(), 0, 16750899,   false, achievement.getName());
            parent.setChild(slot++,lastChildId(), 3, 4 + (i * rowHeight));
            amount++;
            addColoredText(nextChildId(), 0, 16750899,   true, "100%");
            parent.setChild(slot++,lastChildId(), 132, 4 + (i * rowHeight));
            amount++;
            addProgressBar(nextChildId(), 145,7, 100, 0, 0);
            parent.setChild(slot++,lastChildId(), 3, 17 + (i * rowHeight));
            amount++;
        }

        // Tooltips are added in a second pass, after every row widget, so they take the later
        // child slots. Each one lines up with its row at j * rowHeight.
        int j = 0; for (; j < Achievements.VALUES.length; j++) {
            Achievements achievement = Achievements.VALUES[j];
            addTooltip(nextChildId(), achievement.getName(), achievement.getDescription(), fonts, 0,  16777215, false, false, 160);
            lastWidget().padding = 8;
            lastWidget().height = 24;
            parent.setChild(slot++,lastChildId(), 0, (j * rowHeight));
            amount++;
        }
        System.out.println("Child count: "+amount);
    }
}
