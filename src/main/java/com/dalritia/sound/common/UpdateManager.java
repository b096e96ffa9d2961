/*
 * Runs an in-app update from prompt to install. startUpdate records the target path and URL and
 * shows a custom prompt. Its confirm listener opens a progress dialog that runs DownloadRunnable
 * on a new thread, which writes apkPath and posts messages to DownloadHandler. That handler moves
 * the bar and finally calls installApk. The listener, runnable and handler classes all share this
 * object's package-private fields, so changing those fields affects all of those classes.
 */
package com.dalritia.sound.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.app.StoragePaths;

import java.io.File;

/**
 * 版本更新管理
 * 
 */
public class UpdateManager {

	Context context;
	private String updateMessage;// 更新内容
	AlertDialog updateDialog;
	AlertDialog progressDialog;
	
	ProgressBar progressBar;

	String apkPath;
	String downloadUrl;

	boolean cancelled = false;
	boolean downloadFinished = false;
	
	int progress;// 下载进度百分比
	

	/**
	 * Created during construction, so its messages run on the looper of the thread that builds
	 * this manager; that thread needs a Looper.
	 */
	Handler handler = new DownloadHandler(this);

	/**
	 * One Runnable instance is reused; each startDownload wraps it in a new Thread.
	 */
	private Runnable downloadTask = new DownloadRunnable(this);

	private Thread downloadThread;

	public UpdateManager(Context context) {
		this.context = context;
	}

	private void showUpdateDialog() {

		updateDialog = new AlertDialog.Builder(context).create();
		updateDialog.show();

		updateDialog.setCanceledOnTouchOutside(false);

		Window window = updateDialog.getWindow();
		window.setContentView(R.layout.dialog_version_update);
		WindowManager.LayoutParams params = window.getAttributes();
		// Fixed width of 288 dp; at density 2.0 this is 576 px.
		params.width = (int) (288 * context.getResources().getDisplayMetrics().density);
		window.setAttributes(params);

		TextView titleView = (TextView) window.findViewById(R.id.alert_dialog_title_tv);
		titleView.setText(R.string.update_title);

		TextView messageView = (TextView) window.findViewById(R.id.alert_dialog_message_tv);
		messageView.setVisibility(View.VISIBLE);
		if (!"".equals(updateMessage) && updateMessage != null) {
			// Semicolons become line breaks, so "fix bugs;new UI" shows on two lines. A null or ""
			// message leaves the text view empty.
			if (updateMessage.contains(";")) {
				messageView.setText(updateMessage.replace(";", "\n"));
			} else {
				messageView.setText(updateMessage);
			}
		}

		Button confirmView = (Button) window.findViewById(R.id.alert_dialog_confirm_bt);
		Button cancelView = (Button) window.findViewById(R.id.alert_dialog_cancel_bt);

		confirmView.setOnClickListener(new UpdateConfirmListener(this));
		cancelView.setOnClickListener(new UpdateCancelListener(this));
	}

	final void showProgressDialog() {

		progressDialog = new AlertDialog.Builder(context).create();
		progressDialog.show();

		progressDialog.setCanceledOnTouchOutside(false);

		Window window = progressDialog.getWindow();
		window.setContentView(R.layout.dialog_progress);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = (int) (288 * context.getResources().getDisplayMetrics().density);
		window.setAttributes(attributes);

		TextView messageView = (TextView) window.findViewById(R.id.progress_title);
		messageView.setText(R.string.down_title);

		progressBar = (ProgressBar) window.findViewById(R.id.progress);
		Button backgroundBt = (Button) window.findViewById(R.id.progress_background);
		Button cancelBt = (Button) window.findViewById(R.id.progress_cancel);

		backgroundBt.setOnClickListener(new ProgressBackgroundListener(this));
		cancelBt.setOnClickListener(new DownloadCancelListener(this));

		// The download begins as soon as the dialog is shown.
		startDownload();
	}

	private void startDownload() {
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}

	final void installApk() {
		File apkFile = new File(apkPath);
		// Does nothing if the download left no file.
		if (!apkFile.exists()) {
			return;
		}
		// 只安装本应用的更新包，签名由系统安装器按已安装版本校验
		PackageInfo archiveInfo = context.getPackageManager()
				.getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
		if (archiveInfo == null
				|| !context.getPackageName().equals(archiveInfo.packageName)) {
			apkFile.delete();
			return;
		}
		// Hands the APK to the system installer through a file: URI with the package-archive MIME
		// type.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public void startUpdate(String versionName, String url, String message) {
		// An empty url skips the whole update. apkPath and downloadUrl are set only here, before
		// the user can confirm.
		if (!"".equals(url)) {
			updateMessage = message;
			showUpdateDialog();
			// versionName "2.1" gives cacheDir + "GutsMusic2.1.apk"; cacheDir is joined without
			// adding a separator.
			apkPath = StoragePaths.cacheDir + "GutsMusic" + versionName + ".apk";
			downloadUrl = url;
		}
	}
}
