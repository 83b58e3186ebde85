package tools.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: the groups the app asks for, a check that asks for what is missing, and the
 * request made at start-up. The answer arrives in the activity's onRequestPermissionsResult with
 * the request code given.
 */
public class PermissionHelper {

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] RECORD_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** Asked for once at start-up: storage, camera, microphone, phone state and location. */
    public static final String[] PERMISSIONS_REQUIRED = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * True when every permission is granted. Otherwise the missing ones are requested under
     * requestCode and false is returned.
     */
    public static boolean checkPermissions(String[] permissions, Activity activity, int requestCode) {
        List<String> missing = getMissing(permissions, activity);
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        return false;
    }

    /** Requests whichever of the permissions are not granted yet; does nothing when all are. */
    public static void requestPermissions(String[] permissions, Activity activity, int requestCode) {
        checkPermissions(permissions, activity, requestCode);
    }

    private static List<String> getMissing(String[] permissions, Activity activity) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
