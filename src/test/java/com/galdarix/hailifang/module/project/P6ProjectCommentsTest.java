/*
 * Opens a project's detail from the project tab and then its full comment list, with the stored
 * page size set to 1 so each page holds one comment. A comment posted through the dialog must
 * become the only row and carry the poster's name. Loading the next page must then add an older
 * comment below it. The rows helper turns a row count into a condition that AppHost.waitFor polls.
 */
package com.galdarix.hailifang.module.project;

import static com.galdarix.hailifang.module.project.P1ProjectListTest.clickRow;
import static com.galdarix.hailifang.module.project.P1ProjectListTest.projectTab;
import static com.galdarix.hailifang.module.project.P1ProjectListTest.rowTexts;
import static com.galdarix.hailifang.module.project.P1ProjectListTest.showsAll;
import static com.galdarix.hailifang.module.project.P2ProjectDetailTest.shows;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.project.detail.ProjectCommentAct;
import com.galdarix.hailifang.utils.ArrowIMSharePrefUtil;

/** P6: all comments of a project, from its detail: the list pages, and a new comment goes on top. */
@RunWith(RobolectricTestRunner.class)
public class P6ProjectCommentsTest {

	@Test
	public void P6_projectCommentsListAndPost() {
		AppHost host = new AppHost();
		ProjectFrag frag = projectTab(host, 3);
		assertTrue(host.waitFor(showsAll(frag)));
		clickRow(host, (ListView) frag.getView().findViewById(R.id.listView), "校园跑腿");
		ProjectDetailAct detail = (ProjectDetailAct) host.follow();
		// the layout already says 查看全部评论, and a tap does nothing until the detail has loaded
		assertTrue(host.waitFor(shows(detail, R.id.nameTxt, "校园跑腿")));
		// The name is waited for first because a tap on checkTxt is ignored until the detail has
		// loaded.
		assertTrue(host.waitFor(shows(detail, R.id.checkTxt, "查看全部评论")));
		// Saved before the comment screen opens, and the wait for one row below depends on pages
		// of one.
		ArrowIMSharePrefUtil.saveInt(RuntimeEnvironment.getApplication(), "CHAT_RECORD_PAGE_SIZE", 1);
		detail.findViewById(R.id.checkTxt).performClick();
		final ProjectCommentAct comments = (ProjectCommentAct) host.follow();
		final ListView list = (ListView) comments.findViewById(R.id.listView);
		assertTrue(host.waitFor(rows(list, 1)));

		// 我要评论 (top right)
		comments.findViewById(R.id.rightLinear).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		// nanoTime makes the text unique on each run, so a comment left on the server by an
		// earlier run cannot satisfy the match.
		final String text = "P6 评论 " + System.nanoTime();
		((EditText) input.findViewById(R.id.dialogInput)).setText(text);
		input.findViewById(R.id.sendReplyBtn).performClick();
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// With a page size of 1, one row that contains the text shows the new comment is
				// the newest and so sits on top.
				return rowTexts(list).size() == 1 && rowTexts(list).get(0).contains(text);
			}
		}));
		assertTrue(rowTexts(list).get(0).contains("王五"));
		// the next page, pulled up, adds the older ones
		comments.onLoadMore();
		assertTrue(host.waitFor(rows(list, 2)));
		// Once the older page is appended, the new comment stays at index 0.
		assertTrue(rowTexts(list).get(0).contains(text));
	}

	/**
	 * Returns a condition that is true once rowTexts reads exactly n rows. It is re-checked on
	 * each poll, so it also fails while the list holds more rows than n.
	 */
	static Callable<Boolean> rows(final ListView list, final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return rowTexts(list).size() == n;
			}
		};
	}
}
