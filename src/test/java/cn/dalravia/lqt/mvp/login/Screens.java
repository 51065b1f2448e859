package cn.dalravia.lqt.mvp.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.dalravia.lqt.data.beans.UserBean;
import cn.dalravia.lqt.mvp.base.AppConfig;
import replacement.TestServer;

import java.util.ArrayList;
import java.util.List;

/** What a user reads on a screen or dialog: the texts (and the hints of empty fields) of the shown views. */
public final class Screens {

  private Screens() {
  }


  /** The server's record of an LQT account (added once per run), logged in as AppConfig.currentUser. */
  public static JsonObject lqtUser(String mobile, String password) {
    JsonObject data = TestServer.get().data;
    JsonObject user = null;
    synchronized (data) {
      JsonArray users = data.getAsJsonObject("lqt").getAsJsonArray("users");
      for (int i = 0; i < users.size() && user == null; i++) {
        if (mobile.equals(users.get(i).getAsJsonObject().get("lqtMobile").getAsString())) {
          user = users.get(i).getAsJsonObject();
        }
      }
      if (user == null) {
        user = users.get(0).getAsJsonObject().deepCopy();
        user.addProperty("lqtMobile", mobile);
        user.addProperty("password", password);
        user.addProperty("trueName", "测试" + mobile.substring(7));
        users.add(user);
      }
    }
    AppConfig.currentUser = new Gson().fromJson("{\"data\":" + user + "}", UserBean.class).data;
    return user;
  }

  /** A user's tap: the click, then the main looper runs what it posted. */
  public static void click(View view) {
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static List<String> list(View view) {
    return collect(view, new ArrayList<String>());
  }

  public static List<String> of(Dialog dialog) {
    return list(dialog.getWindow().getDecorView());
  }

  private static List<String> collect(View view, List<String> out) {
    if (!view.isShown()) {
      return out;
    }
    if (view instanceof TextView) {
      TextView tv = (TextView) view;
      if (tv.getText().length() > 0) {
        out.add(tv.getText().toString());
      } else if (view instanceof EditText && tv.getHint() != null) {
        out.add("[" + tv.getHint() + "]");
      }
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), out);
      }
    }
    return out;
  }
}
