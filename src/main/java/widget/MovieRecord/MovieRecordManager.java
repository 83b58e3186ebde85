/*
 * Records camera video in segments and joins them into one MP4. startRecording builds a fresh
 * MediaRecorder on the given camera and appends each new segment file to segmentPaths,
 * stopRecording ends the current segment, and mergeSegments concatenates the audio and video
 * tracks of every listed segment with mp4parser into one file. The camera, surface and segment
 * list are shared across these calls, so mergeSegments needs a camera stored by an earlier
 * startRecording.
 */
package widget.MovieRecord;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.view.Surface;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import tools.utils.Logger;

public class MovieRecordManager {
  private Activity activity;
  private String outputPath, outputDir;
  private int[] videoSize = new int[2];
  private boolean recording;
  private List<String> segmentPaths = new ArrayList<String>();
  MediaRecorder mediaRecorder;
  private Camera camera;
  private Surface surface;

  private MovieRecordManager(Activity activity) {
    this.activity = activity;
  }

  public static MovieRecordManager newInstance(Activity activity) {
    return new MovieRecordManager(activity);
  }

  /**
   * Returns the new segment's path, or null when camera is null or any setup step throws; w and h
   * become the recorded video size.
   */
  public String startRecording(Camera camera, int currentFacing,
      Surface surface, String saveDir, int w, int h) {
    if (camera == null)
      return null;

    String segmentPath = null;

    try {
      // Only one recorder is kept: the one from the previous segment is released before a new one
      // is built.
      if (mediaRecorder != null)
        mediaRecorder.release();
      // The camera must be unlocked before MediaRecorder.setCamera can use it for recording.
      camera.unlock();

      mediaRecorder = new MediaRecorder();
      mediaRecorder.reset();
      this.camera = camera;
      mediaRecorder.setCamera(camera);
      mediaRecorder.setOnErrorListener(new RecorderErrorListener(this));
      // MediaRecorder needs the sources set before the output format and the encoders after it;
      // reordering these calls makes them throw.
      mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
      mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
      mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
      mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
      mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
      outputDir = saveDir;
      File dir = new File(saveDir);
      if (!dir.exists())
        dir.mkdir();
      // The name comes from getDate, with a numeric suffix when that path is already listed.
      String base = dir + "/" + getDate();
      String path = base + ".mp4";
      // If base.mp4 is already listed, the loop tries base_1.mp4, then base_2.mp4, until it finds
      // a path not in segmentPaths.
      for (int i = 1; segmentPaths.contains(path); i++)
        path = base + "_" + i + ".mp4";
      segmentPaths.add(path);
      mediaRecorder.setOutputFile(path);
      mediaRecorder.setVideoSize(w, h);
      mediaRecorder.setVideoEncodingBitRate(921600);
      mediaRecorder.setAudioEncodingBitRate(8000);
      mediaRecorder.setMaxDuration(30000);
      // A facing above 0 (the front camera's facing value is 1) gets a 270 degree hint, any other
      // gets 90.
      mediaRecorder.setOrientationHint(currentFacing > 0 ? 270 : 90);
      Logger.logTagged("xxx", "recorder size: " + w + " " + h);
      this.surface = surface;
      mediaRecorder.setPreviewDisplay(surface);
      recording = true;
      mediaRecorder.prepare();
      mediaRecorder.start();
      // only report the segment once recording has actually started
      segmentPath = path;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return segmentPath;
  }

  public void stopRecording() {
    try {
      if (mediaRecorder != null) {
        // recording is cleared before stop, so a second call skips stop.
        if (recording) {
          mediaRecorder.setOnErrorListener(null);
          mediaRecorder.setOnInfoListener(null);
          mediaRecorder.setPreviewDisplay(null);
          recording = false;
          try {
            mediaRecorder.stop();
          } catch (RuntimeException e) {
            e.printStackTrace();
            new File(segmentPaths.remove(segmentPaths.size() - 1)).delete();
          }
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Removes every listed segment file and the merged output, leaving no paths recorded.
   */
  public void deleteTempFiles() {
    for (String path : segmentPaths) {
      if (!TextUtils.isEmpty(path)) {
        File file = new File(path);
        if (file.exists())
          file.delete();
      }
    }
    segmentPaths.clear();

    if (!TextUtils.isEmpty(outputPath)) {
      File file = new File(outputPath);
      if (file.exists())
        file.delete();
    }
    outputPath = null;
  }

  /**
   * Stops any running segment, then resets and frees the recorder and forgets the camera, surface,
   * directory and segment list.
   */
  public void release() {
    try {
      stopRecording();
      if (mediaRecorder != null) {
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
      }
      camera = null;
      surface = null;
      outputDir = null;
      segmentPaths.clear();

      for (String path : segmentPaths) {
        if (!TextUtils.isEmpty(path)) {
          File file = new File(path);
          if (file.exists())
            file.delete();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stops and releases the stored camera first, so a later startRecording needs a new camera; any
   * failure is only printed.
   */
  public void mergeSegments(String outputPath, boolean deleteSegments) {
    try {
      camera.stopPreview();
      camera.release();
      camera = null;
      List<Track> videoTracks = new LinkedList<Track>();
      List<Track> audioTracks = new LinkedList<Track>();
      Iterator<String> iterator = segmentPaths.iterator();

      while (iterator.hasNext()) {
        Movie movie = MovieCreator.build(iterator.next());
        // Tracks are grouped by handler type in list order, so each AppendTrack plays the segments
        // in the order they were recorded.
        for (Track t : movie.getTracks()) {
          if (t.getHandler().equals("soun")) {
            audioTracks.add(t);
          }
          if (t.getHandler().equals("vide")) {
            videoTracks.add(t);
          }
        }
      }

      Movie result = new Movie();

      // A kind of track that no segment has is left out instead of building an empty AppendTrack.
      if (audioTracks.size() > 0) {
        result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks
            .size()])));
      }
      if (videoTracks.size() > 0) {
        result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks
            .size()])));
      }
      Container out = new DefaultMp4Builder().build(result);

      this.outputPath = outputPath;

      // 保存文件
      @SuppressWarnings("resource")
      FileChannel fc = new RandomAccessFile(outputPath, "rw").getChannel();
      fc.position(0);
      out.writeContainer(fc);
      fc.close();

      // With deleteSegments the segment files are removed and the list emptied, so the next
      // recording starts a new set.
      if (deleteSegments) {
        for (String path : segmentPaths) {
          if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists())
              file.delete();
          }
        }
        segmentPaths.clear();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Joins year, month (Calendar.MONTH is 0-based, hence the +1), day, 12-hour clock hour, minute
   * and second as unpadded decimal digits.
   */
  public static String getDate() {
    Calendar ca = Calendar.getInstance();
    int year = ca.get(Calendar.YEAR);
    int month = ca.get(Calendar.MONTH);
    int day = ca.get(Calendar.DATE);
    int minute = ca.get(Calendar.MINUTE);
    int hour = ca.get(Calendar.HOUR);
    int second = ca.get(Calendar.SECOND);

    String date = "" + year + (month + 1) + day + hour + minute + second;
    Logger.logTagged("MovieRecordManager", "date:" + date);

    return date;
  }

}
