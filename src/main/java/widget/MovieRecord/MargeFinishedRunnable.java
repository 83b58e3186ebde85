/*
 * Runs after segments are merged: logs the merged path, empties the widget's progress bar, shows
 * the camera switch button again and hands the path to the widget's callback when one is set.
 */
package widget.MovieRecord;

import android.view.View;

import tools.utils.Logger;

class MargeFinishedRunnable
    implements Runnable
{

    final MovieRecordWidget widget;
    final String path;

    @Override
    public void run()
    {
        Logger.logTagged("MovieRecordWidget", (new StringBuilder("marge finished: ")).append(path).toString());
        widget.progressBar.setProgress(0);
        widget.switchCameraButton.setVisibility(View.VISIBLE);
        // Without a callback the merged path is only logged.
        if(widget.callback != null){
       		        Logger.logTagged("MovieRecordWidget", "_callback not null");
        	widget.callback.onVideoReady(path);
        }else
      		        Logger.logTagged("MovieRecordWidget", "_callback null");
    }

    MargeFinishedRunnable(MovieRecordWidget recordWidget, String mergedPath)
    {
        super();
        widget = recordWidget;
        path = mergedPath;
    }
}
