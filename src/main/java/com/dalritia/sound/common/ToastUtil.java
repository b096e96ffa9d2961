/*
 * Shows toasts centred on screen, from a string resource or plain text, with short or long
 * duration, plus a variant with a custom layout. Every variant reads the one static gravity, so
 * changing it moves every toast.
 */
package com.dalritia.sound.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritia.sound.R;

/**
 * 统一处理Toast
 * 
 */
public class ToastUtil {

	private static int gravity = Gravity.CENTER;

	/**
	 * resId has to name a string resource.
	 */
	public static void showLongToast(Context ctx, int resId){
		showToast(ctx, resId, Toast.LENGTH_LONG);
	}
	
	public static void showToast(Context ctx, int resId, int duration) {
		Toast toast = Toast.makeText(ctx, resId, duration);
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}
	
	public static void showLongToast(Context ctx, String message){
		showToast(ctx, message, Toast.LENGTH_LONG);
	}
	
	public static void showToast(Context context, String msg, int duration) {
		Toast toast = Toast.makeText(context, msg, duration);
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}

	public static void showShortToast(Context ctx, int resId) {
		showToast(ctx, resId, Toast.LENGTH_SHORT);
	}
	
	public static void showShortToast(Context ctx, String message) {
		showToast(ctx, message, Toast.LENGTH_SHORT);
	}
	
	
	/**
	 * Builds the Toast by hand and gives it the inflated toast_resonate layout with msg written
	 * into its toast_textview; a hand-built Toast needs a view before show.
	 */
	public static void showCustomToast(Context context,
			String msg,
			int duration) {
		Toast toast = new Toast(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.toast_resonate, null);
		TextView textView = (TextView) view.findViewById(R.id.toast_textview); 
		textView.setText(msg);
		toast.setView(view);
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}
	
	public static void showCustomShortToast(Context context, String message){
		showCustomToast(context, message, Toast.LENGTH_SHORT);
	}
}
