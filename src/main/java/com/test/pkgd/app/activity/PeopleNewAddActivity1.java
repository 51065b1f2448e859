/*
 * Lets the user pick people from an organisation tree and returns the choice as a map in the
 * activity result. Two background threads fetch data through AppManager and post an IResult to the
 * shared handler. loadUsers fetches the organisation tree (what 1), which is appended to the tree
 * adapter. Clicking a depth-1 node fetches that organisation's member list (what 2), which becomes
 * a new PeopleSelectAdapter seeded with the users from the "checkuser" extra. The confirm button
 * returns the adapter's selection, plus the organisation id and name for two caller classes.
 */
package com.test.pkgd.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvitro.apps.R;
import com.test.core.app.adapter.PeopleSelectAdapter;
import com.test.core.app.adapter.TreeAdapter;
import com.test.core.app.adapter.TreeListAdapter;
import com.test.pkgd.app.AppManager;
import com.test.pkgd.app.bean.IResult;
import com.test.pkgd.app.bean.OrgNode;
import com.test.pkgd.app.bean.TreeNode;
import com.test.app.common.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class PeopleNewAddActivity1 extends BaseActivity {

	private Context context;
	private TextView headBarTitle,confirmButton,titleText;
	private ListView treeListView, contactsListView;
	private TreeListAdapter treeAdapter;
	private PeopleSelectAdapter contactsAdapter;
	private CheckBox checkBox;
	private View footerView;
	private ProgressBar loadingProgress;
	private TextView footerMoreText;

	/**
	 * Replaced in onCreate by the "checkuser" extra and handed to every contacts adapter as the
	 * preselected users.
	 */
	Map<String, String> checkedUsers = new HashMap<String, String>();
	private String fromTag = ""; // 跳转标识
	/**
	 * selectType is passed to getOrgList; roleTypeValue is fixed and passed to the contacts
	 * adapter.
	 */
	private String selectType, roleTypeValue = "zhiban";
	
	// tree node param
	private String orgId, orgName;
	/**
	 * Filled only through treeAdapter.addData when the what 1 reply arrives.
	 */
	private List<OrgNode> userList = new ArrayList<OrgNode>();
	private JSONArray jsonData = new JSONArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_newadd);
		context = this;
		Intent intent = getIntent();
		fromTag = intent.getStringExtra("fromTag");
		selectType = intent.getStringExtra("selectType");
		checkedUsers = (Map<String, String>) intent
				.getSerializableExtra("checkuser");
		treeListView = (ListView) findViewById(R.id.id_tree);
		contactsListView = (ListView) findViewById(R.id.contacts_listview);
		titleText =(TextView) findViewById(R.id.title);

		initViews();
		// The thread's message is handled on the main thread only after onCreate returns, by which
		// time treeAdapter is assigned unless its constructor threw.
		loadUsers();

		try {
			treeAdapter = new TreeAdapter<OrgNode>(treeListView, this, userList, 1);
			treeAdapter.setOnNodeClickListener(new TreeListAdapter.OnNodeClickListener() {

				@Override
				public void onNodeClick(TreeNode node, int position) {
					treeAdapter.setLevel(position);
					// Only depth-1 nodes trigger a member fetch; clicks at other depths just call
					// setLevel.
					if (node.getDepth() == 1) {
						orgId = node.getId();
						orgName = node.getName();
						titleText.setText(orgName);
						// The requested id travels with the reply, so the handler can tell whether
						// orgId changed in the meantime.
						final String reqOrgId = orgId;
						new Thread() {
							public void run() {
								IResult result = AppManager.getInstance().getOrgUserList(reqOrgId);
								Message msg = new Message();
								msg.what = 2;
								msg.obj = result;
								Bundle data = new Bundle();
								data.putString("orgId", reqOrgId);
								msg.setData(data);
								handler.sendMessage(msg);
							};
						}.start();
					}
				}
			});

			treeListView.setAdapter(treeAdapter);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化界面部件
	 */
	private void initViews() {
		
		headBarTitle = (TextView) findViewById(R.id.head_bar_title);
		headBarTitle.setText("选择人员");
		confirmButton = (TextView) findViewById(R.id.text_header_right);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 尚未选择组织时人员列表还没有适配器
				if (contactsAdapter == null) {
					UIHelper.showToast(context, "你没有选择任何人员！");
					return;
				}
				final Map<String, String> ou = contactsAdapter.getSelected();

				if (ou.size() < 1) {
					UIHelper.showToast(context, "你没有选择任何人员！");
					return;
				}

				Intent intent = null;
				Class goClass = null;
				try {
					goClass = Class.forName(fromTag);
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				}
				intent = new Intent(context, goClass);
				// The cast to HashMap makes the map usable with the Serializable overload of
				// putExtra.
				HashMap<String, String> map = (HashMap<String, String>) ou;
				intent.putExtra("user", map);
				// Matching is a substring test on the caller's class name.
				if (fromTag.contains("PKGDQuestionHandleActivity")
						|| fromTag.contains("PKXunGengReportActivity")) {
					intent.putExtra("Orgid", orgId);
					intent.putExtra("Orgname", orgName);
				}
				((Activity) context).setResult(Activity.RESULT_OK, intent);// 这句最后弹出结果！
				finish();
			}
		});

		// init listview footer
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerMoreText = (TextView) footerView
				.findViewById(R.id.listview_foot_more);
		loadingProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);
		contactsListView.addFooterView(footerView);
		contactsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks on the footer row are ignored.
				if (view == footerView) {// 点击脚部，弹出空防止出错
				} else {
					try {
						// Toggles the row's check box; any exception here, such as a row without
						// that box, only shows a toast.
						checkBox = (CheckBox) view .findViewById(R.id.contacts_check);
						if (checkBox.isChecked()) {
							checkBox.setChecked(false);
						} else {
							checkBox.setChecked(true);
						}
					} catch (Exception e) {
						UIHelper.showToast(context, "选择人员失败");
					}
				}
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A member list for an organisation that is no longer selected is ignored.
			if (msg.what == 2 && !String.valueOf(msg.getData().getString("orgId"))
					.equals(String.valueOf(orgId))) {
				return;
			}
			// The progress bar is hidden for both message kinds, including failures.
			loadingProgress.setVisibility(View.GONE);
			IResult result = (IResult) msg.obj;
			if (!result.isSuccess()) {
				UIHelper.showToast(context, result.getReason());
			} else if (msg.what == 1) {// 异步获取所有人员组织树
				footerMoreText.setText("");
				List<OrgNode> list = (List<OrgNode>) result.getObj();
				// An empty tree list leaves the adapter unchanged.
				if (list.size() != 0)
					treeAdapter.addData(list);
			} else if (msg.what == 2) {// 异步获取人员列表
				JSONArray users = (JSONArray) result.getObj();
				jsonData = users;
				// Each accepted member list builds a fresh adapter from the same checkedUsers map,
				// replacing the previous one.
				contactsAdapter = new PeopleSelectAdapter(context, jsonData,
						checkedUsers, roleTypeValue, null);
				contactsListView.setAdapter(contactsAdapter);
				footerMoreText.setText("已加载全部");
			}
		}
	};
	
	private void loadUsers() {
		// Runs the organisation-tree request off the main thread and reports it as what 1.
		new Thread() {
			public void run() {
				IResult result = AppManager.getInstance().getOrgList(
						selectType);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}.start();

	}

}
