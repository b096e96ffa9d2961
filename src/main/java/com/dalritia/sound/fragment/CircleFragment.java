/*
 * Builds the circle home screen: a title bar with create and search actions, four hot-circle slots
 * with a more link, a network-error retry text, and an embedded Rong conversation list. The home
 * data request goes through ApiClient with handler, a CircleFragmentHandler built around this
 * fragment. The same handler also receives the login, logout and circle-change codes that
 * onBusEvent posts for bus events. The conversation list is attached only when the login
 * preference is true at view creation. onClick routes clicks by view id to a retry, login, tag,
 * search, list or detail screen, and bus registration spans onCreateView to onDestroyView.
 */
package com.dalritia.sound.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseFragment;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.CircleHomeBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.ui.CircleDetailActivity;
import com.dalritia.sound.ui.HotCircleListActivity;
import com.dalritia.sound.ui.LoginActivity;
import com.dalritia.sound.ui.SayMusicAddTagActivity;
import com.dalritia.sound.ui.SearchActivity;
import com.squareup.otto.Subscribe;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 圈子
 */

public class CircleFragment extends BaseFragment {

    /**
     * Given a conversation-list URI in initViews and added to conversationlist_content only when
     * logged in.
     */
    ConversationListFragment conversationListFragment;
    private String tag="CircleFragment";
    LinearLayout hotCircleLayout;
    FrameLayout conversationContainer;
    TextView netErrorText;//网络错误提示
    TextView moreCircleText;//更多圈子
    private TextView titleText;//标题
    private TextView createCircleText;//创建圈子
    private ImageView searchImage;//搜索按钮
    /**
     * Four slots, filled from hot_circle1 to hot_circle4; onClick reads each slot's tag as a
     * CircleHomeBean.HotCircle.
     */
    TextView[] hotCircleViews=new TextView[4];
    private FragmentTransaction fragmentTransaction;
    /**
     * The values 2, 3 and 4 are distinct so messages sent with sendEmptyMessage in onBusEvent can
     * be told apart.
     */
    private final int loginMessage=2;//LOGIN 对应的消息码
    private final int logoutMessage=3;//LOGOUT 对应的消息码
    private final int circlesChangedMessage=4;//CIRCLE_CREATED、CIRCLE_CLOSED 对应的消息码
    Gson circleGson = new Gson();

    /**
     * Built with this fragment; it is passed to ApiClient.get and also receives the bus-derived
     * messages.
     */
    private Handler handler =new CircleFragmentHandler(this);

    private void initViews(View view){
        hotCircleLayout=(LinearLayout)view.findViewById(R.id.hotCircle);
        conversationContainer =(FrameLayout) view.findViewById(R.id.conversationlist_content);
        netErrorText=(TextView)view.findViewById(R.id.net_error) ;
        // Hidden at first; tapping it runs loadHomeData again through onClick.
        netErrorText.setVisibility(View.GONE);
        netErrorText.setOnClickListener(this);

        // The title bar's left text and right image serve here as the create-circle and search
        // actions, both routed to onClick by id.
        createCircleText=(TextView)view.findViewById(R.id.left_text) ;
        createCircleText.setVisibility(View.VISIBLE);
        createCircleText.setText(R.string.create_circle);//创建圈子
        createCircleText.setOnClickListener(this);

        titleText=(TextView)view.findViewById(R.id.title);//标题
        titleText.setText(R.string.circle);

        searchImage=(ImageView)view.findViewById(R.id.right_Image) ;
        searchImage.setVisibility(View.VISIBLE);
        searchImage.setImageResource(R.drawable.search_style);
        searchImage.setOnClickListener(this);

        moreCircleText=(TextView)view.findViewById(R.id.circle_more_circle) ;
        moreCircleText.setClickable(false);
        moreCircleText.setOnClickListener(this);
        hotCircleViews[0]=(TextView)view.findViewById(R.id.hot_circle1);
        hotCircleViews[0].setOnClickListener(this);
        hotCircleViews[1]=(TextView)view.findViewById(R.id.hot_circle2);
        hotCircleViews[1].setOnClickListener(this);
        hotCircleViews[2]=(TextView)view.findViewById(R.id.hot_circle3);
        hotCircleViews[2].setOnClickListener(this);
        hotCircleViews[3]=(TextView)view.findViewById(R.id.hot_circle4);
        hotCircleViews[3].setOnClickListener(this);

        // The URI built below is set on this instance before any transaction adds it.
        conversationListFragment = ConversationListFragment.getInstance();
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话 非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话 非聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话 非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话 非聚合显示
                .build();
        conversationListFragment.setUri(uri);
        // Uses the activity's fragment manager, not a child manager of this fragment.
        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Without the login flag the container is left empty. commitAllowingStateLoss commits even
        // after the activity has saved its state, accepting that the add can be lost on restore.
        if(preferences.getBoolean("login",false)){
            fragmentTransaction.add(R.id.conversationlist_content,conversationListFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
    /**接收事件总线发来的事件*/
    @Subscribe
    public void onBusEvent(Marker marker){
        // Bus events are not handled here; each one is turned into a message for handler. The
        // checks are separate ifs, and CIRCLE_CREATED and CIRCLE_CLOSED share circlesChangedMessage.
        if (marker==Marker.LOGIN){
            handler.sendEmptyMessage(loginMessage);
        }
        if(marker==Marker.LOGOUT){
            handler.sendEmptyMessage(logoutMessage);
        }
        if (marker==Marker.CIRCLE_CREATED||marker==Marker.CIRCLE_CLOSED){
            handler.sendEmptyMessage(circlesChangedMessage);
        }
    }

    final void loadHomeData(){
        // Called on view creation and from the net_error retry; handler is passed along as the
        // receiver for the response.
        ApiClient.get("http://api.musicapp.example/circles/home", handler);
    }

    @Override
    public void onClick(View v) {
        // One Intent is prepared up front and each branch sets its target class; an unmatched id
        // leaves it unused.
        Intent i=new Intent();
        switch (v.getId()){
            case R.id.net_error://网络错误
                loadHomeData();
                break;
            case R.id.left_text://创建圈子
                // Login state comes from the same login preference that decides whether the
                // conversation list is attached.
                if(!preferences.getBoolean("login",false)){//没登录
                    ToastUtil.showShortToast(getActivity(),R.string.login_hint);
                    i.setClass(this.getActivity(), LoginActivity.class);
                    // Request code 1 marks this login launch.
                    startActivityForResult(i,1);
                }else{//已经登录
                    i.setClass(getActivity(), SayMusicAddTagActivity.class);
                    i.putExtra("from","circleFragment");
                    startActivityWithTransition(i);
                }
                break;
            case R.id.right_Image://搜索
                i.setClass(this.getActivity(), SearchActivity.class);
                i.putExtra("searchType", 2);
                startActivityWithTransition(i);
                break;
            case R.id.circle_more_circle: //热门圈子列表
                i.setClass(this.getActivity(), HotCircleListActivity.class);
                startActivityWithTransition(i);
                break;
            case R.id.hot_circle1://第一个圈子
                i.setClass(this.getActivity(), CircleDetailActivity.class);
                // The tag must hold a CircleHomeBean.HotCircle: a null tag throws
                // NullPointerException and any other type ClassCastException. The same rule holds
                // for all four slots.
                i.putExtra("circleID",((CircleHomeBean.HotCircle)v.getTag()).getId());
                i.putExtra("circleName",((CircleHomeBean.HotCircle)v.getTag()).getName());
                startActivityWithTransition(i);
                break;
            case R.id.hot_circle2://第二个圈子
                i.setClass(this.getActivity(), CircleDetailActivity.class);
                i.putExtra("circleID",((CircleHomeBean.HotCircle)v.getTag()).getId());
                i.putExtra("circleName",((CircleHomeBean.HotCircle)v.getTag()).getName());
                startActivityWithTransition(i);
                break;
            case R.id.hot_circle3://第三个圈子
                i.setClass(this.getActivity(), CircleDetailActivity.class);
                i.putExtra("circleID",((CircleHomeBean.HotCircle)v.getTag()).getId());
                i.putExtra("circleName",((CircleHomeBean.HotCircle)v.getTag()).getName());
                startActivityWithTransition(i);
                break;
            case R.id.hot_circle4://第四个圈子
                i.setClass(this.getActivity(), CircleDetailActivity.class);
                i.putExtra("circleID",((CircleHomeBean.HotCircle)v.getTag()).getId());
                i.putExtra("circleName",((CircleHomeBean.HotCircle)v.getTag()).getName());
                startActivityWithTransition(i);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView.
        SoundApplication.bus.register(this);
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_circle, null);
        // The request is sent before initViews assigns the views.
        loadHomeData();
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops bus delivery as the view is torn down; the next onCreateView registers again.
        SoundApplication.bus.unregister(this);
        super.onDestroyView();
    }
}
