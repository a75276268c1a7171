/*
 * Adapts the library's file-writing response handler to IReqHandler so it can be passed straight
 * to EmoClient.get: it carries the URL, acts as its own callback and supplies no parameters,
 * leaving subclasses to handle the downloaded file.
 */
package com.dralanix.savingflashlight.widget;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;

public abstract class FileDownloadHandler extends FileAsyncHttpResponseHandler
		implements IReqHandler
{

	private String url;
	
	/**
	 * 
	 * @param file
	 * 保存路径
	 * @param url
	 * 路径
	 */
	public FileDownloadHandler(File file, String url)
	{
		super(file);
		this.url = url;
	}

	@Override
	public String getUrl()
	{
		return this.url;
	}

	@Override
	public AsyncHttpResponseHandler getHandler()
	{
		return this;
	}

	@Override
	public RequestParams getParams()
	{
		return null;
	}

}
