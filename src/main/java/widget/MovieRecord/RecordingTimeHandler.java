/*
 * Drives the view's one-second recording clock through messages with code 1.
 */
package widget.MovieRecord;

import android.os.Handler;
import android.os.Message;

import tools.utils.Logger;

class RecordingTimeHandler extends Handler
{

    final MovieRecordView view;

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
        	break;
        case 1: // '\001'
            Logger.logTagged("MovieRecordView", (new StringBuilder("RECORDINGTIME_TICK_ID")).append(" _isRecording: ").append(view.recording).toString());
            // Each tick adds one to recordTime and posts itself again after 1000 ms only while
            // recording, so the loop ends on its own once recording turns false; other codes are
            // ignored.
            if(view.recording){
	            view.recordTime++;
	            if(view.callback != null)
	              view.callback.onRecordTick(view.recordTime);
	            Message tick = view.tickHandler.obtainMessage(1);
	            view.tickHandler.sendMessageDelayed(tick, 1000L);
	            super.handleMessage(message);
            }
        }
    }

    RecordingTimeHandler(MovieRecordView recordView)
    {
        super();
        view = recordView;
    }
}
