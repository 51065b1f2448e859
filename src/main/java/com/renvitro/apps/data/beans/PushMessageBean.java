package com.renvitro.apps.data.beans;

import java.io.Serializable;

//个推透传消息，由 Gson 从 payload 解析，MyApplication 保存最新一条
public class PushMessageBean implements Serializable {
}
