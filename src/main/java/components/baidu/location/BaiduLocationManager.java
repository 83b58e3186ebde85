package components.baidu.location;

import android.content.Context;

/**
 * The device's location. It has no positioning of its own: it reports the place it was last
 * given through setLocation, and none until then.
 */
public class BaiduLocationManager {

    private static BaiduLocationManager instance;

    private LocationData location;

    private boolean started;

    public static synchronized BaiduLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new BaiduLocationManager();
        }
        return instance;
    }

    private BaiduLocationManager() {
    }

    /**
     * Starts reporting; until then getLocation answers null.
     */
    public void start() {
        started = true;
    }

    /**
     * The place the device is at, as its host or a test tells it.
     */
    public synchronized void setLocation(LocationData location) {
        this.location = location;
    }

    /**
     * Null before start and while no place was given.
     */
    public synchronized LocationData getLocation() {
        return started ? location : null;
    }

    public LocationData getLocationData() {
        return getLocation();
    }
}
