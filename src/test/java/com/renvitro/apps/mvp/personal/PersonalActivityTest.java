/*
 * Checks the personal centre's header values and its navigation. A second user whose referee_phone
 * is this user's phone is seeded so the promotion count reads 1. Once the count has loaded, the
 * name, level, points and sign state are compared. Each row is then clicked in turn and must start
 * the screen at the same index in the second array.
 */
package com.renvitro.apps.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.renvitro.apps.mvp.event.list.EventStateListActivity;
import com.renvitro.apps.mvp.personal.dailysign.DailySignActivity;
import com.renvitro.apps.mvp.personal.mine.MineActivity;
import com.renvitro.apps.mvp.personal.points.PointsActivity;
import com.renvitro.apps.mvp.personal.pointsmall.PointsMallActivity;
import com.renvitro.apps.mvp.personal.systemmsg.SystemMsgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.TestServer;

/** The personal centre: the user's name, level, points, sign state and promotion count; each row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

  @Before
  public void setUp() {
    TestServer.get();
  }

  private static String text(PersonalActivity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  @Test
  public void showsUserAndOpensEachRow() {
    // The login argument becomes the points balance: 520 here, shown as 520积分 with the level 热心居民.
    JsonObject u = Citizen.login(520);
    JsonObject invited = new JsonObject();
    invited.addProperty("user_name", "x" + u.get("user_name").getAsString());
    invited.addProperty("referee_phone", u.get("user_name").getAsString());
    Citizen.data().getAsJsonArray("users").add(invited);

    PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
    // This wait's result is not asserted; the equality check on the promotion text below catches a
    // count that never arrived.
    TestServer.waitUntil(() -> text(a, R.id.tv_personal_app_promotion).equals("已推广1人"));
    assertEquals(u.get("nick_name").getAsString(), text(a, R.id.tv_personal_name));
    assertEquals("热心居民", text(a, R.id.tv_personal_level));
    assertEquals("520积分", text(a, R.id.tv_personal_points_mall));
    assertEquals("今日未签到", text(a, R.id.tv_personal_daily_sign));
    assertEquals("已推广1人", text(a, R.id.tv_personal_app_promotion));

    int[] rows = {R.id.rl_personal_mine, R.id.rl_personal_points_mall, R.id.rl_personal_points_detail,
        R.id.rl_personal_daily_sign, R.id.rl_personal_app_promotion, R.id.rl_personal_event,
        R.id.rl_personal_system_msg, R.id.rl_personal_feedback};
    Class<?>[] screens = {MineActivity.class, PointsMallActivity.class, PointsActivity.class,
        DailySignActivity.class, PromotionActivity.class, EventStateListActivity.class,
        SystemMsgActivity.class, FeedbackActivity.class};
    // getNextStartedActivity removes the intent it returns, so each click is matched only against
    // its own start; a row that starts nothing puts "row i" into the comparison, which names the
    // failing row.
    for (int i = 0; i < rows.length; i++) {
      Citizen.click(a.findViewById(rows[i]));
      android.content.Intent next = shadowOf(a).getNextStartedActivity();
      assertEquals(screens[i].getName(), next == null ? "row " + i : next.getComponent().getClassName());
    }
  }
}
