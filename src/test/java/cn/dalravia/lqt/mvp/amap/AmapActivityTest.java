/*
 * Robolectric tests of the map screen against data held by TestServer. openSignMap signs in a test
 * user, fixes the location, opens the map from MineActivity's check-in row and waits for its
 * dialog to close. The tests then tap a place, press sign-in, or confirm pick mode, and check the
 * server's sign records or the returned Intent. signsAt counts the records for one place and the
 * test user's phone.
 */
package cn.dalravia.lqt.mvp.amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.dalravia.lqt.mvp.event.Ui;
import cn.dalravia.lqt.mvp.mine.MineActivity;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.renvitro.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.TestServer;

/** The sign-in map opened from "mine", and the pick-a-place mode of the report screen. */
@RunWith(RobolectricTestRunner.class)
public class AmapActivityTest {

  /** Opens the sign-in map as "mine" does, with the fix given, once its places are on the map. */
  private AmapActivity openSignMap(double lat, double lng) {
    // Sign-in and the location fix are set before any activity is built.
    Ui.signedIn();
    Ui.fixAt(lat, lng);
    MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
    mine.findViewById(R.id.rl_mine_check_in).performClick();
    Intent open = shadowOf(mine).getNextStartedActivity();
    // The check-in row opens the map with COME_FROM 0; pick mode, used in the last test, is 1.
    assertEquals(0, open.getIntExtra("COME_FROM", -1));
    AmapActivity map = Robolectric.buildActivity(AmapActivity.class, open).setup().get();
    assertTrue(TestServer.waitUntil(() -> !Ui.dialog().isShowing()));
    return map;
  }

  private static void tap(MapView view, double lat, double lng) {
    // The map's projection turns the coordinates into screen pixels; DOWN and UP 50 ms apart at
    // the same point make a tap rather than a drag.
    Point p = view.getMap().getProjection().toScreenLocation(new LatLng(lat, lng));
    long t = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x + 4, p.y - 4, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x + 4, p.y - 4, 0));
  }

  private static int signsAt(String place) {
    int n = 0;
    for (JsonElement e : TestServer.get().data.getAsJsonArray("signRecords")) {
      // A record counts only when both its place id and its phone match.
      if (place.equals(e.getAsJsonObject().get("signPlaceId").getAsString())
          && "13800000001".equals(e.getAsJsonObject().get("personPhone").getAsString())) {
        n++;
      }
    }
    return n;
  }

  @Test
  public void signsInAtThePlaceWithinReachAndListsAPlacesRecords() {
    AmapActivity map = openSignMap(32.05912, 118.62792);
    assertEquals("江浦街道 - 求雨山社区", ((TextView) map.findViewById(R.id.tv_amap_street_name)).getText().toString());
    MapView view = map.findViewById(R.id.mv_amap);
    tap(view, 32.060580, 118.630120);
    assertTrue(TestServer.waitUntil(() -> {
      TextView number = view.findViewById(R.id.tv_sign_number);
      // Waits for the place's info window to show a sign count of zero before anything is signed.
      return number != null && "0次".contentEquals(number.getText());
    }));
    assertEquals("求雨山公园东门", ((TextView) view.findViewById(R.id.tv_sign_position)).getText().toString());

    // Counted before signing so the assertion below expects exactly one new record.
    int before = signsAt("SP01");
    Ui.nextFrame();
    map.findViewById(R.id.rl_amap_sign).performClick();
    assertTrue(TestServer.waitUntil(() -> Ui.dialogShows("签到成功！")));
    assertEquals(before + 1, signsAt("SP01"));
  }

  @Test
  public void noPlaceWithin100Metres() {
    JsonArray records = TestServer.get().data.getAsJsonArray("signRecords");
    int before = records.size();
    AmapActivity map = openSignMap(32.0585, 118.6265);
    map.findViewById(R.id.rl_amap_sign).performClick();
    // Checked at once without waiting, so the message must appear during the click itself.
    assertTrue(Ui.dialogShows("当前位置附近无签到点！"));
    // No record is added when no place is near.
    assertEquals(before, records.size());
  }

  @Test
  public void pickModeReturnsTheAddressAndPosition() {
    Ui.signedIn();
    Ui.fixAt(32.0606, 118.6301);
    Bundle extras = new Bundle();
    extras.putInt("COME_FROM", 1);
    // COME_FROM 1 opens pick mode directly, without going through MineActivity.
    AmapActivity map = Robolectric.buildActivity(AmapActivity.class, new Intent().putExtras(extras)).setup().get();
    TextView address = map.findViewById(R.id.tv_amap_location);
    assertTrue(TestServer.waitUntil(() -> address.getTag() != null && address.getText().length() > 0));
    View toolbar = map.findViewById(R.id.tb_news_top);
    assertEquals("选择位置", ((TextView) toolbar.findViewById(R.id.tv_toolbar_title)).getText().toString());
    assertEquals("确定", ((TextView) toolbar.findViewById(R.id.tv_toolbar_setting)).getText().toString());
    toolbar.findViewById(R.id.ll_toolbar_setting).performClick();
    // The result carries code 1 and the extras ADDR and LATLNG; a tolerance of 1e-3 degrees of
    // latitude is about 111 m.
    assertEquals(1, shadowOf(map).getResultCode());
    Intent result = shadowOf(map).getResultIntent();
    assertEquals(address.getText().toString(), result.getStringExtra("ADDR"));
    LatLng at = result.getParcelableExtra("LATLNG");
    assertEquals(32.0606, at.latitude, 1e-3);
    assertTrue(map.isFinishing());
  }
}
