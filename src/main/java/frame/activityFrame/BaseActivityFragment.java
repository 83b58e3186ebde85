/*
 * Base activity for pages built from BaseFragment. It keeps a list of live fragments so network
 * changes reach each of them, and it forwards back and volume keys. Touch and key input passes
 * through the fragment most recently set as interceptor. Fragments add themselves in onCreateView
 * and remove themselves on view destruction or release, and finish clears the list. Subclasses opt
 * in to network setup, the connectivity receiver and the page host by calling initNetwork,
 * registerNetworkReceiver and setPageManager.
 */
package frame.activityFrame;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import components.net.network.RequestManager;
import components.net.network.VolleyManager;

import tools.utils.CallbackList;
import tools.utils.ConnectionUtil;

public abstract class BaseActivityFragment extends FragmentActivity {

    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    /**
     * Created with the activity and only active after registerNetworkReceiver. It calls back into
     * notifyNetwork.
     */
    private BroadcastReceiver networkReceiver = new NetworkReceiver(this);
    private CallbackList volumeHandler = new CallbackList();
    public FragmentHost pageManager;
    /**
     * Set by each fragment in onAttach, so the last attached fragment decides whether input is
     * delivered.
     */
    private TouchInterceptor touchInterceptor = null;

    public BaseActivityFragment() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the interceptor returns false, for example during an entry animation, the touch is
        // dropped and never reaches any view. With no interceptor, touches pass normally.
        if (touchInterceptor != null) {
            if (touchInterceptor.interceptTouch(ev)) {
                return super.dispatchTouchEvent(ev);
            }else {
                return false;
            }
        }else{
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Same gating for keys. BaseFragment blocks only the back key while its view is not ready.
        if (touchInterceptor != null) {
            if (touchInterceptor.interceptKey(event)) {
                return super.dispatchKeyEvent(event);
            }else {
                return false;
            }
        }else{
            return super.dispatchKeyEvent(event);
        }
    }

    public void setTouchInterceptor(TouchInterceptor touchInterceptor) {
        this.touchInterceptor = touchInterceptor;
    }

    public void setLifecycleListener(TouchInterceptor listener) {
    }

    public abstract void onNetworkDisconnected();

    public abstract void onNetworkConnected();

    public abstract void onFrameEnter();

    public abstract void onFrameExit();


    /**
     * Sets up connectivity checks and the image manager, which shares the request queue used for
     * API calls. The two zero arguments are passed through as given.
     */
    protected void initNetwork() {
        ConnectionUtil.init(this);
        String cacheDir = "imagecache";
        VolleyManager.getInstance().init(this, cacheDir, 0, 0, RequestManager.getInstance(this).getRequestQueue());
    }

    /**
     * The host gets this activity's fragment manager for back navigation, and an ActivityListener
     * so its enter and exit reach onFrameEnter and onFrameExit.
     */
    protected void setPageManager(FragmentHost manager) {
        pageManager = manager;
        pageManager.setBackNavigator(getSupportFragmentManager());
        pageManager.setListener(new ActivityListener(this));
    }

    public FragmentHost getPageManager() {
        return pageManager;
    }

    /**
     * Listens for connectivity broadcasts. onDestroy unregisters the receiver, and its catch
     * covers the case where it was never registered.
     */
    protected void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    public synchronized void addFragment(BaseFragment fragment) {
        if (fragment != null) {
            if (fragments == null)
                fragments = new ArrayList<BaseFragment>();
            fragments.add(fragment);
        }
    }

    public synchronized void removeFragment(BaseFragment fragment) {
        if (fragment != null) {
            if (fragments != null) {
                fragments.remove(fragment);
            }
        }
    }

    /**
     * Calls each live fragment in list order. It is synchronized with add and remove, so the list
     * cannot change during the loop.
     */
    synchronized void notifyNetwork(boolean connected) {
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                BaseFragment fragment = fragments.get(i);
                if (fragment != null) {
                    if (connected)
                        fragment.onNetworkConnected();
                    else
                        fragment.onNetworkDisconnected();
                }
            }
        }
    }

    @Override
    public void finish() {
        // Clearing first stops further network callbacks to fragments of a finishing activity.
        if (fragments != null)
            fragments.clear();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        try {
            if (networkReceiver != null)
                unregisterReceiver(networkReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
        // Only leaving the app ends the process; a destroy to be recreated (e.g. a rotation) keeps it.
        if (isFinishing())
            System.exit(0);
    }

    public boolean handleBack() {
        if (pageManager == null)
            return false;
        else
            return pageManager.handleBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns whatever the page host decides, and false when no host is set. Volume keys
        // notify listeners first and then fall through to default handling, so the volume still
        // changes.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return handleBack();

            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (volumeHandler != null)
                    volumeHandler.notifyListeners(keyCode);
                return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }


}
