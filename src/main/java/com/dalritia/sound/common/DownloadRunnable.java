/*
 * Downloads the update APK in the background for UpdateManager. It fetches a fixed base address
 * plus downloadUrl, streams the body into apkPath in 1 KB chunks and reports through the manager's
 * handler: message 1 after each read and message 2 at end of stream.
 */
package com.dalritia.sound.common;

import com.dalritia.sound.app.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadRunnable implements Runnable {
	final UpdateManager manager;

	DownloadRunnable(UpdateManager manager) {
		this.manager = manager;
	}

	public void run() {
		try {
			URL url = new URL("https://api.upload-host.example/upload" + manager.downloadUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.connect();
			
			int length = connection.getContentLength();

			InputStream inputStream = connection.getInputStream();
			File file = new File(StoragePaths.cacheDir);

			if (!file.exists()) {
				file.mkdirs();
			}

			File apkFile = new File(manager.apkPath);
			FileOutputStream fileOutputStream = new FileOutputStream(apkFile);

			int readLength = 0;
			int count = 0;
			byte[] buffer = new byte[1024];
			// cancelled is checked before each read; once it is true the loop ends without message
			// 2, so nothing is installed.
			while (!manager.cancelled) {
				readLength = inputStream.read(buffer);
				count += readLength;
				
				// Percentage of the length the server declared, so 512000 of 1024000 bytes gives
				// 50.
				manager.progress = (int) (((float) count / length) * 100);
				//更新进度
				manager.handler.sendEmptyMessage(1);
				
				if (readLength > 0) {
					fileOutputStream.write(buffer, 0, readLength);
				} else {
					manager.handler.sendEmptyMessage(2);
					break;
				}

				
			}
			fileOutputStream.close();
			inputStream.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
