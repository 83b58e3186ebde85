/*
 * Runnable, posted to the progress bar, that copies the player's current position in milliseconds
 * into the bar and the elapsed-time label.
 */
package com.beltavik.miliaoliao.module.dialog;

class ProgressTextUpdater implements Runnable {
    final VideoProgressUpdater updater;

    ProgressTextUpdater(VideoProgressUpdater receiver) {
        this.updater = receiver;
    }

    @Override
    public void run() {
        try {
            updater.dialog.progressBar.setProgress(updater.player.getCurrentPosition());

            // Milliseconds are shown as mm:ss. For example, 125000 ms is 125 seconds, which gives
            // minutes 02 and seconds 05, shown as "02:05".
            updater.dialog.timeStart.setText(String.format("%02d", updater.player.getCurrentPosition() / 1000 / 60) + ":" + String.format("%02d", (updater.player.getCurrentPosition() / 1000) % 60));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
