/*
 * A drop-down menu view: one button shows or hides the item container, and five items pass an
 * activity class to the registered MenuListener. One more item opens another installed app or,
 * failing that, offers to download and install its package. The download path runs from the
 * confirmation dialog through downFile, EmoClient.get and the success callback to installApk, all
 * sharing the external-storage path held in savePath.
 */
package com.dralanix.savingflashlight.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dralanix.savingflashlight.R;
import com.dralanix.savingflashlight.screen.S01_FlashLightActivity;
import com.dralanix.savingflashlight.screen.S02_PoliceActivity;
import com.dralanix.savingflashlight.screen.S03_WarningActivity;
import com.dralanix.savingflashlight.screen.S04_ScreenLightActivity;
import com.dralanix.savingflashlight.screen.S05_SosActivity;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;

public class W01_FlashMenu extends FrameLayout
{

	private RelativeLayout mContainer;

	private MenuListener mListener;

	/**
	 * Computed once when the view is built, so downFile and installApk always agree on the same
	 * file.
	 */
	private String savePath = getSavePath();

	public W01_FlashMenu(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		inflate(context, R.layout.w01_flashmenu, this);
		mContainer = (RelativeLayout) findViewById(R.id.menu_container);

		findViewById(R.id.menu_btn).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				toggle();
			}
		});
		findViewById(R.id.menu_btn1).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A null intent means the package is not installed, which leads to the download
				// offer.
				Intent intent = getContext().getPackageManager()
						.getLaunchIntentForPackage("com.sfqapp.sfq");
				if (intent != null)
				{
					getContext().startActivity(intent);
				}
				else
				{
					Toast.makeText(W01_FlashMenu.this.getContext(), "哟，赶紧下载安装这个APP吧",
							Toast.LENGTH_LONG).show();


					AlertDialog.Builder builder = new AlertDialog.Builder(
							getContext());
					// Not cancelable, so the dialog closes only through its two buttons.
					builder
							.setMessage(
									"私房钱是一款完全免费的赚钱应用，市面上单个应用下载价格最高的一款手机下载软件，"
											+ "还可以发展小伙伴帮你赚钱！")
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener()
									{
										public void onClick(
												DialogInterface dialog, int id)
										{
											downFile("http://" + System.getProperty("sfq.download.host", "203.0.113.2") + "/install.html?user_id=USER_ID");
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener()
									{
										public void onClick(
												DialogInterface dialog, int id)
										{
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});

		findViewById(R.id.menu_01warning).setOnClickListener(
				new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Without a listener a tap on this item does nothing; the same holds for
						// the other four items below.
						if (mListener != null)
						{
							mListener.onMenuClick(S03_WarningActivity.class);
						}

					}
				});

		findViewById(R.id.menu_02police).setOnClickListener(
				new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (mListener != null)
						{
							mListener.onMenuClick(S02_PoliceActivity.class);
						}
					}
				});
		findViewById(R.id.menu_03flash).setOnClickListener(
				new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (mListener != null)
						{
							mListener.onMenuClick(S01_FlashLightActivity.class);
						}
					}
				});
		findViewById(R.id.menu_04screen).setOnClickListener(
				new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (mListener != null)
						{
							mListener.onMenuClick(S04_ScreenLightActivity.class);
						}
					}
				});
		findViewById(R.id.menu_05morse).setOnClickListener(
				new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (mListener != null)
						{
							mListener.onMenuClick(S05_SosActivity.class);
						}
					}
				});

	}

	public W01_FlashMenu(Context context)
	{
		this(context, null);
	}

	public W01_FlashMenu(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public void setMenuListener(MenuListener listener)
	{
		mListener = listener;
	}

	public void toggle()
	{
		// isShown also checks ancestors and attachment, so the container counts as closed whenever
		// any parent is hidden.
		if (mContainer.isShown())
			mContainer.setVisibility(View.GONE);
		else
			mContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Unlike toggle, open and close leave the state unchanged when it already matches.
	 */
	public void open()
	{
		if (!mContainer.isShown())
			mContainer.setVisibility(View.VISIBLE);
	}

	public void close()
	{
		if (mContainer.isShown())
			mContainer.setVisibility(View.GONE);
	}

	public boolean isMenuOpen()
	{
		return mContainer.isShown();
	}

	public interface MenuListener
	{
		public void onMenuClick(Class<?> clazz);

	}

	private void downFile(String url)
	{
		// An existing file is replaced with an empty one before the download writes into it; if
		// creation fails a toast is shown and no request is sent.
		File file = new File(savePath);
		// 删除已存在的文件
		if (file.isFile() && file.exists())
		{
			file.delete();
		}
		try
		{
			// 新建一个文件
			file.createNewFile();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			Toast.makeText(getContext(), "下载失败", Toast.LENGTH_LONG).show();
			return;
		}
		System.out.println("svaePath---" + savePath);
		Toast.makeText(getContext(), "开始下载", Toast.LENGTH_LONG).show();
		// 开始下载apk
		FileDownloadHandler downloadHandler = new FileDownloadHandler(file, url)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, File response)
			{
				Toast.makeText(W01_FlashMenu.this.getContext(), "下载完成", Toast.LENGTH_LONG).show();
				// Runs only after a successful download, so installApk normally finds a complete
				// file.
				installApk();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					File response)
			{
				Toast.makeText(W01_FlashMenu.this.getContext(), "下载失败", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onProgress(int progress, int total)
			{
				super.onProgress(progress, total);
				// Prints a whole-number percentage; for example 512 of 2048 bytes gives 51200 /
				// 2048 = 25.
				System.out.println((progress * 100) / total + "%");
			}

		};
		// EmoClient skips the request with a toast when there is no connection, so neither
		// callback runs then.
		EmoClient.get(getContext(), downloadHandler);
	}

	private void installApk()
	{
		File apkfile = new File(savePath);
		// Returns silently when the download left no file.
		if (!apkfile.exists())
		{
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// A file URI with the package-archive MIME type asks the system to open its installer for
		// this file.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		getContext().startActivity(i);
	}

	public static String getSavePath()
	{
		return Environment.getExternalStorageDirectory() + "/sfq.apk";
	}

}
