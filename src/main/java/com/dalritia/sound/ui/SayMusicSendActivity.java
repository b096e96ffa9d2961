/*
 * Lets the user write a post about one piece of music, with a title, a description, a cover image
 * and the tags passed in the intent. initData splits the tag keys into system tags (with a colon)
 * and custom tags, and onWindowFocusChanged lays them out as wrapped rows of display-only
 * checkboxes once widths are known. The cover comes from the camera or the gallery. Either way it
 * is sent to the system cropper, and the returned 300x300 bitmap is saved to a file whose path
 * goes into coverPath. submit checks the fields and sends everything as one multipart request
 * whose response goes to handler.
 */
package com.dalritia.sound.ui;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ImageSaver;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.view.ActionSheetPopupWindow;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 我要说
 */
public class SayMusicSendActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImage;

    private TextView titleView;

    private TextView sendText;

    private TextView musicNameView;

    /**
     * Tag map from the "tag" extra. Only its keys are read, both to fill sysTags and cusTags and
     * to build the checkbox rows.
     */
    private HashMap<String, String> tags;

    private EditText titleEdit;

    private EditText contentEdit;

    private LinearLayout tagsContainer;

    /**
     * Row currently being filled in onWindowFocusChanged; it is replaced each time a tag does not
     * fit.
     */
    private LinearLayout tagRow;

    private ImageView addPictureView;

    private int musicId;

    private String musicName;

    private Intent intent;

    /**
     * Keys containing ":" go here and are sent as sysTag; all other keys go to cusTags and are
     * sent as cusTag.
     */
    private List<String> sysTags = new ArrayList<String>();

    private List<String> cusTags = new ArrayList<String>();

    String imagePath = null;

    /**
     * Path of the saved cropped image. saveCroppedBitmap sets it, and submit refuses to send while
     * it is null or empty.
     */
    String coverPath = null;

    /**
     * Request codes that tell onActivityResult which of the three started activities returned.
     */
    private final int cameraRequest = 0;

    private final int galleryRequest = 1;

    private final int cropRequest = 2;

    /**
     * MediaStore row created by takePhoto for the camera to write into; onActivityResult falls
     * back to it.
     */
    Uri imageUri;

    ActionSheetPopupWindow picturePopup;

    /**
     * Makes the tag layout in onWindowFocusChanged run only on the first focus gain.
     */
    private boolean firstLayout = true;

    /**
     * Pixels of right margin after each tag, also subtracted from the remaining row width for
     * every tag placed.
     */
    final int horizontalSpacing = 20;

    /**
     * Top margin of every tag row after the first.
     */
    final int verticalSpacing = 20;

    Handler handler = new SayMusicSendHandler(this);

    View.OnClickListener popupClickListener = new SayMusicSendClickListener(this);

    /**
     * Resolves a Uri to a file-system path, or returns null when it cannot. On API 19 and later,
     * document Uris are handled by their authority. Other content Uris are queried for their _data
     * column, and file Uris return their path directly.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        String path = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, contentUri)) {

            if (isExternalStorageDocument(contentUri)) {
                String docId = DocumentsContract.getDocumentId(contentUri);
                // Document ids have the form "type:rest", so "primary:DCIM/a.jpg" becomes the
                // external storage directory plus "/DCIM/a.jpg"; other volume types leave path
                // null.
                String[] split = docId.split(":");
                String type = split[0];

                if ("primary".equalsIgnoreCase(type)) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }

            } else if (isDownloadsDocument(contentUri)) {
                String id = DocumentsContract.getDocumentId(contentUri);
                // Only a numeric download id is looked up; any other leaves the result null.
                if (id.matches("\\d+")) {
                    Uri documentContentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(id));
                    path = getDataColumn(context, documentContentUri, null, null);
                }

            } else if (isMediaDocument(contentUri)) {
                String docId = DocumentsContract.getDocumentId(contentUri);
                // A media id such as "image:42" picks the MediaStore table from the part before
                // the colon and then looks up row 42 by _id.
                String[] split = docId.split(":");
                String type = split[0];
                Uri documentContentUri = null;
                if ("image".equals(type)) {
                    documentContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    documentContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    documentContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                String selection = "_id=?";
                String[] selectionArgs = new String[] { split[1] };

                path = getDataColumn(context, documentContentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            // These two branches return at once, while the document branches fall through to the
            // final return.
            return getDataColumn(context, contentUri, null, null);

        } else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
            return contentUri.getPath();
        }

        return path;
    }

    /**
     * Reads the _data column of the first matching row and returns null when the query gives no
     * cursor or no rows. The cursor is closed in finally even when a call throws, and
     * getColumnIndexOrThrow throws IllegalArgumentException if the provider has no such column.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = { column };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;

            }
            int columnIndex = cursor.getColumnIndexOrThrow(column);
            return cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads the tags, the music id (0 when absent) and the name from the starting intent. A key
     * such as "mood:happy" counts as a system tag and "rainy" as a custom one. Iteration over a
     * HashMap gives no fixed order.
     */
    private void initData() {
        intent = getIntent();
        tags = (HashMap<String, String>) intent.getSerializableExtra("tag");
        for (String tag : tags.keySet()) {
            if (tag.contains(":")) {
                sysTags.add(tag);
            } else {
                cusTags.add(tag);
            }
        }

        musicId = intent.getIntExtra("musicID", 0);
        musicName = intent.getStringExtra("musicName");

    }

    /**
     * Authority checks used by getRealPathFromUri to choose how a document id is read.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private void initViews() {

        backImage = (ImageView) findViewById(R.id.left_Image);
        backImage.setBackgroundResource(R.drawable.main_back_style);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.minetalk_music);

        sendText = (TextView) findViewById(R.id.right_text);
        sendText.setText(R.string.send);
        sendText.setVisibility(View.VISIBLE);
        sendText.setOnClickListener(this);

        musicNameView = (TextView) findViewById(R.id.music_name);
        // The music name is shown with a leading "#".
        musicNameView.setText("#" + musicName);

        titleEdit = (EditText) findViewById(R.id.say_music_send_title);

        contentEdit = (EditText) findViewById(R.id.say_music_send_content);

        tagsContainer = (LinearLayout) findViewById(R.id.say_music_send_container);

        addPictureView = (ImageView) findViewById(R.id.say_music_send_add_picture);
        addPictureView.setOnClickListener(this);

        // Clicks in the popup go to popupClickListener rather than to this activity's onClick.
        picturePopup = new ActionSheetPopupWindow(this, 1, popupClickListener);

    }

    /**
     * Checks title, content and cover in that order and shows a toast only for the first one
     * missing. Otherwise it sends a multipart request with the cover file as "coverImage" plus the
     * id, title, description and both tag lists, and the response goes to handler.
     */
    private void submit() {
        if (TextUtils.isEmpty(titleEdit.getText())) {
            ToastUtil.showShortToast(this, R.string.please_fill_title);
        } else if (TextUtils.isEmpty(contentEdit.getText())) {
            ToastUtil.showShortToast(this, R.string.please_fill_desc);
        } else if (coverPath == null || "".equals(coverPath)) {
            ToastUtil.showShortToast(this, R.string.please_fill_pic);
        } else {
            // The local name shadows the field, hence this.musicId.
            ApiClient.NameValuePair musicId = new ApiClient.NameValuePair("musicId", this.musicId + "");
            ApiClient.NameValuePair title = new ApiClient.NameValuePair("title", titleEdit.getText().toString());
            ApiClient.NameValuePair des = new ApiClient.NameValuePair("des", contentEdit.getText().toString());
            // Joins with commas and no trailing comma, so ["a:x","b:y"] gives "a:x,b:y" and an
            // empty list gives an empty string.
            StringBuffer sysTagBuffer = new StringBuffer();
            for (int i = 0; i < sysTags.size(); i++) {
                if (i != sysTags.size() - 1) {
                    sysTagBuffer.append(sysTags.get(i) + ",");
                } else {
                    sysTagBuffer.append(sysTags.get(i));
                }
            }
            ApiClient.NameValuePair sysTag = new ApiClient.NameValuePair("sysTag", sysTagBuffer.toString());
            ApiClient.NameValuePair cusTag;
            StringBuffer cusTagBuffer = new StringBuffer();
            for (int i = 0; i < cusTags.size(); i++) {
                if (i != cusTags.size() - 1) {
                    cusTagBuffer.append(cusTags.get(i) + ",");
                } else {
                    cusTagBuffer.append(cusTags.get(i));
                }
            }
            cusTag = new ApiClient.NameValuePair("cusTag", cusTagBuffer.toString());

            // An IOException here is only printed to the log and nothing is shown to the user.
            try {
                ApiClient.putMultipart("http://api.music.example/moods", new File(coverPath), "coverImage", handler,
                        musicId, title, des, sysTag, cusTag);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens any app that can return an image; the result comes back under galleryRequest.
     */
    final void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, galleryRequest);
    }

    /**
     * Starts the system crop action. With return-data true, the cropped bitmap comes back in the
     * result's extras under "data", which is where saveCroppedBitmap reads it.
     */
    public void cropImage(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, cropRequest);
    }

    /**
     * Runs only when external storage is mounted. It first inserts a new MediaStore image row
     * titled with the current time in year_month_day_hour_minute_second form, and EXTRA_OUTPUT
     * asks the camera to write the photo to that row.
     */
    public void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String cameraImage = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
            ContentValues value = new ContentValues();
            value.put(MediaStore.Images.ImageColumns.TITLE, cameraImage);
            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, cameraRequest);

        } else {
            ToastUtil.showCustomShortToast(this, "内存卡不存在.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Every result except RESULT_CANCELED is handled, whatever the request code.
        if (resultCode != RESULT_CANCELED) {

            Uri uri = null;
            String path = null;
            switch (requestCode) {
                case cameraRequest:
                    // Falls back to the Uri inserted in takePhoto when the camera returns no
                    // intent or one without a Uri.
                    if (data != null && data.getData() != null) {
                        uri = data.getData();
                    } else if (imageUri != null) {
                        uri = imageUri;
                    }

                    cropImage(uri);
                    break;
                case galleryRequest:

                    // A file Uri built from the resolved path is preferred; when no path can be
                    // resolved, the original content Uri goes to the cropper.
                    uri = data.getData();
                    path = getRealPathFromUri(this, uri);

                    cropImage(path != null ? Uri.fromFile(new File(path)) : uri);

                    break;
                case cropRequest:

                    // Only a returned intent can carry the cropped bitmap.
                    if (data != null) {
                        saveCroppedBitmap(data);
                    }

                    break;
                default:
                    break;
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_Image:
                finishWithTransition();
                break;
            case R.id.right_text:
                // Sending requires the "login" preference to be true; otherwise a toast appears,
                // LoginActivity opens and nothing is submitted.
                if (preferences.getBoolean("login", false)) {
                    submit();
                } else {
                    Intent loginIntent = new Intent();
                    ToastUtil.showShortToast(this, R.string.please_login);
                    loginIntent.setClass(this, LoginActivity.class);
                    startActivityWithTransition(loginIntent);
                }
                break;
            case R.id.say_music_send_add_picture:
                showPopup(v);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_say_music_send);

        // initData runs first because initViews shows musicName.
        initData();

        initViews();

    }

    /**
     * Takes the bitmap from the "data" extra, saves it under a name made of the current
     * milliseconds plus ".jpg" and shows it in addPictureView. If saving throws, coverPath keeps
     * its earlier value while the preview still changes.
     */
    private void saveCroppedBitmap(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");
            long timeNow = System.currentTimeMillis();
            String imageFileName = timeNow + ".jpg";
            try {

                coverPath = ImageSaver.saveBitmap(bitmap, imageFileName);

            } catch (IOException e) {

                e.printStackTrace();
            }

            BitmapDrawable bd = new BitmapDrawable(null, bitmap);
            addPictureView.setImageDrawable(bd);
        }
    }

    /**
     * Adds one display-only checkbox for a tag to the given row. For keys with a colon, only the
     * piece after the first colon is shown: "mood:happy" shows "happy" and "a:b:c" shows "b".
     */
    private void addTagCheckBox(LayoutInflater layoutInflater, ViewGroup tagRow, ViewGroup.LayoutParams params,
                                String tag, final int radius, boolean checked) {

        CheckBox checkBox = (CheckBox) layoutInflater.inflate(R.layout.item_say_music_add_tag_checkbox, null);

        if (tag.contains(":")) {
            tag = tag.split(":", -1)[1];
        }

        checkBox.setChecked(checked);
        // Not clickable, so the check state stays as passed in.
        checkBox.setClickable(false);

        checkBox.setText(tag);
        checkBox.setBottom(8);
        tagRow.addView(checkBox, params);
    }

    private void showPopup(View v) {
        picturePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        picturePopup.setBackgroundAlpha(0.8f);
    }

    /**
     * Gives the last tag in a row fresh wrap-content params, which drops the horizontalSpacing
     * right margin from tagParams so the row does not end in a gap. On an empty row getChildAt
     * returns null and nothing changes.
     */
    private void resetLastChild(ViewGroup tagRow) {
        final int count = tagRow.getChildCount();
        final TextView view = (TextView) tagRow.getChildAt(count - 1);
        if (view != null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Widths are known only after layout, so the tags are laid out on the first window focus. Each
     * tag's width is its text width at the demo tag's text size plus its compound padding. Tags
     * fill a row until one no longer fits, and that tag starts a new row.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus && firstLayout) {
            firstLayout = false;
            // 计算宽度
            final int tagsPanelWidth = tagsContainer.getMeasuredWidth() - tagsContainer.getPaddingRight()
                    - tagsContainer.getPaddingLeft();
            int remainWidth = tagsPanelWidth;
            final LayoutInflater inflater = getLayoutInflater();
            Paint paint = new Paint();
            // Inflated only to read the padding and text size that a real tag will have.
            TextView demoTag = (TextView) inflater.inflate(R.layout.item_say_music_search_tag, null);
            final int tagPadding = demoTag.getCompoundPaddingLeft() + demoTag.getCompoundPaddingRight();

            final LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tagParams.setMargins(0, 0, horizontalSpacing, 0);

            paint.setTextSize(demoTag.getTextSize());

            // The first row has no top margin; later rows use fillParentParam with verticalSpacing
            // on top.
            tagRow = new LinearLayout(this);
            tagRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            tagRow.setOrientation(LinearLayout.HORIZONTAL);
            tagsContainer.addView(tagRow);

            final LinearLayout.LayoutParams fillParentParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            fillParentParam.setMargins(0, verticalSpacing, 0, 0);

            // 循环初始化tag集合
            for (String tag : tags.keySet()) {
                // 获得文字的宽度
                float textLen = paint.measureText(tag);
                float btnLen = textLen + tagPadding;
                // The comparison is strict, so a tag exactly as wide as the remaining space goes
                // to a new row.
                if (remainWidth > btnLen) {
                    // 判断最后一排能否容纳
                    addTagCheckBox(inflater, tagRow, tagParams, tag, 10000, false);
                } else {
                    // 获得最后一个元素
                    resetLastChild(tagRow);
                    // 还需要新建一排
                    tagRow = new LinearLayout(this);
                    tagRow.setLayoutParams(fillParentParam);
                    tagRow.setOrientation(LinearLayout.HORIZONTAL);
                    addTagCheckBox(inflater, tagRow, tagParams, tag, 10000, false);
                    tagsContainer.addView(tagRow);
                    remainWidth = tagsPanelWidth;
                }
                // Example with a 600-pixel panel and tags of 100 text plus 40 padding = 140: the
                // first leaves (int)(600-140+0.5)-20 = 440, the next two leave 280 and 120. A
                // fourth fails 120 > 140, starts a new row, resets to 600 and leaves 440.
                remainWidth = (int) (remainWidth - btnLen + 0.5f) - horizontalSpacing;
            }
            // The last row also loses its trailing margin.
            resetLastChild(tagRow);
        }
    }
}
