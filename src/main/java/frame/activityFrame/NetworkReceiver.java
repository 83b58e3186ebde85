package frame.activityFrame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import tools.utils.Logger;

class NetworkReceiver extends BroadcastReceiver {
	
	final BaseActivityFragment activity;

	NetworkReceiver(BaseActivityFragment activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Reports a disconnect when neither mobile nor Wi-Fi is connected. Missing network
		// info for a type counts as not connected for that type.
		if ((gprs == null || !gprs.isConnected()) && (wifi == null || !wifi.isConnected())) {
			// The activity hook runs before the fragments are notified.
			activity.onNetworkDisconnected();
			activity.notifyNetwork(false);
			Logger.logInfo("--->unconnect network");
			
		} else {
			activity.onNetworkConnected();
			activity.notifyNetwork(true);
			Logger.logInfo("--->connect network");
		}
	}

}
