/*
 * Turns a feed item (DynamicBeanResult) into the JSON string used as share content, choosing the
 * shape of the share from the item's dynamic type. The constructor stores its arguments in static
 * fields, so getData reads whatever the most recent construction set, across all instances. Talks
 * and cooperation requests are wrapped in a new DynamicShareBean. An item that is itself a share
 * has its embedded share bean reused, with the author's name put in front of its words.
 */
package com.galdarix.hailifang.module.dynamic.MethodModule;

import com.google.gson.Gson;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicDeamndBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicNormalTalkBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicShareBean;
import com.galdarix.hailifang.module.dynamic.util.DynamicHexStrUtils;

public class ShareToBeanMethod {
	static private boolean firstShare;
	static private DynamicBeanResult bean;
	static private int actType;
	public ShareToBeanMethod(int actType,boolean firstShare,DynamicBeanResult bean) {
		super();
		ShareToBeanMethod.firstShare = firstShare;
		ShareToBeanMethod.bean = bean;
        ShareToBeanMethod.actType=actType;
	}
/**
 *分享转换json的核心部分 
 */
	public String getData() {
		DynamicShareBean shareBean = new DynamicShareBean();
		    shareBean.setDunamicId(bean.getDynamicId());  //填入动态的id
		    shareBean.setUserName(bean.getUserName());
		    shareBean.setUserId(bean.getUserId());
		    shareBean.setUserType(bean.getUserType());
		    // actType 1 marks the share as named and 2 as anonymous; any other value leaves
		    // anonymity at the bean's default.
		    if(actType==1){
		    	shareBean.setAnonymity(false);
		    }else if(actType==2){
		    	shareBean.setAnonymity(true);
		    }
		int contentType = bean.getDynamicType();
		String content = null;
		switch (contentType) {
		case 1:    //普通说

			shareBean.setShareType(1);
			DynamicNormalTalkBean normalTalkBean = new Gson().fromJson(
					bean.getDynamicContent(), DynamicNormalTalkBean.class);
			shareBean.setShareNormaltalkBean(normalTalkBean);
			// With firstShare true the talk words are empty; otherwise they start with "//" plus
			// the item author's name and a colon, e.g. "//u1:".
			if (!firstShare) {
				shareBean.setTalkWords("//" + bean.getUserName() + ":");
			} else {
				shareBean.setTalkWords("");
			}
		    content = new BeanToJsonUtils(shareBean).toString();
			break;
		case 2:  //求合作
			// A cooperation request maps to share type 3, not 2.
			shareBean.setShareType(3);
			    DynamicDeamndBean demandBean = new Gson().fromJson(
					bean.getDynamicContent(), DynamicDeamndBean.class);
			if (!firstShare) {
				shareBean.setTalkWords("//" + bean.getUserName() + ":");
			} else {
				shareBean.setTalkWords("");
			}
			
			shareBean.setShareDemandBean(demandBean);
			content = new BeanToJsonUtils(shareBean).toString();
			break;
		// This case serializes sbean rather than shareBean, so the id, user and anonymity values
		// set above are not in its output, and firstShare is ignored because the prefix is always
		// added.
		case 3://分享的动态  只把talkword的分享内容拼接上
			DynamicShareBean sbean = new Gson().fromJson(bean.getDynamicContent(),
					DynamicShareBean.class);
			// Base64 words are decoded first, so the plain "//Name:" prefix joins plain text.
			if (sbean.getIsTranscoding() == 1) {
				sbean.setTalkWords(new String(DynamicHexStrUtils.decodeBase64(sbean.getTalkWords())));
				sbean.setIsTranscoding(0);
			}
			StringBuilder  sb = new StringBuilder(sbean.getTalkWords());
			sb.insert(0, "//" + bean.getUserName() + ":");
			sbean.setTalkWords(sb.toString());
			content = new BeanToJsonUtils(sbean).toString();
			break;
		default:
			break;
		}
		
		// Any dynamic type other than 1, 2 or 3 returns null.
		return content;
	}
}
