/*
 * Turns network results for the DJ list into list and view updates. A 200 response is parsed with
 * Gson, and its items are appended to djList on load-more or replace it otherwise. The loading
 * layout is hidden first for every code, and the list refresh is ended last.
 */
package com.dalritia.sound.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.DJBean;
import com.dalritia.sound.domain.RequestResultListBean;

import java.lang.reflect.Type;
import java.util.List;

class DJFragmentHandler extends Handler{
final DJFragment fragment;
DJFragmentHandler(DJFragment fragment){
	this.fragment=fragment;
}
	public void handleMessage(Message msg) {
		// 取消加载提示对话框
		fragment.loadingLayout.setVisibility(View.GONE);
		Gson gson = new Gson();
		switch (msg.what) {
		case 200:// 网络请求成功
			String json = (String) msg.obj;
			// The TypeToken subclass keeps the generic type RequestResultListBean<DJBean>, so Gson
			// can build typed DJBean items.
			Type type = new DJListTypeToken(this).getType();
			RequestResultListBean<DJBean> result = gson.fromJson(json, type);
			// A nonzero status or missing data shows the error text and leaves djList and the
			// adapter unchanged.
			if (result.getStatus() == 0 && result.getData() != null) {
				List<DJBean> data = result.getData();
				// 如果是下拉刷新，则在原来的集合中添加新的集合
				if (fragment.loadingMore) {
					if (data == null || data.size() == 0) {
						ToastUtil.showShortToast(fragment.getActivity(), R.string.data_no);
					} else {
						fragment.djList.addAll(data);
						// 适配器重新设置数据
						fragment.djAdapter.setItems(fragment.djList);
					}
				} else {
					// On a fresh load the response list itself becomes djList, so later load-more
					// appends go into that list.
					fragment.djList = data;
					// 适配器重新设置数据
					fragment.djAdapter.setItems(fragment.djList);
				}
			} else {
				fragment.netErrorText.setVisibility(View.VISIBLE);
			}
			break;
		// On 1001 the list is cleared and the adapter emptied; 1000 and 1001 both move the page
		// back one. Other codes only hide loading and end the refresh.
		case 1000:// 连接超时
			fragment.page--;
			break;
		case 1001:// 无法连接到服务器
			fragment.page--;
			fragment.netErrorText.setVisibility(View.VISIBLE);
			fragment.djList.clear();
			// 适配器重新设置数据
			fragment.djAdapter.setItems(fragment.djList);
			break;
		}
		// 刷新数据完成
		fragment.djListView.onRefreshComplete();
	}

}
