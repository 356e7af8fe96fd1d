/*
 * Shows one investment company's details, fetched by id, and lets the user favorite or unfavorite
 * it, leave a message, or ask to contact it. initView reads the id and flags from the launching
 * Intent, starts the detail request and wires one shared click listener. A successful reply is
 * posted as a Message to the handler, which fills the views on the thread that created it. The
 * collect button keeps its state in the parity of collectNum, which is seeded from the server's
 * favorite flag and flipped on each click. Favorite calls that succeed may refresh MineCollectAct
 * and close this screen.
 */
package com.galdarix.hailifang.module.resources.organ.detail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.http.FavoriteProcessor;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.investorcompanymanager.GetInvestorCompanyInfoRequest;
import com.galdarix.hailifang.http.request.investorcompanymanager.GetInvestorCompanyInfoResult;
import com.galdarix.hailifang.module.mine.collect.MineCollectAct;
import com.galdarix.hailifang.module.resources.message.ResGiveAMessageAct;
import com.galdarix.hailifang.module.resources.ta.ResWantContactTaAct;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 资源管理--投资公司明细
 *
 */
public class ResInvestDetailOrganAct extends BaseActivity {
	
	@ViewInject(R.id.activeImg) private ImageView activeImg;
	@ViewInject(R.id.titleTxt) private TextView titleTxt;
	@ViewInject(R.id.describeTxt) private TextView describeTxt;
	@ViewInject(R.id.investNumTxt) private TextView investNumTxt;
	@ViewInject(R.id.teamNumTxt) private TextView teamNumTxt;
	@ViewInject(R.id.investMoneyTxt) private TextView investMoneyTxt;
	@ViewInject(R.id.principalTxt) private TextView principalTxt;
	@ViewInject(R.id.abstractTxt) private TextView abstractTxt;
	@ViewInject(R.id.cityTxt) private TextView cityTxt;

	@ViewInject(R.id.collectTxt) private TextView collectTxt;
	
	@ViewInject(R.id.giveMessageTxt) private TextView giveMessageTxt;
	@ViewInject(R.id.contactTaTxt) private TextView contactTaTxt;
	
    /**
     * Company id from the Intent, -1 when the extra is absent; it is sent in the detail request,
     * in both favorite calls and to both launched screens.
     */
    private int organId;
    /**
     * When false, a successful favorite refreshes the collection list and finishes this screen.
     */
    private boolean isOrgan;	
	
    /**
     * Saved from the detail reply and used as the favorite's label.
     */
    private String investOrganName;
    
    /**
     * Row index passed back to MineCollectAct when it is refreshed after unfavoriting.
     */
    private int position;
    
    protected int getContentViewID() {
    	// requestWindowFeature only takes effect before any content is added, so it must run
    	// before the returned layout is set.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.resource_invest_detail_organ;
    }
    
    protected void initView(Bundle savedInstanceState) {
    	super.initView(savedInstanceState);
    	this.setActionTitle("投资公司详情");
    	
    	// Both icons are loaded here because the handler and the click listener swap them on the
    	// collect button.
    	emptyPic = getResources().getDrawable(R.drawable.collect_empty_resource);
    	fullPic = getResources().getDrawable(R.drawable.collect_full_resource);
    	// setCompoundDrawables draws nothing for a drawable without bounds, so each icon gets
    	// bounds from its own minimum size.
    	emptyPic.setBounds(0, 0, emptyPic.getMinimumWidth(), emptyPic.getMinimumHeight()); 
        fullPic.setBounds(0, 0, fullPic.getMinimumWidth(), fullPic.getMinimumHeight()); 
    	
    	Intent intent = this.getIntent();
    	organId = intent.getIntExtra("organId", -1);
    	isOrgan = intent.getBooleanExtra("isOrgan", false);
    	position = intent.getIntExtra("position", 0);
    	
    	getDetailOrganData();
    	
        collectTxt.setOnClickListener(this.listener);
    	giveMessageTxt.setOnClickListener(this.listener);
    	contactTaTxt.setOnClickListener(this.listener);
    }
    
    /**
     * 获取投资公司详情
     */
    private void getDetailOrganData() {
    	this.showProgressDialog();
    	GetInvestorCompanyInfoRequest request = new GetInvestorCompanyInfoRequest();
		request.setInvestorCompanyId(organId);
    	// The progress dialog shown above is dismissed on failure or on any result.
    	HttpProcessor.execute(CTX, "http://work.server.example:8007/Interface",
                request,GetInvestorCompanyInfoResult.class, new HttpListener<GetInvestorCompanyInfoResult>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(GetInvestorCompanyInfoResult bean) {
                    	// Any other code shows a failure toast; a transport failure goes to
                    	// onFailure and shows no message.
                    	if (bean.getCode() == 1) {
                    		GetInvestorCompanyInfoResult.GetInvestorCompanyInfo data = bean.getData();
                    		
        					investOrganName = data.getName();
        			        // Only a code of 1 reaches the views; what = 1 picks the branch below.
        			        Message msg = Message.obtain();
        			        msg.obj = data;
        			        msg.what = 1;
        			        handler.sendMessage(msg);
        			        dismissProgressDialog(); 
						} else {
							dismissProgressDialog();
							ToastUtil.showLong(CTX, "获取数据失败!");
						}
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    	dismissProgressDialog();
                    }
                });
    }
    
	/**
	 * A no-argument Handler runs handleMessage on the thread that created it, here the activity's,
	 * so the views are updated there rather than inside the network callback.
	 */
	private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                	GetInvestorCompanyInfoResult.GetInvestorCompanyInfo bean = (GetInvestorCompanyInfoResult.GetInvestorCompanyInfo) msg.obj;
                	
                	//初始化头像和基本数据
                	DisplayUtils.setImageViewContent(CTX,activeImg, bean.getLogo(), R.drawable.common_default_logo);
					titleTxt.setText(bean.getName());
					
					//初始化投资方向
					List<String> typeList = bean.getDirectionType();
					// Example: ["A", "", "B"] joins to "A、B、", and the trailing "、" is then cut,
					// giving "A、B"; empty entries are skipped.
					String tempStr = "";
					if (typeList != null && typeList.size() > 0) {
						for (String string : typeList) {
							if (!StringUtils.isEmpty(string)) {
								tempStr += string + "、";
							}
						}
						// If the list is non-empty but every entry is empty, describeTxt keeps
						// whatever text it already had.
						if (tempStr.length() > 0) {
							String describeStr = tempStr.substring(0, tempStr.length()-1);
							describeTxt.setText(describeStr);
						}
					} else {
						// A null or empty list sets the text to an empty string.
						describeTxt.setText(tempStr);
					}
					teamNumTxt.setText(String.valueOf(bean.getTeamNum()));
					investNumTxt.setText(String.valueOf(bean.getVc_num()));
					investMoneyTxt.setText( bean.getVcMoney());
					principalTxt.setText( bean.getUserName());
					// The description is parsed as HTML so that its markup renders as styled text.
					abstractTxt.setText(Html.fromHtml(bean.getDescription()));
					cityTxt.setText( bean.getCity());
					
					//收藏状态
					isCollect = bean.getIsShouCang();
					if (isCollect == 1) {
						//已收藏
						collectTxt.setCompoundDrawables(null, fullPic, null, null); 
						// Setting 2 makes the next click yield 3, an odd count, so that click
						// unfavorites.
						collectNum = 2;
					}
					bean.getId();
					bean.getUserName();
					bean.getVcMoney();
                    break;
            default:
                    break;
            }
            super.handleMessage(msg);
        };
	};
	
	/**
	 * Parity encodes the button state: even means favorited, odd means not. Starting at 1, a first
	 * click gives 2 and favorites.
	 */
	private int collectNum = 1;
    private int isCollect = 0;
    Drawable emptyPic = null;
    Drawable fullPic = null;
	/**
	 * A single listener serves all three buttons and dispatches on the clicked view's id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.collectTxt:
				// The icon changes at once, before the server answers, and the callbacks restore
				// it on failure.
				collectNum++;
				if (collectNum%2 == 0) {
					//点击收藏按钮
					collectTxt.setCompoundDrawables(null, fullPic, null, null); 
					getCollectData();
				} else {
					//取消收藏
					collectTxt.setCompoundDrawables(null, emptyPic, null, null); 
					getCannelCollectData();
				}
				break;
			case R.id.giveMessageTxt:
				Intent intent = new Intent(ResInvestDetailOrganAct.this, ResGiveAMessageAct.class);
				intent.putExtra("organId", organId);
				intent.putExtra("organType", 4);
				startActivity(intent);
				break;
			case R.id.contactTaTxt:
				Intent conIntent = new Intent(ResInvestDetailOrganAct.this, ResWantContactTaAct.class);
				// The company id is sent under the "personId" key here, with the same type value
				// as the message screen.
				conIntent.putExtra("personId", organId);
				conIntent.putExtra("organType", 4);
				startActivity(conIntent);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 收藏投资机构
	 */
	private void getCollectData() {
		AppConfig config = new AppConfig();
		int userId = config.getUserId(this);
		FavoriteProcessor.FavoriteItem(this, userId, FavoriteProcessor.FAVORITE_INVESTOR_COMPANY, organId, "【机构】"+investOrganName, 
				new FavoriteProcessor.FavoriteListener() {
					@Override
					public void OnResult(boolean result, String msg) {
						if (result) {
				    		ToastUtil.showLong(CTX, "收藏成功!");
				    		// The collection list is refreshed and this screen closed only when
				    		// isOrgan is false. The position is read again from the Intent, which
				    		// is the same extra already stored in position.
				    		if (!isOrgan) {
				    			ActManager.refreshSpecifiedActOrFrag(MineCollectAct.class, IRefreshDataWithParamsListener.class, "refreshDataWithParams", getIntent().getIntExtra("position", 0));
					    		ResInvestDetailOrganAct.this.finish();
							}
						} else {
							ToastUtil.showLong(CTX, "收藏失败!");
							collectTxt.setCompoundDrawables(null, emptyPic, null, null);
							// Decrementing undoes the click's increment, for example from 2 back
							// to 1, so the parity matches the restored empty icon.
							collectNum--;
						}
					}
		});
	}
	
    /**
     * Removes this user's favorite for the company. On success it refreshes MineCollectAct at
     * position and closes the screen whatever isOrgan is.
     */
    public void getCannelCollectData(){
		AppConfig config = new AppConfig();
		int userId = config.getUserId(CTX);
		FavoriteProcessor.delFavourite(CTX, userId, FavoriteProcessor.FAVORITE_INVESTOR_COMPANY, organId, new FavoriteProcessor.FavoriteListener() {
			@Override
			public void OnResult(boolean result, String msg) {
				if (result) {
		    		ToastUtil.showLong(CTX, "取消收藏成功!");
		    		ActManager.refreshSpecifiedActOrFrag(MineCollectAct.class, IRefreshDataWithParamsListener.class, 
		    				"refreshDataWithParams", position);
		    		ResInvestDetailOrganAct.this.finish();
				} else {
					ToastUtil.showLong(CTX, "取消收藏失败!");
					collectTxt.setCompoundDrawables(null, fullPic, null, null);
					// A failed unfavorite takes the count, for example, from 3 back to 2, which is
					// even again and matches the restored full icon.
					collectNum--;
				}
			}
		});
}
}
