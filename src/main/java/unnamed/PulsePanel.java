/*
 * Lays out four labelled progress bars over a sprite and a box, and drives a pulsing value on
 * widget 75004. tickPulse is called repeatedly and does nothing unless interface 75000 is open.
 * The counter and its direction are static, so they carry over between openings.
 */
package unnamed;

import com.cryptic.Client;

import java.util.concurrent.atomic.AtomicInteger;

public class PulsePanel extends Iftype {

    /**
     * Steps one per qualifying call from 150 up to 255 and back down, so a full swing takes 210
     * calls.
     */
    static AtomicInteger pulseCounter = new AtomicInteger(150);
    private static boolean pulseRising = true;

    public PulsePanel() {
        super(75000);
    }

    @Override
    public void build() {
        addSprite(nextChildId(), 135, 72, 0, 0, 200);
        setPosition(14, 8);
        addBox(nextChildId(), 0x534A40, 133, 70);
        setPosition(15, 9);
        addText(nextChildId(), "North West", font, 0, 0xFF9800, true, true);
        setPosition(48, 15);
        addProgressBar(nextChildId(), 50, 12, 100, 0xFFA500, 0xFFFF00);
        setPosition(22, 27);
        addText(nextChildId(), "South West", font, 0, 0xFF9800, true, true);
        setPosition(47, 45);
        addProgressBar(nextChildId(), 50, 12, 80, 0xFFA500, 0xFFFF00);
        setPosition(22, 57);
        addText(nextChildId(), "North East", font, 0, 0xFF9800, true, true);
        setPosition(114, 15);
        addProgressBar(nextChildId(), 50, 12, 50, 0xFFA500, 0xFFFF00);
        setPosition(90, 27);
        addText(nextChildId(), "South East", font, 0, 0xFF9800, true, true);
        setPosition(113, 45);
        addProgressBar(nextChildId(), 50, 12, 20, 0xFFA500, 0xFFFF00);
        setPosition(90, 57);
    }

    public static void tickPulse() {
        if (Client.instance.openInterfaceId != 75000)
            return;

        // While the first bar is full, its value swings back and forth between 150 and 255
        if(Widget.widgets[75004].progress == 100) {
            if (pulseRising) {
                pulseCounter.getAndIncrement();
                // With steps of one, the exact checks catch each end. At 255 the direction flips,
                // and the next call gives 254.
                if (pulseCounter.get() == 255) {
                    pulseRising = false;
                }
            } else {
                pulseCounter.getAndDecrement();
                if (pulseCounter.get() == 150) {
                    pulseRising = true;
                }
            }
            Widget.widgets[75004].value = pulseCounter.get();
        }
    }
}
