/*
 * Recording screen that inflates its layout around a MovieRecordView and wires up its buttons. A
 * long press on the record button starts recording, and releasing it stops recording and shows a
 * confirm row. The ok and cancel buttons then merge or discard what was recorded. The widget is
 * also the view's RecordCallback: on each tick it updates a progress bar and a minutes:seconds
 * label and stops recording at 30. It keeps the merged path when the view reports the video is
 * ready. Close events go up to the WidgetCallback set by the host.
 */
package widget.MovieRecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import tools.utils.FileUtils;
import tools.utils.Logger;

public class MovieRecordWidget extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, MovieRecordView.RecordCallback{
	private MovieRecordView recordView;
	private View okButton;
	private View cancelButton;
	private View recordButton;
	ProgressBar progressBar;
	View switchCameraButton;
	private View closeButton;
	private View confirmLayout;
	private TextView timeText;

	private String cacheDir;
	private String mergedPath;
	WidgetCallback callback;

	public interface WidgetCallback{
		void onClose();
		void onVideoReady(String videoPath);
	}

	public MovieRecordWidget(Context context)
	{
		super(context);
		initViews();
	}

	public MovieRecordWidget(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	public MovieRecordWidget(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event){
		// Only ACTION_UP is handled here, because recording starts from onLongClick. Returning
		// false lets long-click detection still see the events.
		if (v == recordButton){
			switch (event.getAction()){
				case MotionEvent.ACTION_UP:
					recordView.stopRecording();
					recordButton.setBackgroundResource(R.drawable.btn_recordvideo_normal);
					confirmLayout.setVisibility(View.VISIBLE);
					timeText.setText("点击按钮 开始录制");
					// A time of 1 or less discards the recording. Only longer recordings get the
					// ok and cancel buttons.
					if (recordView.getTotalRecordTime() <= 1){  //如果录制时间小于1s，不能完成合成，取消
						recordView.cancelRecording();
					}else{
						okButton.setVisibility(View.VISIBLE);//如果时间大于1s，让合并和取消按钮显示
						cancelButton.setVisibility(View.VISIBLE);
					}
					break;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v){
		if (v == cancelButton){
			recordView.cancelRecording();
			progressBar.setProgress(0);
			switchCameraButton.setVisibility(VISIBLE);
			confirmLayout.setVisibility(GONE);
		}else if (v == okButton)
		{
			// The merge runs in the background, and its result comes back later through
			// onVideoReady.
			recordView.mergeVideos();
			switchCameraButton.setVisibility(VISIBLE);
			confirmLayout.setVisibility(GONE);
		}else if(v == switchCameraButton){
			recordView.switchCamera();
		}else if(v == closeButton){
			if(callback!=null){
				callback.onClose();
			}
		}
	}

	@Override
	public boolean onLongClick(View v){
		if (v == recordButton){
			recordView.startRecording();
			switchCameraButton.setVisibility(GONE);
			recordButton.setBackgroundResource(R.drawable.btn_recordvideo_down);
			confirmLayout.setVisibility(GONE);
			okButton.setVisibility(GONE);
			cancelButton.setVisibility(GONE);
			// Returning true consumes the long click, so no click follows it.
			return true;
		}
		return false;
	}

	@Override
	public void onVideoReady(String path)  //path是视频存放路径，并把结果告诉上层的调用函数
	{
		this.mergedPath = path;
		// Posting to the view hands the finishing work to the UI thread, whatever thread delivers
		// this call.
		recordView.post(new MargeFinishedRunnable(this, path));
	}

	@Override
	public void onRecordTick(int time){
		Logger.logTagged("MovieRecordWidget", "onRecordingTick time: " + time);
		// At 30 recording stops, but the progress bar and label still update to the final time.
		// For example, 75 would show 01:15.
		if (time >= 30){//录制满30秒自动停止
			recordView.stopRecording();//停止录制
		}
		progressBar.setProgress(time);
		timeText.setText(String.format("%02d:%02d", time / 60, time % 60));
	}

	public String getMargeMoviePath(){
		return mergedPath;
	}

	public void setCallback(WidgetCallback callback){
		this.callback = callback;
	}
	
	private void initViews(){
		// Recordings go to a movieRecordCache folder in the app directory, which is handed to the
		// view as its save path.
		cacheDir = FileUtils.getAppDirectory(getContext()) + "/movieRecordCache";
		// Inflated with this widget as parent so it gets matching layout params, but attached
		// manually through addView.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.movierecord_widget, this, false);
		addView(view);
		recordButton = view.findViewById(R.id.iv_record);  //录制按钮
		recordView = (MovieRecordView) view.findViewById(R.id.rsv);
		okButton = view.findViewById(R.id.iv_ok);  //完成按钮
		cancelButton = view.findViewById(R.id.iv_cancel);  //取消按钮
		progressBar = (ProgressBar) view.findViewById(R.id.pb_total_sec);
		switchCameraButton = view.findViewById(R.id.iv_switchcamera);
		closeButton = view.findViewById(R.id.iv_close);
		confirmLayout = view.findViewById(R.id.ll_confirm);
		timeText = (TextView) view.findViewById(R.id.tv_time);

		timeText.setText("点击按钮 开始录制");
		// The touch listener catches the release while the long-click listener starts recording.
		// Press-and-hold needs both.
		recordButton.setOnTouchListener(this);  //设置了触摸和长按事件
		recordButton.setLongClickable(true);
		recordButton.setOnLongClickListener(this);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		switchCameraButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		recordView.setCallback(this);  //否则录制结束不会有回调到此类
		recordView.setSavePath(cacheDir);
	}
}
