/*
 * Drives three pickers under Robolectric against the replacement server that setUp signs in to:
 * the people picker opened from a new work-order form, the map location picker, and the image grid
 * fed by a stub MediaStore provider. Each test builds the picker from the intent its caller would
 * send and waits with TestServer.waitUntil for background loads. It then taps through the UI and
 * reads the picker's result intent; the people result is also fed back into the form. A toast read
 * through ShadowToast is the sign that a confirmation was refused.
 */
package com.test.pkgd.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitro.apps.R;
import com.test.pkgd.app.bean.ImageItem;
import com.test.pkgd.app.bean.TreeNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import replacement.TestServer;

/** The pickers the forms open: people, location on the map, images. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

  /**
   * Runs before every test, so each one starts signed in; Pkgd.login blocks until the server login
   * succeeds and, through TestServer.get, turns ButterKnife's click debounce back on.
   */
  @Before
  public void setUp() {
    Pkgd.login();
  }

  /**
   * If the id is not in the layout, findViewById gives null and getText throws, which fails the
   * test rather than returning a default.
   */
  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  @Test
  public void peoplePickerChoiceReachesTheForm() {
    // openNew returns only after the form's server defaults are shown, so this click reaches a
    // ready form.
    RenvitroGongDanActivity form = RenvitroGongDanActivityTest.openNew();
    form.findViewById(R.id.btn_appeal_people).performClick();
    // The started intent is used unchanged to build the picker, so the picker sees exactly the
    // extras the form set.
    Intent people = Pkgd.next(form);
    PeopleNewAddActivity1 picker = Robolectric.buildActivity(PeopleNewAddActivity1.class, people).setup().get();
    assertEquals("选择人员", text(picker, R.id.head_bar_title));
    ListView tree = (ListView) picker.findViewById(R.id.id_tree);
    // The organisation tree loads in the background; this waits for its first row.
    assertTrue(TestServer.waitUntil(() -> tree.getAdapter() != null && tree.getAdapter().getCount() > 0));
    // Confirming before any choice must be refused with a toast.
    picker.findViewById(R.id.text_header_right).performClick();
    assertEquals("你没有选择任何人员！", ShadowToast.getTextOfLatestToast());

    // The loop condition org < 0 stops at the first row with that name; org stays -1 when no row
    // matches, which the next assertion reports.
    int org = -1;
    for (int i = 0; i < tree.getAdapter().getCount() && org < 0; i++) {
      if ("江浦街道城管中队".equals(((TreeNode) tree.getAdapter().getItem(i)).getName())) {
        org = i;
      }
    }
    assertTrue("the org is not shown", org >= 0);
    // The clicked view is passed as null, with position and id both set to the row index.
    tree.performItemClick(null, org, org);
    assertEquals("江浦街道城管中队", text(picker, R.id.title));
    ListView users = (ListView) picker.findViewById(R.id.contacts_listview);
    // Opening the organisation loads its users in the background; the server data gives it exactly
    // three.
    assertTrue(TestServer.waitUntil(() -> users.getAdapter() != null && users.getAdapter().getCount() == 3));
    // two taps: only the first one (李四, not the form's own 张三) counts (one choice)
    for (int i = 1; i >= 0; i--) {
      View row = users.getAdapter().getView(i, null, users);
      users.performItemClick(row, i, i);
    }
    picker.findViewById(R.id.text_header_right).performClick();
    // The picker finishes only once it has accepted a choice.
    assertTrue(picker.isFinishing());
    Intent result = shadowOf(picker).getResultIntent();
    @SuppressWarnings("unchecked")
    Map<String, String> user = (Map<String, String>) result.getSerializableExtra("user");
    assertEquals("[李四]", user.values().toString());

    // the form gets the picker's own result, as the host hands it back
    shadowOf(form).receiveResult(people, shadowOf(picker).getResultCode(), result);
    assertEquals("李四", text(form, R.id.edit_task_appeal_people_name));
  }

  @Test
  public void locationPickerReturnsTheTappedPoint() {
    // A GPS fix set as the shadow LocationManager's last known location gives the picker a current
    // position without a device; the coordinates become the map centre.
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(32.0592);
    fix.setLongitude(118.6281);
    fix.setTime(System.currentTimeMillis());
    LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

    // fromTag names the screen that gets the result; the second half of this test shows an unknown
    // name makes confirmation fail.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocSelectMapActivity.class)
        .putExtra("fromTag", RenvitroGongDanActivity.class.getName());
    LocSelectMapActivity picker = Robolectric.buildActivity(LocSelectMapActivity.class, intent).setup().get();
    assertEquals("选择位置", text(picker, R.id.head_bar_title));
    // Waits until the info line shows the current-position label, which means the fix has been
    // applied.
    assertTrue(TestServer.waitUntil(() -> text(picker, R.id.text_loc_info).contains("当前位置")));
    View map = picker.findViewById(R.id.bmapView);
    // A down and an up at pixel (30, 40), 50 ms apart, make one tap near the map's top-left
    // corner. That corner is north-west of the centre, which is why the point returned must have a
    // higher latitude and a lower longitude.
    long t = SystemClock.uptimeMillis();
    map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 40, 0));
    map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 30, 40, 0));
    // The address lookup for the tapped point runs in the background; this waits until its result
    // replaces the unknown-place text.
    assertTrue(TestServer.waitUntil(() -> !text(picker, R.id.text_loc_info).endsWith("未知地点")));
    picker.findViewById(R.id.btn_ok).performClick();
    Intent result = shadowOf(picker).getResultIntent();
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    // The coordinates come back as strings; a missing extra makes parseDouble throw and fails the
    // test.
    double lat = Double.parseDouble(result.getStringExtra("lat"));
    double lng = Double.parseDouble(result.getStringExtra("lng"));
    assertTrue(lat > 32.0592 && lng < 118.6281); // up and left of the centre
    // The returned address must be the tail of the info line the user saw.
    assertTrue(text(picker, R.id.text_loc_info).endsWith(result.getStringExtra("address")));

    // Reusing the intent keeps the same start-up and changes only the target screen, which now
    // names a class that does not exist.
    intent.putExtra("fromTag", "com.test.pkgd.app.activity.NoSuchScreen");
    LocSelectMapActivity bad = Robolectric.buildActivity(LocSelectMapActivity.class, intent).setup().get();
    bad.findViewById(R.id.btn_ok).performClick();
    assertEquals("选择位置信息失败！", ShadowToast.getTextOfLatestToast());
    assertTrue(bad.isFinishing());
  }

  /** The device's images, as MediaStore lists them. */
  public static class Media extends ContentProvider {
    /**
     * Static, so a test can fill it before the provider is created; it stays set for later tests
     * in the same JVM until it is replaced.
     */
    static String[] paths = new String[0];

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
      // Values are placed by position, so the picker's projection must name three columns in the
      // order path, file name, number. The third column falls with the index: six paths give 1000,
      // 999, … 995. The selection and sort order are ignored.
      MatrixCursor c = new MatrixCursor(projection);
      for (int i = 0; i < paths.length; i++) {
        c.addRow(new Object[]{paths[i], new File(paths[i]).getName(), 1000L - i});
      }
      return c;
    }

    @Override
    public String getType(Uri uri) {
      // The picker only queries, so the other operations return null or zero.
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  private static GridView grid(ImagesGridActivity picker) {
    // The grid has no id of its own; Pkgd.find returns the first GridView in a depth-first walk
    // under the container, or null.
    return Pkgd.find(picker.findViewById(R.id.container), GridView.class);
  }

  private static void tap(GridView grid, int position) {
    // The row view is built through the adapter and passed as the clicked view, with the id equal
    // to the position.
    grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
  }

  @Test
  public void imagePickerKeepsItsLimit() throws IOException {
    // Six images, one more than the five-image limit checked at the end.
    Media.paths = new String[6];
    for (int i = 0; i < 6; i++) {
      Media.paths[i] = RenvitroGongDanActivityTest.photo("pick" + i + ".jpg").getAbsolutePath();
    }
    // Registering under MediaStore.AUTHORITY routes the picker's MediaStore queries to Media.
    Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);

    // one image for a slot that is not the last shown
    Intent one = new Intent(RuntimeEnvironment.getApplication(), ImagesGridActivity.class).putExtra("isSelectOne", true);
    // With isSelectOne set, one image is the most the picker accepts.
    ImagesGridActivity picker = Robolectric.buildActivity(ImagesGridActivity.class, one).setup().get();
    GridView grid = grid(picker);
    assertEquals(6, grid.getAdapter().getCount());
    picker.findViewById(R.id.btn_ok).performClick();
    assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
    // Two taps select two images and confirmation is refused. The second tap on index 0 clears it,
    // so index 1 is the only one left and its path is the one returned.
    tap(grid, 0);
    tap(grid, 1);
    picker.findViewById(R.id.btn_ok).performClick();
    assertEquals("选择的图片不能超过1张", ShadowToast.getTextOfLatestToast());
    tap(grid, 0);
    picker.findViewById(R.id.btn_ok).performClick();
    assertTrue(picker.isFinishing());
    Intent result = shadowOf(picker).getResultIntent();
    // The result echoes isSelectOne, so the form knows which kind of request it answers.
    assertTrue(result.getBooleanExtra("isSelectOne", false));
    @SuppressWarnings("unchecked")
    List<ImageItem> chosen = (List<ImageItem>) result.getSerializableExtra("selectedList");
    assertEquals(1, chosen.size());
    assertEquals(Media.paths[1], chosen.get(0).getPath());

    // at most five otherwise
    ImagesGridActivity many = Robolectric.buildActivity(ImagesGridActivity.class).setup().get();
    GridView grid2 = grid(many);
    for (int i = 0; i < 6; i++) {
      tap(grid2, i);
    }
    many.findViewById(R.id.btn_ok).performClick();
    assertEquals("选择的图片不能超过5张", ShadowToast.getTextOfLatestToast());
    tap(grid2, 5);
    many.findViewById(R.id.btn_ok).performClick();
    assertEquals(5, ((List<?>) shadowOf(many).getResultIntent().getSerializableExtra("selectedList")).size());
    assertTrue(!shadowOf(many).getResultIntent().getBooleanExtra("isSelectOne", true));
  }
}
