/*
 * Describes one request for EmoClient: where to send it, which parameters, and which callback
 * receives the response.
 */
package com.dralanix.savingflashlight.widget;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public interface IReqHandler
{
	public String getUrl();
	
	public AsyncHttpResponseHandler getHandler();
	
	public RequestParams getParams();
}
