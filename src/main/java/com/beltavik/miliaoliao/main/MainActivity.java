/*
 * Drives startup and the session lifetime of the app's single activity. onCreate shows a splash
 * view and posts an init message; the handler then runs initThirdParty on the main thread, which
 * installs the page host, starts a three-second launch timer and starts a worker thread. That
 * thread sets up services, waits for update data, waits for auto-login unless this is the first
 * launch, enables IM login, waits for the timer, and then posts login done. isLoading,
 * msgBundleData and splashTimeUp are shared between the worker thread, the handler and intent
 * handling, and kick-type messages are held back while isLoading is true.
 */
package com.beltavik.miliaoliao.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.chat.avclr.AVChatController;
import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatManager;
import com.beltavik.miliaoliao.module.login.LoginController;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.fileSetting.AppFirstSetting;
import com.beltavik.miliaoliao.publicmodule.fileSetting.SettingsManager;
import com.beltavik.miliaoliao.publicmodule.freechattipdlg.FreeChatTipManager;
import com.beltavik.miliaoliao.publicmodule.globalbroadcast.GlobalManager;
import com.beltavik.miliaoliao.publicmodule.locationReport.LocationReporter;
import com.beltavik.miliaoliao.publicmodule.message.MessageManager;
import com.beltavik.miliaoliao.publicmodule.message.msgBundle.MsgBundleData;
import com.beltavik.miliaoliao.publicmodule.message.msgBundle.MsgBundleUtils;
import com.beltavik.miliaoliao.publicmodule.splashManager.SplashAdManager;
import com.beltavik.miliaoliao.publicmodule.stateReport.StateReporter;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;
import com.beltavik.miliaoliao.publicmodule.updateData.UpdateDataManager;
import com.beltavik.miliaoliao.publicmodule.videoCallDialog.VideoCallManager;
import com.beltavik.miliaoliao.publicmodule.web.web.WebInterFace;
import com.beltavik.miliaoliao.receiver.HeadsetPlugReceiver;
import com.beltavik.miliaoliao.third.authsharepay.ShareManager;
import com.beltavik.miliaoliao.third.session.SessionToken;
import com.umeng.analytics.MobclickAgent;

import components.baidu.location.BaiduLocationManager;
import components.im.immanage.ImManager;
import components.net.clr.network.httpheader.HttpHeaderManager;

import frame.activityFrame.BaseActivityFragment;
import frame.cache.CacheManager;
import frame.networkStatusChange.NetworkStatusChangedListener;
import frame.networkStatusChange.NetworkStatusManager;

import tools.collect.tool.CommandReader;
import tools.permission.PermissionHelper;
import tools.utils.RootUtils;
import tools.utils.ToastUtils;

import widget.WaitingDialog.WaitingDialog;

public class MainActivity extends BaseActivityFragment 
{
	
	/**
	 * Cleared only in onLoginSuccess. Until then MainHandler re-posts kick messages every second,
	 * and handleMsgBundle stores push targets without posting them.
	 */
	boolean isLoading = true;
	
	private CountDownTimer launchTimer;
	
	/**
	 * Set once in onCreate; TYPE_FIRST makes initBackgroundServices skip the wait for auto-login.
	 */
	private LoadType loadType;

	/**
	 * The last login status seen by the worker thread's polling loop. It starts null, so any
	 * non-null first status counts as a change.
	 */
	private AccountManager.LoginExecStatus loginStatus;
	
	/**
	 * Keeps the splash view so hideLoadingView can remove it later. The image is replaced only
	 * when a splash ad drawable exists; otherwise the layout's own image stays.
	 */
	private void initLoadingView(){
		
		loadingView = findViewById(R.id.main_loading_flash);
		
		ImageView imageView = (ImageView)findViewById(R.id.main_loading_img);
		
		Drawable drawable = SplashAdManager.getInstance(this).getAdDrawable();
		
		if(drawable != null){
			
			if(imageView != null){
				imageView.setImageDrawable(drawable);
			}
		}
	}

	private enum LoadType
	{
		TYPE_FIRST,
		TYPE_NORAML;
	}
	
	/**
	 * Written by UserStatusListener: 1 after a kick, 2 after IM login, 0 before either.
	 */
	int imStatus = 0;
	
	private View loadingView = null;

	/**
	 * Toggled by MainHandler on codes 8 and 9, which check it for null.
	 */
	View netErrorView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
//		注意，每次启动App后，都应该在onCreate中把AppState的activity指向自己。
		AppState.activity = this;
		
		setContentView(R.layout.activity_main);
		
		initLoadingView();
		
		// The first-launch flag decides whether the worker thread waits for auto-login.
		if(AppFirstSetting.isFirstTime(this, AppFirstSetting.Tag.APP_FIRST)){
			
			loadType = LoadType.TYPE_FIRST;
		}
		else{
			
			loadType = LoadType.TYPE_NORAML;
		}
		
		// Init is posted rather than called, so the rest of onCreate (net error view, user agent,
		// intent) runs before initThirdParty starts the worker thread.
		handler.sendEmptyMessage(MSG_INIT);
		
		netErrorView = findViewById(R.id.tv_id_main_net_err);
		
		// The user agent is kept for the device info upload on code 18; any failure leaves it
		// null.
		try {
			WebView webView = (WebView) findViewById(R.id.webview);
			userAgent = CommandReader.getUserAgent(webView); 
		} catch (Exception e) {

		}

        // A push bundle in the launch intent is only stored here, because isLoading is still true;
        // onLoginSuccess opens it later.
        handleIntent();
	}
	
	
	public MainActivity(){
		
		// The no-argument Handler binds to the thread that constructs the activity, the main
		// thread, so every message below runs there.
		handler = new MainHandler(this);
	}
	
	/**
	 * These values must match the raw case labels in MainHandler.
	 */
	private final int MSG_INIT = 1;

	private final int MSG_LOGIN_DONE = 2;

	private final int MSG_PUSH_BUNDLE = 3;

	private final int MSG_RELOGIN = 4;

	private final int MSG_FREEZE = 5;

	private final int MSG_TOKEN_ERROR = 6;

	private final int MSG_USER_NOT_EXIST = 7;

	private final int MSG_NET_ERROR_SHOW = 8;
	
	private final int MSG_NET_ERROR_HIDE = 9;
	
	private final int MSG_CONNECTED = 17;
	
	private final int MSG_COLLECT_INFO = 18;
	
	private final int MSG_LOGIN_FAILED = 19;
	
	String userAgent;

	Handler handler;
	
	/**
	 * Non-null while a kick dialog is up; showKickDialog skips while it is set, and
	 * DialogConfirmListener clears it.
	 */
	WaitingDialog kickDialog = null;

	/**
	 * 隐藏第一个欢迎页面
	 * */
	public void hideLoadingView() {
		// Removing the view and dropping the reference makes later calls do nothing.
		if(loadingView != null) {
			loadingView.setVisibility(View.GONE);
			((RelativeLayout)(findViewById(R.id.id_main_layout))).removeView(loadingView);
			loadingView = null;
		}
	}
	
	
	/**
	 * This and the three send methods below each post a code that MainHandler turns into a kick
	 * dialog with its own text once loading has ended.
	 */
	public void sendReloginMessage(){
		
		handler.sendEmptyMessage(MSG_RELOGIN);
	}

	public void sendFreezeMessage() {
		handler.sendEmptyMessage(MSG_FREEZE);
	}
	
	public void sendTokenErrorMessage() {
		handler.sendEmptyMessage(MSG_TOKEN_ERROR);
	}
	
	public void sendUserNotExistMessage() {
		handler.sendEmptyMessage(MSG_USER_NOT_EXIST);
	}
	
	@Override
	public void onNetworkDisconnected() {
		NetworkStatusManager.updateStatus(NetworkStatusChangedListener.ConnectionStatus.CONNECTION_LOST);
	}

	@Override
	public void onNetworkConnected() {
		NetworkStatusManager.updateStatus(NetworkStatusChangedListener.ConnectionStatus.CONNECTION_FINE);
		// On reconnect the handler collects device info at once and uploads it ten seconds later.
		handler.sendEmptyMessage(MSG_CONNECTED);
	}
	
	/**
	 * Set by LaunchTimer after three seconds; the worker thread polls it every 200 ms before it
	 * posts login done.
	 */
	private boolean splashTimeUp = false;
	
	
	@Override
	public void onFrameEnter() {
		
		StateReporter.reportDestroy(this);

		finish();							
	}
	

	@Override
	public void onFrameExit() {
		ToastUtils.showToast(this, getString(R.string.sign_out_prompt));
	}
	
	final void initThirdParty() {
		
		// The new page host is stored both as this activity's page manager and in
		// AppState.mainPage.
		setPageManager((AppState.mainPage = new MainPageFragment()));	
		SessionToken.reset();
		new Thread(new InitRunnable(this)).start();
		// The timer is created on the main thread, so onFinish runs there. The tick interval
		// equals the duration, so only the finish matters.
		launchTimer = new LaunchTimer(3000, 3000);
		launchTimer.start();		
	}
	
	/**
	 * Runs on the worker thread, called from InitRunnable.
	 */
	final void initAnalytics() {

		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		MobclickAgent.openActivityDurationTrack(false);
		ShareManager.getInstance(getApplicationContext());
	}
	
	final void requestPermission() {

		// Request code 1 identifies this request in the permission result.
		PermissionHelper.requestPermissions(PermissionHelper.PERMISSIONS_REQUIRED, this, 1);
	}
	
	/**
	 * Runs on, and blocks, the worker thread. Auto-login is started here before the polling loop
	 * below reads its status.
	 */
	final void initBackgroundServices() {

		AccountManager.getInstance(this);
		AccountManager.getInstance(this).resetUserState(RootUtils.isRooted());
		BaiduLocationManager.getInstance(this).start();
		HttpHeaderManager.getInstance(this).refresh();
		LocationReporter.getInstance(this);	
		initNetwork();
		UpdateDataManager.getInstance(this);
		SplashAdManager.getInstance(this).requestAdInfo(); 
		AccountManager.getInstance(this).startAutoLogin();
		MessageManager.getInstance(this);
		registerNetworkReceiver();
		SettingsManager.getInstance(this);
		HeadsetPlugReceiver.register(this);
		
		// Polls every 50 ms with no timeout, so the wait lasts as long as the update data load
		// does.
		while(!UpdateDataManager.isLoaded())
		{
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// On a first launch the login wait is skipped entirely.
		if(loadType != LoadType.TYPE_FIRST){

			boolean login_done = false;
			
			while(!login_done)
			{
				try{
					
					AccountManager.LoginExecStatus tmp = AccountManager.getInstance(this).getLoginExecStatus();
					// Only a change of status is acted on, so FAIL_NETWORK shows the error banner
					// once per change into it rather than on every poll.
					if(tmp != loginStatus)
					{
						loginStatus = tmp;
						// These four outcomes end the wait; any other status keeps polling. For
						// example, FAIL_NETWORK then SUCCESS shows the banner and then exits the
						// loop.
						if(loginStatus == AccountManager.LoginExecStatus.SUCCESS || 
								loginStatus == AccountManager.LoginExecStatus.FAIL_SERVER || 
								loginStatus == AccountManager.LoginExecStatus.FAIL_IMlOGIN || 
								loginStatus == AccountManager.LoginExecStatus.NONEED)
						{
							login_done = true;
						}
						else if(loginStatus == AccountManager.LoginExecStatus.FAIL_NETWORK)
						{
							if(handler != null){
								handler.sendEmptyMessage(MSG_NET_ERROR_SHOW);
							}
						}
					}
					
					if(!login_done){
						Thread.sleep(50);
					}
				}catch(InterruptedException e){
					e.printStackTrace();
				}
			}
		}
		// IM login is enabled only after account login has settled, or at once on a first launch.
		loginIm();
				
		// This keeps the splash up for at least three seconds from initThirdParty, even when login
		// finishes sooner.
		while(!splashTimeUp){
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}	
		
		if (handler != null) {
			// The login wait is over, so any network error banner is hidden before the result page
			// is shown.
			handler.sendEmptyMessage(MSG_NET_ERROR_HIDE);
		}
		
		if(handler != null){
			handler.sendEmptyMessage(MSG_LOGIN_DONE);
		}

	}
	
	/**
	 * Runs on the main thread for every login outcome. Because it shares a lock with
	 * handleMsgBundle, a bundle arrives either before isLoading clears and is opened here, or
	 * after it and is posted as code 3.
	 */
	final synchronized void onLoginSuccess() {

		isLoading = false;
		
		// The account state picks the login page. Otherwise a pending push target is opened, or
		// the home page if none is.
		if (AccountManager.getInstance(this).needsLogin()) {
			
				LoginController.showLoginFragment(this, pageManager);			
		}
		else{			
			if(!openPendingMessage()){
				//open main fragment
				pageManager.showFragment(FragmentBuilder.FragmentTag.HOME_MAIN_FRAGMENT, false, null, true);							
			}
		}	
		// Incoming calls and IM status are registered only once loading has ended, so a kick can
		// only be reported after that.
		AVChatController.registerIncomingCall(this, true);	
		AvChatManager.getInstance();
		registerImListener();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		
		super.onNewIntent(intent);
		// Replacing the intent lets handleIntent and the next onResume read the new bundle.
		setIntent(intent);
		handleIntent();
	}

	@Override
	protected void onStart() {

		super.onStart();
		MobclickAgent.onPageStart("main");
	}

	@Override
	protected void onStop() {

		super.onStop();
		MobclickAgent.onPageEnd("main");
	}

	@Override
	protected void onResume() {

		super.onResume();
		StateReporter.reportResume(this);
		MobclickAgent.onResume(this);	
		// Push bundles in the current intent are also read on each resume, through MsgBundleUtils
		// rather than the IM helper parser that handleIntent uses.
		MsgBundleData msg = MsgBundleUtils.fromIntent(getIntent());
		
		if(null != msg && !TextUtils.isEmpty(msg.getAppName())){
			
			handleMsgBundle(msg);
		}
	}

	@Override
	public void onPause() {

		StateReporter.reportPause(this);
		super.onPause();
		MobclickAgent.onPause(this);	
	}
	
	@Override
	protected void onDestroy() {

		StateReporter.reportDestroy(this);
		AvChatManager.getInstance().release();	
		CacheManager.getInstance(this).flush(false);
		// These managers are looked up through AppState.activity, which onCreate set to this
		// activity.
		GlobalManager.getInstance(AppState.activity).reset();
		VideoCallManager.getInstance(AppState.activity).release();
		FreeChatTipManager.getInstance(AppState.activity).release();
		AVChatController.registerIncomingCall(this, false);
		ImManager.getInstance().getHelper().release();
		AvChatManager.getInstance().endCall();
		HeadsetPlugReceiver.unregister(this);
		super.onDestroy();	
	}
	
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The cache is flushed before state is saved, in both overloads.
        CacheManager.getInstance(this).flush(false);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        CacheManager.getInstance(this).flush(false);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * The latest push target. Each valid bundle overwrites it, and opening it does not clear it.
     */
    private MsgBundleData msgBundleData;

    private void handleIntent() {
        MsgBundleData data = ImManager.getInstance().getHelper().parseMessageBundle(getIntent());
        if(data != null) {
            handleMsgBundle(data);
        }
    }

    /**
     * Bundles without an app name are ignored. A valid one is posted only after loading; before
     * that, onLoginSuccess opens it.
     */
    private synchronized void handleMsgBundle(MsgBundleData data) {
        if (data != null && !TextUtils.isEmpty(data.getAppName())) {
            msgBundleData = data;
            if (!isLoading) {
                handler.sendEmptyMessage(MSG_PUSH_BUNDLE);
            }
        }
    }
	 
	 class LaunchTimer extends CountDownTimer{

			public LaunchTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				// Clearing the field lets the finished timer be collected; the worker thread
				// watches splashTimeUp.
				splashTimeUp = true;
				launchTimer = null;
			}		
		}
	 
	 /**
	  * Returns true only when FragmentRouter reports that it navigated. With no bundle or an empty
	  * app name it returns false, and the caller shows the home page.
	  */
	 final boolean openPendingMessage(){
	  
	  boolean handled = false;
	  	if(null != msgBundleData){
	  	if(!TextUtils.isEmpty(msgBundleData.getAppName())){
	  		handled =  FragmentRouter.navigate(this, pageManager,
	          msgBundleData.getAppName(), msgBundleData.getParam());
	  	}
	  	}
	  
	  return handled;

	 }
	 
	 /**
	  * Does nothing on the login page, while a dialog is already open, or when the user id is 0 or
	  * less. Otherwise it signs out, detaches the web callback and shows a one-button dialog whose
	  * confirm leads to the login page.
	  */
	 public synchronized void showKickDialog(String msg) {
	   if(pageManager.getCurrentTag() != FragmentBuilder.FragmentTag.LOGIN_FRAGMENT){
	    if (null == kickDialog) {
	        if(0 < AccountManager.getInstance(this).getUserId())
	        {
	            AccountManager.getInstance(this).signOutAccount();
	            WebInterFace.getInstance(this).setWebInterFaceCallBack(null);
	            kickDialog = new WaitingDialog(this, WaitingDialog.WaitDialogType.Dialog_TextBtn,
	            null, msg, 0, null, getString(R.string.string_ok), null);
	            kickDialog.setDismissCallback(new DialogDismissListener(this));
	            kickDialog.setConfirmCallback(new DialogConfirmListener(this));
	            kickDialog.show();
	        }
	    }
	   }
	 }
		 
	/**
	 * DialogConfirmListener calls this to pop the top fragment before the login page is shown.
	 */
	public void dismissFragment() {
		if (pageManager != null) {
			pageManager.popFragment();
		}
	}


	private void registerImListener() {
		ImManager.getInstance().registerUserStatusListener(new UserStatusListener(this), true);
	}


	private void loginIm() {
		// The old IM session is cleared before login is enabled, so the IM helper starts from an
		// empty session.
		ImManager.getInstance().getHelper().clearSession();
		ImManager.getInstance().getHelper().setLoginEnabled(true);
	}


	final void onKicked() {
		// An IM kick takes the relogin path, so its dialog waits until loading has ended.
		sendReloginMessage();
	}
	

}
