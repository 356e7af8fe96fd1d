/*
 * Searches users from one text field and lists them; tapping a row opens PersonInfoAct for that
 * user. search decides between mobile and name from the text, shows a progress dialog and asks
 * ArrowClient.searchUsers for the first page of up to 20 users. The listener replaces the
 * adapter's data and toggles the no-data view. The same search runs from the keyboard's search key
 * and from the top bar's right button.
 */
package com.galdarix.hailifang.module.message.friend.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.arrow.core.ArrowClient;
import com.belritia.arrow.core.bean.BaseResBean;
import com.belritia.arrow.core.bean.ResultOfSearchUserResBean;
import com.belritia.arrow.core.bean.ResultOfSearchUserResBean.UserBean;
import com.belritia.arrow.core.httprequest.ArrowHttpProcessListener;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.module.message.friend.info.PersonInfoAct;
import com.galdarix.hailifang.module.message.friend.info.PersonInfoBean;
import com.galdarix.hailifang.module.message.friend.info.PersonInfoIntent;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 搜索用户: finds IM users by mobile (login name) or by name through the IM library; a found user
 * opens PersonInfoAct, which offers to add him as a friend or to chat.
 */
public class SearchAct extends BaseActivity {

	/**
	 * Only page 1 is ever asked for, so at most this many users are listed.
	 */
	private static final int PAGE_SIZE = 20;

	@ViewInject(R.id.inputEditText)
	private EditText inputEditText;
	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.noData)
	private TextView noData;

	private SearchAdapter adapter;

	@Override
	protected int getContentViewID() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.s_search_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// Without a bean or with another search type, the title is left as the base class set it.
		SearchBean bean = (SearchBean) getIntent().getSerializableExtra(SearchIntent.SEARCH_BEAN);
		if (bean != null && bean.getSearchType() == SearchBean.SearchType.ADD_FRIEND) {
			setActionTitle("添加好友");
		}
		topBar.setRightText("搜索");
		adapter = new SearchAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PersonInfoBean personInfoBean = new PersonInfoBean();
				personInfoBean.setActionTitle(PersonInfoBean.SEARCH_RESULT);
				// Only the user id, the title and the search type go to PersonInfoAct.
				personInfoBean.setID(adapter.getData().get(position).getUserId());
				personInfoBean.setType(PersonInfoBean.SEARCH);
				startActivity(new PersonInfoIntent(CTX, PersonInfoAct.class, personInfoBean).getIntent());
			}
		});
		inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is handled; returning false leaves other actions to the
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onRightClick(View v) {
		search();
	}

	/**
	 * A mobile number is looked up as login name, anything else as user name.
	 */
	private void search() {
		String text = inputEditText.getText().toString().trim();
		// Checked after trimming, so text of spaces only is refused with a hint.
		if (StringUtils.isEmpty(text)) {
			ToastUtil.showShort(CTX, "请输入手机号或昵称");
			return;
		}
		boolean isMobile = StringUtils.isMobileNum(text);
		showProgressDialog();
		// Exactly one of the two query fields is filled and the other sent empty: a mobile number
		// goes as login name, any other text as user name, page 1 of PAGE_SIZE.
		ArrowClient.searchUsers(CTX, chatId, isMobile ? text : "", isMobile ? "" : text, 1, PAGE_SIZE,
				new ArrowHttpProcessListener() {
					@Override
					public void onResult(BaseResBean result) {
						// The dialog closes before the code is checked, so it closes on failure
						// too.
						dismissProgressDialog();
						if (result.getCode() == 0) {
							// Results replace the list rather than adding to it; the cast relies
							// on this call answering with a ResultOfSearchUserResBean.
							adapter.setData(((ResultOfSearchUserResBean) result).getUserList());
							// Shows the no-data view when the search found nobody.
							DisplayUtils.setNoDataDisplay(listView, noData, adapter.getCount() > 0);
						} else {
							// A failed search keeps the previous results on screen.
							ToastUtil.showShort(CTX, "搜索失败!");
						}
					}
				});
	}

	/**
	 * Found users: avatar, name and login name (a mobile shown covered).
	 */
	private class SearchAdapter extends BaseCustomAdapter<UserBean> {

		public SearchAdapter() {
			super(SearchAct.this);
		}

		@Override
		protected int getContentViewResource() {
			return R.layout.message_friend_list_item;
		}

		@Override
		protected ViewHolder getViewHolder() {
			return new Holder();
		}

		@Override
		protected void initAdapterView(ViewHolder viewHolder, View view) {
			Holder holder = (Holder) viewHolder;
			holder.headImage = (ImageView) view.findViewById(R.id.head_contact_item);
			holder.name = (TextView) view.findViewById(R.id.name_contact_item);
			holder.loginName = (TextView) view.findViewById(R.id.loginName_contact_item);
			// The shared row layout's catalog header stays hidden, since search results are not
			// grouped.
			view.findViewById(R.id.contactitem_catalog).setVisibility(View.GONE);
		}

		@Override
		protected void setHolderContent(ViewHolder viewHolder, int position) {
			Holder holder = (Holder) viewHolder;
			UserBean user = list.get(position);
			holder.name.setText(user.getUserName());
			String loginName = user.getLoginName();
			// Only login names that pass the mobile check are covered; others are shown as they
			// are.
			if (StringUtils.isMobileNum(loginName)) {
				loginName = StringUtils.getCoverMobile(loginName);
			}
			holder.loginName.setText(loginName);
			DisplayUtils.setImageViewContent(CTX, holder.headImage, user.getUserIcon(),
					R.drawable.common_default_header);
		}

		private class Holder extends ViewHolder {
			private ImageView headImage;
			private TextView name;
			private TextView loginName;
		}
	}
}
