/*
 * Drives the camera preview screen under Robolectric with storage, camera and location permissions
 * granted and camera state prepared by the shared test helper. One test walks shutter, retake,
 * shutter again and use. It checks that the shutter and the use/retake choice swap visibility, and
 * that "use" hands a non-empty .jpg path to the reporting screen and finishes. The other test
 * checks that the toolbar action leaves for the event list.
 */
package com.renvitro.apps.mvp.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.renvitro.apps.R;
import com.renvitro.apps.mvp.event.camera.EventCameraPreviewActivity;
import com.renvitro.apps.mvp.event.list.EventStateListActivity;
import com.renvitro.apps.mvp.event.report.EventReportingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Taking the event photo: shutter, retake, use; the toolbar's event list. */
@RunWith(RobolectricTestRunner.class)
public class EventCameraPreviewActivityTest {

  @Before
  public void setUp() {
    // Granted before either test builds the activity, so the screen is created with these
    // permissions already held.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_COARSE_LOCATION);
    // Camera state from the shared helper, prepared after permissions and before any activity is
    // built.
    EventTestData.backCamera();
  }

  @Test
  public void shootRetakeShootAgainThenUseOpensTheReport() {
    EventCameraPreviewActivity a = Robolectric.buildActivity(EventCameraPreviewActivity.class).setup().get();
    View shutter = a.findViewById(R.id.img_camera_take);
    View choice = a.findViewById(R.id.rl_two);
    // Before any shot the use/retake choice is hidden and only the shutter shows.
    assertEquals(View.GONE, choice.getVisibility());

    // A shot swaps the two controls: the choice appears and the shutter is hidden until a retake.
    EventTestData.click(shutter);
    assertEquals(View.VISIBLE, choice.getVisibility());
    assertEquals(View.GONE, shutter.getVisibility());
    EventTestData.click(a.findViewById(R.id.bnt_camera_remake));
    assertEquals(View.GONE, choice.getVisibility());
    assertEquals(View.VISIBLE, shutter.getVisibility());

    // A second shot after the retake, so "use" acts on a fresh capture rather than the discarded
    // one.
    EventTestData.click(shutter);
    EventTestData.click(a.findViewById(R.id.bnt_camera_use));
    // The report screen receives the saved photo's path in the "filePath" extra.
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(EventReportingActivity.class.getName(), next.getComponent().getClassName());
    File photo = new File(next.getStringExtra("filePath"));
    assertTrue(photo.getName().endsWith(".jpg"));
    // A non-zero length shows the capture was actually written to disk, not only named.
    assertTrue(photo.length() > 0);
    assertTrue(a.isFinishing());
  }

  @Test
  public void toolbarOpensTheEventList() {
    EventCameraPreviewActivity a = Robolectric.buildActivity(EventCameraPreviewActivity.class).setup().get();
    EventTestData.click(a.findViewById(R.id.ll_toolbar_setting));
    assertEquals(EventStateListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    assertTrue(a.isFinishing());
  }
}
