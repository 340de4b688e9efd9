package com.teltavik.unipay_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.teltavik.log.LogUtils;

class PayResultHandler extends Handler
{
	final UniPay pay;
	  
	  PayResultHandler(UniPay uniPay)
	  {
	    this.pay = uniPay;
	  }
	  
	  @Override
	  public void handleMessage(Message message)
	  {
	    // obj must be a String containing "resultStatus={", "};memo={" and "};result={" in that
	    // order, or substring throws.
	    String str1 = (String)message.obj;
	    String status = str1.substring(str1.indexOf("resultStatus={") + "resultStatus={".length(), str1.indexOf("};memo={"));
	    String str2 = str1.substring(str1.indexOf("memo={") + "memo={".length(), str1.indexOf("};result={"));
	    int code = message.what;
	    // Only status "9000" logs 646 and posts to the UI thread. Any other status logs 647 and
	    // passes the memo text on.
	    if ("9000".equals(status))
	    {
	      LogUtils.writeLog_pay(UniPay._$30(this.pay), "", "646", "", "true");
	      ((Activity)UniPay._$30(this.pay)).runOnUiThread(new llIllllllIlIIlll(this));
	    }
	    else
	    {
	      LogUtils.writeLog_pay(UniPay._$30(this.pay), "", "647", "", "true");
	      UniPay._$8(this.pay, str2);
	    }
	    super.handleMessage(message);
	  }

}
