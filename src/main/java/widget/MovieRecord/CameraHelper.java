/*
 * Wraps the android.hardware.Camera API for one activity. It opens a camera by id, sets the
 * display orientation from the activity's screen rotation, configures and starts a preview on a
 * surface, and releases or switches cameras. openCamera has to run before startPreview, which
 * reads parameters from the open camera. startPreview keeps the holder and the chosen preview
 * size, so switchCamera can reopen and restart the preview without arguments. Instance methods
 * return null on failure and this on success, which allows chaining. Static helpers pick a preview
 * size from the supported list by aspect ratio and height.
 */
package widget.MovieRecord;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.List;

import tools.utils.Logger;

public class CameraHelper
{
	private Camera camera;
	private Activity activity;
	/**
	 * Front-facing by default. switchCamera flips the id with 1 - id, which only toggles between 0
	 * and 1.
	 */
	private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
	/**
	 * Width and height of the size chosen by the last startPreview, reused by switchCamera.
	 */
	private int[] previewSize = new int[2];
	private SurfaceHolder holder;

	private CameraHelper(Activity activity)
	{
		this.activity = activity;
	}

	public static CameraHelper create(Activity activity){
		return new CameraHelper(activity);
	}

	public CameraHelper openCamera(int id){
		try{
			// Any camera already held is released first, so reopening does not leave a second
			// handle open.
			releaseCamera();
			cameraId = id;
			camera = Camera.open(cameraId);
			if (camera == null){
				return null;
			}
			int h = getCameraDisplayOrientation(activity, id);
			camera.setDisplayOrientation(h);
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
		
		return this;
	}

	public Camera getCamera(){
		return camera;
	}
	
	public CameraHelper startPreview(SurfaceHolder holder, int w, int h){
		try{
			Camera.Parameters parameters = camera.getParameters();
			
			List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
			// Asks for the size nearest 480x320 in portrait order (landscape false): an exact
			// match first, otherwise the closest width/height ratio.
			Camera.Size size = findClosestSize(false, 480, 320, sizes);
			// The assignments inside the call also save the chosen size for switchCamera.
			parameters.setPreviewSize(previewSize[0] = size.width, previewSize[1] = size.height);
			// The recording hint tells the camera driver that this preview feeds video recording.
			parameters.setRecordingHint(true);
			camera.setParameters(parameters);

			Log.e("xxx", "_camera preview closely size : " + size.width + " " + size.height);
			
			this.holder = holder;
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
		return this;
	}
	
	public CameraHelper releaseCamera(){
		if (camera != null){
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		return this;
	}

	public CameraHelper switchCamera(){
		try{
			releaseCamera();
			// 0 becomes 1 and 1 becomes 0.
			cameraId = 1 - cameraId;
			if (openCamera(cameraId) == null){
				return null;
			}
			if (startPreview(holder, previewSize[0], previewSize[1]) == null){
				return null;
			}
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
		return this;
	}

	public int getCameraId(){
		return cameraId;
	}

	public static int getCameraDisplayOrientation (Activity activity, int id)
	{
		Camera.CameraInfo info = new Camera.CameraInfo();

		Camera.getCameraInfo(id, info);

		int degrees = 0;
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()){
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
		}

		int result;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
			// Front camera images are mirrored, so the sum is inverted. For example, sensor 270
			// with rotation 90 gives (270+90)%360 = 0, then (360-0)%360 = 0. For a back camera,
			// sensor 90 with rotation 0 gives 90.
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360;
		}else{
			result = (info.orientation - degrees + 360) % 360;
		}
		Log.e("xxx", "result : " + result);
		return result;
	}

	public Camera.Size getOptimalSize(int w, int h){
		List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
		return findOptimalSize(sizes, w, h);
	}

	public static Camera.Size findOptimalSize(List<Camera.Size> sizes, int w, int h)
	{
		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;
		double targetSizeRatio = (double)w / h;

		for (Camera.Size size : sizes){
			Log.e("xxx", "getOptimalSize: " + size.width + "/" + size.height);
			// Sizes within 0.1 of the requested width/height ratio compete on how close their
			// height is to h. For example, w=480 and h=320 (ratio 1.5) accepts 720x480 (ratio 1.5)
			// with a difference of 160.
			if (Math.abs((double)size.width / size.height - targetSizeRatio) <= 0.1)
			{
				if (Math.abs(size.height - h) < minDiff)
				{
					optimalSize = size;
					minDiff = Math.abs(size.height - h);
				}
			}
		}

		// If no size was within the ratio tolerance, the nearest height alone decides. With an
		// empty list the result stays null.
		if (optimalSize == null)
		{
			minDiff = Double.MAX_VALUE;
			for (Camera.Size size : sizes)
			{
				if (Math.abs(size.height - h) < minDiff)
				{
					optimalSize = size;
					minDiff = Math.abs(size.height - h);
				}
			}
		}

		return optimalSize;
	}
	
	public static Camera.Size findClosestSize(boolean landscape, int width, int height, List<Camera.Size> sizes){
		for(Camera.Size size: sizes){
			Logger.logTagged("xxx", "size: " + size.width + " " + size.height);
		}
		int tempWidth;
		if(landscape){
			tempWidth = width;
			width = height;
			height = tempWidth;
		}
		
		for(Camera.Size preSize: sizes){
			// An exact match wins before any ratio is compared.
			if(preSize.width == width && preSize.height == height)
				return preSize;
		}
		float ratio = (float) width / height;
		float deltaRatio = Float.MAX_VALUE;
		Camera.Size bestSize= null;
		for(Camera.Size preSize: sizes){
			Logger.logTagged("xxx", "preSize: " + preSize.width + " " + preSize.height);
			// Only the ratio counts, and the comparison is strict, so among sizes with equal
			// ratios the first one listed wins.
			float tempRatio = Math.abs(ratio - (float) preSize.width / preSize.height);
			if(tempRatio < deltaRatio){
				deltaRatio = tempRatio;
				bestSize = preSize;
			}
		}
		return bestSize;
	}
}
