/*
 * Turns a payment result string carried by a Message into a logged outcome, then either runs a
 * success callback on the activity's UI thread or reports failure with the memo text.
 */
package com.teltavik.unipay_sdk;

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
	    String result = (String)message.obj;
	    // Status is the text between "resultStatus={" and "};memo={", so
	    // "resultStatus={9000};memo={};result={}" gives "9000" and an empty memo; a missing marker
	    // makes indexOf return -1 and substring throw.
	    String status = result.substring(result.indexOf("resultStatus={") + "resultStatus={".length(), result.indexOf("};memo={"));
	    String memo = result.substring(result.indexOf("memo={") + "memo={".length(), result.indexOf("};result={"));
	    if ("9000".equals(status))
	    {
	      LogUtils.writeLog_pay(UniPay.getActivity(this.pay), "", "646", "", "true");
	      UniPay.getActivity(this.pay).runOnUiThread(new PaySuccessRunnable(this));
	    }
	    else
	    {
	      LogUtils.writeLog_pay(UniPay.getActivity(this.pay), "", "647", "", "true");
	      UniPay.reportFailure(this.pay, memo);
	    }
	    super.handleMessage(message);
	  }

}
