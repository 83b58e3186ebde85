/*
 * Names the merged file marge_ plus the date under the view's save path, has the view's recorder
 * merge into it with segment deletion on, then clears the record time and reports the path.
 */
package widget.MovieRecord;

class MargeRunnable
    implements Runnable
{

    final MovieRecordView view;

    MargeRunnable(MovieRecordView recordView)
    {
        super();
        view = recordView;
    }

    @Override
    public void run()
    {
        view.outputPath = (new StringBuilder(String.valueOf(view.savePath))).append("/marge_").append(MovieRecordView.getDate()).append(".mp4").toString();
        view.recorder.mergeSegments(view.outputPath, true);
        view.recordTime = 0;
        if(view.callback != null)
          view.callback.onVideoReady(view.outputPath);
    }
}
