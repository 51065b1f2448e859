/*
 * Exercises the profile screen and the edit screens it opens for nickname, sex, birthday and
 * avatar. Each edit starts with a row click on the profile; the started intent is checked and then
 * used to build the edit activity, so its extras arrive as in the app. Saves are checked on the
 * user object that Citizen.login returns, which reflects the server's copy. The avatar tests
 * supply an album result, a camera thumbnail followed by a real crop screen, and a cancelled
 * camera.
 */
package com.renvitro.apps.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.personal.mine.MineActivity;
import com.renvitro.apps.mvp.personal.mine.MineModifyActivity;
import com.renvitro.apps.mvp.personal.mine.MineModifyBirthdayActivity;
import com.renvitro.apps.mvp.personal.mine.MineModifyHeadActivity;
import com.renvitro.apps.mvp.personal.mine.MineModifySexActivity;
import com.renvitro.apps.weight.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import replacement.TestServer;

/** The profile and its edits: nickname (with its pattern), sex, birthday (no future date), avatar from the album. */
@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

  @Before
  public void setUp() {
    TestServer.get();
  }

  /** Opens the edit screen that the profile row starts. */
  private static <T extends Activity> T open(MineActivity mine, int row, Class<T> screen) {
    Citizen.click(mine.findViewById(row));
    Intent i = shadowOf(mine).getNextStartedActivity();
    assertEquals(screen.getName(), i.getComponent().getClassName());
    return Robolectric.buildActivity(screen, i).setup().get();
  }

  /**
   * Depth-first search of the view tree for the first TextView whose whole text equals the given
   * string; it returns null when nothing matches, and the click that follows then fails. Used for
   * dialog and crop buttons that the test does not look up by id.
   */
  private static View withText(View v, String text) {
    if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = withText(((ViewGroup) v).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  @Test
  public void editsNicknameSexAndBirthday() {
    JsonObject u = Citizen.login(0);
    // The controller is kept so the profile can be paused and resumed after the edits.
    ActivityController<MineActivity> shown = Robolectric.buildActivity(MineActivity.class).setup();
    MineActivity mine = shown.get();
    assertEquals(u.get("nick_name").getAsString(), Citizen.text(mine.getWindow().getDecorView(), R.id.tv_mine_nick_name));
    assertEquals("男", Citizen.text(mine.getWindow().getDecorView(), R.id.tv_mine_sex));

    MineModifyActivity nick = open(mine, R.id.rl_mine_nick_name, MineModifyActivity.class);
    EditText field = nick.findViewById(R.id.et_mine_modify);
    assertEquals(u.get("nick_name").getAsString(), field.getText().toString());
    // Three tries follow: empty text, then text with a space (refused by the pattern that allows
    // only Chinese, letters, digits, minus and underscore), then a valid value using both
    // underscore and minus.
    field.setText("");
    Citizen.click(nick.findViewById(R.id.bt_mine_modify));
    assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
    field.setText("小明 同学");
    Citizen.click(nick.findViewById(R.id.bt_mine_modify));
    assertEquals("仅支持中英文、数字、减号或下划线", ShadowToast.getTextOfLatestToast());
    field.setText("小明_2-b");
    Citizen.click(nick.findViewById(R.id.bt_mine_modify));
    assertTrue(TestServer.waitUntil(nick::isFinishing));
    // u mirrors the server record, so this proves the save reached the server.
    assertEquals("小明_2-b", u.get("nick_name").getAsString());

    MineModifySexActivity sex = open(mine, R.id.rl_mine_sex, MineModifySexActivity.class);
    Citizen.click(sex.findViewById(R.id.rb_mine_modify_sex_woman));
    Citizen.click(sex.findViewById(R.id.bt_mine_modify_sex));
    assertTrue(TestServer.waitUntil(sex::isFinishing));
    // Choosing woman is stored as "1"; after resume the profile shows 女.
    assertEquals("1", u.get("sex").getAsString());

    MineModifyBirthdayActivity birthday = open(mine, R.id.rl_mine_birthday, MineModifyBirthdayActivity.class);
    WheelView year = birthday.findViewById(R.id.wv_mine_modify_birthday_year);
    WheelView month = birthday.findViewById(R.id.wv_mine_modify_birthday_month);
    WheelView day = birthday.findViewById(R.id.wv_mine_modify_birthday_day);
    year.setCurrentItem(year.getCurrentItem() + 1); // next year: refused
    Citizen.click(birthday.findViewById(R.id.bt_mine_modify));
    assertEquals("请选择今日之前日期", ShadowToast.getTextOfLatestToast());
    assertFalse(birthday.isFinishing());
    // The year wheel's first item is 100 years before the current year, so 1990 sits at index 1990
    // - (Y - 100) for current year Y; for example, Y = 2025 gives index 65.
    year.setCurrentItem(1990 - (Calendar.getInstance().get(Calendar.YEAR) - 100));
    // Month and day wheels are zero-based: index 4 is the fifth month and 11 the twelfth day,
    // which together form the expected string below.
    month.setCurrentItem(4);
    day.setCurrentItem(11);
    Citizen.click(birthday.findViewById(R.id.bt_mine_modify));
    assertTrue(TestServer.waitUntil(birthday::isFinishing));
    assertEquals("1990-05-12", u.get("born_ym").getAsString());

    // The values checked after resume prove that the profile rereads the edited user when shown
    // again.
    shown.pause().resume(); // back on the profile
    View m = mine.getWindow().getDecorView();
    assertEquals("小明_2-b", Citizen.text(m, R.id.tv_mine_nick_name));
    assertEquals("女", Citizen.text(m, R.id.tv_mine_sex));
    assertEquals("1990-05-12", Citizen.text(m, R.id.tv_mine_birthday));
  }

  @Test
  public void changesTheAvatarFromTheAlbum() throws Exception {
    JsonObject u = Citizen.login(0);
    MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
    MineModifyHeadActivity head = open(mine, R.id.rl_mine_head, MineModifyHeadActivity.class);
    // Saving before any picture is chosen is refused with a toast.
    Citizen.click(head.findViewById(R.id.bt_mine_modify_head));
    assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());

    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    Citizen.click(head.findViewById(R.id.ll_toolbar_setting));
    Citizen.click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去相册选择"));
    // The picker itself is not run; its result is built instead by writing a small JPEG into the
    // cache directory and returning its path in the outputList extra.
    ShadowActivity.IntentForResult album = shadowOf(head).getNextStartedActivityForResult();
    assertEquals("com.yongchun.library.view.ImageSelectorActivity", album.intent.getComponent().getClassName());
    File picture = new File(head.getCacheDir(), "chosen.jpg");
    // A 40×40 bitmap compressed at quality 90 gives a real JPEG file to upload.
    Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
    try (FileOutputStream out = new FileOutputStream(picture)) {
      b.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    ArrayList<String> chosen = new ArrayList<>();
    chosen.add(picture.getAbsolutePath());
    shadowOf(head).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("outputList", chosen));

    Citizen.click(head.findViewById(R.id.bt_mine_modify_head));
    assertTrue(TestServer.waitUntil(head::isFinishing));
    String rel = u.get("headurl").getAsString();
    // The server keeps the upload under upload/<digits>.jpg; the actual value is passed as the
    // failure message.
    assertTrue(rel, rel.matches("upload/\\d+\\.jpg"));
    // The local user keeps the chosen file's absolute path, not the server path.
    assertEquals(picture.getAbsolutePath(), Constants.mUser.detail.userinfo.headurl);
  }

  /** Opens the avatar screen with a camera app installed and taps 拍照 in its menu. */
  private static MineModifyHeadActivity tapTakePhoto() {
    android.app.Application app = RuntimeEnvironment.getApplication();
    android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
    camera.activityInfo = new android.content.pm.ActivityInfo();
    camera.activityInfo.packageName = "com.example.camera";
    camera.activityInfo.name = "com.example.camera.Capture";
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
    MineModifyHeadActivity head = open(mine, R.id.rl_mine_head, MineModifyHeadActivity.class);
    Citizen.click(head.findViewById(R.id.ll_toolbar_setting));
    Citizen.click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
    return head;
  }

  @Test
  public void changesTheAvatarWithTheCameraAndCrop() {
    JsonObject u = Citizen.login(0);
    MineModifyHeadActivity head = tapTakePhoto();
    ShadowActivity.IntentForResult shot = shadowOf(head).getNextStartedActivityForResult();
    assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
    Bitmap thumbnail = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
    // The camera result carries only a 64×48 Bitmap in the data extra.
    shadowOf(head).receiveResult(shot.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));

    // The screen follows the shot with a crop request; the crop activity is really built and its
    // 完成 button pressed, and its result intent is returned to the avatar screen.
    ShadowActivity.IntentForResult crop = shadowOf(head).getNextStartedActivityForResult();
    Activity cropper = Robolectric.buildActivity(com.yongchun.library.view.ImageCropActivity.class, crop.intent).setup().get();
    Citizen.click(withText(cropper.getWindow().getDecorView(), "完成"));
    assertTrue(cropper.isFinishing());
    shadowOf(head).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

    Citizen.click(head.findViewById(R.id.bt_mine_modify_head));
    assertTrue(TestServer.waitUntil(head::isFinishing));
    assertTrue(u.get("headurl").getAsString().matches("upload/\\d+\\.jpg"));
  }

  @Test
  public void cancellingTheCameraLeavesNoAvatarToSave() {
    JsonObject u = Citizen.login(0);
    String before = u.get("headurl").getAsString();
    MineModifyHeadActivity head = tapTakePhoto();
    ShadowActivity.IntentForResult shot = shadowOf(head).getNextStartedActivityForResult();
    assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
    shadowOf(head).receiveResult(shot.intent, Activity.RESULT_CANCELED, null); // no photo taken

    // The cancelled shot chose nothing, so saving is refused and the server's headurl is
    // unchanged.
    Citizen.click(head.findViewById(R.id.bt_mine_modify_head));
    assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
    assertFalse(head.isFinishing());
    assertEquals(before, u.get("headurl").getAsString());
  }
}
