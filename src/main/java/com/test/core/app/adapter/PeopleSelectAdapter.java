/*
 * Shows people from a JSON array as rows with name, organisation and a checkbox, and records the
 * people the user checks in a map from user code to user name. A mode string picks the key field
 * (logonName for change, out and leave, userId otherwise) and hides the secondary selectBox in the
 * single-purpose modes. In any other mode selectBox is ticked from a JSON object of flags. getView
 * rebinds each row and then attaches a checked-change listener that adds or removes that row's
 * person in the selected map, allowing at most one entry in change and zhiban modes.
 */
package com.test.core.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renvitro.apps.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeopleSelectAdapter extends BaseAdapter {
        private Context context;
        private JSONArray items = null;
        private Activity activity;

        // 选中人员集合
        private Map<String, String> selected = new HashMap<String, String>();

        // 选择模式
        private String mode;

        /**
         * Read only in the multi-select branch of getView and replaced together with the items in
         * updateData.
         */
        private JSONObject checkedFlags;

        /**
         * 构造函数
         * @param context       父类上下文
         * @param jsonObject    人员集合内容
         * @param checkFlag     已选中人员集合
         * @param mode          选择模式
         * @param checkedFlags  多选模式下的勾选标记
         */
        public PeopleSelectAdapter(Context context, JSONArray jsonObject, Map<String, String> checkFlag, String mode, JSONObject checkedFlags) {
            // The context must be an Activity, or this cast throws ClassCastException.
            this.activity = ((Activity) context);
            this.context = context;
            this.items = jsonObject;
            this.mode = mode;
            this.checkedFlags = checkedFlags;
            // The caller's map replaces the HashMap created at the field and is not copied, so
            // checks made here appear directly in the caller's map.
            setSelected(checkFlag);
        }

        /**
         * Clears the shared map in place, which also clears the caller's map; rows keep their
         * ticks on screen until they are bound again.
         */
        public void clearSelected() {
            this.selected.clear();
        }

        /**
         * The selected map is kept, so people checked earlier remain in it even when the new array
         * no longer contains them.
         */
        public void updateData(JSONArray jsonObject, JSONObject checkedFlags) {
            this.items = jsonObject;
            this.checkedFlags = checkedFlags;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.length();
        }

        @Override
        public Object getItem(int position) {
            try {
                // If the element is missing or not an object, the result is an empty String rather
                // than a JSONObject, so callers must check the type before casting.
                return items.getJSONObject(position);
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // Any JSONException in this block is only printed, and convertView is returned as
                // it stands at that point, possibly only partly rebound.
                JSONObject jsonObject = items.getJSONObject(position);
                PeopleHolder holder;
                if (convertView == null) {
                    holder = new PeopleHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_select_people, null);
                    holder.nameView = (TextView) convertView.findViewById(R.id.contacts_name);
                    holder.positionView = (TextView) convertView.findViewById(R.id.contacts_position);
                    holder.checkBox = (CheckBox) convertView.findViewById(R.id.contacts_check);
                    holder.selectBox = (CheckBox) convertView.findViewById(R.id.check1);
                    holder.webView = (WebView) convertView.findViewById(R.id.webTextView);

                    convertView.setTag(holder);
                } else {
                    holder = (PeopleHolder) convertView.getTag();
                }
                // The tag is set before the checkbox state because a recycled checkbox still
                // carries the listener from its last binding; that listener fires on setChecked
                // and reads this new tag, and since the state mirrors selected, its put or remove
                // leaves the map unchanged.
                holder.checkBox.setTag(jsonObject);
                holder.nameView.setText(jsonObject.getString("userName"));
                holder.positionView.setText(jsonObject.getString("orgname"));

                // 用户编码（默认为userid，变更为logonname）
                String logonName = null;

                // 单选变更
                if ("change".equals(this.mode) || "out".equals(this.mode) || "leave".equals(this.mode)) {
                    // The key field chosen here must match the one chosen in bindCheckListener, or
                    // a checked person would not show as ticked when the row is bound again.
                    logonName = jsonObject.getString("logonName");
                    holder.selectBox.setVisibility(View.GONE);
                } else if ("zhiban".equals(this.mode)) {
                    logonName = jsonObject.getString("userId");
                    holder.selectBox.setVisibility(View.GONE);
                } else if ("zaixianjk".equals(this.mode)) {
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                    holder.positionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    logonName = jsonObject.getString("userId");
                    holder.selectBox.setVisibility(View.GONE);
                }
                // 多选模式，选中勾上
                else {
                    logonName = jsonObject.getString("userId");
                    // opt gives null for a missing id, and only the string "1" ticks the box, so a
                    // missing key or any other value leaves selectBox unchecked.
                    Object checkFlag = this.checkedFlags.opt(logonName);
                    if ("1".equals(checkFlag)) {
                        holder.selectBox.setChecked(true);
                    } else {
                        holder.selectBox.setChecked(false);
                    }
                }

                // The tick comes from the selected map rather than from the reused view, so a
                // recycled row never shows the previous person's state.
                if (selected.containsKey(logonName)) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
                bindCheckListener(holder);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }

        public Map<String, String> getSelected() {
            return selected;
        }

        public void setSelected(Map<String, String> checkFlag) {
            this.selected = checkFlag;
        }

        /**
         * The listener reads the person from the checkbox tag on every change instead of capturing
         * it, so each view's listener stays correct while the view is reused for other people.
         */
        private void bindCheckListener(final PeopleHolder holder) {
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    JSONObject tag = (JSONObject) buttonView.getTag();
                    // If a field is missing the exception is only printed and logonName or
                    // userName stays null, and the map is then used with that null key or value.
                    String logonName = null;
                    String userName = null;
                    try {
                        // change、out、leave模式下使用登录名
                        if ("change".equals(PeopleSelectAdapter.this.mode) || "out".equals(PeopleSelectAdapter.this.mode) || "leave".equals(PeopleSelectAdapter.this.mode)) {
                            // Every mode other than change, out and leave uses userId, which
                            // matches the keys getView uses for zhiban, zaixianjk and multi-select
                            // rows.
                            logonName = tag.getString("logonName");
                        } else {
                            logonName = tag.getString("userId");
                        }
                        userName = tag.getString("userName");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (isChecked) {
                        // change、zhiban模式下只能选一个
                        if (("change".equals(PeopleSelectAdapter.this.mode) || "zhiban".equals(PeopleSelectAdapter.this.mode)) && PeopleSelectAdapter.this.selected.size() >= 1
                                && !PeopleSelectAdapter.this.selected.containsKey(logonName)) {
                            // Once the map holds any entry, including one preset by the caller,
                            // checks of other rows are not recorded and are undone.
                            buttonView.setChecked(false);
                            // Example in zhiban mode: with A selected, checking B finds size 1 and
                            // B absent, so B is unchecked at once; that setChecked(false)
                            // re-enters this listener as an uncheck, finds B absent and leaves the
                            // map alone. The out and leave modes have no such limit.
                            return;
                        }
                        // Checking someone already in the map keeps the stored name and changes
                        // nothing.
                        if (!PeopleSelectAdapter.this.selected.containsKey(logonName)) {
                            PeopleSelectAdapter.this.selected.put(logonName, userName);
                        }
                    } else {
                        // Unchecking someone who is not in the map, as happens during rebinding,
                        // is ignored.
                        if (PeopleSelectAdapter.this.selected.containsKey(logonName)) {
                            PeopleSelectAdapter.this.selected.remove(logonName);
                        }
                    }
                }
            });
        }

        /**
         * 人员列表item持有对象
         */
        final static class PeopleHolder {
            /**
             * 姓名
             */
            public TextView nameView;
            /**
             * 所属机构
             */
            public TextView positionView;
            /**
             * CheckBox
             */
            public CheckBox checkBox;

            /**
             * 勾选标记checkbox
             */
            public CheckBox selectBox;

            /**
             * 网页文本视图
             */
            public WebView webView;
        }
    }// end PeopleSelectAdapter
