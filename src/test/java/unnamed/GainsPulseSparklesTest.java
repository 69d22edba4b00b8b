/*
 * Checks three client effects through the shared Client.instance: xp drops built from "xp" lines,
 * a full bar on screen 75000 that pulses, and sparkles around that bar under the mouse. Static
 * ExperienceCounter gains persist between tests, so setUp runs enough draw cycles for older drops
 * to rise away and then zeroes the total.
 */
package unnamed;

import com.cryptic.Client;
import com.cryptic.GameConnection;
import com.cryptic.GameMenu;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class GainsPulseSparklesTest {
    private final Client client = Client.instance;

    private static void drawCycles(int n) {
        for (int i = 0; i < n; i++) {
            // One pending cycle per call makes each drawGains move the drops exactly one step.
            Client.pendingCycles = 1;
            ExperienceCounter.drawGains();
        }
    }

    @BeforeEach
    void setUp() {
        // Drops from before rise out, so the next gain starts a drop of its own.
        drawCycles(100);
        ExperienceCounter.totalGain = 0;
    }

    @Test
    void xpDropsMergeRiseAndLeave() {
        // Both gains arrive before any draw, so they merge into one drop carrying two skill
        // sprites and 40 + 60 = 100.
        GameConnection.handle(client, "xp 3 40 1");
        GameConnection.handle(client, "xp 5 60 1 1");
        assertEquals(100, ExperienceCounter.totalGain);
        assertEquals(1, ExperienceCounter.gains.size());
        ExperienceCounter.ExpGain drop = ExperienceCounter.gains.get(0);
        assertEquals(100, drop.getXpGained());
        assertEquals(2, drop.getSprites().size());
        // A second gain for skill 3 adds to its entry.
        GameConnection.handle(client, "xp 3 5");
        // The entry for skill 3, found by its priority, now holds 40 + 5 = 45.
        assertEquals(45, drop.getSprites().stream().filter(e -> e.priority == 3).findFirst().get().amount);

        // A drop more than a line height above y 120 takes no more gains.
        drawCycles(30);
        assertEquals(100f, drop.getY());
        // The drop no longer accepts gains, so the new gain opens a second drop, and totalGain
        // stays at 100.
        GameConnection.handle(client, "xp 3 7");
        assertEquals(2, ExperienceCounter.gains.size());
        assertEquals(100, ExperienceCounter.totalGain);

        drawCycles(65);
        // The drop rises one unit per cycle, 100 - 65 = 35, and the next cycle removes it.
        assertEquals(35f, drop.getY());
        assertTrue(ExperienceCounter.gains.contains(drop));
        drawCycles(1);
        assertFalse(ExperienceCounter.gains.contains(drop));
    }

    @Test
    void fullBarPulsesOnlyWhileItsPanelIsOpen() {
        new PulsePanel().build();
        Widget bar = Widget.widgets[75004];
        client.openInterfaceId = -1;
        client.tick();
        // With the panel closed, a tick leaves the bar's value at 0.
        assertEquals(0, bar.value);

        client.openInterfaceId = 75000;
        int low = 255, high = 0;
        // Over 400 ticks the value swings between 150 and 255.
        for (int i = 0; i < 400; i++) {
            client.tick();
            low = Math.min(low, bar.value);
            high = Math.max(high, bar.value);
        }
        assertEquals(150, low);
        assertEquals(255, high);
        int value = bar.value;
        // With another interface open, the pulse stops where it was.
        client.openInterfaceId = 80200;
        client.tick();
        assertEquals(value, bar.value);
    }

    @Test
    void fullBarUnderTheMouseSparklesBurstsAndClears() {
        new PulsePanel().build();
        Widget bar = Widget.widgets[75004];
        client.openInterfaceId = 75000;
        // No tab interface is open, so input is processed only for the screen.
        Client.tabInterfaces[Client.activeTab] = -1;
        // The bar lies at (4 + 22, 4 + 27) as the client draws screen 75000.
        MouseInput.mouseX = 4 + 22 + 10;
        MouseInput.mouseY = 4 + 27 + 5;
        client.processWidgetInput();
        assertTrue(bar.hovered);

        // The frame counts even cycles with a tick passed; the burst comes at frame 30.
        Client.tickDelta = 1;
        Client.cycle = 1;
        GameMenu.drawSparkles(client);
        // The first frame spawns 30 particles.
        assertEquals(30, bar.particles.size());
        for (int cycle = 2; cycle < 60; cycle++) {
            Client.cycle = cycle;
            GameMenu.drawSparkles(client);
            assertFalse(bar.particles.get(0).exploded);
        }
        Client.cycle = 60;
        GameMenu.drawSparkles(client);
        // Cycle 60 is frame 60 / 2 = 30, the burst frame.
        assertEquals(30, bar.frame);
        assertTrue(bar.particles.get(0).exploded);

        // Below 100 progress, the next draw drops the particles and resets the frame.
        bar.progress = 94;
        GameMenu.drawSparkles(client);
        assertNull(bar.particles);
        assertEquals(0, bar.frame);
        // A full bar is restored, since the widget is shared with other tests.
        bar.progress = 100;
    }
}
