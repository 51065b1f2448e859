/*
 * Checks that the handle screen saves a photo from the camera and that its album choice starts the
 * image selector. setUp signs in, registers a camera handler with the package manager and builds
 * HandleActivity. choose idles a frame, opens the photo dialog and clicks the entry with the given
 * text.
 */
package cn.dalravia.lqt.mvp.daily.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.TextView;

import cn.dalravia.lqt.mvp.event.Ui;

import com.renvitro.apps.R;
import com.yongchun.library.view.ImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The handle screen (from a pending item): the photo from the camera or the album. */
@RunWith(RobolectricTestRunner.class)
public class HandleActivityTest {

  private HandleActivity handle;

  @Before
  public void setUp() {
    Ui.signedIn();
    // Registers a handler for ACTION_IMAGE_CAPTURE so the package manager in the test environment
    // has a camera app to resolve the capture intent to.
    ResolveInfo camera = new ResolveInfo();
    camera.activityInfo = new ActivityInfo();
    camera.activityInfo.packageName = "com.example.camera";
    camera.activityInfo.name = "Camera";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    handle = Robolectric.buildActivity(HandleActivity.class).setup().get();
  }

  private void choose(String source) {
    Ui.nextFrame();
    handle.findViewById(R.id.btn_goto_camaer).performClick();
    assertTrue(Ui.click(Ui.dialog().getWindow().getDecorView(), source));
  }

  @Test
  public void cameraPhotoIsSavedAndAlbumOpensTheSelector() {
    assertEquals("王网格[联勤员]", ((TextView) handle.findViewById(R.id.tv_person_name)).getText().toString());
    choose("拍照");
    Intent capture = shadowOf(handle).getNextStartedActivity();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
    // The bitmap is put in the data extra, the way a camera app returns a thumbnail when no output
    // file was given.
    Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
    shadowOf(handle).receiveResult(capture, Activity.RESULT_OK, shot);
    // The returned bitmap must have been written to imagePath as a non-empty file.
    assertTrue(new File(handle.imagePath).length() > 0);

    choose("去相册选择");
    assertEquals(ImageSelectorActivity.class.getName(), shadowOf(handle).getNextStartedActivity().getComponent().getClassName());
  }
}
