/*
 * Sends asynchronous GET and POST requests through one shared client, taking the URL, parameters
 * and callback from an IReqHandler. Each request goes out only after a connectivity check passes;
 * otherwise a short toast is shown and the request is dropped.
 */
package com.dralanix.savingflashlight.widget;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;

import delib.network.NetworkStatus;

public class EmoClient
{
	public static final String BASE_URL = "http://203.0.113.1:8090";
	
	/**
	 * Shared by every call, so cancelRequest can cancel requests started by either get or post.
	 */
	private static AsyncHttpClient mClient = new AsyncHttpClient();

	/**
	 * get请求
	 */

	public static void get(Context context, IReqHandler handler)
	{
		if (checkConnection(context))
			mClient.get(context, handler.getUrl(), handler.getParams(),
					handler.getHandler()); // 异步请求
	}

	/**
	 * post请求
	 */

	public static void post(Context context, IReqHandler handler)
	{
		if (checkConnection(context))
			mClient.post(context, handler.getUrl(), handler.getParams(),
					handler.getHandler()); // 异步请求
	}

	public static void cancelRequest(Context context)
	{
		// Cancels all requests tied to this context, interrupting ones already running.
		mClient.cancelRequests(context, true);
	}

	private static boolean checkConnection(Context context)
	{
		boolean flag = false;
		if (NetworkStatus.checkConnection(context))
		{
			flag = true;
		}
		else
		{
			Toast.makeText(context, "请检查您得网络！", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}
}
