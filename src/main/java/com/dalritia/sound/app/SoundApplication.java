/*
 * Starts app-wide services when the process is created and offers static helpers to other code.
 * onCreate first stores the application context in appContext. It then sets up the image loader,
 * the API client, a location helper and the vibrator, and resets the stored currentId to -1. Last,
 * it configures RongIM according to which process is running. The static bus is one event bus
 * shared across the whole process.
 */
package com.dalritia.sound.app;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.dalritia.sound.common.PreferenceHelper;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.service.LocationHelper;
import com.squareup.otto.Bus;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class SoundApplication extends Application {
	
	static Context appContext;
	public static Bus bus = new Bus();
	public LocationHelper locationHelper;
	public Vibrator vibrator;
	
	/**
	 * 初始化加载图片器
	 * @param c
	 */
	public static void initImageLoader(Context c) {
		// The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and 150 files; if its
		// folder can't be opened, ImageLoader makes one of that size in the app's own cache. LIFO
		// order loads the most recently requested image first.
		DiskCache diskCache = null;
		try {
			diskCache = new LruDiskCache(new File(StoragePaths.cacheDir), null, new Md5FileNameGenerator(), 50 * 1024 * 1024, 150);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Loading threads run at Thread.NORM_PRIORITY - 2, which is 5 - 2 = 3, below the default
		// priority; only one decoded size of each image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(c).threadPriority(Thread.NORM_PRIORITY - 2)
				.diskCache(diskCache)
				.diskCacheSize(50 * 1024 * 1024) // 50M
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheFileCount(150) // 缓存的文件数量
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 获得对应进程名称
	 * @param context 上下文
	 * @return 进程名
	 */
	public static String getProcessName(Context context) {
		// 获取当前进程id
		int pid = android.os.Process.myPid();
		String processName = null;
		// 获取运行管理器
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Scans every running process for the one whose pid matches; returns null when none does.
		for (RunningAppProcessInfo process : am.getRunningAppProcesses()) {
			if (process.pid == pid) {
				processName = process.processName;
			}
		}
		return processName;
	}

	/**
	 * Initializes RongIM only in the main process, whose name equals the package name, or in the
	 * push process. It adds image and camera buttons to discussion, group and private chats
	 * through one shared provider array. The notification listeners are attached only in the main
	 * process, while the conversation listener is set in whichever process runs this.
	 */
	private void initRongIM() {
		// io.rong.push 为融云 push 进程名称
		if (getApplicationInfo().packageName.equals(getProcessName(getApplicationContext()))
				|| "io.rong.push".equals(getProcessName(getApplicationContext()))) {
			RongIM.init(this);
			RongIM.setGroupInfoProvider(new SoundGroupInfoProvider(this), true);
			InputProvider.ExtendProvider[] provider = { new ImageInputProvider(RongContext.getInstance()),// 自定义图片发送按钮出现的Provider
					new CameraInputProvider(RongContext.getInstance()),// 自定义拍照发送按钮出现的Provider
			};
			RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION, provider);// 设置讨论组会话界面的扩展按钮
			RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.GROUP, provider);// 设置群组会话界面的扩展按钮
			RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);// 设置单聊会话界面的扩展按钮
		}
		if (getApplicationInfo().packageName.equals(getProcessName(getApplicationContext()))) {
        	/**
        	 * 推送处理
        	 */
        	RongIM.setOnReceivePushMessageListener(new SoundPushListener(this));//开启消息通知
        	RongIM.setOnReceiveMessageListener(new SoundMessageListener(this));//开启收到消息时的通知
        }
        /**
         * 会话界面相关监听事件
         */
        RongIM.setConversationBehaviorListener(new SoundConversationListener(this));
	}
	
	/**
	 * 检测App是否处在后台
	 * @param c 上下文
	 * @return true:不在前台，false:在前台或未找到进程
	 */
	public static boolean isAppInBackground(Context c) {
		ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
		// Only a process named exactly like the package counts; an empty list or no match returns
		// false, the same as the foreground case.
		if (!tasks.isEmpty()) {
			for (RunningAppProcessInfo appProcess : tasks) {
				if (appProcess.processName.equals(c.getPackageName())) {
					return appProcess.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}
	
	/**
	 * 检查网络是否可用
	 * @return true:可用，false:不可用
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conMgr.getActiveNetworkInfo();
		// A network that is still connecting counts as available; no active network gives false.
		if (info != null && info.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// appContext must be set first, because SoundMessageListener reads it to check whether the
		// app is in the background.
		appContext = getApplicationContext();// 初始化上下文对象
		
		initImageLoader(appContext); // 初始化ImageLoader
		ApiClient.getInstance(appContext);
		
		locationHelper = new LocationHelper(appContext);
		vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
		
		// Stores -1 as the current user id each time a process starts.
		PreferenceHelper.getInstance(appContext).putLong("currentId", -1L);// 初始化用户id
		
		initRongIM();
	}

}
