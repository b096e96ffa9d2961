/*
 * Shows a paged DJ list in a pull-to-refresh ListView that can refresh from either end. Pull-down
 * and the network-error retry reload page 1, and pull-up asks for the next page. Every request
 * goes through loadPage to ApiClient.get with handler, a DJFragmentHandler built around this
 * fragment. page, loadingMore and showLoading are the state that these entry points set before
 * calling loadPage.
 */
package com.dalritia.sound.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.DjListAdapter;
import com.dalritia.sound.base.BaseFragment;
import com.dalritia.sound.domain.DJBean;
import com.dalritia.sound.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * DJ
 */

public class DJFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    PullToRefreshListView djListView;
    List<DJBean> djList=new ArrayList<DJBean>();//构建一个空的list
    /**
     * Page last requested, starting at 1; loadPage sets it before each request.
     */
    int page=1;
    private boolean showLoading =true;//是否显示加载提示
    /**
     * Set by each trigger before loadPage: true only for pull-up, which makes loadPage advance
     * page.
     */
    boolean loadingMore=false;
    private Handler handler =new DJFragmentHandler(this);
    DjListAdapter djAdapter;
    LinearLayout loadingLayout;//进度条提示
    TextView netErrorText;//网络错误提示

    private void initViews(View view){
        loadingLayout =(LinearLayout)view.findViewById(R.id.loading) ;
        netErrorText=(TextView)view.findViewById(R.id.net_error) ;
        netErrorText.setVisibility(View.GONE);
        netErrorText.setOnClickListener(this);

        djListView=(PullToRefreshListView) view.findViewById(R.id.fragment_dj_Listview);
        // The adapter is bound to djList, which starts empty.
        djAdapter = new DjListAdapter(getActivity(),imageLoader);//加载ListView
        djAdapter.setItems(djList);
        djListView.setAdapter(djAdapter);
        djListView.setOnItemClickListener(new DJItemClickListener(this));
        djListView.setOnRefreshListener(this);
        // BOTH enables both onPullDownToRefresh and onPullUpToRefresh.
        djListView.setMode(PullToRefreshBase.Mode.BOTH);//上下都可以刷新
    }
    /**
     * loading shows the loading overlay. loadingMore moves to the next page; any other load resets
     * to page 1. The page size is fixed at 10.
     */
    private void loadPage(boolean loading){
        if (loading){
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (loadingMore && loading){
            loadingLayout.setVisibility(View.VISIBLE);
        }
        // Example: after the first load and two pull-ups, page is 3; a pull-down or retry sets it
        // back to 1.
        if (loadingMore){
            page++;
        }else {
            page=1;
        }
        // Example: page 3 requests djs?page=3&size=10, with handler passed along as the receiver.
        ApiClient.get(String.format("http://api.musicapp.example/djs?page=%d&size=%d",page,10), handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.net_error://网络错误
                loadingLayout.setVisibility(View.VISIBLE);
                netErrorText.setVisibility(View.GONE);
                // Retry always restarts at page 1 with the overlay shown.
                loadingMore=false;
                showLoading =true;
                loadPage(showLoading);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dj, null);
        initViews(view);
        loadPage(showLoading);
        return view;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新
        loadingLayout.setVisibility(View.GONE);//关闭加载页面
        netErrorText.setVisibility(View.GONE);//关闭网络错误提示
        // Pull-down reloads page 1 with the overlay kept hidden.
        loadingMore=false;
        showLoading =false;
        loadPage(showLoading);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadingLayout.setVisibility(View.GONE);//关闭加载页面
        netErrorText.setVisibility(View.GONE);//关闭网络错误提示
        // Pull-up asks for the next page without the overlay.
        loadingMore=true;
        showLoading =false;
        loadPage(showLoading);
    }
}
