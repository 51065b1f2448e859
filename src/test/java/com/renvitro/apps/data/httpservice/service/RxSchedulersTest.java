/*
 * Tests the envelope check of RxSchedulers.ResultCheckFunc on beans that Gson parses from small
 * JSON replies. A reply whose code or statusCode is "0" comes back as the same object. Any other
 * reply turns into an ExceptionApi that carries the code and the message.
 */
package com.renvitro.apps.data.httpservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.renvitro.apps.data.beans.BaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The citizen service's envelope rule: a reply passes when code or statusCode is "0". */
@RunWith(RobolectricTestRunner.class)
public class RxSchedulersTest {

  /**
   * ResultCheckFunc is an inner class, so it can only be created through an RxSchedulers instance.
   */
  private final RxSchedulers.ResultCheckFunc<BaseBean> check = new RxSchedulers().new ResultCheckFunc<>();

  private BaseBean bean(String json) {
    return new Gson().fromJson(json, BaseBean.class);
  }

  @Test
  public void passesWhenCodeOrStatusCodeIsZero() {
    BaseBean ok = bean("{\"code\":\"0\"}");
    assertSame(ok, check.call(ok));
    // An empty code does not stop a statusCode of "0" from passing the reply.
    BaseBean okStatus = bean("{\"code\":\"\",\"statusCode\":\"0\"}");
    assertSame(okStatus, check.call(okStatus));
  }

  @Test
  public void failsWithDescOrWithMessageWhenCodeIsEmpty() {
    assertError(bean("{\"code\":\"1\",\"desc\":\"用户名或密码错误\"}"), "1", "用户名或密码错误");
    assertError(bean("{\"statusCode\":\"500\",\"message\":\"服务异常\"}"), "500", "服务异常");
  }

  /**
   * The test fails if call returns normally; otherwise the exception's code and message are
   * compared.
   */
  private void assertError(BaseBean bean, String code, String msg) {
    try {
      check.call(bean);
      fail("expected ExceptionApi");
    } catch (ExceptionApi e) {
      assertEquals(code, e.getCode());
      assertEquals(msg, e.getMsg());
    }
  }
}
