/*
 * Prepares and starts AudioPlayer.player off the calling thread, reading the static field only
 * when it runs; exceptions are only printed.
 */
package com.beltavik.miliaoliao.publicmodule.audio;

final class PreparePlaybackTask implements Runnable {
    @Override
    public void run() {
        try {
            AudioPlayer.player.prepare();
            AudioPlayer.player.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
