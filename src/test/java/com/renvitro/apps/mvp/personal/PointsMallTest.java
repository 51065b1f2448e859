/*
 * Covers the points mall from list to exchange, and the contact picker used by the exchange
 * screen. The first test walks mall → detail → exchange using the intent each screen starts. It
 * makes the server demand an SMS code, reads the code the server stored and completes the
 * exchange. It then passes result code 1 back down the chain so the mall reloads. The second test
 * checks a short phone number, registers a fixed contacts provider, and drives the phone book's
 * sort, side bar, filter and pick.
 */
package com.renvitro.apps.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renvitro.apps.R;
import com.renvitro.apps.dialog.PhotoViewDialog;
import com.renvitro.apps.mvp.base.Constants;
import com.renvitro.apps.mvp.personal.pointsmall.PointsMallActivity;
import com.renvitro.apps.mvp.personal.pointsmall.commoditydetail.CommodityDetailActivity;
import com.renvitro.apps.mvp.personal.pointsmall.commoditydetail.CommodityExchangeActivity;
import com.renvitro.apps.mvp.personal.pointsmall.commoditydetail.PhoneBookActivity;
import com.renvitro.apps.weight.SideBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.TestServer;

/** Points mall: the products, a product's detail, the exchange with its SMS code, and the contact picker. */
@RunWith(RobolectricTestRunner.class)
public class PointsMallTest {

  @Before
  public void setUp() {
    TestServer.get();
  }

  /**
   * Finds a product in the server data by product_id; if none matches, it fails with the id, so
   * the seeded products must include it.
   */
  private static JsonObject product(String id) {
    for (com.google.gson.JsonElement e : Citizen.data().getAsJsonArray("products")) {
      if (id.equals(e.getAsJsonObject().get("product_id").getAsString())) return e.getAsJsonObject();
    }
    throw new AssertionError(id);
  }

  @Test
  public void exchangesAProductWithTheSmsCode() {
    JsonObject u = Citizen.login(300);
    String phone = u.get("user_name").getAsString();
    // The sold count is read first because earlier exchanges may have raised it; later
    // expectations are relative to it.
    int sold = product("801").get("order_num").getAsInt();

    PointsMallActivity mall = Robolectric.buildActivity(PointsMallActivity.class).setup().visible().get();
    RecyclerView list = mall.findViewById(R.id.rcv_points_mall);
    // Three products are listed; row 0 is product 801, since its stock text uses that product's
    // order_num.
    assertTrue(TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 3));
    assertEquals("300 积分", Citizen.text(mall.getWindow().getDecorView(), R.id.tv_points_mall_points));
    View first = Citizen.row(list, 0);
    assertEquals("环保购物袋", Citizen.text(first, R.id.tv_commodity_item_name));
    assertEquals("100 积分", Citizen.text(first, R.id.tv_commodity_item_points));
    assertEquals("商品：" + sold + "/200", Citizen.text(first, R.id.tv_commodity_item_store));

    Citizen.click(first);
    // The mall starts the detail for a result, so the intent is kept to deliver a result on it
    // later.
    Intent toDetail = shadowOf(mall).getNextStartedActivityForResult().intent;
    CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class, toDetail).setup().get();
    View d = detail.getWindow().getDecorView();
    // The limit text comes from the detail request, so it is awaited before the other fields are
    // read.
    assertTrue(TestServer.waitUntil(() -> Citizen.text(d, R.id.tv_commodity_limit).equals("2件")));
    assertEquals("100 积分", Citizen.text(d, R.id.tv_commodity_detail_points));
    assertEquals("可折叠环保购物袋，承重10公斤。", Citizen.text(d, R.id.tv_commodity_desc));
    Citizen.click(detail.findViewById(R.id.iv_commodity_detail));
    assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoViewDialog);
    ShadowDialog.getLatestDialog().dismiss();

    Citizen.click(detail.findViewById(R.id.tv_commodity_detail_exchange));
    ShadowActivity.IntentForResult toExchange = shadowOf(detail).getNextStartedActivityForResult();
    CommodityExchangeActivity ex = Robolectric.buildActivity(CommodityExchangeActivity.class, toExchange.intent).setup().get();
    assertEquals(phone, ((EditText) ex.findViewById(R.id.et_commodity_exchange_phone)).getText().toString());
    View codeRow = ex.findViewById(R.id.ll_commodity_exchange_code);
    // The code row stays hidden until the server asks for a code.
    assertEquals(View.GONE, codeRow.getVisibility());

    Citizen.click(ex.findViewById(R.id.bt_commodity_exchange)); // the server asks for a code
    assertTrue(TestServer.waitUntil(() -> codeRow.getVisibility() == View.VISIBLE));
    assertEquals("请获取并输入短信验证码", ShadowToast.getTextOfLatestToast());
    // With the row visible but the code empty, the second click is refused without reaching the
    // server.
    Citizen.click(ex.findViewById(R.id.bt_commodity_exchange));
    assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

    Citizen.click(ex.findViewById(R.id.tv_commodity_exchange_code));
    JsonObject sms = Citizen.data().getAsJsonObject("sms");
    // The server stores the sent code under phone + "|recharge"; the test reads it back from
    // there.
    assertTrue(TestServer.waitUntil(() -> sms.has(phone + "|recharge")));
    ((EditText) ex.findViewById(R.id.et_commodity_exchange_code)).setText(sms.get(phone + "|recharge").getAsString());
    Citizen.click(ex.findViewById(R.id.bt_commodity_exchange));
    assertTrue(TestServer.waitUntil(ex::isFinishing));
    assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
    // Result code 1 marks a completed exchange; the same code finishes the detail and makes the
    // mall reload.
    assertEquals(1, shadowOf(ex).getResultCode());
    // 300 points minus the 100 price leaves 200, checked both on the server record and on the
    // local user's string field.
    assertEquals(200, u.get("current_point").getAsInt());
    assertEquals("200", Constants.mUser.detail.userinfo.current_point);
    assertEquals(sold + 1, product("801").get("order_num").getAsInt());

    // Back through the detail to the mall, which reloads.
    shadowOf(detail).receiveResult(toExchange.intent, 1, null);
    assertTrue(detail.isFinishing());
    shadowOf(mall).receiveResult(toDetail, 1, null);
    assertTrue(TestServer.waitUntil(() -> Citizen.text(Citizen.row(list, 0), R.id.tv_commodity_item_store).equals("商品：" + (sold + 1) + "/200")));
  }

  /** The phone book: contacts sorted by the pinyin initial of the name (others last), filtered by name. */
  public static class Contacts extends ContentProvider {
    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
          ContactsContract.CommonDataKinds.Phone.NUMBER});
      c.addRow(new Object[]{"张三", "13911112222"});
      c.addRow(new Object[]{"@客服", "95588"});
      c.addRow(new Object[]{"Alice", "13700000001"});
      c.addRow(new Object[]{"李四", "13911113333"});
      return c;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    /**
     * Write operations are not used by the picker; they return null or 0.
     */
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

  @Test
  public void checksThePhoneAndPicksAContact() {
    Citizen.login(300);
    // The exchange screen is started directly with a product item parsed from a minimal JSON:
    // product 802 at 500 points.
    Intent in = new Intent().putExtra("ProductListBean.ProductItem", new com.google.gson.Gson().fromJson(
        "{\"product_id\":\"802\",\"price\":\"500\"}", com.renvitro.apps.data.beans.ProductListBean.ProductItem.class));
    CommodityExchangeActivity ex = Robolectric.buildActivity(CommodityExchangeActivity.class, in).setup().get();
    EditText phone = ex.findViewById(R.id.et_commodity_exchange_phone);
    // Seven digits are not accepted as a phone number, so the click shows the no-phone hint
    // instead of exchanging.
    phone.setText("1391111");
    Citizen.click(ex.findViewById(R.id.bt_commodity_exchange));
    assertEquals(View.VISIBLE, ex.findViewById(R.id.ll_commodity_exchange_nophone).getVisibility());

    Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    Citizen.click(ex.findViewById(R.id.iv_commodity_exchange_phone_book));
    ShadowActivity.IntentForResult pick = shadowOf(ex).getNextStartedActivityForResult();
    assertEquals(PhoneBookActivity.class.getName(), pick.intent.getComponent().getClassName());
    PhoneBookActivity book = Robolectric.buildActivity(PhoneBookActivity.class, pick.intent).setup().visible().get();
    RecyclerView rows = book.findViewById(R.id.phone_book_recyclerview);
    // The Latin name comes first, then 李 before 张 by pinyin initial (L before Z), and the symbol
    // entry last.
    String[] sorted = {"Alice", "李四", "张三", "@客服"};
    assertEquals(sorted.length, rows.getAdapter().getItemCount());
    for (int i = 0; i < sorted.length; i++) {
      assertEquals(sorted[i], Citizen.text(Citizen.row(rows, i), R.id.phone_book_item_name));
    }
    View bar = book.findViewById(R.id.phone_book_sideBar);
    // The touch lands at the middle of the Z cell: (index of Z + 0.5) × bar height / letter count;
    // with 27 letters, Z at index 25 and a 540 px bar, y = 25.5 × 20 = 510.
    float y = (java.util.Arrays.asList(SideBar.LETTERS).indexOf("Z") + 0.5f) * bar.getHeight() / SideBar.LETTERS.length;
    bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, y, 0));
    // The ACTION_DOWN on the Z cell shows Z in the overlay; the ACTION_UP that follows ends the
    // touch.
    assertEquals("Z", Citizen.text(book.getWindow().getDecorView(), R.id.phone_book_anno));
    assertEquals(View.VISIBLE, book.findViewById(R.id.phone_book_anno).getVisibility());
    bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 5, y, 0));
    EditText filter = book.findViewById(R.id.phone_book_filter_edit);
    // 王 matches no contact, so the no-result view shows; 张 then matches exactly one.
    filter.setText("王");
    assertEquals(View.VISIBLE, book.findViewById(R.id.phone_book_noResult).getVisibility());
    filter.setText("张");
    assertEquals(View.GONE, book.findViewById(R.id.phone_book_noResult).getVisibility());
    assertEquals(1, rows.getAdapter().getItemCount());
    // Idles the main looper so the filtered list is laid out and position 0 has a view holder to
    // click.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    Citizen.click(rows.findViewHolderForAdapterPosition(0).itemView);
    assertTrue(book.isFinishing());
    // The phone book returns result code 100 with the chosen number; passing that result to the
    // exchange screen fills its phone field with the matched contact's number.
    assertEquals(100, shadowOf(book).getResultCode());
    shadowOf(ex).receiveResult(pick.intent, 100, shadowOf(book).getResultIntent());
    assertEquals("13911112222", phone.getText().toString());
  }
}
