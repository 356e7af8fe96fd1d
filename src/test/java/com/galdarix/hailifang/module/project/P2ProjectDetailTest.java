/*
 * Opens one project from the project tab and checks its detail screen: info fields, team,
 * requirements and comments. It then checks that a favourite shows on a second detail screen
 * launched with the same intent and can be taken back there, and that a comment sent through the
 * input dialog appears. The tab and row helpers come from P1ProjectListTest; the text and shows
 * helpers here read an activity view's flattened text and are imported by the P3 and P4 tests.
 */
package com.galdarix.hailifang.module.project;

import static com.galdarix.hailifang.module.project.P1ProjectListTest.clickRow;
import static com.galdarix.hailifang.module.project.P1ProjectListTest.projectTab;
import static com.galdarix.hailifang.module.project.P1ProjectListTest.showsAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.R;

/** P2: the project detail: info, team, requirements, comments, favourite and comment. */
@RunWith(RobolectricTestRunner.class)
public class P2ProjectDetailTest {

	@Test
	public void P2_detailShowsProjectAndFavouritesAndComments() {
		AppHost host = new AppHost();
		ProjectFrag frag = projectTab(host, 4);
		assertTrue(host.waitFor(showsAll(frag)));
		clickRow(host, (ListView) frag.getView().findViewById(R.id.listView), "校园跑腿");
		final ProjectDetailAct detail = (ProjectDetailAct) host.follow();
		assertTrue(host.waitFor(shows(detail, R.id.nameTxt, "校园跑腿")));
		// The four fields are joined with spaces so that one assert checks them all.
		assertEquals("研发中 移动互联网 北京市 张三", text(detail, R.id.stateTxt) + " " + text(detail, R.id.domainTxt) + " "
				+ text(detail, R.id.cityTxt) + " " + text(detail, R.id.userNameTxt));
		assertTrue(text(detail, R.id.teamLinear).contains("张三"));
		assertTrue(text(detail, R.id.teamLinear).contains("创始人"));
		assertTrue(text(detail, R.id.demandLinear).contains("寻找技术合伙人"));
		assertTrue(text(detail, R.id.commentLinear).contains("团队很扎实，期待进展。"));

		// favourite, seen again when the project opens anew, then taken back
		detail.findViewById(R.id.collectTxt).performClick();
		assertTrue(host.waitFor(shows(detail, R.id.collectTxt, "取消收藏")));
		// A second screen for the same project must load the favourite by itself, not rely on the
		// screen where it was set.
		final ProjectDetailAct again = host.launch(ProjectDetailAct.class, detail.getIntent());
		assertTrue(host.waitFor(shows(again, R.id.collectTxt, "取消收藏")));
		again.findViewById(R.id.collectTxt).performClick();
		assertTrue(host.waitFor(shows(again, R.id.collectTxt, "收藏")));

		// a comment shows at once
		again.findViewById(R.id.commentTxt).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		// System.nanoTime makes the text unique, so an older comment cannot satisfy the wait.
		final String comment = "P2 评论 " + System.nanoTime();
		((EditText) input.findViewById(R.id.dialogInput)).setText(comment);
		input.findViewById(R.id.sendReplyBtn).performClick();
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(again, R.id.commentLinear).contains(comment);
			}
		}));
	}

	static String text(Activity act, int id) {
		// Trimmed because P1ProjectListTest.text puts a space before each child's text.
		return P1ProjectListTest.text(act.findViewById(id)).trim();
	}

	static Callable<Boolean> shows(final Activity act, final int id, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// The match must be exact, so 收藏 is not matched while the button still reads 取消收藏.
				return text.equals(text(act, id));
			}
		};
	}
}
