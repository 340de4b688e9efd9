/*
 * Static bridge that game code calls to reach the billing SDK and the running activity; acitvity
 * and sdkHandler stay null until UnityPlayerNativeActivity.onCreate assigns them. DoPay does not
 * bill directly: it posts the pay code as a message to the activity's handler.
 */
package com.cynono.slz.tencent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.cmgame.billing.api.GameInterface;

public class SDKCallBack
{
	public static  UnityPlayerNativeActivity acitvity = null;
	
	public static void InitedSdk(){
	}

	public static void MoreGame(){
		GameInterface.viewMoreGames(acitvity);
	}
	
	public static void ExitGame(){
		acitvity.exitGame();
	}
	
	public static boolean GetMusic()
	{
		return GameInterface.isMusicEnabled();
	}

	public static final int SDKPay = 1000;
	public static Handler sdkHandler=null;
	public static void DoPay (String PayCode)
	{
		try {
		       System.out.println("GooglePay");
			   Message msg = new Message();
			   msg.what = SDKPay;
			   Bundle data=new Bundle();
			   data.putString("id", PayCode);
			   msg.setData(data);
			   // A null sdkHandler throws here; the exception is caught and printed, and no
			   // payment starts.
			   sdkHandler.sendMessage(msg);
			   System.out.println("sendMessage success");
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
