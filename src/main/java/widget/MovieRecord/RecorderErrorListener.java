/*
 * Resets the manager's current recorder on any MediaRecorder error, whatever the what and extra
 * codes, returning it to its idle state; nothing else is notified.
 */
package widget.MovieRecord;

import android.media.MediaRecorder;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    final MovieRecordManager manager;

    @Override
    public void onError(MediaRecorder recorder, int what, int extra)
    {
        if(manager.mediaRecorder != null)
          manager.mediaRecorder.reset();
    }

    RecorderErrorListener(MovieRecordManager recordManager)
    {
        super();
        manager = recordManager;
    }
}
