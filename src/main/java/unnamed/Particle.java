/*
 * Draws a sparkle effect over a widget as small squares kept on the widget itself. drawSparkles
 * runs once per draw. The first qualifying call gathers 30 particles at the widget's centre, and
 * they jitter near that point until the widget's frame counter reaches 30. They then scatter,
 * split once into short-lived fragments, fade and are removed. Each widget's particle list and
 * frame counter hold its own burst.
 */
package unnamed;

import com.cryptic.Client;

import java.awt.Color;
import java.util.ArrayList;

public class Particle {
    public int x;
    public int y;
    public int originX;
    public int originY;
    public int velocityX;
    public int velocityY;
    public int life;
    public int colour;
    /**
     * exploded switches a particle from drifting near its origin to flying along its velocity.
     * hasSplit stops it from spawning fragments twice.
     */
    public boolean exploded = false;
    public boolean hasSplit;

    public Particle(int originX, int originY, int velocityX, int velocityY, int life, int colour) {
        this.originX = originX;
        this.x = originX;
        this.originY = originY;
        this.y = originY;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.life = life;
        this.colour = colour;
    }

    public void resetPosition() {
        this.x = originX;
        this.y = originY;
    }

    public static final int[] PALETTE = { 0xFF5733, 0x33FF57, 0x3357FF, 0xFFFF33, 0xFF33FF, 0x33FFFF };

    /**
     * Sparkles run only while progress is at least 95 and hovered. Otherwise the list is
     * dropped and the frame is reset, so the next qualifying call starts a fresh burst.
     */
    public static void drawSparkles(Widget widget, boolean hovered, int x, int y, int width, int height, boolean isEven){
        if(widget.progress >= 95 && hovered) {

            if (widget.particles == null) {
                widget.particles = new ArrayList<>();
                widget.frame = 0;
                int burstTimer = 30;

                int centerX = x + width / 2, centerY = y + height / 2;
                for (int i = 0; i < 30; i++) {
                    int baseColor = PALETTE[(int) (Math.random() * PALETTE.length)];
                    float[] hsb = Color.RGBtoHSB((baseColor >> 16) & 0xFF, (baseColor >> 8) & 0xFF, baseColor & 0xFF, null);
                    int newColor = Color.HSBtoRGB(hsb[0], Math.min(1f, hsb[1]), Math.min(1f, hsb[2] + 0.4f));
                    Particle newParticle = new Particle(centerX, centerY, 0, 0, burstTimer, newColor);
                    newParticle.hasSplit = false;
                    widget.particles.add(newParticle);
                }
            }
            // The frame only counts on even calls in a tick where time passed, so the burst waits
            // for 30 such calls, not 30 draws.
            if (isEven && Client.tickDelta > 0) {
                widget.frame++;
            }

            // After 30 frames the gathered particles burst outwards
            if (isEven && widget.frame == 30) {
                for (Particle p : widget.particles) {
                    p.exploded = true;
                    // The value lies in (-3, 3) and the int cast truncates toward zero, so each
                    // speed is -2 to 2.
                    p.velocityX = (int) (Math.random() * 6 - 3);
                    p.velocityY = (int) (Math.random() * 6 - 3);
                }
            }

            int paddingLeft = 8, paddingRight = 8, paddingTop = 8, paddingBottom = 8;
            int x1 = x - paddingLeft, x2 = x + width + paddingRight;
            int y1 = y - paddingTop, y2 = y + height + paddingBottom;

            for (int i = 0; i < widget.particles.size(); i++) {
                Particle p = widget.particles.get(i);

                if (Client.tickDelta > 0) {
                    if (!p.exploded) {
                        int jitter = 2;
                        p.x += (int) (Math.random() * (jitter * 2 + 1)) - jitter;
                        p.y += (int) (Math.random() * (jitter * 2 + 1)) - jitter;
                        // The jitter moves up to 2 pixels either way, then integer division closes
                        // a fifth of the gap to the origin. A gap of 4 or less closes by nothing.
                        p.x += (p.originX - p.x) / 5;
                        p.y += (p.originY - p.y) / 5;
                        p.x = Math.max(x, Math.min(p.x, x + width - 3));
                        p.y = Math.max(y, Math.min(p.y, y + height - 3));

                    } else {
                        p.life--;
                        p.x += p.velocityX;
                        p.y += p.velocityY;

                        // Outside the box grown by 8 pixels a side, the speed flips and halves,
                        // truncated to int. So 2 becomes -1, and 1 becomes 0, which stops that
                        // axis.
                        if (p.x < x1 || p.x > x2) p.velocityX *= -0.5;
                        if (p.y < y1 || p.y > y2) p.velocityY *= -0.5;

                        if (!p.hasSplit) {
                            // Fragments are appended to the list being walked by index, so they
                            // move and draw in this same call, with life 10 and speeds of -1 to 1.
                            for (int k = 0; k < 2; k++) {
                                Particle fragment = new Particle(p.x, p.y,
                                        (int) (Math.random() * 4 - 2),
                                        (int) (Math.random() * 4 - 2),
                                        10, p.colour);
                                fragment.exploded = true;
                                fragment.hasSplit = true;
                                widget.particles.add(fragment);
                            }
                            p.hasSplit = true;
                        }
                    }
                }
                // Opacity follows life out of 30, floored at 64. For example, life 15 gives 127.
                int alpha = Math.max(64, Math.min(255, (int) (Math.max(0, Math.min(1, p.life / 30f)) * 255)));
                Client.instance.rasterizerDrawRectangleAlpha(p.x, p.y, 3, 3, p.colour, alpha);
            }
            // Only burst particles whose life has run out go. Once none remain, the list stays
            // empty but not null, so no new burst starts until the else branch clears it.
            widget.particles.removeIf(pp -> pp.exploded && pp.life <= 0);
        } else {
            widget.particles = null;
            widget.frame = 0;
        }
    }
}
