/*
 * A timer task that moves a Switcher's knob edges over three steps, about 50 ms apart, and asks
 * for a repaint after each step.
 */
package widget;

import java.util.TimerTask;

class SwitcherAnimTask extends TimerTask {
    final Switcher switcher;

    SwitcherAnimTask(Switcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void run() {
        switcher.animating = true;
        // Each step moves an edge by openOffset / 2; with openOffset 30, that is 15.
        Integer steps = 3;
        for (Integer i = 0; i < steps; i++) {
            // With previousState true both edges move left, and false moves them right; the left
            // and right edges move on different steps.
            if (switcher.previousState) {
                switcher.knobLeft -= switcher.openOffset / (steps - 1);
                if (i > 0 && i < steps - 1)
                    switcher.knobRight -= switcher.openOffset / (steps - 1);
            } else {
                if (i > 0)
                    switcher.knobLeft += switcher.openOffset / (steps - 1);
                switcher.knobRight += switcher.openOffset / (steps - 1);
            }
            if (i == 0) {

            }
            if (i == steps - 2) {

            }
            if (i == steps - 1) {
                // Cleared before the last repaint message, so the final frame already sees
                // animating false.
                switcher.animating = false;
            }
            // The task runs on a timer thread, so it posts a message rather than touching the
            // view, using the same code SwitcherRepaintHandler checks for.
            switcher.animHandler.sendEmptyMessage(0x123);
            if (i != 4) {
                try {
                    Thread.sleep(10 * 5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
