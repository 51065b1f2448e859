/*
 * Robolectric tests of PublishActivity, used both for new topics and for replies, against the
 * TestServer. Photos are real JPEG files written to the public pictures folder. addFromAlbum taps
 * the "+" cell, uses the action sheet and ImageSelectorActivity, then hands the selector's result
 * back to the publish screen. After a commit, the tests read the stored topic from the server's
 * citizen data and download the uploaded files from its resource path, comparing their bytes with
 * the files on disk. Other tests cover a session logged out on the server, empty text, the photo
 * viewer and photo removal, a camera shot, and a reply that refreshes the detail.
 */
package com.renvitro.apps.mvp.community;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.dalravia.lqt.mvp.event.Ui;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.renvitro.apps.dialog.PhotoViewDialog;
import com.renvitro.apps.mvp.adapter.PublishAdapter;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.community.detail.DetailActivity;
import com.renvitro.apps.mvp.community.publish.PublishActivity;
import com.renvitro.apps.mvp.home.HomeActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import replacement.TestServer;

/** Posting a topic (from the feed's header) and replying (from the detail), with photos from the album. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

  /**
   * Granted before each test, ahead of building any activity, because the tests read from external
   * storage and start the camera.
   */
  @Before
  public void setUp() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA);
  }

  /** A JPEG in the album folder that the image selector lists. */
  private static String picture(String name, int w) throws Exception {
    // Pictures go in the public pictures folder, where the image selector lists them; mkdirs
    // creates the folder on fresh emulated storage.
    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    dir.mkdirs();
    File f = new File(dir, name + ".jpg");
    // The width differs between callers, so each JPEG has different bytes; the upload check
    // depends on this to tell which file was sent first.
    BufferedImage img = new BufferedImage(w, 200, BufferedImage.TYPE_INT_RGB);
    img.getGraphics().fillRect(10, 10, w / 2, 50);
    ImageIO.write(img, "jpg", f);
    return f.getAbsolutePath();
  }

  private static View cell(PublishActivity publish, int position) {
    return Ui.row(publish.findViewById(R.id.rv_publish_image), position);
  }

  /**
   * Searches the dialog's whole window for views with that text and taps the first one; get(0)
   * throws if the text is missing, which fails the test.
   */
  private static void clickText(Dialog dialog, String text) {
    ArrayList<View> found = new ArrayList<>();
    dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    found.get(0).performClick();
  }

  /** Taps "+", picks the album in the action sheet and chooses the pictures in the image selector. */
  private static void addFromAlbum(PublishActivity publish, String... paths) {
    // While fewer than three photos are picked, the "+" cell is the adapter's last position.
    PublishAdapter adapter = (PublishAdapter) ((RecyclerView) publish.findViewById(R.id.rv_publish_image)).getAdapter();
    cell(publish, adapter.getItemCount() - 1).findViewById(R.id.iv_publish_item).performClick();
    clickText(ShadowDialog.getLatestDialog(), "去相册选择");
    Intent pick = shadowOf(publish).getNextStartedActivity();
    assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
    ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
    // The selector's grid is found by walking the view tree to the first GridView.
    GridView grid = find(selector.getWindow().getDecorView(), GridView.class);
    for (String p : paths) {
      for (int i = 0; i < grid.getAdapter().getCount(); i++) {
        // Grid items are matched by path, so each given picture is clicked only if the selector
        // listed it, in the order of the paths.
        if (p.equals(grid.getAdapter().getItem(i))) {
          grid.performItemClick(null, i, i);
        }
      }
    }
    clickText(selector.getWindow().getDecorView(), "完成");
    // The selector's result code and intent are delivered by hand to the request recorded in pick,
    // as if the selector had returned to the publish screen.
    shadowOf(publish).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
  }

  private static void clickText(View root, String text) {
    ArrayList<View> found = new ArrayList<>();
    root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    found.get(0).performClick();
  }

  /**
   * Depth-first search: returns the view itself if it has the type, otherwise the first match
   * among its children in order, or null.
   */
  private static <T extends View> T find(View v, Class<T> type) {
    if (type.isInstance(v)) {
      return type.cast(v);
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        T t = find(((ViewGroup) v).getChildAt(i), type);
        if (t != null) {
          return t;
        }
      }
    }
    return null;
  }

  private static JsonObject topic(String key, String value) {
    for (JsonElement e : Citizen.data().getAsJsonArray("topics")) {
      // Returns the first topic whose field equals the value as a string, or null; the
      // refused-upload test relies on the null.
      if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
        return e.getAsJsonObject();
      }
    }
    return null;
  }

  /**
   * Finds the file record by id in the server's files list and downloads that path from the server
   * over HTTP, so the comparison covers the bytes the server actually serves.
   */
  private static byte[] served(String fileId) throws Exception {
    for (JsonElement e : Citizen.data().getAsJsonArray("files")) {
      if (fileId.equals(e.getAsJsonObject().get("file_id").getAsString())) {
        try (InputStream in = new URL("http://127.0.0.1:18080/resource/" + e.getAsJsonObject().get("path").getAsString()).openStream()) {
          return readAll(in);
        }
      }
    }
    throw new AssertionError("no file " + fileId);
  }

  private static byte[] readAll(InputStream in) throws Exception {
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    byte[] b = new byte[8192];
    // Reads up to 8192 bytes at a time and stops when read returns 0 or -1.
    for (int n; (n = in.read(b)) > 0; ) {
      out.write(b, 0, n);
    }
    return out.toByteArray();
  }

  @Test
  public void postsTextWithReorderedPhotosAndTheFeedRefreshes() throws Exception {
    Citizen.login("13800000002");
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    CommunityFragment feed = CommunityTest.openFeed(home);
    // For a signed-in user, the header tap starts PublishActivity; that intent builds the screen,
    // so where_from is set as the app sets it.
    feed.getView().findViewById(R.id.rl_community_item).performClick();
    Intent open = shadowOf(home).getNextStartedActivity();
    PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, open).setup().get();

    String first = picture("publish-a", 300);
    String second = picture("publish-b", 500);
    addFromAlbum(publish, first, second);
    RecyclerView rv = publish.findViewById(R.id.rv_publish_image);
    // Two photos plus the "+" cell make three items.
    assertEquals(3, rv.getAdapter().getItemCount());
    // a drag that swaps the two photos: the second is uploaded first
    ((PublishAdapter) rv.getAdapter()).onMove(0, 1);

    // nanoTime makes the title unique among the topics that other tests leave in the shared server
    // data.
    String text = "PublishTest 新话题 " + System.nanoTime();
    ((EditText) publish.findViewById(R.id.et_publish_content)).setText(text);
    publish.findViewById(R.id.bt_publish_commit).performClick();
    // The commit uploads and posts over the network, so the test waits for the screen to finish
    // instead of checking at once.
    assertTrue(TestServer.waitUntil(publish::isFinishing));
    assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    assertEquals(CommunityFragment.REQUEST_CODE_PUBLISH, shadowOf(publish).getResultCode());

    JsonObject stored = topic("title", text);
    assertEquals("13800000002", stored.get("user_name").getAsString());
    // pic_ids holds comma-separated file ids in upload order; after the swap, ids[0] is the
    // 500-wide picture and ids[1] the 300-wide one.
    String[] ids = stored.get("pic_ids").getAsString().split(",");
    assertEquals(2, ids.length);
    assertArrayEquals(Files.readAllBytes(new File(second).toPath()), served(ids[0]));
    assertArrayEquals(Files.readAllBytes(new File(first).toPath()), served(ids[1]));

    // Handing REQUEST_CODE_PUBLISH to the home makes the feed reload until the new topic's row
    // appears.
    shadowOf(home).receiveResult(open, CommunityFragment.REQUEST_CODE_PUBLISH, null);
    assertTrue(TestServer.waitUntil(() -> CommunityTest.row(feed, text) != null));
  }

  @Test
  public void everyUploadRefusedClosesTheLoadDialogAndShowsWhy() throws Exception {
    Citizen.login("13800000002");
    // The screen is built straight from an intent carrying the feed's where_from, without going
    // through the home.
    Intent open = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("where_from", "CommunityFragment");
    PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, open).setup().get();
    addFromAlbum(publish, picture("refused-a", 260));
    String text = "PublishTest 上传被拒 " + System.nanoTime();
    ((EditText) publish.findViewById(R.id.et_publish_content)).setText(text);

    // meanwhile the session is logged out elsewhere: the server refuses its uploads from now on
    String token = Constants.mUser.detail.token;
    HttpURLConnection logout = (HttpURLConnection) new URL("http://127.0.0.1:18080/service/system/user_logout?user_name=13800000002&token="
        + token).openConnection();
    logout.setRequestMethod("POST");
    readAll(logout.getInputStream());
    // The server's tokens object no longer has the token, which shows the logout took effect
    // before the commit.
    assertFalse(Citizen.data().getAsJsonObject("tokens").has(token));

    publish.findViewById(R.id.bt_publish_commit).performClick();
    // The commit shows a load dialog at once; after the refused upload, that dialog must close,
    // the re-login toast must appear, the screen must stay open and no topic may be stored.
    Dialog load = ShadowDialog.getLatestDialog();
    assertTrue(load.isShowing());
    assertTrue("the load dialog still blocks the screen", TestServer.waitUntil(() -> !load.isShowing()));
    assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    assertFalse(publish.isFinishing());
    assertNull(topic("title", text));
  }

  @Test
  public void emptyTextIsRefusedAndPhotosCanBeViewedAndRemoved() throws Exception {
    Citizen.login("13800000002");
    Intent open = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("where_from", "CommunityFragment");
    PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, open).setup().get();
    // With empty content, the commit is refused with a toast before any upload.
    publish.findViewById(R.id.bt_publish_commit).performClick();
    assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

    String a = picture("view-a", 200);
    String b = picture("view-b", 220);
    String c = picture("view-c", 240);
    addFromAlbum(publish, a, b, c);
    RecyclerView rv = publish.findViewById(R.id.rv_publish_image);
    // three photos fill the grid: the "+" cell is no longer shown
    assertEquals(3, rv.getAdapter().getItemCount());
    // Tapping a photo cell opens the viewer on that cell's index, here 1 of 3.
    cell(publish, 1).findViewById(R.id.iv_publish_item).performClick();
    PhotoViewDialog viewer = (PhotoViewDialog) ShadowDialog.getLatestDialog();
    assertEquals(3, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.pv_pager_dialog)).getAdapter().getCount());
    assertEquals(1, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.pv_pager_dialog)).getCurrentItem());
    viewer.dismiss();

    // Removing the first photo leaves two photos, and the "+" cell returns as the third item; it
    // is visible and its tap opens the action sheet.
    cell(publish, 0).findViewById(R.id.iv_publish_item_close).performClick();
    assertEquals(3, rv.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, cell(publish, 2).getVisibility());
    cell(publish, 2).findViewById(R.id.iv_publish_item).performClick();
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void cameraShotIsSavedAndAddedToTheGrid() {
    Citizen.login("13800000002");
    // Registers a camera activity for ACTION_IMAGE_CAPTURE in the emulated package manager, so the
    // capture intent has an activity to resolve to.
    Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    ResolveInfo camera = new ResolveInfo();
    camera.activityInfo = new ActivityInfo();
    camera.activityInfo.packageName = "camera.app";
    camera.activityInfo.name = "camera.app.Capture";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(capture, camera);
    Intent open = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("where_from", "CommunityFragment");
    PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, open).setup().get();
    // With no photos yet, the "+" cell is at position 0.
    cell(publish, 0).findViewById(R.id.iv_publish_item).performClick();
    clickText(ShadowDialog.getLatestDialog(), "拍照");
    Intent shot = shadowOf(publish).getNextStartedActivity();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());

    Bitmap thumbnail = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
    // The result carries a thumbnail bitmap under "data"; the screen saves it to imagePath and
    // adds one photo, giving two items with the "+" cell.
    shadowOf(publish).receiveResult(shot, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
    assertEquals(2, ((RecyclerView) publish.findViewById(R.id.rv_publish_image)).getAdapter().getItemCount());
    assertTrue(new File(publish.imagePath).length() > 0);
  }

  @Test
  public void replyWithoutPhotoReachesTheTopicAndTheDetailRefreshes() {
    // A new topic with no replies gives a known starting point, so the reply count goes from 0 to
    // 1.
    Citizen.newTopic("9201", "13800000001", "PublishTest 待回复的话题");
    Citizen.login("13800000002");
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    CommunityFragment feed = CommunityTest.openFeed(home);
    CommunityTest.row(feed, "PublishTest 待回复的话题").performClick();
    Intent toDetail = shadowOf(home).getNextStartedActivity();
    DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, toDetail).setup().get();
    RecyclerView replies = detail.findViewById(R.id.rcv_detail);
    TextView count = detail.findViewById(R.id.tv_detail_reply);
    // the comment button works once the detail has loaded
    assertTrue(TestServer.waitUntil(() -> {
      detail.findViewById(R.id.ll_detail_msg).performClick();
      return shadowOf(detail).peekNextStartedActivity() != null;
    }));
    Intent open = shadowOf(detail).getNextStartedActivity();
    PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, open).setup().get();
    // When opened from the detail, the commit button reads as a reply.
    assertEquals("回复", ((TextView) publish.findViewById(R.id.bt_publish_commit)).getText().toString());

    String text = "PublishTest 回复 " + System.nanoTime();
    ((EditText) publish.findViewById(R.id.et_publish_content)).setText(text);
    publish.findViewById(R.id.bt_publish_commit).performClick();
    assertTrue(TestServer.waitUntil(publish::isFinishing));
    assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
    assertEquals(DetailActivity.REQUEST_CODE_REPLY, shadowOf(publish).getResultCode());
    String stored = topic("topic_id", "9201").getAsJsonArray("replies").toString();
    // The stored reply has from set to the signed-in user and to set to the topic's author,
    // because the detail's message button addresses the author.
    assertTrue(stored, stored.contains("\"from\":\"13800000002\",\"to\":\"13800000001\",\"content\":\"" + text + "\""));

    // Handing REQUEST_CODE_REPLY back to the detail reloads its replies, giving one row and a
    // count of 1.
    shadowOf(detail).receiveResult(open, DetailActivity.REQUEST_CODE_REPLY, null);
    assertTrue(TestServer.waitUntil(() -> replies.getAdapter().getItemCount() == 1));
    assertEquals("回复 [ 1 ]", count.getText().toString());
  }
}
