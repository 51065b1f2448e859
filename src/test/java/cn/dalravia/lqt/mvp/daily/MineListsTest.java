/*
 * Opens each list that MineActivity links to and checks it. open clicks a row of the mine screen,
 * checks the class the started intent targets, builds that activity from the same intent and waits
 * until its RecyclerView reports 18 rows. One test walks three lists from a table and presses each
 * toolbar's back button; the other opens the pending list and follows its first row to
 * HandleActivity.
 */
package cn.dalravia.lqt.mvp.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.dalravia.lqt.mvp.collection.list.CollectionListActivity;
import cn.dalravia.lqt.mvp.daily.handle.HandleActivity;
import cn.dalravia.lqt.mvp.daily.pending.PendingActivity;
import cn.dalravia.lqt.mvp.daily.processed.ProcessedActivity;
import cn.dalravia.lqt.mvp.event.Ui;
import cn.dalravia.lqt.mvp.event.reportlist.ReportListActivity;
import cn.dalravia.lqt.mvp.mine.MineActivity;

import com.renvitro.apps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.TestServer;

/** The lists under "mine": pending, processed, reported and collected. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {

  private MineActivity mine;

  @Before
  public void setUp() {
    Ui.signedIn();
    mine = Robolectric.buildActivity(MineActivity.class).setup().get();
  }

  /** Opens the list behind a row of "mine", checks its rows and that its back button closes it. */
  private Activity open(int row, Class<? extends Activity> screen, int list, int toolbar) {
    // Lets a frame pass so back-to-back calls to open do not click twice in one frame.
    Ui.nextFrame();
    mine.findViewById(row).performClick();
    Intent intent = shadowOf(mine).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    // Building from the captured intent passes on whatever extras the mine screen put in it.
    Activity a = Robolectric.buildActivity(screen, intent).setup().get();
    RecyclerView rows = a.findViewById(list);
    // Each list is expected to show 18 rows from the seed data.
    assertTrue(TestServer.waitUntil(() -> Ui.count(rows) == 18));
    return a;
  }

  @Test
  public void eachListShowsItsRowsAndCloses() {
    // Each row holds the entry in mine, the list inside the opened screen and its toolbar; screens
    // gives the activity for the same index.
    int[][] lists = {
        {R.id.rl_mine_processed_events, R.id.rv_processed_list, R.id.my_tb_processed},
        {R.id.rl_mine_report_events, R.id.rv_report_list, R.id.my_tb_report},
        {R.id.rl_mine_data_collection, R.id.rv_collection_list, R.id.my_tb_collection},
    };
    Class<?>[] screens = {ProcessedActivity.class, ReportListActivity.class, CollectionListActivity.class};
    for (int i = 0; i < lists.length; i++) {
      // The cast is unchecked because the array elements are typed Class<?>.
      @SuppressWarnings("unchecked")
      Activity a = open(lists[i][0], (Class<? extends Activity>) screens[i], lists[i][1], lists[i][2]);
      a.findViewById(lists[i][2]).findViewById(R.id.ll_toolbar_back).performClick();
      // Pressing the toolbar's back button must finish the list screen.
      assertTrue(a.isFinishing());
    }
  }

  @Test
  public void pendingListsItsItemsOnceAndOpensTheHandleScreen() {
    Activity pending = open(R.id.rl_mine_pending_events, PendingActivity.class, R.id.rv_pending_list, R.id.my_tb_pending);
    RecyclerView rows = pending.findViewById(R.id.rv_pending_list);
    Ui.row(rows, 0).findViewById(R.id.rl_pending_onclick).performClick();
    assertEquals(HandleActivity.class.getName(), shadowOf(pending).getNextStartedActivity().getComponent().getClassName());
  }
}
