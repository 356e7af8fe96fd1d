package com.galdarix.hailifang.module.resources;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.module.resources.channel.ResFindChannelAct;
import com.galdarix.hailifang.utils.JsonIntentUtils;

/** The filters of the resource lists send the server's ids: the type picker, again after a first pick, and the city. */
@RunWith(RobolectricTestRunner.class)
public class ResourceFiltersTest {

	@Test
	public void channelTypePickedAgainAndCityFilterTheList() {
		AppHost host = new AppHost();
		MainAct main = ResTest.resourceTab(host, 3, 10003, 1);
		main.findViewById(R.id.findChannelRela).performClick();
		ResFindChannelAct act = (ResFindChannelAct) host.follow();
		ListView list = (ListView) act.findViewById(R.id.listView);
		ResTest.waitRows(host, list, R.id.projectNameTxt, "宁波创业社群", "科技媒体矩阵", "校园推广联盟");
		ResTest.pickType(host, act, "媒体");
		ResTest.waitRows(host, list, R.id.projectNameTxt, "科技媒体矩阵");
		// 社群 has id 5 though it is the fourth type
		ResTest.pickType(host, act, "社群");
		ResTest.waitRows(host, list, R.id.projectNameTxt, "宁波创业社群");
		ResTest.pickType(host, act, "全部");
		ResTest.waitRows(host, list, R.id.projectNameTxt, "宁波创业社群", "科技媒体矩阵", "校园推广联盟");

		// the city picker (ProjectFragCitySelAct) answers with the city chosen
		act.findViewById(R.id.screenCityRela).performClick();
		Intent picker = shadowOf(act).getNextStartedActivity();
		ProjectInfoBean city = new ProjectInfoBean();
		city.setCityId(3);
		city.setCityName("上海市");
		shadowOf(act).receiveResult(picker, Activity.RESULT_OK, JsonIntentUtils.getJsonIntent("city", city));
		ResTest.waitRows(host, list, R.id.projectNameTxt, "科技媒体矩阵");
		assertTrue(host.waitText(act, R.id.cityTxt, "上海市"));
	}
}
