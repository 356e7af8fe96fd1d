/*
 * Drives the profile editors end to end: it opens the editor from the Mine tab, changes tags,
 * option lists, city, pictures and text fields, saves, then reopens the editor to check the server
 * kept each change. Option pickers, the city picker and the album-and-crop flow run as separate
 * activities. Their results are handed back to the editor through host.result, and host.follow or
 * host.current tracks which screen is in front. Because loading, tag changes and list contents
 * arrive asynchronously, the helpers poll with host.waitFor instead of asserting at once. Each
 * test logs in with a different seeded mobile, so each starts from its own profile.
 */
package com.galdarix.hailifang.module.mine;

import static com.galdarix.hailifang.AppHost.text;
import static com.galdarix.hailifang.module.mine.M1MineTabTest.mineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.FilePathConfig;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.mine.info.EditUserBaseInfoActivity;

/** M2: the profile editors load the profile, pick from option lists, keep tags, upload pictures and save. */
@RunWith(RobolectricTestRunner.class)
public class M2EditProfileTest {
	/**
	 * JUnit makes a new instance for each test method, so each test gets a fresh harness.
	 */
	private AppHost host = new AppHost();

	@Test
	public void M2_partnerEditsProfileAndTheSavedProfileShowsAgain() throws Exception {
		MainAct main = mineTab(host, "13900000132");
		final Activity editor = openEditor(main);
		final GridView tags = (GridView) editor.findViewById(R.id.gridView);
		// The seeded profile starts with one tag, so adding one makes two and deleting the first
		// brings it back to one; after the save only the new tag may remain.
		assertEquals(1, tags.getAdapter().getCount());

		// a new tag, and the old one deleted
		editor.findViewById(R.id.addLabelTxt).performClick();
		Dialog label = ShadowDialog.getLatestDialog();
		((EditText) label.findViewById(R.id.labelInput)).setText("靠谱");
		label.findViewById(R.id.addTxt).performClick();
		// The new tag arrives asynchronously, so the count is polled rather than checked at once.
		waitCount(tags, 2);
		// Clicking a tag asks for confirmation; the positive button then deletes it.
		tags.performItemClick(tags.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitCount(tags, 1);

		// the stored work model is ticked in its picker
		Activity models = host.openListing(editor, R.id.workModelRela, "全职", 20);
		assertTrue(((Checkable) AppHost.row((ListView) models.findViewById(R.id.listView), R.id.titleTxt, "全职").findViewById(R.id.box)).isChecked());
		models.finish();
		pick(editor, R.id.workYearsRela, "5年以上");
		assertEquals("5年以上", text(editor, R.id.workYearsTxt));
		pickCity(editor, "浙江", "杭州市");
		assertEquals("浙江 杭州市", text(editor, R.id.locationTxt));
		avatar(editor, R.id.imageRela);
		((EditText) editor.findViewById(R.id.companyInput)).setText("曹二新公司");
		// rightLinear saves the profile; a successful save goes back to the main screen, which
		// follow then returns.
		editor.findViewById(R.id.rightLinear).performClick();
		assertEquals(MainAct.class, host.follow().getClass());
		// The saved avatar must be an address from the test server's upload path, which shows the
		// cropped picture was uploaded before the save.
		assertTrue(new AppConfig().getAvatar(editor).startsWith("http://img.example/upload/"));

		// the editor opened again shows what was saved
		Activity again = openEditor((MainAct) host.current);
		assertEquals("曹二新公司", text(again, R.id.companyInput));
		assertEquals("5年以上", text(again, R.id.workYearsTxt));
		// After a reload the location shows only the city, while the picker result showed province
		// and city joined by a space.
		assertEquals("杭州市", text(again, R.id.locationTxt));
		GridView tags2 = (GridView) again.findViewById(R.id.gridView);
		assertEquals(1, tags2.getAdapter().getCount());
		assertEquals("靠谱", ((TextView) tags2.getChildAt(0).findViewById(R.id.describeTxt)).getText().toString());
	}

	@Test
	public void investorPicksStagesAndLevelAndUploadsAvatarAndIdPhoto() throws Exception {
		Activity editor = openEditor(mineTab(host, "13900000133"));
		// The stage list is multi-select: picking A轮 adds to the seeded 天使轮, and the labels are
		// joined with a space.
		assertEquals("天使轮", text(editor, R.id.investStageTxt));
		pick(editor, R.id.investStageRela, "A轮");
		assertEquals("天使轮 A轮", text(editor, R.id.investStageTxt));
		pick(editor, R.id.investMoneyRela, "机构投资人");
		avatar(editor, R.id.imageRela);
		// The same album-and-crop flow fills the identity photo; the last assert shows the avatar
		// and identity photo were uploaded to different addresses.
		avatar(editor, R.id.allSureIdentity);
		editor.findViewById(R.id.rightLinear).performClick();
		assertEquals(MainAct.class, host.follow().getClass());

		EditUserBaseInfoActivity again = (EditUserBaseInfoActivity) openEditor((MainAct) host.current);
		assertEquals("天使轮 A轮", text(again, R.id.investStageTxt));
		assertEquals("机构投资人", text(again, R.id.investMoneyTxt));
		assertTrue(again.getModel().getAvatar().startsWith("http://img.example/upload/"));
		assertTrue(again.getModel().getVerifyImage().startsWith("http://img.example/upload/"));
		assertFalse(again.getModel().getAvatar().equals(again.getModel().getVerifyImage()));
	}

	@Test
	public void resourceUserPicksResourceTypeAndSaves() {
		Activity editor = openEditor(mineTab(host, "13900000134"));
		assertEquals("渠道", text(editor, R.id.resourceTypeTxt));
		pick(editor, R.id.resourceTypeRela, "园区");
		((EditText) editor.findViewById(R.id.resourceDescription)).setText("孵化场地资源。");
		editor.findViewById(R.id.rightLinear).performClick();
		assertEquals(MainAct.class, host.follow().getClass());

		Activity again = openEditor((MainAct) host.current);
		assertEquals("园区", text(again, R.id.resourceTypeTxt));
		assertEquals("孵化场地资源。", text(again, R.id.resourceDescription));
	}

	@Test
	public void aPictureThatReturnsToAnEditorMadeAnewIsDropped() {
		Activity editor = openEditor(mineTab(host, "13900000134"));
		editor.findViewById(R.id.imageRela).performClick();
		// The view with id 15002 in the photo dialog is the same one avatar clicks to start the
		// album pick.
		ShadowDialog.getLatestDialog().findViewById(15002).performClick();
		Intent album = shadowOf(editor).getNextStartedActivityForResult().intent;
		// the phone turns while the album is open: the editor is made anew, without its photo dialog
		Activity again = host.launch(editor.getClass(), editor.getIntent());
		shadowOf(again).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(FilePathConfig.rootPath, "m2-turned.png"))));
		host.idle();
		assertFalse(again.isFinishing());
	}

	@Test
	public void firstLoginFillsTheRequiredFieldsOfTheChosenIdentity() throws Exception {
		// This user has no identity yet, so the first screen after login offers createRela, which
		// opens the editor for a new profile.
		host.login("13900000135", "123456");
		host.follow().findViewById(R.id.createRela).performClick();
		Activity editor = host.follow();
		host.idle();
		// Each save press reports the first field still missing: round 0 fills nothing, and each
		// later round fills the field named by the previous message, so message i is the one after
		// the i fields filled so far.
		String[] missing = {"请设置头像", "请输入真实姓名", "选择地区", "请填写公司信息", "请选择定位信息"};
		for (int i = 0; i < missing.length; i++) {
			if (i == 1) {
				avatar(editor, R.id.imageRela);
			} else if (i == 2) {
				((EditText) editor.findViewById(R.id.realNameInput)).setText("吕五");
			} else if (i == 3) {
				pickCity(editor, "广东", "深圳市");
			} else if (i == 4) {
				((EditText) editor.findViewById(R.id.companyInput)).setText("吕五科技");
			}
			editor.findViewById(R.id.rightLinear).performClick();
			host.idle();
			assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
		}
		// Once the five fields are set, the chosen role types are what remains; two roles are
		// ticked and shown joined by a space.
		pick(editor, R.id.getRoleTypeRela, "产品", "设计");
		editor.findViewById(R.id.rightLinear).performClick();
		MainAct main = (MainAct) host.follow();
		main.findViewById(R.id.mineRad).performClick();
		host.idle();
		assertEquals("吕五", text(main, R.id.nameInfoTxt));
		assertEquals("创业者", text(main, R.id.statusValueTxt));
		assertEquals("产品 设计", text(openEditor(main), R.id.roleTypeTxt));
	}

	@Test
	public void ownTagsStopAtTen() {
		Activity editor = openEditor(mineTab(host, "13900000138"));
		GridView tags = (GridView) editor.findViewById(R.id.gridView);
		// This seeded user already has ten tags, the cap, so an eleventh must be refused with a
		// toast and the count must stay ten.
		assertEquals(10, tags.getAdapter().getCount());
		editor.findViewById(R.id.addLabelTxt).performClick();
		Dialog label = ShadowDialog.getLatestDialog();
		((EditText) label.findViewById(R.id.labelInput)).setText("第十一个");
		label.findViewById(R.id.addTxt).performClick();
		host.idle();
		assertEquals("标签已达到上限", ShadowToast.getTextOfLatestToast());
		assertEquals(10, tags.getAdapter().getCount());
	}

	/** Opens the editor from the Mine tab's header and waits for the profile to load. */
	private Activity openEditor(MainAct main) {
		// The Mine tab is selected again each time, so the header row is on screen even when the
		// caller has just come back from a save.
		main.findViewById(R.id.mineRad).performClick();
		host.idle();
		main.findViewById(R.id.mineHeaderInfoRela).performClick();
		final Activity editor = host.follow();
		// The profile loads asynchronously; a non-empty real name is taken as the sign it has
		// arrived, so every profile opened here must have a real name.
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(editor, R.id.realNameInput).length() > 0;
			}
		}));
		return editor;
	}

	private void waitCount(final GridView grid, final int count) {
		// The wait fails the test when host.waitFor gives up before the adapter holds exactly
		// count items.
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return grid.getAdapter().getCount() == count;
			}
		}));
	}

	/**
	 * Opens the option list of a row, checks the labels and confirms. The options load with the editor: a list opened
	 * before they are there lacks them, so it is closed and opened again.
	 */
	void pick(Activity editor, int row, String... labels) {
		// openListing waits for labels[0] to show, with 20 as its last argument; every label is
		// then ticked, so multi-select rows can take several.
		Activity select = host.openListing(editor, row, labels[0], 20);
		for (String label : labels) {
			host.tick((ListView) select.findViewById(R.id.listView), label);
		}
		// The sure menu item confirms the choice, and host.result hands the picker's result back
		// to the editor.
		shadowOf(select).clickMenuItem(R.id.sure_menu);
		host.result(select, editor);
	}

	void pickCity(Activity editor, String province, String city) {
		editor.findViewById(R.id.locationRela).performClick();
		Activity act = host.follow();
		host.idle();
		// The city list fills only after a province is clicked, so each click waits for its own
		// row.
		click((ListView) act.findViewById(R.id.province_listview), R.id.province_tv, province);
		click((ListView) act.findViewById(R.id.city_listview), R.id.city_tv, city);
		host.result(act, editor);
	}

	private void click(final ListView list, final int textId, final String label) {
		// The click is made inside the poll on the first pass where the row exists, so it happens
		// only once, and the wait fails if the row never shows.
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View row = AppHost.row(list, textId, label);
				if (row != null) {
					int i = list.indexOfChild(row);
					list.performItemClick(row, i, list.getAdapter().getItemId(i));
				}
				return row != null;
			}
		}));
	}

	/** Picks a picture from the album for the row and crops it. */
	void avatar(Activity editor, int row) throws Exception {
		// nanoTime gives each picture its own file name, so two uploads in one test never share a
		// file; the picture is a 40 by 40 transparent PNG.
		File png = AppHost.png(new File(FilePathConfig.rootPath, "m2-" + System.nanoTime() + ".png"), 40, 40, Color.TRANSPARENT);
		editor.findViewById(row).performClick();
		ShadowDialog.getLatestDialog().findViewById(15002).performClick();
		Intent album = shadowOf(editor).getNextStartedActivityForResult().intent;
		shadowOf(editor).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// The album result makes the editor start the crop screen; saving there and waiting for it
		// to finish comes before its result is handed back.
		Activity clip = host.follow();
		clip.findViewById(R.id.save).performClick();
		host.waitFinished(clip);
		host.result(clip, editor);
	}
}
