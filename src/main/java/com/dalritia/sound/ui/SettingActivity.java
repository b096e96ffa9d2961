/*
 * Settings screen with rows for changing the password, clearing the image cache, a service phone
 * popup, suggestions, common questions and about, plus a login or logout button labeled from the
 * "login" preference. onCreate finds the views, measures the cache directory for its size label,
 * then queries the version endpoint with versionHandler. handleVersionResponse stores an
 * UpdateBean and shows the new-version marker on status 0, and the about row forwards that data to
 * AboutActivity. Most navigation reuses the single intent field and opens screens with a
 * transition.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.app.StoragePaths;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.AppInfoUtil;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.domain.UpdateBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.view.ActionSheetPopupWindow;

import io.rong.imkit.RongIM;

import java.io.File;
import java.math.BigDecimal;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private SettingActivity self = this;
    /**
     * 设置界面标题
     */
    private TextView titleView;
    /**
     * left 返回按钮
     */
    private ImageView leftImage;
    /**
     * 修改密码
     */
    private RelativeLayout updatePasswordItem;
    /**
     * 清理缓存
     */
    private RelativeLayout clearCacheItem;
    /**
     * 服务电话
     */
    private RelativeLayout telephoneItem;
    /**
     * 意见建议
     */
    private RelativeLayout suggestItem;
    /**
     * 常见问题
     */
    private RelativeLayout problemItem;
    /**
     * 关于我们
     */
    private RelativeLayout aboutItem;
    /**
     * 退出
     */
    private Button exitLoginButton;
    /**
     * 服务电话
     */
    TextView phoneNumView;
    /**
     * 缓存大小
     */
    private TextView cacheSizeView;
    /**
     * One Intent is reused for every launch in onClick. Each branch only resets its target class,
     * so extras put for the about screen stay on it for later launches.
     */
    private Intent intent;

    private ImageView newImage;

    ActionSheetPopupWindow popupWindow;

    //    版本检测
    Handler versionHandler = new SettingHandler(this);
    /**
     * Null until a version response with status 0 arrives; its result code is then 0.
     */
    private UpdateBean updateInfo;

    /**
     * Parses msg.obj as a RequestResultBean with the type from SettingUpdateType. Any status other
     * than 0 leaves updateInfo and the marker unchanged. It touches newImage, so initViews must
     * have run first.
     */
    void handleVersionResponse(Message msg) {
        String response = msg.obj.toString();
        RequestResultBean data = gson.fromJson(response, new SettingUpdateType().getType());
        if (data.getStatus() == 0) {
            updateInfo = (UpdateBean) data.getData();//解析bean
            updateInfo.setResultCode(data.getStatus());
            newImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passed to the phone popup in initViews, so it receives clicks inside the action sheet.
     */
    View.OnClickListener clickListener = new SettingClickListener(this);

    private void showPopup(View v) {
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setBackgroundAlpha(0.8f);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed.
     */
    void dial(String num) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + num);
        intent.setData(data);
        startActivityWithTransition(intent);
    }

    private void initViews() {
        // Built first, because the service-phone row shows it.
        popupWindow = new ActionSheetPopupWindow(this, 0, clickListener);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.pc_setting_title);
        leftImage = (ImageView) findViewById(R.id.left_Image);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setImageResource(R.drawable.main_back_style);
        leftImage.setOnClickListener(this);
        updatePasswordItem = (RelativeLayout) findViewById(R.id.set_updata_password);
        updatePasswordItem.setOnClickListener(this);
        clearCacheItem = (RelativeLayout) findViewById(R.id.set_clear_cache);
        clearCacheItem.setOnClickListener(this);
        telephoneItem = (RelativeLayout) findViewById(R.id.set_telephone);
        telephoneItem.setOnClickListener(this);
        suggestItem = (RelativeLayout) findViewById(R.id.set_suggest);
        suggestItem.setOnClickListener(this);
        problemItem = (RelativeLayout) findViewById(R.id.set_problem);
        problemItem.setOnClickListener(this);
        aboutItem = (RelativeLayout) findViewById(R.id.set_about);
        aboutItem.setOnClickListener(this);
        exitLoginButton = (Button) findViewById(R.id.set_exit_login);
        exitLoginButton.setOnClickListener(this);
        //登录注册与退出登录
        if (preferences.getBoolean("login", false)) {
            exitLoginButton.setText(R.string.exit_login);
        } else {
            exitLoginButton.setText(R.string.login);
        }

        phoneNumView = (TextView) findViewById(R.id.set_phone_num);
        cacheSizeView = (TextView) findViewById(R.id.set_cache_size);
        // Walks the whole cache directory on the calling thread to size the label.
        cacheBytes = getFileSize(new File(StoragePaths.cacheDir));
        cacheSizeView.setText(formatSize(cacheBytes));
        newImage = (ImageView) findViewById(R.id.new_image);

    }

    private void checkVersion() {
        String url = String.format("%s?code=%s", "http://api.soundapp.example/version", AppInfoUtil.getVersionCode(self));
        ApiClient.get(url, versionHandler);
    }

    /**
     * 数据缓存大小
     */
    private long cacheBytes;

    /**
     * 获取指定文件夹内所有文件大小的和
     *
     * @param file file
     * @return size
     */
    long getFileSize(File file) {
        long size = 0;
        // A plain file counts its length; anything else is treated as a directory and summed
        // recursively. listFiles returns null for a path that does not exist, is not a directory
        // or cannot be read, which adds 0, so a missing cache directory gives 0.
        if (file.isFile()) {
            size = file.length();
        } else {
            File[] fileList = file.listFiles();
            if (null != fileList) {
                for (File child : fileList) {
                    size += getFileSize(child);
                }
            }
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public String formatSize(long size) {
        // Divides in steps of 1024. Below 1 KB it prints the raw byte count, below 1 MB it prints
        // KB, and anything larger stays in MB with no higher unit. Examples: 512 gives
        // "512Byte(s)", 1536 gives "1.50KB", and 3 GB gives "3072.00MB".
        double kiloByte = size / 1024.0;
        if (kiloByte < 1) {
            return size + "Byte(s)";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString gives BigDecimal the shortest decimal text of the double, and
            // setScale(2, HALF_UP) rounds it to two places; for example, 1.005 becomes 1.01.
            BigDecimal roundedKb = new BigDecimal(Double.toString(kiloByte));
            return roundedKb.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        BigDecimal roundedMb = new BigDecimal(Double.toString(megaByte));
        return roundedMb.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
        intent = new Intent();
        // Runs after initViews, because a version response shows newImage.
        checkVersion();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithTransition();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_Image:
                onBackPressed();
                break;
            case R.id.set_updata_password:
                if (preferences.getBoolean("login", false)) {
                    intent.setClass(self, ModifyPasswordActivity.class);
                    SettingActivity.this.startActivityWithTransition(intent);
                } else {
                    ToastUtil.showShortToast(SettingActivity.this, R.string.login_no);
                }
                break;
            case R.id.set_clear_cache:
                //清理缓存
                ImageLoader.getInstance().clearDiskCache();
                SettingActivity.this.cacheSizeView.setText("0KB");
                break;
            case R.id.set_telephone:
                showPopup(v);
                break;
            case R.id.set_suggest:
                //意见建议
                intent.setClass(self, SuggestActivity.class);
                SettingActivity.this.startActivityWithTransition(intent);
                break;
            case R.id.set_problem:
                //常见问题
                intent.setClass(self, QuestionActivity.class);
                SettingActivity.this.startActivityWithTransition(intent);
                break;
            case R.id.set_about:
                //关于我们
                if (updateInfo != null) {
                    if (updateInfo.getResultCode() == 0) {
                        intent.putExtra("version", updateInfo.getVersionCode());
                        intent.putExtra("url", updateInfo.getAppUri());
                        intent.putExtra("log", updateInfo.getUpdated());
                    }
                    intent.putExtra("code", updateInfo.getResultCode());
                }
                intent.setClass(self, AboutActivity.class);
                SettingActivity.this.startActivityWithTransition(intent);
                break;
            case R.id.set_exit_login:
                //登录与退出登录
                if (preferences.getBoolean("login", false)) {
                    preferences.putBoolean("login", false);
                    SoundApplication.bus.post(Marker.LOGOUT);
                    SettingActivity.this.exitLoginButton.setText(R.string.login);
                    RongIM.getInstance().logout();

                } else {
                    intent.setClass(self, LoginActivity.class);
                    SettingActivity.this.startActivityWithTransition(intent);
                    finish();
                }
                break;
        }

    }
}
