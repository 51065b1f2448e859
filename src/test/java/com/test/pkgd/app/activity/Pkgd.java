package com.test.pkgd.app.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.test.pkgd.app.AppManager;
import com.test.pkgd.app.bean.IResult;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import replacement.TestServer;

/** Test set-up for the work-order screens: the signed-in user, the pop menus, the next screen. */
final class Pkgd {
  private Pkgd() {
  }

  static JsonObject data() {
    return TestServer.get().data.getAsJsonObject("pkgd");
  }

  /** Signs in as the event page does before it opens these screens (zhangsan, the MD5 of 123456). */
  static void login() {
    TestServer.get();
    AppManager.getInstance().init(RuntimeEnvironment.getApplication());
    IResult[] result = new IResult[1];
    new Thread(() -> result[0] = AppManager.getInstance().login("zhangsan", "e10adc3949ba59abbe56e057f20f883e")).start();
    assertTrue(TestServer.waitUntil(() -> result[0] != null));
    assertTrue(result[0].getReason(), result[0].isSuccess());
  }

  /** Picks the entry of the pop menu that is showing now. */
  static void pick(String item) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertNotNull("no menu", dialog);
    ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
    assertNotNull("no list in the menu", list);
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (item.equals(list.getAdapter().getItem(i))) {
        list.performItemClick(null, i, i);
        TestServer.waitUntil(() -> true);
        return;
      }
    }
    throw new AssertionError("no menu entry " + item);
  }

  static <T extends View> T find(View root, Class<T> type) {
    if (type.isInstance(root)) {
      return type.cast(root);
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        T hit = find(((ViewGroup) root).getChildAt(i), type);
        if (hit != null) {
          return hit;
        }
      }
    }
    return null;
  }

  /** The n-th TextView (depth first) under root. */
  static TextView findText(View root, int n) {
    java.util.List<TextView> all = new java.util.ArrayList<>();
    collect(root, all);
    return all.get(n);
  }

  /** The TextViews under root whose text matches the pattern. */
  static java.util.List<TextView> texts(View root, String pattern) {
    java.util.List<TextView> all = new java.util.ArrayList<>();
    collect(root, all);
    all.removeIf(t -> !t.getText().toString().matches(pattern));
    return all;
  }

  private static void collect(View v, java.util.List<TextView> into) {
    if (v instanceof TextView) {
      into.add((TextView) v);
    } else if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        collect(((ViewGroup) v).getChildAt(i), into);
      }
    }
  }

  /** Waits for the screen the activity starts next. */
  static Intent next(Activity activity) {
    Intent[] next = new Intent[1];
    TestServer.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
    assertNotNull("no screen was started", next[0]);
    return next[0];
  }

  /** The stored order whose detail holds this text. */
  static JsonObject order(String detail) {
    for (JsonElement e : data().getAsJsonArray("orders")) {
      if (detail.equals(e.getAsJsonObject().getAsJsonObject("model").get("itemDetail").getAsString())) {
        return e.getAsJsonObject();
      }
    }
    return null;
  }

  /**
   * A copy of seed order Q002 (at taskDisposal, dispatched by 李四 to 张三) under new ids, with these
   * files uploaded as its attachments; returns the stored order.
   */
  @SuppressWarnings("unchecked")
  static JsonObject seedOrder(java.io.File... files) {
    String attachmentIds = "";
    if (files.length > 0) {
      java.util.Map<String, java.io.File> upload = new java.util.HashMap<>();
      for (int i = 0; i < files.length; i++) {
        upload.put("img" + (i + 1), files[i]);
      }
      IResult[] result = new IResult[1];
      new Thread(() -> result[0] = AppManager.getInstance().uploadFiles(upload, 0, null)).start();
      assertTrue(TestServer.waitUntil(() -> result[0] != null) && result[0].isSuccess());
      java.util.Map<String, Object> map = (java.util.Map<String, Object>) result[0].getObj();
      for (int i = 0; i < files.length; i++) {
        try {
          attachmentIds += ((org.json.JSONObject) map.get("attachment" + (i + 1))).getString("attachmentId") + ",";
        } catch (org.json.JSONException e) {
          throw new AssertionError(e);
        }
      }
    }
    String id = "QT" + System.nanoTime();
    JsonObject order;
    synchronized (TestServer.get().data) {
      order = find(orders(), "Q002").deepCopy();
      order.addProperty("rowId", id);
      order.addProperty("taskRowid", "T" + id);
      order.addProperty("attachmentIds", attachmentIds);
      order.getAsJsonObject("model").addProperty("rowId", id);
      order.getAsJsonObject("model").addProperty("itemDetail", "已派工单" + id);
      orders().add(order);
    }
    return order;
  }

  private static JsonObject find(JsonArray list, String rowId) {
    for (JsonElement e : list) {
      if (rowId.equals(e.getAsJsonObject().get("rowId").getAsString())) {
        return e.getAsJsonObject();
      }
    }
    return null;
  }

  static JsonArray orders() {
    return data().getAsJsonArray("orders");
  }

  /** The form of an existing order as the lists open it (type 65 to-do, 66 tracking). */
  static Intent orderIntent(JsonObject order, int type) {
    com.test.pkgd.app.bean.QuestionTask row = new com.test.pkgd.app.bean.QuestionTask();
    return new Intent(RuntimeEnvironment.getApplication(), RenvitroGongDanActivity.class)
        .putExtra("rowId", order.get("rowId").getAsString())
        .putExtra("taskRowid", order.get("taskRowid").getAsString())
        .putExtra("type", type).putExtra("bl", row);
  }
}
