/*
 * Parses a JSON object holding a "user" object and a "functions" array into an ItemInfo and a list
 * of HomeItem entries, keeping the array order. After both parts parse, the raw input string is
 * saved in preferences under "userAndFunctionsJson". Any parse error throws before that write, so
 * a failed parse never replaces the stored copy.
 */
package com.test.pkgd.app.bean;

import android.content.Context;

import com.test.app.common.PrefUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserWithFunctions implements Serializable {

	private ItemInfo user;
	private List<HomeItem> fucList;

	public ItemInfo getUser() {
		return user;
	}

	public void setUser(ItemInfo user) {
		this.user = user;
	}

	public List<HomeItem> getFucList() {
		return fucList;
	}

	public void setFucList(List<HomeItem> fucList) {
		this.fucList = fucList;
	}

	public static UserWithFunctions parse(String json, Context context)throws JSONException {

		UserWithFunctions bean = new UserWithFunctions();
		
		ItemInfo user = new ItemInfo();
		List<HomeItem> functionList = new ArrayList<HomeItem>();
		HomeItem homeItem = null;
		JSONObject object = new JSONObject(json);
		
		JSONObject userObj = object.getJSONObject("user");
		// The slot letters do not follow key order. For example, userId goes to textA and
		// mobileKey to textI, so code that reads this ItemInfo must use the same letter mapping.
		// Every one of the twelve keys must be present.
		user.setTextI(userObj.getString("mobileKey"));
		user.setTextD(userObj.getString("mobileNumber"));
		user.setTextG(userObj.getString("orgname"));
		user.setTextE(userObj.getString("photoUrl"));
		user.setTextA(userObj.getString("userId"));
		user.setTextH(userObj.getString("userIntor"));
		user.setTextB(userObj.getString("userName"));
		user.setTextC(userObj.getString("userNumber"));
		user.setTextF(userObj.getString("zw"));
		user.setTextJ(userObj.getString("zfType"));
		user.setTextK(userObj.getString("signature"));
		user.setTextL(userObj.getString("userExpressionNum"));
		
		JSONArray functions = object.getJSONArray("functions");
		for (int i = 0; i < functions.length(); i++) {
			JSONObject obj = functions.getJSONObject(i);
			homeItem = new HomeItem();
			// functionId, functionFragment and functionType are read with getInt. A value that
			// cannot be read as an integer throws JSONException and aborts the whole parse.
			homeItem.setId(obj.getInt("functionId"));
			homeItem.setActivity(obj.getString("functionActivity"));
			homeItem.setFragment(obj.getInt("functionFragment"));
			homeItem.setName(obj.getString("functionName"));
			homeItem.setType(obj.getInt("functionType"));
			homeItem.setUrl(obj.getString("functionUrl"));
			functionList.add(homeItem);
		}
		
		// The whole input string is stored, including any keys beyond user and functions. The
		// write happens only after parsing has fully succeeded.
		PrefUtil.putString(context, "userAndFunctionsJson", json);// 存放userObj、functions到本地
		
		bean.setUser(user);
		bean.setFucList(functionList);
		
		return bean;
	}

}
