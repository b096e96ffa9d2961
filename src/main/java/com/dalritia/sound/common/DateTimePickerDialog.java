/*
 * Pops up a dialog with a date picker and a 24-hour time picker and writes the chosen moment into
 * a TextView. showDialog inflates the layout and seeds both pickers through initPickers, using
 * either the initial 年/月/日 text or the current time, and registers this object as listener on both
 * pickers. Every picker change goes to onDateChanged, which reads both pickers, stores the result
 * in selectedTime and shows it as the title. The button listeners later read selectedTime,
 * nowTime, dateFormat and activity through these package-private fields.
 */
package com.dalritia.sound.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dalritia.sound.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

// 日期、时间选择控件 使用方法：<br>
// private EditText inputDate; //需要设置的日期时间文本编辑框<br>
// private String initDateTime="2012年9月3日 14:44",初始日期时间值<br>
// 在文本编辑框的点击事件调用：<br>
// DateTimePickerDialog dateTimePicKDialog=new
// DateTimePickerDialog(this,initDateTime);<br>
// dateTimePicKDialog.showDialog(inputDate);<br>
// <br>
public class DateTimePickerDialog implements DatePicker.OnDateChangedListener,
		TimePicker.OnTimeChangedListener {
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog dialog;
	/** 初始日期时间值，字符串型，如"2012年9月3日 14:44" **/
	private String initialTime;
	Activity activity;
	/**
	 * Always produced by dateFormat, so it can be compared with nowTime as a plain string.
	 */
	String selectedTime ;
	String nowTime ;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	

	public DateTimePickerDialog(Activity activity, String initialTime) {
		super();
		this.activity = activity;
		this.initialTime = initialTime;
	}
	
	/** 
	 * <pre>示例： 
	 * cutSubstring("我们都是#好朋友", "#", "index", "front")--->我们都是 
	 * cutSubstring("我们都是#好朋友", "#", "index", "back")--->好朋友 
	 * cutSubstring("我们都是#好朋友", "#", "lastindex", "front")--->我们都是 
	 * cutSubstring("我们都是#好朋#友", "#", "lastindex", "back")--->友 
	 * 说明：
	 * cutSubstring("我们都是#好朋友", "#", "index", "front") 
	 * -中，"我们都是#好朋友"这个字符串根据字符"#"截取，
	 * -"index"是按照"#"的顺序比从前面开始检索，"front"是指定返回靠近"#"前面的部分。 
	 * -其他方法参数意思类似。 
	 * </pre> 
	 * @param srcStr 原始字符串 
	 * @param tag 用来截取的字符 
	 * @param tagLocation 字符位置的检索顺序标识，用来确定按照从前还是从后检索 
	 * @param subStrLocation 用来确定截取tag标记的前部分还是后部分 
	 * @return 截取的部分，找不到tag时返回空字符串
	 */  
	public static String cutSubstring(String srcStr, String tag,  
			String tagLocation, String subStrLocation) {  
		// Any tagLocation other than "index" (case-insensitive) searches from the end; any
		// subStrLocation other than "front" takes the part after the tag.
		int index = 0;  
		if (tagLocation.equalsIgnoreCase("index")) {  
			index = srcStr.indexOf(tag);  
		} else {  
			index = srcStr.lastIndexOf(tag);  
		}  
	
		// 分析前部与后部  
		if (subStrLocation.equalsIgnoreCase("front")) {  
	
			// 获取前部  
			if (index != -1) {  
				return srcStr.substring(0, index);  
			} else {  
				// A missing tag gives "" for either part.
				return "";  
			}  
	
		} else {  
	
			// 获取后部  
			if (index != -1) {  
				// The back part starts one character past the tag's start, which fits the
				// single-character tags used here; "14:44" cut at ":" gives "44".
				return srcStr.substring(index + 1, srcStr.length());  
			} else {  
				return "";  
			}  
	
		}  
	}  

	/**
	 * 将"2012年9月3日 14:44"形式的字符串解析为Calendar
	 */
	@SuppressWarnings("deprecation")
	private Calendar parseCalendar(String text) {
		//2012年9月3日 14:44";
		Calendar calendar =Calendar.getInstance();
		// For "2012年9月3日 14:44": datePart is "2012年9月3" and timePart is " 14:44". Then year is
		// "2012", month "9", day "3", hour " 14" and minute "44"; trim removes the space left
		// after 日.
		String datePart = cutSubstring(text, "日", "index", "front");
		String timePart = cutSubstring(text, "日", "index", "back");
		String year = cutSubstring(datePart, "年", "index", "front");
		String monthDay = cutSubstring(datePart, "年", "index", "back");
		String month = cutSubstring(monthDay, "月", "index", "front");
		String day = cutSubstring(monthDay, "月", "index", "back");
		String hour= cutSubstring(timePart, ":", "index", "front");
		String minute = cutSubstring(timePart, ":", "index", "back");
		
		// Calendar months are zero-based, so month 9 is stored as 8, and seconds keep the value
		// from getInstance. A missing marker leaves an empty part, which Integer.valueOf rejects
		// with NumberFormatException.
		calendar.set(Integer.valueOf(year.trim()), Integer.valueOf(month.trim())-1, Integer.valueOf(day.trim()), Integer.valueOf(hour.trim())
				, Integer.valueOf(minute.trim()));
		return calendar;
	}

	/**
	 * 弹出日期时间选择框方法
	 * 
	 * @param inputDate
	 *            :为需要设置的日期时间文本编辑框
	 * @return 弹出的对话框
	 */
	public AlertDialog showDialog(final TextView inputDate) {
		LayoutInflater inflater = activity.getLayoutInflater();
		final LinearLayout dateTimeLayout = (LinearLayout) inflater.inflate(
				R.layout.common_datetime, null);

		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
		// Runs before the dialog is built and may rewrite initialTime, which becomes the dialog's
		// first title.
		initPickers(datePicker, timePicker);

		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(this);

		// The title shows initialTime only until the refresh below replaces it with selectedTime.
		// That refresh must come after this assignment, because onDateChanged calls
		// dialog.setTitle.
		dialog = new AlertDialog.Builder(activity)
				.setTitle(initialTime)
				.setView(dateTimeLayout)
				.setPositiveButton("设置", new ConfirmClickListener(this, inputDate))
				.setNegativeButton("取消", new CancelClickListener(this,inputDate)).show();

		// 以当前选择的时间刷新标题
		onDateChanged(null, 0, 0, 0);

		return dialog;
	}

	public void initPickers(DatePicker datePicker, TimePicker timePicker) {
		Calendar calendar = null;
		// Non-empty text is parsed; null or "" falls back to the current time.
		if(initialTime!=null && !"".equals(initialTime)){
			calendar = parseCalendar(initialTime);
		}else{
			//设为系统当前时间
			calendar = Calendar.getInstance();
			// Rebuilds initialTime in the 年/月/日 form that parseCalendar reads, without zero
			// padding, such as "2012年9月3日 14:5".
			initialTime = new StringBuilder().append(calendar.get(Calendar.YEAR))
				.append("年")
				.append(calendar.get(Calendar.MONTH) + 1)
				.append("月")
				.append(calendar.get(Calendar.DAY_OF_MONTH))
				.append("日 ")
				.append(calendar.get(Calendar.HOUR_OF_DAY))
				.append(":")
				.append(calendar.get(Calendar.MINUTE)).toString();
		}
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Ignores its arguments and reads both pickers, which is why callers can pass null and
		// zeros. September 3 2012 at 14:05 becomes "2012-09-03 14:05".
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		selectedTime = dateFormat.format(calendar.getTime());
		
		dialog.setTitle(selectedTime);
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// The time picker's own values are ignored here because onDateChanged reads them again.
		onDateChanged(null, 0, 0, 0);
	}
}
