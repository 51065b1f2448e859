/*
 * Holds one organisation entry for a tree view. TreeBuilder reads the @TreeId, @TreeParentId,
 * @TreeName and @TreeLevel fields by reflection to link entries into parent and child nodes.
 * parseList fills these fields from the JSON keys orgId, orgPId and orgName.
 */
package com.test.pkgd.app.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrgNode {
	private long timestamp;

	private String code;

	@TreeId
	private String id;

	@TreeParentId
	private String parentId;

	@TreeName
	private String name;

	@TreeLevel
	private int level;

	public OrgNode(String id, String parentId, String name,int level) {
		super();
		this.id = id;
		this.parentId = parentId;
		this.name = name;
		this.level = level;
	}
	
	
	public static List<OrgNode> parseList(String json) throws JSONException {

		List<OrgNode> orgList = new ArrayList<OrgNode>();

		JSONArray jsonArray = new JSONArray(json);
		OrgNode mOrg = null;
		String orgId = "";
		String orgPId = "";
		String orgName = "";
		JSONObject jsonObject = null;
		for (int i = 0; i < jsonArray.length(); i++) {
			jsonObject = jsonArray.getJSONObject(i);

			orgId = jsonObject.getString("orgId");
			orgPId = "0";
			// A parent id of "root" is stored as "0" and any other value is kept as it is. For
			// example, {"orgPId":"root"} gives parentId "0" and {"orgPId":"12"} gives "12".
			// getString is called twice here, so a missing key throws on the first call.
			if (!"root".equals(jsonObject.getString("orgPId"))){
				orgPId = jsonObject.getString("orgPId");
			}
		
			orgName = jsonObject.getString("orgName");
			// The level is fixed at 1. Because it is nonzero, TreeBuilder.buildNodes can stop
			// scanning fields once all four annotated values have been read.
			mOrg = new OrgNode(orgId, orgPId, orgName,1);
			
			orgList.add(mOrg);
		}

		return orgList;
	}

}
