/*
 * Runs Alipay PayTask calls on a new thread each time and posts the outcome to the caller's
 * Handler. doOrder sends what 1 with the pay result string, and check sends what 2 with a Boolean
 * telling whether an account exists.
 */
package com.obvavan.fatbook.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 阿里支付客户端
 */
public class PaymentManager {
	
	private Context context = null;
	private String orderInfo = null;
	private Handler handler = null;
	
	private PaymentManager(Context context,String partner,String orderInfo,Handler handler,String priKey){
		this.context = context;
		this.orderInfo = orderInfo;
		this.handler = handler;
	}
	
	/**
	 * Each call builds and returns a new object; none is kept in a static field. partner and priKey are
	 * accepted but never stored.
	 */
	static public PaymentManager getInstance(Context context,String partner,String paramString,Handler handler,String priKey){
		return new PaymentManager(context,partner, paramString, handler, priKey);
	}
	
	public void doOrder(){
		final String info = orderInfo;
		System.out.println("----->"+ info);
		
		Runnable payRunnable = new Runnable() {
			
			@Override
			public void run() {
				// The context is cast to Activity, so a context that is not an Activity fails on
				// the worker thread.
				PayTask payTask = new PayTask((Activity) context);
				String paymentResult= payTask.pay(info);

				Message msg = new Message();
				msg.what = 1;
				msg.obj = paymentResult;
				// Sending through the handler delivers the result on the handler's own thread
				// rather than on this worker thread.
				handler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	public void check(){
		Runnable checkRunnable = new Runnable() {
			
			@Override
			public void run() {
				PayTask payTask = new PayTask((Activity) context);
				boolean isExist = payTask.checkAccountIfExist();
				Message msg = new Message();
				msg.what = 2;
				msg.obj = isExist;
				handler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(checkRunnable);
		payThread.start();
	}
	
}
