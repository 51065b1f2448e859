package cn.dalravia.lqt.mvp.event;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dalravia.lqt.data.beans.UserBean;
import cn.dalravia.lqt.mvp.base.AppConfig;

import com.google.gson.Gson;
import com.renvitro.apps.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import replacement.TestServer;

/** What the LQT work-page tests share: the signed-in seed user, a location fix, rows, dialogs. */
public final class Ui {
  private Ui() {
  }

  /** The state after logging in as seed user 13800000001 (王网格, street S01) with all permissions. */
  public static void signedIn() {
    TestServer.get();
    AppConfig.clearData();
    AppConfig.currentUser = new Gson().fromJson(
        TestServer.get().data.getAsJsonObject("lqt").getAsJsonArray("users").get(0), UserBean.User.class);
    Application app = RuntimeEnvironment.getApplication();
    app.getSharedPreferences("dalravia_renvitro_lqt", Context.MODE_PRIVATE).edit().putString("name", "13800000001").commit();
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
  }

  public static void fixAt(double lat, double lng) {
    LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
      Location l = new Location(provider);
      l.setLatitude(lat);
      l.setLongitude(lng);
      l.setAccuracy(10);
      l.setTime(System.currentTimeMillis());
      shadowOf(lm).setLastKnownLocation(provider, l);
    }
  }

  /** The row view of a list at a position, laid out as on a screen. */
  public static View row(RecyclerView list, int position) {
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 480, 4000);
    return list.getLayoutManager().findViewByPosition(position);
  }

  public static int count(RecyclerView list) {
    return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }

  /** Clicks the first view under root that shows the text. */
  public static boolean click(View root, String text) {
    if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
      return root.performClick();
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        if (click(((ViewGroup) root).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }

  /** Picks the row showing the text in the choice popup that is open now. */
  public static void pick(String text) {
    RecyclerView list = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      View row = row(list, i);
      if (text.contentEquals(((TextView) row.findViewById(R.id.tv_show_content)).getText())) {
        row.findViewById(R.id.ll_popwin_item).performClick();
        return;
      }
    }
    throw new AssertionError("no row " + text);
  }

  /** Lets a frame pass: ButterKnife takes one click per frame. */
  public static void nextFrame() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static Dialog dialog() {
    return ShadowDialog.getLatestDialog();
  }

  /** True when the latest dialog shows and holds the text. */
  public static boolean dialogShows(String text) {
    Dialog d = dialog();
    return d != null && d.isShowing() && has(d.getWindow().getDecorView(), text);
  }

  private static boolean has(View v, String text) {
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
      return true;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        if (has(((ViewGroup) v).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }
}
