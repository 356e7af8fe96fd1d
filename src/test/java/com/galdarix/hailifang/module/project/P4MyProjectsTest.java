/*
 * Tests of the my-projects screen reached from the mine tab. A user sees only their own published
 * project, opens its detail, whose right button reads 编辑, and enters the editor. For a published
 * project the editor shows one commit button and hides the save and submit pair. A second test
 * launches the editor for project id 999, which the stub server does not return, and expects the
 * editor to finish with a server error toast. The list, row and detail helpers come from the P1 to
 * P3 tests.
 */
package com.galdarix.hailifang.module.project;

import static com.galdarix.hailifang.module.project.P1ProjectListTest.clickRow;
import static com.galdarix.hailifang.module.project.P1ProjectListTest.rowTexts;
import static com.galdarix.hailifang.module.project.P2ProjectDetailTest.shows;
import static com.galdarix.hailifang.module.project.P2ProjectDetailTest.text;
import static com.galdarix.hailifang.module.project.P3ProjectEditTest.myProjects;
import static com.galdarix.hailifang.module.project.P3ProjectEditTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.ProjectConfig;
import com.galdarix.hailifang.module.mine.project.MineProjectListAct;

/** P4: my projects, from the mine tab: only the user's own, each opening its detail with 编辑 into the editor. */
@RunWith(RobolectricTestRunner.class)
public class P4MyProjectsTest {

	@Test
	public void P4_myProjectsListOpensOwnProjectForEditing() {
		AppHost host = new AppHost();
		MineProjectListAct mine = myProjects(host, 3);
		final ListView list = (ListView) mine.findViewById(R.id.listView);
		// The user's own project must show with the status 已发布.
		assertTrue(host.waitFor(row(list, "智能水杯", "已发布")));
		// A project of another user must not appear in this list.
		assertFalse(rowTexts(list).toString().contains("校园跑腿"));
		clickRow(host, list, "智能水杯");
		ProjectDetailAct detail = (ProjectDetailAct) host.follow();
		assertTrue(host.waitFor(shows(detail, R.id.nameTxt, "智能水杯")));
		assertEquals("编辑", text(detail, R.id.rightTxt));
		detail.findViewById(R.id.rightLinear).performClick();
		final ProjectAddAct edit = (ProjectAddAct) host.follow();
		assertTrue(host.waitFor(shows(edit, R.id.nameTxt, "智能水杯")));
		// a published project: read-only, with a single 提交
		assertEquals("提醒喝水的智能水杯", text(edit, R.id.summaryInput));
		// A published project shows commitTxt and hides the submitLinear pair.
		assertEquals(View.VISIBLE, edit.findViewById(R.id.commitTxt).getVisibility());
		assertEquals(View.GONE, edit.findViewById(R.id.submitLinear).getVisibility());
	}

	@Test
	public void anEditorWhoseProjectIsGoneClosesInsteadOfSavingBlanks() {
		AppHost host = new AppHost();
		// The user id is stored directly, because this test launches the editor without the main
		// screen.
		new AppConfig().setUserId(RuntimeEnvironment.getApplication(), 3);
		// the project was taken down after its detail was shown
		ProjectAddAct edit = host.launch(ProjectAddAct.class,
				new Intent(RuntimeEnvironment.getApplication(), ProjectAddAct.class).putExtra(ProjectConfig.PROJECT_ID_KEY, 999));
		// The editor must close on its own and then show the server error toast rather than stay
		// open with empty fields.
		host.waitFinished(edit);
		host.waitToast("服务器异常，请重试!");
	}
}
