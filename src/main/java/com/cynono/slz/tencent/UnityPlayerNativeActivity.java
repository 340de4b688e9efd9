/*
 * Hosts the Unity player inside a native activity and sends in-app purchases from game code to one
 * of two billing SDKs. onCreate builds the UnityPlayer, stores itself and a new SdkHandler in
 * SDKCallBack's static fields, then initializes both SDKs. SDKCallBack.DoPay posts a pay code to
 * SdkHandler, which calls payByOperator; that method picks Pay (GameInterface) or PayChinanet
 * (EgamePay) from the subscriber ID prefix. Both paths report the result to Unity as "success",
 * "failed" or "cancel" through UnitySendMessage. Lifecycle and input events are passed on to the
 * UnityPlayer.
 */
package com.cynono.slz.tencent;

import android.app.AlertDialog;
import android.app.NativeActivity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class UnityPlayerNativeActivity extends NativeActivity
{	
	private int payId = -1;

	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// Passing null stops the native activity from claiming the window surface, so the
		// UnityPlayer view added below renders instead.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGB_565);

		mUnityPlayer = new UnityPlayer(this);
		// If the player settings have no "hide_status_bar" entry, the default true applies and the
		// window goes fullscreen.
		if (mUnityPlayer.getSettings ().getBoolean ("hide_status_bar", true))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		
		// These must be set before game code calls SDKCallBack.DoPay or ExitGame, since both read
		// these static fields.
		SDKCallBack.acitvity=this;	
		// The no-argument Handler binds to the looper of the thread running onCreate (the main
		// thread), so payments run there whatever thread DoPay was called on.
		SDKCallBack.sdkHandler=new SdkHandler();
		GameInterface.initializeApp(this);
		EgamePay.init(this);
	}

	// Quit Unity
	@Override protected void onDestroy ()
	{
		mUnityPlayer.quit();
		super.onDestroy();
	}
	
	public void exitGame(){
		GameInterface.exit(this, new GameInterface.GameExitCallback(){
                                         @Override
			 public void onCancelExit(){
			}
			@Override
			public void onConfirmExit(){
				// Ends the process directly, so onDestroy and mUnityPlayer.quit do not run on this
				// path.
				System.exit(0);
			}
		        });
	}


	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
	}

	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
	}
	
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}
	
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
	
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Events carrying several repeats or a character string go straight to Unity. Other key
		// events take normal dispatch and end in the onKeyDown/onKeyUp overrides below, which also
		// forward to Unity.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Maps the SDK result code to a Unity message: 1 sends "success", 2 sends "failed", and any
	 * other code sends "cancel".
	 */
	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback()
	{
		public void onResult(int resultCode, String billingIndex, Object obj)
		{
			String result = "";
			switch (resultCode)
			{
				case 1: // succeeded
					result = "购买道具：[" + billingIndex + "] 成功！";
					UnityPlayer.UnitySendMessage("GameMain(Clone)","OnSDKMessage","success");
					break;
				case 2: // failed
					result = "购买道具：[" + billingIndex + "] 失败！";
					UnityPlayer.UnitySendMessage("GameMain(Clone)","OnSDKMessage","failed");
					break;
				default:
					result = "购买道具：[" + billingIndex + "] 取消！";
					UnityPlayer.UnitySendMessage("GameMain(Clone)","OnSDKMessage","cancel");
					break;
			}
		}
	};
		private void payByOperator( Bundle data )
		{  
			TelephonyManager telManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);  
	        String operator = telManager.getSubscriberId();
	        // With no subscriber ID (for example, no SIM), Unity receives "tips" and no payment
	        // starts.
	        if(operator==null)
	        {
	        	UnityPlayer.UnitySendMessage("GameMain(Clone)","OnSDKMessage","tips");
	        	return;
	        }
	        else
	        {
	        	// Keeps the first five digits, the country code plus the network code. An ID
	        	// shorter than five characters would throw here.
	        	operator = operator.substring(0, 5);
	        }
	        
	        if(operator != null)
	        {  
	            // Only prefix 46003 goes to the Egame SDK; every other prefix, including
	            // unrecognized ones, goes to GameInterface billing.
	            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) 
	            {  
		           //中国移动  
		            Pay(data);
		        }
	            else if(operator.equals("46001"))
	            {
		            //中国联通  
	            	Pay(data);
		        }
	            else if(operator.equals("46003")) 
	            {  
		            //中国电信  
	            	PayChinanet(data);
		        }
	            else
	            {
	            	//未知
	            	Pay(data);
	            }
	        }  
	    }  

		/**
		 * Receives the SDKPay messages from SDKCallBack.DoPay; other message codes are ignored.
		 */
		public class SdkHandler extends Handler{
		   public SdkHandler() 
		   {
		   }
		   @Override
		   public void handleMessage(Message msg) {
		     super.handleMessage(msg);
		     switch(msg.what){
		       case SDKCallBack.SDKPay:
		         Bundle data=msg.getData();
		         payByOperator(data);
		         break;
		       }
		     }
		  }
		
		private void PayChinanet( Bundle data )
		{
			new AlertDialog.Builder(this).setTitle("支付SDK测试");
			String id = data.getString("id");
			// The id must be a decimal integer string, or parseInt throws. For example, "007"
			// becomes 7 and the alias becomes "TOOL7".
			int pid = Integer.parseInt(id);
			String toolsAlias = "TOOL"+pid;
			HashMap<String, String> payParams = new HashMap<String, String>();
			payParams.put("toolsAlias", toolsAlias);
			// The listener's three outcomes send the same "success", "failed" and "cancel"
			// messages to Unity as payCallback.
			EgamePay.pay(this, payParams, new EgamePayListener() {

			@Override
			public void paySuccess(Map<String, String> params) {
			UnityPlayer.UnitySendMessage("GameMain(Clone)","OnSDKMessage","success");
			}

			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
			UnityPlayer.UnitySendMessage("GameMain(Clone)","OnSDKMessage","failed");
			}

			@Override
			public void payCancel(Map<String, String> params) {
			UnityPlayer.UnitySendMessage("GameMain(Clone)","OnSDKMessage","cancel");
			}
		 });
		}
		   
		public void Pay( Bundle data )
		{
		  String id = data.getString("id");
		  payId = Integer.parseInt(id);
		  // The pay code string is passed as the billing index; the outcome arrives in
		  // payCallback.
		  GameInterface.doBilling(this, true, true, id, null, payCallback);
		}
	
	// Pass any events not handled by (unregistered) views straight to UnityPlayer
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer.injectEvent(event); }
	/**
	 * These overrides return whatever Unity reports, so the activity's default handling never runs
	 * for these events.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)   { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event)          { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }
	
	/**
	 * Assigned in onCreate; every lifecycle and input override above dereferences it.
	 */
	protected UnityPlayer mUnityPlayer;
}
