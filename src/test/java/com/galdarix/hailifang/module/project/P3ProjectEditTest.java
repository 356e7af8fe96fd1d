/*
 * Robolectric tests walk the project editor ProjectAddAct, reached from the mine tab's project
 * list. Each field is set through a sub-editor fragment shown in selectFrame, and pictures come
 * from a faked album result. The result is checked in my projects, in the detail screen and
 * through ServerCalls on the stub server. The main test creates a private draft, checks the IM
 * invitation its new team member receives, then edits it, makes it public and submits it until it
 * shows in the project list. The other tests cover what saving and submitting need, friend picking
 * through search, and a picture returning to a recreated form.
 */
package com.galdarix.hailifang.module.project;

import static com.galdarix.hailifang.module.project.P1ProjectListTest.clickRow;
import static com.galdarix.hailifang.module.project.P1ProjectListTest.has;
import static com.galdarix.hailifang.module.project.P1ProjectListTest.projectTab;
import static com.galdarix.hailifang.module.project.P1ProjectListTest.rowTexts;
import static com.galdarix.hailifang.module.project.P2ProjectDetailTest.shows;
import static com.galdarix.hailifang.module.project.P2ProjectDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.ImPeer;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.ServerCalls;
import com.galdarix.hailifang.module.ImageClipAct;
import com.galdarix.hailifang.module.ProjectConfig;
import com.galdarix.hailifang.module.mine.project.MineProjectListAct;

import com.google.gson.JsonObject;

/**
 * P3: a project made through the editor's sub-editors, with cover and photos, saved as a draft; then edited, with its
 * photos kept, and submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class P3ProjectEditTest {

	@Test
	public void P3_createSaveThenEditAndSubmitAProject() throws Exception {
		AppHost host = new AppHost();
		final MineProjectListAct mine = myProjects(host, 1);
		mine.findViewById(R.id.rightLinear).performClick();
		ProjectAddAct add = (ProjectAddAct) host.follow();
		// Taking the nanoTime modulo a million keeps the name short while making repeats across
		// runs unlikely; the later row lookups find the project by this name.
		final String name = "P3 项目 " + System.nanoTime() % 1000000;

		// cover: album, then the crop screen
		add.findViewById(R.id.iconRela).performClick();
		// The album picture for the cover opens the crop screen. Saving there finishes it, and its
		// result is handed back to the form.
		album(host, add, "p3-cover");
		ImageClipAct clip = (ImageClipAct) host.follow();
		clip.findViewById(R.id.save).performClick();
		host.waitFinished(clip);
		host.result(clip, add);
		// a photo from the album
		add.findViewById(R.id.addphotoRela).performClick();
		album(host, add, "p3-photo");
		// The photo adapter must hold exactly the one photo just picked.
		assertEquals(1, ((ListView) add.findViewById(R.id.photo_listview)).getAdapter().getCount());

		add.findViewById(R.id.nameTxt).performClick();
		((EditText) editor(add).findViewById(R.id.nameInput)).setText(name);
		done(host, add);
		// openEditor reopens the domain sub-editor until its list has rows, then check ticks the
		// label.
		openEditor(host, add, R.id.domainRela, R.id.listView);
		check(host, add, "企业服务");
		done(host, add);
		// The state sub-editor is opened with a single click rather than openEditor. check still
		// fails, listing the rows, if the label is absent.
		add.findViewById(R.id.stateRela).performClick();
		check(host, add, "概念");
		done(host, add);
		add.findViewById(R.id.cityRela).performClick();
		assertTrue(host.waitFor(has((ListView) editor(add).findViewById(R.id.province_listview), "广东")));
		clickRow(host, (ListView) editor(add).findViewById(R.id.province_listview), "广东");
		assertTrue(host.waitFor(has((ListView) editor(add).findViewById(R.id.city_listview), "深圳市")));
		clickRow(host, (ListView) editor(add).findViewById(R.id.city_listview), "深圳市");
		((EditText) add.findViewById(R.id.introduceInput)).setText("P3 介绍");
		((EditText) add.findViewById(R.id.summaryInput)).setText("P3 摘要");

		// a requirement of type 找资源 / 供应
		openEditor(host, add, R.id.addDemandTxt, R.id.demandListView);
		((EditText) editor(add).findViewById(R.id.nameInput)).setText("P3 需求");
		((EditText) editor(add).findViewById(R.id.detailInput)).setText("P3 需求详情");
		((EditText) editor(add).findViewById(R.id.payInput)).setText("P3 回报");
		editor(add).findViewById(R.id.demandTypeTxt).performClick();
		ExpandableListView types = (ExpandableListView) editor(add).findViewById(R.id.demandListView);
		// Group 2 is expanded so that its child row exists for clickRow.
		types.expandGroup(2);
		clickRow(host, types, "供应");
		done(host, add);
		done(host, add);

		// the team, from the IM friends: 王五 as 技术负责人
		ListView friends = (ListView) openEditor(host, add, R.id.addTeamTxt, R.id.listView).findViewById(R.id.listView);
		// The friend's row view is built from the adapter at the matching index, and its
		// parentRela is clicked.
		friends.getAdapter().getView(indexOf(rowTexts(friends), "王五"), null, friends).findViewById(R.id.parentRela).performClick();
		done(host, add);
		ListView team = (ListView) add.findViewById(R.id.team_listview);
		// Position 1 of the team list is taken as the added member's row; its addDutyBtn opens the
		// alert dialog where the duty is typed.
		team.getAdapter().getView(1, null, team).findViewById(R.id.addDutyBtn).performClick();
		Dialog duty = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) duty.findViewById(R.id.labelInput)).setText("技术负责人");
		duty.findViewById(R.id.addTxt).performClick();

		add.findViewById(R.id.chooseLeagueTxt).performClick();
		((EditText) editor(add).findViewById(R.id.labelInput)).setText("P3 推荐方");
		done(host, add);
		add.findViewById(R.id.manageTxt).performClick();
		// privateBtn is chosen here; quanxian later reads 2 for this project on the server.
		editor(add).findViewById(R.id.privateBtn).performClick();
		done(host, add);

		// 保存: a draft, in my projects
		add.findViewById(R.id.saveTxt).performClick();
		host.waitFinished(add);
		final ListView mineList = (ListView) mine.findViewById(R.id.listView);
		// row waits for a my-projects row that starts with the status 草稿 and contains the name.
		assertTrue(host.waitFor(row(mineList, name, "草稿")));
		clickRow(host, mineList, name);
		ProjectDetailAct detail = (ProjectDetailAct) host.follow();
		assertTrue(host.waitFor(shows(detail, R.id.nameTxt, name)));
		// The project id is read from the detail intent and used for all later server checks.
		int projectId = detail.getIntent().getIntExtra(ProjectConfig.PROJECT_ID_KEY, 0);
		assertEquals(2, quanxian(projectId));
		assertEquals("概念 企业服务 深圳市", text(detail, R.id.stateTxt) + " " + text(detail, R.id.domainTxt) + " " + text(detail, R.id.cityTxt));
		assertTrue(text(detail, R.id.teamLinear).contains("王五"));
		assertTrue(text(detail, R.id.teamLinear).contains("技术负责人"));
		assertTrue(text(detail, R.id.demandLinear).contains("P3 需求"));
		// imageLinear must hold one child, matching the single photo added.
		assertEquals(1, ((ViewGroup) detail.findViewById(R.id.imageLinear)).getChildCount());
		// 王五 is invited to the team (an IM other message, type 2)
		ImPeer wangWu = new ImPeer(10003, true);
		// The buffer from next(0x54) is read in order: a long that is skipped, an int that must be
		// 2, then the rest as text.
		ByteBuffer invitation = wangWu.next(0x54);
		invitation.getLong();
		assertEquals(2, invitation.getInt());
		// The message text must hold the project name under the JSON key projectName.
		assertTrue(ImPeer.str(invitation).contains("\"projectName\":\"" + name + "\""));
		wangWu.close();

		// 编辑: the editor holds the project with its photo; one more photo, made public, 提交
		detail.findViewById(R.id.rightLinear).performClick();
		final ProjectAddAct edit = (ProjectAddAct) host.follow();
		// The wait ends once the editor's photo list holds the one saved photo, before any field
		// is checked.
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) edit.findViewById(R.id.photo_listview)).getAdapter().getCount() == 1;
			}
		}));
		assertEquals(name, text(edit, R.id.nameTxt));
		edit.findViewById(R.id.addphotoRela).performClick();
		album(host, edit, "p3-photo2");
		edit.findViewById(R.id.manageTxt).performClick();
		// Clicking publicBtn must check it and leave privateBtn unchecked.
		editor(edit).findViewById(R.id.publicBtn).performClick();
		assertTrue(((RadioButton) editor(edit).findViewById(R.id.publicBtn)).isChecked());
		assertFalse(((RadioButton) editor(edit).findViewById(R.id.privateBtn)).isChecked());
		done(host, edit);
		// a province tapped in the city picker and left with Back changes nothing
		edit.findViewById(R.id.cityRela).performClick();
		assertTrue(host.waitFor(has((ListView) editor(edit).findViewById(R.id.province_listview), "北京")));
		clickRow(host, (ListView) editor(edit).findViewById(R.id.province_listview), "北京");
		// leftLinear is the sub-editor's back button.
		editor(edit).findViewById(R.id.leftLinear).performClick();
		host.idle();
		edit.findViewById(R.id.submitTxt).performClick();
		host.waitFinished(edit);
		// The stub server's stored record is read after the submit, so the saved province and city
		// are checked, not just the screen.
		JsonObject place = project(projectId);
		assertEquals("广东 深圳市", place.get("provinceName").getAsString() + " " + place.get("cityName").getAsString());
		// After the submit the row's status must read 审核中.
		assertTrue(host.waitFor(row(mineList, name, "审核中")));
		clickRow(host, mineList, name);
		final ProjectDetailAct submitted = (ProjectDetailAct) host.follow();
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ViewGroup) submitted.findViewById(R.id.imageLinear)).getChildCount() == 2;
			}
		}));
		assertTrue(text(submitted, R.id.demandLinear).contains("P3 需求"));
		// quanxian 1 means public, so the project may now appear in the list of another user.
		assertEquals(1, quanxian(projectId));

		// submitted and public: in the project list
		final ProjectFrag frag = projectTab(host, 3);
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return P1ProjectListTest.titles(frag).contains(name);
			}
		}));
	}

	@Test
	public void aDraftNeedsOnlyANameWhileSubmittingNeedsTheForm() throws Exception {
		AppHost host = new AppHost();
		MineProjectListAct mine = myProjects(host, 4);
		mine.findViewById(R.id.rightLinear).performClick();
		final ProjectAddAct add = (ProjectAddAct) host.follow();
		String name = "P3 草稿 " + System.nanoTime() % 1000000;
		add.findViewById(R.id.nameTxt).performClick();
		((EditText) editor(add).findViewById(R.id.nameInput)).setText(name);
		done(host, add);
		// Submitting with only a name must stop at the cover toast and leave the form open.
		add.findViewById(R.id.submitTxt).performClick();
		host.waitToast("请设置项目封面");
		assertFalse(add.isFinishing());
		// a draft without a cover keeps its photo
		add.findViewById(R.id.addphotoRela).performClick();
		album(host, add, "p3-draft-photo");
		// Saving needs only the name: no cover is set, yet the save finishes the form and keeps
		// the photo.
		add.findViewById(R.id.saveTxt).performClick();
		host.waitFinished(add);
		ListView mineList = (ListView) mine.findViewById(R.id.listView);
		assertTrue(host.waitFor(row(mineList, name, "草稿")));
		clickRow(host, mineList, name);
		final ProjectDetailAct detail = (ProjectDetailAct) host.follow();
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ViewGroup) detail.findViewById(R.id.imageLinear)).getChildCount() == 1;
			}
		}));
		// a draft is not in the project list
		ProjectFrag frag = projectTab(host, 4);
		// The wait for the starting projects makes sure the list has loaded before the draft's
		// absence is checked.
		assertTrue(host.waitFor(P1ProjectListTest.showsAll(frag)));
		assertFalse(P1ProjectListTest.titles(frag).contains(name));
	}

	@Test
	public void aFriendPickedInTheSearchJoinsTheOneTickedBefore() {
		AppHost host = new AppHost();
		myProjects(host, 1).findViewById(R.id.rightLinear).performClick();
		ProjectAddAct add = (ProjectAddAct) host.follow();
		ListView friends = (ListView) openEditor(host, add, R.id.addTeamTxt, R.id.listView).findViewById(R.id.listView);
		// The first friend is ticked in the list before the search screen opens.
		friends.getAdapter().getView(indexOf(rowTexts(friends), "李四"), null, friends).findViewById(R.id.parentRela).performClick();
		editor(add).findViewById(R.id.searchFrame).performClick();
		Activity search = host.follow();
		// typed letter by letter, one taken back: 李四 (lisi) and 小秘书 (xiaomishu) match each time
		for (String typed : new String[] {"i", "is", "i"}) {
			AppHost.type(search, R.id.labelInput, typed);
		}
		ListView results = (ListView) search.findViewById(R.id.xlv);
		// Search result positions count the header views, so the header count is added to the
		// index found among rowTexts.
		results.getAdapter().getView(results.getHeaderViewsCount() + indexOf(rowTexts(results), "小秘书"), null, results).findViewById(R.id.parentRela).performClick();
		host.result(search, add);
		done(host, add);
		// Both friends must end up in the team list, the one ticked before the search first.
		assertEquals(Arrays.asList("添加身份 李四", "添加身份 小秘书"), rowTexts((ListView) add.findViewById(R.id.team_listview)));
	}

	@Test
	public void aPictureThatReturnsToAFormMadeAnewIsDropped() throws Exception {
		AppHost host = new AppHost();
		myProjects(host, 4).findViewById(R.id.rightLinear).performClick();
		ProjectAddAct add = (ProjectAddAct) host.follow();
		add.findViewById(R.id.addphotoRela).performClick();
		// the phone turns while the album is open: its picture comes back to a form made anew, without the photo dialog
		ProjectAddAct again = host.launch(ProjectAddAct.class, add.getIntent());
		album(host, again, "p3-turned");
		assertFalse(again.isFinishing());
		// The returned picture must neither close the rebuilt form nor add a photo to it.
		assertEquals(0, ((ListView) again.findViewById(R.id.photo_listview)).getAdapter().getCount());
	}

	static MineProjectListAct myProjects(AppHost host, int userId) {
		// Starts the main screen as the user, opens the mine tab and its project row, and returns
		// the my-projects screen that follows.
		MainAct main = host.startMain(userId, 10000 + userId, 1);
		main.findViewById(R.id.mineRad).performClick();
		host.idle();
		main.findViewById(R.id.projectRela).performClick();
		return (MineProjectListAct) host.follow();
	}

	/** quanxian of the project as the stub server holds it: 1 公开, 2 隐私. */
	static int quanxian(int projectId) {
		return project(projectId).get("quanxian").getAsInt();
	}

	/** The project as the stub server holds it. */
	static JsonObject project(int projectId) {
		// Calls the stub server's project info API with the projectId and returns the data object
		// of its reply.
		return ServerCalls.api("PROJECTMANAGERI_GETPROJECTINFO", 1, "projectId", projectId).getAsJsonObject("data");
	}

	static Callable<Boolean> row(final ListView list, final String name, final String status) {
		return new Callable<Boolean>() {
			public Boolean call() {
				for (String r : rowTexts(list)) {
					// The status must start the row text and the name may be anywhere in it: the
					// arguments (name, 草稿) match a row that reads 草稿 followed by the name.
					if (r.contains(name) && r.startsWith(status)) {
						return true;
					}
				}
				return false;
			}
		};
	}

	static int indexOf(List<String> rows, String part) {
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).contains(part)) {
				return i;
			}
		}
		// No row contains the part, so the assertion lists all rows.
		throw new AssertionError(part + " in " + rows);
	}

	/** The sub-editor shown in place of the form. */
	static View editor(ProjectAddAct add) {
		// Pending fragment transactions are run first, so a sub-editor just opened by a click is
		// already in selectFrame.
		add.getSupportFragmentManager().executePendingTransactions();
		return add.getSupportFragmentManager().findFragmentById(R.id.selectFrame).getView();
	}

	/** Opens a sub-editor: before its choices have loaded it opens empty, and the user goes back and opens it again. */
	static View openEditor(AppHost host, ProjectAddAct add, int button, int list) {
		// Like openPicker, but the sub-editor is left through its leftLinear back button. The loop
		// stops at the first non-empty list or after 101 tries and returns the editor either way.
		for (int i = 0;; i++) {
			add.findViewById(button).performClick();
			host.idle();
			if (((ListView) editor(add).findViewById(list)).getCount() > 0 || i == 100) {
				return editor(add);
			}
			editor(add).findViewById(R.id.leftLinear).performClick();
			host.idle();
		}
	}

	/** The sub-editor's top-right button. */
	static void done(AppHost host, ProjectAddAct add) {
		// Idling before the click lets pending loads finish, and idling after lets the form
		// update.
		host.idle();
		editor(add).findViewById(R.id.rightLinear).performClick();
		host.idle();
	}

	static void check(AppHost host, ProjectAddAct add, String label) {
		host.idle();
		ListView list = (ListView) editor(add).findViewById(R.id.listView);
		// Only laid-out children are searched, not every adapter row, and the trimmed row text
		// must equal the label exactly; the row's box is then clicked.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (P1ProjectListTest.text(list.getChildAt(i)).trim().equals(label)) {
				list.getChildAt(i).findViewById(R.id.box).performClick();
				return;
			}
		}
		throw new AssertionError(label + " in " + rowTexts(list));
	}

	/** The user picks 相册 in the photo dialog and a new picture there. */
	static void album(AppHost host, Activity act, String name) throws Exception {
		ShadowDialog.getLatestDialog().findViewById(15002).performClick();
		// AppHost.png is given a file in the cache dir named after the caller, a 64 by 48 size and
		// one colour, so each picture is a separate file.
		File png = AppHost.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png"), 64, 48, Color.rgb(40, 120, 200));
		// The result is delivered as if the album returned it: the request intent is ACTION_PICK
		// on external images, and the data is the file's URI.
		shadowOf(act).receiveResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(png)));
		host.idle();
	}
}
