package com.galdarix.hailifang.base;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.TopBar;
import com.lidroid.xutils.ViewUtils;

/**
 * Base for fragments, the counterpart of BaseActivity. It registers itself with ActManager, loads
 * the saved user and chat ids, inflates and injects its layout, sets up the top bar, then calls
 * initView. The view is built once and kept unless isInvalidateView() asks for a new one.
 */
public abstract class BaseFragment extends Fragment {

	// 顶部标题栏
	public TopBar topBar;

	protected Context CTX;
	protected int userId = -1;
	protected int chatId = -1;
	protected ProgressDialog progressDialog;

	/** 是否显示返回键 默认显示 */
	private boolean isShowTopLeft = true;
	private View rootView;
	private String actionTitle;

	protected abstract int getContentViewID();

	protected abstract void initView(View view);

	/** true to inflate the layout again each time the view is created */
	protected abstract boolean isInvalidateView();

	protected abstract Context initContext();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将当前Frag压入栈中
		ActManager.add(this);
		CTX = initContext();
		AppConfig config = new AppConfig();
		this.userId = config.getUserId(CTX);
		this.chatId = config.getChatId(CTX);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null || isInvalidateView()) {
			rootView = inflater.inflate(getContentViewID(), container, false);
			ViewUtils.inject(this, rootView);
			initTopBar(rootView);
			initView(rootView);
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	/**
	 * 初始化top bar
	 */
	private void initTopBar(View view) {
		if (view.findViewById(R.id.topBarRootRela) != null) {
			topBar = new TopBar(view);
			if (isShowTopLeft) {
				topBar.setLeftText("返回");
			}
			topBar.setTopBarClickListener(new TopBar.ITopBarClickListener() {

				@Override
				public void onTopBarLeftClick(View v) {
					onLeftClick(v);
				}

				@Override
				public void onTopBarRightClick(View v) {
					onRightClick(v);
				}
			});
		}
	}

	public void onLeftClick(View v) {
		getActivity().finish();
	}

	public void onRightClick(View v) {
	}

	/**
	 * 每个fragment去设置是否在标题栏左边显示返回
	 */
	public void setShowTopLeft(boolean isShowTopLeft) {
		this.isShowTopLeft = isShowTopLeft;
	}

	/** 显示或隐藏宿主Activity的ActionBar */
	protected void showActionBar(boolean show) {
		ActionBar actionBar = getActivity().getActionBar();
		if (actionBar != null) {
			if (show) {
				actionBar.show();
			} else {
				actionBar.hide();
			}
		}
	}

	/** 设置标题栏的显示文字: the top bar's and the host's action bar title, set again on each resume */
	protected void setActionTitle(String title) {
		actionTitle = title;
		if (topBar != null) {
			topBar.setActTitle(title);
		}
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).setActionTitle(title);
		}
	}

	/**
	 * @param clazz 跳转的act
	 * @param isCloseSelf true 关闭宿主act false不关闭
	 */
	public void skip(Class<?> clazz, boolean isCloseSelf) {
		startActivity(new Intent(CTX, clazz));
		if (isCloseSelf) {
			getActivity().finish();
		}
	}

	public void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(CTX, "", "正在加载，请稍等...");
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
		} else if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (actionTitle != null) {
			setActionTitle(actionTitle);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ActManager.remove(this);
		dismissProgressDialog();
	}
}
