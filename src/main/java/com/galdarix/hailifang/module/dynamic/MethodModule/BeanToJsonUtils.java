/*
 * Turns one of five bean types into a JSON string with Gson once, at construction, and hands that
 * string back through toString. The constructor compares the argument's exact runtime class
 * against each type in turn, casts on the first match, serializes with the matching tojson
 * overload and stores the result in content. Callers build an instance and call toString to get
 * the JSON.
 */
package com.galdarix.hailifang.module.dynamic.MethodModule;

import com.google.gson.Gson;
import com.galdarix.hailifang.module.dynamic.bean.DynamicDeamndBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicNormalTalkBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicPersonBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicProjectBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicShareBean;

public class BeanToJsonUtils {
	private DynamicShareBean dynamicsharebean;
	private DynamicDeamndBean shareDemandBean;
	private DynamicNormalTalkBean shareNormaltalkBean;
	private DynamicPersonBean sharePersonBean;
	private DynamicProjectBean shareProjectBean;
	private String content;

	/**
	 * Matching uses == on the class, not instanceof, so a subclass of any of the five types
	 * matches nothing and content stays null; a null argument throws NullPointerException at
	 * getClass.
	 */
	public BeanToJsonUtils(Object o) {
		Class cls = o.getClass();

		if (DynamicShareBean.class == cls) {
			DynamicShareBean dynamicsharebean;
			dynamicsharebean = (DynamicShareBean) o;
			content = tojson(dynamicsharebean);
		} else {
			cls = o.getClass();
			if (DynamicNormalTalkBean.class == cls) {
				DynamicNormalTalkBean shareNormaltalkBean;
				shareNormaltalkBean = (DynamicNormalTalkBean) o;
				content = tojson(shareNormaltalkBean);
			} else {
				cls = o.getClass();
				if (DynamicProjectBean.class == cls) {
					DynamicProjectBean shareProjectBean;
					shareProjectBean = (DynamicProjectBean) o;
					content = tojson(shareProjectBean);
				} else {
					cls = o.getClass();
					if (DynamicDeamndBean.class == cls) {
						DynamicDeamndBean shareDemandBean;
						shareDemandBean = (DynamicDeamndBean) o;
						content = tojson(shareDemandBean);
					}else{
						cls = o.getClass();
						if (DynamicPersonBean.class == cls) {
							DynamicPersonBean sharePersonBean;
							sharePersonBean = (DynamicPersonBean) o;
							content = tojson(sharePersonBean);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the JSON built in the constructor, or null when the argument's class matched none of
	 * the five types.
	 */
	@Override
	public String toString() {
		return content;
	}

	/**
	 * Each overload builds a new Gson and serializes the bean's fields; the overloads differ only
	 * in parameter type, which picks the one used by each constructor branch.
	 */
	public String tojson(DynamicShareBean m) {
		Gson gson = new Gson();
		return gson.toJson(m);
	}

	public String tojson(DynamicNormalTalkBean m) {
		Gson gson = new Gson();
		return gson.toJson(m);
	}

	public String tojson(DynamicProjectBean m) {
		Gson gson = new Gson();
		return gson.toJson(m);
	}

	public String tojson(DynamicDeamndBean m) {
		Gson gson = new Gson();
		return gson.toJson(m);
	}
	
	public String tojson(DynamicPersonBean m) {
		Gson gson = new Gson();
		return gson.toJson(m);
	}
}
