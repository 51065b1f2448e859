/*
 * Builds a top toolbar by inflating a layout into this LinearLayout, keeping references to its
 * back, title and right-side child views, and forwarding taps on the back and right-side
 * containers to a ToolBarListener. Every constructor funnels into the three-argument one, so the
 * inflation and view lookups in initView happen once per instance. The public setters then restyle
 * the cached child views, each one guarded against a null reference. The listener is read at tap
 * time, so it can be set before or after the view is shown.
 */
package cn.dalravia.lqt.weight;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.apps.R;

public class MyToolBarView extends LinearLayout {
    //定义成员变量
    private LinearLayout backLayout;
    /**
     * Together with backLayout, these are the containers that get click handlers in initView; the
     * icon and text views inside them are styled separately by the setters below.
     */
    private LinearLayout settingLayout;

    private ImageView backIcon;
    private TextView titleView;

    private TextView settingText;
    private ImageView settingIcon;

    /**
     * Stays null until setListener is called; taps arriving while it is null are ignored.
     */
    private ToolBarListener listener;

    public MyToolBarView(Context context) {
        this(context, null);
    }

    public MyToolBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyToolBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this view, which
     * is why the findViewById calls that follow can find them; run before the inflate they would
     * return null.
     */
    private void initView(Context context) {
        //加载布局文件
        LayoutInflater.from(context)
                .inflate(R.layout.toolbar_cn_top_view, this);
        backLayout = (LinearLayout) findViewById(R.id.ll_toolbar_back);
        backIcon = (ImageView) findViewById(R.id.iv_toolbar_back);
        titleView = (TextView) findViewById(R.id.tv_toolbar_title);

        settingLayout = (LinearLayout) findViewById(R.id.ll_toolbar_setting);
        settingIcon = (ImageView) findViewById(R.id.iv_toolbar_setting);
        settingText = (TextView) findViewById(R.id.tv_toolbar_setting);

        /**
         * 设置toolbar默认颜色
         */
        setBackgroundResource(R.color.colorPrimary);
        // The listener field is checked inside onClick rather than captured here, so a listener
        // set after construction still gets back taps; it is passed the tapped container view.
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackListener(v);
                }
            }
        });
        // Same pattern for the right-side container, forwarding to onSetListener.
        settingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSetListener(v);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null silences both click callbacks.
     */
    public void setListener(ToolBarListener listener) {
        this.listener = listener;
    }


    /**
     * 设置返回按钮的背景
     *
     * @param resource
     */
    public void setBackBackground(int resource) {
        // Only the back icon's background changes, not that of its clickable container.
        if (backIcon != null) {
            backIcon.setBackgroundResource(resource);
        }
    }

    /**
     * 设置返回按钮的padding
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setBackPadding(int left, int top, int right, int bottom) {
        if (backIcon != null) {
            backIcon.setPadding(left, top, right, bottom);
        }
    }

    /**
     * 设置返回按钮显示隐藏
     *
     * @param visibility
     */
    public void setBackVisibility(boolean visibility) {
        // Only the icon is hidden, with GONE so it takes no space; the back container stays
        // visible and still forwards clicks.
        if (backIcon != null) {
            if (visibility) {
                backIcon.setVisibility(View.VISIBLE);
            } else {
                backIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置中间标题文字
     *
     * @param title
     */
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            // TextUtils.isEmpty is true for both null and zero-length text, so either case shows a
            // single space.
            if (TextUtils.isEmpty(title)) {
                titleView.setText(" ");
            } else {
                titleView.setText(title);
            }
        }
    }

    /**
     * 设置中间标题文字
     *
     * @param res
     */
    public void setTitle(int res) {
        if (titleView != null) {
            titleView.setText(res);
        }
    }

    /**
     * 设置标题字体大小
     *
     * @param size
     */
    public void setTitleSize(float size) {
        if (titleView != null) {
            // TextView.setTextSize(float) reads the value in scaled pixels, so 18 means 18sp.
            titleView.setTextSize(size);
        }
    }

    /**
     * 设置标题字体颜色
     *
     * @param color
     */
    public void setTitleColor(ColorStateList color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * 设置标题字体颜色
     *
     * @param color
     */
    public void setTitleColor(int color) {
        if (titleView != null) {
            // Takes a packed ARGB colour value, not a colour resource id.
            titleView.setTextColor(color);
        }
    }


    /**
     * 设置右侧标题文字
     *
     * @param title
     */
    public void setSetting(CharSequence title) {
        if (settingText != null) {
            // As in setTitle, null or empty text is shown as a single space.
            if (TextUtils.isEmpty(title)) {
                settingText.setText(" ");
            } else {
                settingText.setText(title);
            }
        }
    }

    /**
     * 设置右侧文字字体大小
     *
     * @param size
     */
    public void setSettingSize(float size) {
        if (settingText != null) {
            settingText.setTextSize(size);
        }
    }

    /**
     * 设置右侧文字字体颜色
     *
     * @param color
     */
    public void setSettingColor(int color) {
        if (settingText != null) {
            settingText.setTextColor(color);
        }
    }


    /**
     * 设置右侧文字显示隐藏
     *
     * @param visibility
     */
    public void setSettingVisibility(boolean visibility) {
        if (settingText != null) {
            if (visibility) {
                settingText.setVisibility(View.VISIBLE);
            } else {
                settingText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置右侧文字的背景
     *
     * @param resource
     */
    public void setSettingBackground(int resource) {
        if (settingText != null) {
            // Setting a background also forces the text visible, undoing an earlier
            // setSettingVisibility(false).
            settingText.setVisibility(View.VISIBLE);
            settingText.setBackgroundResource(resource);
        }
    }


    /**
     * 设置右侧文字Padding
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setSettingPadding(int left, int top, int right, int bottom) {
        if (settingText != null) {

            settingText.setPadding(left, top, right, bottom);

        }
    }


    /**
     * 设置右侧按钮显示隐藏
     *
     * @param visibility
     */
    public void setSettingImgVisibility(boolean visibility) {
        // Controls the right-side icon independently of the right-side text; neither setter
        // changes whether the container receives clicks.
        if (settingIcon != null) {
            if (visibility) {
                settingIcon.setVisibility(View.VISIBLE);
            } else {
                settingIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置右侧按钮的背景
     *
     * @param resource
     */
    public void setSettingImgBackground(int resource) {
        if (settingIcon != null) {
            settingIcon.setBackgroundResource(resource);
        }
    }

    /**
     * 设置右侧按钮的padding
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setSettingImgPadding(int left, int top, int right, int bottom) {
        if (settingIcon != null) {

            settingIcon.setPadding(left, top, right, bottom);

        }
    }


    /**
     * Callbacks for the two click areas; each receives the container view that was tapped.
     */
    public interface ToolBarListener {
        void onBackListener(View view);

        void onSetListener(View view);
    }
}
