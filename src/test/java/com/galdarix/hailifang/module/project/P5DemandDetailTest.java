/*
 * Drives one user path from the project tab's list into a project's detail, then into its first
 * requirement, and checks the requirement's texts. Joining must add exactly one entry to the grid
 * of joined users. A fresh launch with the same intent must show that entry again, and a second
 * join must give a toast instead of another entry. All steps share one AppHost, whose follow()
 * returns the activity that the last click started.
 */
package com.galdarix.hailifang.module.project;

import static com.galdarix.hailifang.module.project.P1ProjectListTest.clickRow;
import static com.galdarix.hailifang.module.project.P1ProjectListTest.projectTab;
import static com.galdarix.hailifang.module.project.P1ProjectListTest.showsAll;
import static com.galdarix.hailifang.module.project.P2ProjectDetailTest.shows;
import static com.galdarix.hailifang.module.project.P2ProjectDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.project.detail.ProjectDemandDetialAct;

/** P5: a requirement of a project, opened from the project detail, and joining it. */
@RunWith(RobolectricTestRunner.class)
public class P5DemandDetailTest {

	@Test
	public void P5_requirementDetailAndJoin() {
		AppHost host = new AppHost();
		ProjectFrag frag = projectTab(host, 4);
		assertTrue(host.waitFor(showsAll(frag)));
		clickRow(host, (ListView) frag.getView().findViewById(R.id.listView), "智能水杯");
		ProjectDetailAct detail = (ProjectDetailAct) host.follow();
		assertTrue(host.waitFor(shows(detail, R.id.nameTxt, "智能水杯")));
		ViewGroup demands = (ViewGroup) detail.findViewById(R.id.demandLinear);
		// The first child of demandLinear is the requirement opened here, which the wait below
		// expects to be 天使轮融资.
		demands.getChildAt(0).performClick();
		final ProjectDemandDetialAct demand = (ProjectDemandDetialAct) host.follow();
		assertTrue(host.waitFor(shows(demand, R.id.nameTxt, "天使轮融资")));
		assertEquals("找钱 股份 出让10%股份", text(demand, R.id.typeTxt) + " " + text(demand, R.id.payTxt) + " " + text(demand, R.id.detailTxt));
		final GridView joined = (GridView) demand.findViewById(R.id.IconGridview);
		// This count is the baseline, and the wait below passes only when the count is exactly one
		// more, so adding no entry or two entries both fail.
		final int before = joined.getAdapter().getCount();

		demand.findViewById(R.id.joinTxt).performClick();
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return joined.getAdapter().getCount() == before + 1;
			}
		}));
		// the server has it: opened anew, the user is among those who joined, and cannot join twice
		final ProjectDemandDetialAct again = host.launch(ProjectDemandDetialAct.class, demand.getIntent());
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				GridView g = (GridView) again.findViewById(R.id.IconGridview);
				// The adapter is null until the new screen has set one, and the null check keeps
				// the wait from throwing while it loads.
				return g.getAdapter() != null && g.getAdapter().getCount() == before + 1;
			}
		}));
		again.findViewById(R.id.joinTxt).performClick();
		// getTextOfLatestToast is read right after the click with no wait, so the refusal toast
		// must be shown during the click itself.
		assertEquals("你已经加入进去了！", ShadowToast.getTextOfLatestToast());
		// from the project detail, the project title goes back to it
		again.findViewById(R.id.projectTxt).performClick();
		// isFinishing turns true once the screen has called finish, which is how leaving back to
		// the project is seen.
		assertTrue(again.isFinishing());
	}
}
