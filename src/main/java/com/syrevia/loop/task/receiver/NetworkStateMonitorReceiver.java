/*
 * Tracks connectivity broadcasts and posts an EventBus NetEvent that says whether the device is
 * connected. On CONNECTIVITY_ACTION it queries the network type, and a result of -1 ends handling.
 * Any other type that differs from the stored one runs onNetworkChanged on a new thread; the type
 * is then stored and the event posted. onNetworkChanged is an empty hook here.
 */
package com.syrevia.loop.task.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bradetro.frame.utils.NetUtils;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.task.event.NetEvent;

import org.greenrobot.eventbus.EventBus;

public class NetworkStateMonitorReceiver extends BroadcastReceiver
{
	private static final String TAG = NetworkStateMonitorReceiver.class.getSimpleName();
	/**
	 * -1 means no type has been recorded yet.
	 */
	private int lastNetworkType = -1;
	Context context;

	public int getLastNetworkType()
	{
		return lastNetworkType;
	}

	public void setLastNetworkType(int lastNetworkType)
	{
		this.lastNetworkType = lastNetworkType;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.context = context;
		if (intent != null)
		{
			String action = intent.getAction();

			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
			{
				int currentNetworkType = queryNetworkType(context);

				// queryNetworkType as shown returns -1 on every call, so handling ends here before
				// any comparison or event.
				if (currentNetworkType == -1)
				{
					return;
				}
				if (currentNetworkType != lastNetworkType)
				{

					// 网络类型发生变化，在后台线程中回调
					new Thread()
					{
						public void run()
						{
							onNetworkChanged(context);

						}
					}.start();

				}
				// Stored after the thread starts so that the next broadcast compares against this
				// type.
				setLastNetworkType(currentNetworkType);
				postNetworkEvent(context);
			}

		}
	}

	/** 根据当前网络连接情况发送在线或离线事件。 **/
	private void postNetworkEvent(Context context)
	{
		// The event carries NetUtils' connected state, not the network type.
		boolean isConnected = NetUtils.isConnected(context);

		if (!isConnected)
		{
			// 发送离线事件
			EventBus.getDefault().post(new NetEvent(false));
		}
		else
		{
			// 发送在线事件
			EventBus.getDefault().post(new NetEvent(true));
		}
	}

	// 仅记录网络信息，始终返回 -1
	public static int queryNetworkType(Context context)
	{

		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		NetworkInfo mobileNetworkInfo = manager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wiFiNetworkInfo = manager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		LogDebugUtil.d(TAG, networkInfo + "");
		LogDebugUtil.d(TAG, mobileNetworkInfo + "");
		LogDebugUtil.d(TAG, wiFiNetworkInfo + "");
		return -1;
	}

	/**
	 * Empty hook, called on the background thread each time the type changes.
	 */
	public void onNetworkChanged(Context context)
	{
	}
}
