package com.test.pkgd.app.bean;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A process record of "my processes" (queryTaskList type 5) as its list row shows it. */
@RunWith(RobolectricTestRunner.class)
public class TodoQueryTest {

  @Test
  public void rowNamesTheSubmitterNotTheForm() throws Exception {
    // org.json reads the unquoted keys and single-quoted values here; the assignee name 李四 differs
    // from createUserId zhangsan, so the assertion shows which of the two fields the row takes.
    JSONObject json = new JSONObject("{title:'请假申请',taksId:'1',taskName:'审批',taskAssignee:'2',"
        + "taskAssigneeName:'李四',taskFormKey:'form/leave',atid:'a',taskDescription:'',ptid:'njdt-qj:1',piid:'p',"
        + "createUserId:'zhangsan',taskCreateTime:'2026-12-11T16:20:00',proceedingId:'',businessKey:'',rowMainId:''}");
    TodoQuery row = TodoQuery.fromJson(json, 5);
    assertEquals("提交人：zhangsan", row.getOpname());
  }
}
