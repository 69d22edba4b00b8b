/*
 * Shows skill experience as a running total bar and as drops that rise up the screen. addGain
 * either replaces the total (skill id 99), adds to it, or records a gain. A new gain merges into
 * the newest drop while that drop is still near its start height; otherwise it starts a new
 * ExpGain. drawGains runs every frame: it draws the total bar, moves and fades each drop when
 * client cycles are pending, removes drops that reach END_Y, and draws one row per skill in each
 * remaining drop.
 */
package unnamed;

import com.cryptic.Client;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;

public class ExperienceCounter {
    private static final int SPRITE_BASE = 82;
    private static final int START_Y = 130;
    private static final int END_Y = 35;
    /**
     * Drops fade in while at or above this height and fade out below it.
     */
    private static final int FLOAT_THRESHOLD = 82;

    public static int totalGain = 0;
    public static final ArrayList<ExpGain> gains = new ArrayList<ExpGain>();
    private static ExpGain lastGain = null;

    public static void addGain(int skillId, int xp, final boolean mergeTotal, final boolean showXpGroup) {
        // skill id 99 carries the absolute total
        if (skillId == 99) {
            totalGain = xp;
        } else {
            // The total grows only when mergeTotal is set, but the floating drop is still shown
            // either way.
            if (mergeTotal) ExperienceCounter.totalGain += xp;

            if (xp != 0) {
                // A gain joins the latest drop while that drop is still within one line height of
                // y 120. addSprite adds to the entry of a skill already in the drop.
                if (lastGain != null && Math.abs(lastGain.getY() - 120.0F) <= getFontRenderer(Client.instance.preferences.xpFontType).lineHeight) {
                    lastGain.setXpGained(lastGain.getXpGained() + xp);
                    lastGain.addSprite(skillId, xp, showXpGroup);
                } else {
                    ExpGain expGain = new ExpGain(skillId, xp, showXpGroup);
                    gains.add(expGain);
                    lastGain = expGain;
                }
            }
        }
    }

    public static void drawGains() {
        final boolean fixedMode = !Client.instance.isResized();
        int totalGainX = Client.canvasWidth - 80 - 255;
        final int barY = 12;
        // requireNonNull makes a missing bar sprite throw here instead of failing later.
        final int barWidthLeft = Objects.requireNonNull(SpriteCache.get(521)).width;
        final int barWidthRight = Objects.requireNonNull(SpriteCache.get(81)).width;
        // Position 0 aligns right, 1 centres, and 2 puts the bar at the left edge; any other value
        // keeps the default of canvasWidth - 335.
        if (Client.instance.preferences.xpCounterPosition == 0) {
            totalGainX = Client.canvasWidth - barWidthLeft - 255;
        } else if (Client.instance.preferences.xpCounterPosition == 1) {
            totalGainX = (Client.canvasWidth - barWidthLeft - (fixedMode ? 255 : 0)) / 2;
        } else if (Client.instance.preferences.xpCounterPosition == 2) {
            totalGainX = 2;
        }

        Objects.requireNonNull(SpriteCache.get(521)).drawTranslucent(totalGainX + 5, 5, 230);
        Objects.requireNonNull(SpriteCache.get(81)).drawImage(totalGainX + 5 + 3, 5 + 3);

        if (totalGain >= 0) {
            Font f = getFontRenderer(Client.instance.preferences.xpFontType);
            final int totalGainTextX = totalGainX + (barWidthRight + barWidthLeft) / 2;

            // The font type value is added to the baseline, so the bold font (type 2) sits 2 px
            // lower than the small font.
            f.drawCentered(NumberFormat.getInstance().format(totalGain), totalGainTextX + 1, barY + 12 + (Client.instance.preferences.xpFontType), Client.instance.preferences.xpCounterColor, true);
        }

        if (!gains.isEmpty()) {
            Iterator<ExpGain> iter = gains.iterator();
            while (iter.hasNext()) {
                ExpGain c = iter.next();

                // Drops move only on frames where Client.pendingCycles is positive, so their speed
                // follows game cycles rather than the frame rate.
                if (c.getY() > END_Y) {
                    if (Client.pendingCycles > 0) {
                        // Worked example: a drop starts at y 130 and fades in for 49 moves (130
                        // down to 82), reaching 255 after 9 of them. It then fades out for 46
                        // moves (81 down to 36) at 3 per move, so it is removed at alpha 117.
                        if (c.getY() >= FLOAT_THRESHOLD) {
                            c.fadeIn();
                        } else {
                            c.fadeOut();
                        }
                        c.drift();
                    }
                } else if (c.getY() <= END_Y) {
                    // Removal goes through the iterator so the list can shrink during the loop; a
                    // removed drop fails the check below and is not drawn.
                    iter.remove();
                }

                if (c.getY() > END_Y) {
                    // The set is copied into a PriorityQueue so that polling in GainEntry order
                    // does not empty the drop's own set.
                    Queue<GainEntry> sprites = new PriorityQueue<GainEntry>(c.sprites);
                    int offset = 0;
                    while (!sprites.isEmpty()) {
                        GainEntry se = sprites.poll();
                        offset++;

                        // Rows stack down from the bar: with 20 px sprites, the first row sits at
                        // 12 + 25 and the second at 12 + 50, before the drop's own y is added.
                        int y = barY + offset * (se.sprite.height + 5);
                        int width = Client.instance.getViewportWidth();

                        // The trans tag carries the drop's alpha, and %,d groups digits by the
                        // default locale, so in an English locale 1234 prints as 1,234.
                        String amount = String.format("<trans=%s>%,d", c.getAlpha(), se.amount);
                        int textWidth = getFontRenderer(Client.instance.preferences.xpFontType).getTextWidth(amount);
                        int drawWidth = se.sprite.width + 5 + textWidth;
                        // Resized mode keeps the rows 255 px left of the viewport's right edge;
                        // fixed mode puts them flush against it.
                        int x = Client.instance.isResized() ? width - drawWidth - 255 : width - drawWidth;

                        se.sprite.drawWithAlpha(x + 3, (int) (y + c.getY() - 1.0F), c.getAlpha());
                        int amtX = x + (se.sprite.width + 5);

                        if (se.showIcon) {
                            Sprite s = SpriteCache.get(2006);
                            int iconWidth = (5 + se.sprite.width + s.width) / 2 + 4;

                            int xAlt = Client.instance.isResized() ? width - drawWidth - 255 : width - drawWidth;
                            s.drawBlended((xAlt - iconWidth) / 2 + (xAlt - iconWidth) / 2 + 4 + 5, (int) (y + c.getY() + 1.0F), c.getAlpha());
                        }
                        ((ShadowedFont) getFontRenderer(Client.instance.preferences.xpFontType)).drawText(amount, amtX, (int) (y + c.getY()) + 12, 0x3498EB, 1);
                    }
                }
            }
        }
    }

    /**
     * Type 0 selects the small font and 2 the bold font; every other value falls back to the
     * regular font.
     */
    private static Font getFontRenderer(int fontType) {
        if (fontType == 0) return Client.smallFont;
        else if (fontType == 2) return com.cryptic.Client.boldFont;
        else return Client.regularFont;
    }

    /**
     * One row of a drop: priority holds the skill id, and amount holds the xp shown next to the
     * skill sprite. The ordering is reversed, so higher skill ids come first in both the TreeSet
     * and the PriorityQueue, and the TreeSet treats two entries with the same id as one.
     */
    final static class GainEntry implements Comparable {
        final int priority;
        final Sprite sprite;
        int amount;
        boolean showIcon;

        GainEntry(int priority, Sprite sprite) {
            this.priority = priority;
            this.sprite = sprite;
        }

        GainEntry(int priority, Sprite sprite, int amt, boolean show) {
            this.priority = priority;
            this.sprite = sprite;
            this.amount = amt;
            this.showIcon = show;
        }

        public int comparePriority(GainEntry o) {
            // For this.priority 3 and o.priority 5 this returns signum(2) = 1, so skill 3 sorts
            // after skill 5.
            return Integer.signum(o.priority - priority);
        }

        @Override
        public int compareTo(Object o) {
            return comparePriority((GainEntry) o);
        }
    }

    /**
     * One floating drop: it starts at y 130, loses 1 per drift, and holds one GainEntry per skill,
     * so merged gains share a single drop.
     */
    static class ExpGain {
        int xpGained;
        private float y;
        private double alpha = 0.0;
        final Set<GainEntry> sprites = new TreeSet<GainEntry>();

        ExpGain(int id, int xp, boolean showXpGroup) {
            this.xpGained = xp;
            y = START_Y;

            addSprite(id, xp, showXpGroup);
        }

        /**
         * Each skill id gets one entry, using sprite 82 + id. For example, skill 3 uses sprite 85.
         * A second gain for the same skill adds to its entry's amount.
         */
        void addSprite(int id, int amt, boolean isGroup) {
            for (final GainEntry ge : sprites) {
                if (ge.priority == id) {
                    ge.amount += amt;
                    return;
                }
            }

            sprites.add(new GainEntry(id, SpriteCache.get(SPRITE_BASE + (id)), amt, isGroup));
        }

        void drift() {
            y -= 1.0f;
        }

        public int getAlpha() {
            return (int) alpha;
        }

        void fadeIn() {
            // Each call adds 30 up to a cap of 255: 0, 30, ..., 240, 255, which takes 9 calls.
            alpha += alpha < 256.0 ? 30.0 : 0.0;
            alpha = Math.min(alpha, 255.0);
        }

        void fadeOut() {
            // Each call removes 3 (30 * 0.1), never going below 0, so fading out is ten times
            // slower than fading in.
            alpha -= (alpha > 0.0 ? 30 : 0) * 0.1;
            alpha = Math.max(alpha, 0.0);
        }

        public int getXpGained() {
            return this.xpGained;
        }

        public float getY() {
            return this.y;
        }

        public Set<GainEntry> getSprites() {
            return this.sprites;
        }

        public void setXpGained(int xpGained) {
            this.xpGained = xpGained;
        }

        public void setY(float y) {
            this.y = y;
        }

        public void setAlpha(double alpha) {
            this.alpha = alpha;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            // Compares xp, y, truncated alpha and the sprite set; canEqual lets a subclass refuse
            // equality with this class.
            if (!(o instanceof ExperienceCounter.ExpGain)) return false;
            final ExperienceCounter.ExpGain other = (ExperienceCounter.ExpGain) o;
            if (!other.canEqual(this)) return false;
            if (this.getXpGained() != other.getXpGained()) return false;
            if (Float.compare(this.getY(), other.getY()) != 0) return false;
            if (this.getAlpha() != other.getAlpha()) return false;
            final Object this$sprites = this.getSprites();
            final Object other$sprites = other.getSprites();
            if (this$sprites == null ? other$sprites != null : !this$sprites.equals(other$sprites))
                return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof ExperienceCounter.ExpGain;
        }

        @Override
        public int hashCode() {
            // Hashes the same fields as equals, truncated alpha included, so drops that are equal
            // get equal hashes.
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getXpGained();
            result = result * PRIME + Float.floatToIntBits(this.getY());
            result = result * PRIME + this.getAlpha();
            final Object $sprites = this.getSprites();
            result = result * PRIME + ($sprites == null ? 43 : $sprites.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "ExpCounter.ExpGain(xp=" + this.getXpGained() + ", y=" + this.getY() + ", alpha=" + this.getAlpha() + ", sprites=" + this.getSprites() + ")";
        }
    }
}
