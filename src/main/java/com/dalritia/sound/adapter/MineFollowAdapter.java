/*
 * Shows followed posts (MoodBean rows) with text, counts, an avatar and a cover, and lets a row's
 * play button start, stop or switch a track in MediaPlayerService. Play state is spread over the
 * in-memory currentPlayId and currentPlayView and the "currentId" preference, which both
 * getItemView and onClick consult. Each play click sends a CHANGE_BTN_STATE broadcast and then
 * clears shouldUpdateState, so this adapter's own receiver skips its reset while a broadcast from
 * elsewhere resets the highlighted button and redraws. The receiver registered in the constructor
 * stays registered until unregister is called.
 */
package com.dalritia.sound.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritia.sound.R;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.common.PreferenceHelper;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.service.MediaPlayerService;
import com.dalritia.sound.ui.UserInfoActivity;
import com.dalritia.sound.view.CircularImage;

/**
 * Rows come from the inherited items list. The same instance is the OnClickListener for every
 * row's play button, avatar and name, and onClick tells them apart by view id.
 */
public class MineFollowAdapter extends BeanListAdapter<MoodBean> implements View.OnClickListener {

    private ImageLoader imageLoader;
    // 播放器
    Intent playIntent;
    // 最后一次播放的id
    private long currentPlayId = -1;
    // 当前正在播放的view;
    private View currentPlayView;
    // 在列表播放器状态改变时判断是否更新播放按钮状态
    private boolean shouldUpdateState = true;
    // 接收改变按钮状态的广播
    ControlBroadCastReceiver receiver = new ControlBroadCastReceiver();
    /**
     * Holds the persisted "currentId" value; in onClick, -1 there means nothing is playing.
     */
    private PreferenceHelper prefs;

    public MineFollowAdapter(Context context,ImageLoader imageLoader) {
        super(context);
        // 注册广播
        IntentFilter receiverFilter = new IntentFilter("CHANGE_BTN_STATE");
        // The receiver hears CHANGE_BTN_STATE from any sender in the app, including this adapter's
        // own clicks, until unregister is called.
        context.registerReceiver(receiver, receiverFilter);
        // 初始化偏好设置保存类
        prefs=PreferenceHelper.getInstance(context);
        this.imageLoader=imageLoader;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        MoodBean moodBean = items.get(position);
        ViewHolder holder;
        // Only a fresh row is inflated and searched with findViewById; a recycled row reuses the
        // ViewHolder kept in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mine_follow_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        //设置文本
        holder.titleText.setText(moodBean.getTitle());
        //设置正文
        holder.contentText.setText(moodBean.getDes());
        //设置赞数和评论数和分享数
        if (moodBean.getMoodSummary()!=null){
            holder.praiseText.setText(moodBean.getMoodSummary().getFavorCount()+"");
            holder.commentText.setText(moodBean.getMoodSummary().getCommentCount()+"");
            holder.shareText.setText("");
        }
        if (moodBean.getUser()!=null){
            holder.avatarImage.setOnClickListener(this);
            // onClick reads this tag back as the Integer user id it passes to UserInfoActivity.
            holder.avatarImage.setTag(moodBean.getUser().getId());
            //用户名字
            holder.userNameText.setText(moodBean.getUser().getNickname());
            holder.userNameText.setOnClickListener(this);
            holder.userNameText.setTag(moodBean.getUser().getId());
            //用户图像
            String userUrl="http://api.media.example/upload"+moodBean.getUser().getPortraitUri();
            imageLoader.displayImage(userUrl, holder.avatarImage, ImageOptions.buildOptions(R.drawable.default_ic));
        }else{
            // Clearing the listeners stops a recycled row from opening the previous row's user.
            holder.avatarImage.setOnClickListener(null);
            holder.userNameText.setText("");
            holder.userNameText.setOnClickListener(null);
            imageLoader.displayImage(null, holder.avatarImage, ImageOptions.buildOptions(R.drawable.default_ic));
        }
        //封面
        String upImgUrl="http://api.media.example/upload"+moodBean.getCoverUri();
        imageLoader.displayImage(upImgUrl, holder.coverImage, ImageOptions.buildOptions(R.drawable.img_err_rectangle));
        // 播放按钮的点击事件
        holder.playButton.setOnClickListener(this);
        // 把position放入view的tag中
        holder.playButton.setTag(position);
        // 判断 当前播放的歌曲与列表中的歌曲一样 则播放按钮改为暂停状态
        if (currentPlayId == moodBean.getId() || prefs.getLong("currentId") == moodBean.getId()) {
            // A row counts as playing when its id matches either currentPlayId or the persisted
            // "currentId". Its button becomes currentPlayView so a later click or broadcast can
            // reset it. Rows that don't match get the play icon explicitly, because a recycled
            // view may still show the stop icon.
            currentPlayView = holder.playButton;
            holder.playButton.setBackgroundResource(R.drawable.stopplay);
        } else {
            // 不是播放状态 则让按钮显示播放状态
            holder.playButton.setBackgroundResource(R.drawable.play);
        }

        return convertView;
    }




    /**
     * Caches one row's child views, looked up once when the row is inflated.
     */
    public class ViewHolder {
        // 封面
        ImageView coverImage;
        // 播放按钮
        ImageView playButton;
        // 用户头像
        CircularImage avatarImage;
        // 标题
        TextView titleText;
        // 内容
        TextView contentText;
        // 用户名
        TextView userNameText;
        // 用户等级
        TextView levelText;
        // 赞的数量
        TextView praiseText;
        // 评论数
        TextView commentText;
        // 分享数
        TextView shareText;


        public ViewHolder(View itemView){
            // ImageView控件
            coverImage=(ImageView) itemView.findViewById(R.id.mine_follow_image);
            playButton=(ImageView) itemView.findViewById(R.id.mine_follow_play_Music);
            avatarImage=(CircularImage) itemView.findViewById(R.id.mine_follow_user_image);
            // TextView控件
            titleText=(TextView) itemView.findViewById(R.id.mine_follow_title);
            contentText=(TextView) itemView.findViewById(R.id.mine_follow_content);
            userNameText=(TextView) itemView.findViewById(R.id.mine_follow_user_name);
            levelText=(TextView) itemView.findViewById(R.id.mine_follow_user_level);
            praiseText=(TextView) itemView.findViewById(R.id.mine_follow_praise_num);
            commentText=(TextView) itemView.findViewById(R.id.mine_follow_comment_num);
            shareText=(TextView) itemView.findViewById(R.id.mine_follow_shall_num);

        }

    }
    // 取消广播注册
    public void unregister() {
        // receiver is set at construction, so the null check always passes; calling unregister
        // twice makes unregisterReceiver throw IllegalArgumentException.
        if (receiver != null)
            context.unregisterReceiver(receiver);
    }


    // 停止歌曲
    public void stopPlayback(Intent playIntent) {
        // startService sends the Intent's contents at call time, so onClick can overwrite flag on
        // the same object and start the next track right afterwards.
        playIntent.putExtra("flag", 3);
        context.startService(playIntent);
    }

    /**
     * 开始播放音乐
     *
     * @param playIntent
     *            服务intent
     */
    public void startPlayback(Intent playIntent, int position) {
        // 把参数放入intent中 并启动服务
        playIntent.putExtra("path",items.get(position).getMusicUrl());
        // position must be a valid index into items; the URL comes from that item.
        playIntent.putExtra("flag", 1);
        context.startService(playIntent);
    }

    @Override
    public void onClick(View v) {
        // Only the avatar and name cases use this intent.
        Intent intent =new Intent();
        switch (v.getId()){
            case R.id.mine_follow_play_Music:
                // getItemView stored the row position here as an Integer.
                int position = (Integer) v.getTag();
                // 获取被点击歌曲的id
                long playingId=items.get(position).getId();
                // 发送更改播放按钮状态的广播
                Intent btnBroadcastIntent = new Intent("CHANGE_BTN_STATE");
                // The broadcast reaches receivers later, on the main thread, so the flag cleared
                // next is already false when this adapter's receiver runs. That receiver then
                // leaves the buttons alone, while other registered adapters reset theirs.
                context.sendBroadcast(btnBroadcastIntent);
                // 广播回调后 不执行更新状态的方法
                shouldUpdateState = false;
                // 初始化服务intent
                playIntent = new Intent(context, MediaPlayerService.class);
                // 判断当前播放与列表中的歌曲是不是同一种歌曲
                currentPlayId = prefs.getLong("currentId");
                // -1表示 首次点击播放
                if (currentPlayId == -1) {
                    // 改变按钮为暂停样式
                    v.setBackgroundResource(R.drawable.stopplay);
                    // Nothing is recorded as playing, so this row starts: its id is saved in
                    // memory and in preferences, and its button becomes the one to reset later.
                    currentPlayId = playingId;
                    // 记录最后播歌曲的id
                    prefs.putLong("currentId",currentPlayId);
                    // 记录歌曲列表中被播按钮的view
                    currentPlayView = v;
                    // 立即播放
                    startPlayback(playIntent, position);
                } else if (currentPlayId == playingId) {
                    // 改变按钮状态为播放状态
                    v.setBackgroundResource(R.drawable.play);
                    // The playing row was tapped again: the service is told to stop, and both the
                    // in-memory and the saved id go back to -1.
                    currentPlayId = -1;
                    stopPlayback(playIntent);
                    prefs.putLong("currentId",-1);
                } else if (currentPlayId != -1 && currentPlayId != playingId) {
                    // 判断当前是否有歌曲正在播放
                    if (currentPlayView != null) {
                        // 把上一次正在播放的歌曲改为播放状态
                        currentPlayView.setBackgroundResource(R.drawable.play);
                    }

                    // 将当前正在播放的歌曲改为暂停状态
                    v.setBackgroundResource(R.drawable.stopplay);
                    // A different row was tapped. Example: id 7 is playing and row 9 is tapped.
                    // Row 7's button gets the play icon, this button gets the stop icon,
                    // "currentId" becomes 9, and the service receives flag 3 and then flag 1 with
                    // row 9's URL.
                    currentPlayView = v;
                    currentPlayId = playingId;
                    prefs.putLong("currentId",currentPlayId);
                    // 停止播放再开始播放
                    stopPlayback(playIntent);
                    startPlayback(playIntent, position);
                }
                break;
            case R.id.mine_follow_user_image:
                int avatarUserId=(Integer) v.getTag();
                intent.setClass(context, UserInfoActivity.class);
                intent.putExtra("userId", avatarUserId);
                // The cast on the next line requires the adapter's context to be an Activity; any
                // other context throws ClassCastException.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            // Same as the avatar case, reading the user id from the name view's tag.
            case R.id.mine_follow_user_name:
                int nameUserId=(Integer) v.getTag();
                intent.setClass(context, UserInfoActivity.class);
                intent.putExtra("userId", nameUserId);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            default:
                break;
        }

    }



    /**
     * 广播接收者
     *
     */
    public class ControlBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("CHANGE_BTN_STATE".equals(intent.getAction())) {
                // 判断 是否是由列表item 点击引起的广播 是 不处理 否 更新状态
                if (shouldUpdateState) {
                    // Reached only for a broadcast this adapter did not just send: the highlighted
                    // button is reset, currentPlayId is cleared and the list redraws from the
                    // saved "currentId".
                    if (currentPlayView != null) {
                        // 改变按钮状态为播放状态
                        currentPlayView.setBackgroundResource(R.drawable.play);
                        Log.i("NewListAdapter", currentPlayView.toString());
                    }
                    // 将当前播放的id设为默认值
                    currentPlayId = -1;
                    // 通知列表数据刷新
                    notifyDataSetChanged();
                }
            }
            // Re-armed after every broadcast, handled or not, so one click suppresses exactly one
            // reset.
            shouldUpdateState = true;
        }
    }
}
