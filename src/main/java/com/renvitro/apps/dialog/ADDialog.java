/*
 * Shows a list of banner entries in a dialog and turns a tap on an entry into navigation to a
 * detail screen. The constructor copies the given banners into the dialog's own list. onCreate
 * binds the views, builds a vertical RecyclerView with an ADAdapter over that list and registers
 * the dialog as the adapter's click listener. A tapped banner's link and type label go to the
 * presenter in a Bundle, and then the dialog closes. The close image dismisses the dialog without
 * navigating.
 */
package com.renvitro.apps.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.apps.R;
import com.renvitro.apps.data.beans.BannerInfoBean;
import com.renvitro.apps.data.beans.NewsInfoBean;
import com.renvitro.apps.mvp.adapter.ADAdapter;
import com.renvitro.apps.mvp.news.NewsDetailActivity;
import com.renvitro.apps.mvp.news.home.model2.NewsHomePresenter;

import java.util.ArrayList;
import java.util.List;

public class ADDialog extends Dialog implements ADAdapter.MyOnItemClick {

    @BindView(R.id.rcv_ad)
    RecyclerView rcvAd;
    @BindView(R.id.iv_dialog_sign_iknow)
    ImageView ivDialogSignIknow;
    /**
     * The dialog's own copy of the banners; the adapter is built over this same list in onCreate,
     * so it shows whatever the constructor copied.
     */
    private List<BannerInfoBean.BannerBean> aDBeanList = new ArrayList<>();

    private Context context;

    private ADAdapter aDAdapter;

    private NewsHomePresenter presenter;

    public ADDialog(Context context,List<BannerInfoBean.BannerBean> datas,NewsHomePresenter presenter) {
        super(context, R.style.ADDialog);
        this.context = context;
        // Clearing and then calling addAll copies the caller's entries, so later adds or removals
        // on the caller's list do not change the dialog; a null datas throws here.
        aDBeanList.clear();
        aDBeanList.addAll(datas);
        this.presenter = presenter;
    }

    public void setDatas(List<NewsInfoBean.NewsBean> datas) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad);
        // The views exist only after this bind, so rcvAd and ivDialogSignIknow stay null until the
        // dialog is first created.
        ButterKnife.bind(this);
        ivDialogSignIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rcvAd.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvAd.setHasFixedSize(true);
        // Nested scrolling is off, so the list does not pass its scrolls on to a scrolling parent.
        rcvAd.setNestedScrollingEnabled(false);
        aDAdapter = new ADAdapter(aDBeanList, getContext());
        rcvAd.setAdapter(aDAdapter);
        // Registering this dialog sends item taps to onItemClick below.
        aDAdapter.setOnItemClick(this);
    }

    /**
     * 设置字体的颜色和大小
     */
    private SpannableStringBuilder getSpannableStringBuilder(Context context, String text, int strat, int end) {
        if (context == null || TextUtils.isEmpty(text))
            return null;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        int textColor = context.getResources().getColor(R.color.dialog_sign_text_red);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
        spannableString.setSpan(colorSpan, strat, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int textsize = context.getResources().getDimensionPixelSize(R.dimen.text_size_24sp);

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textsize);
        spannableString.setSpan(sizeSpan, strat, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onItemClick(View v, BannerInfoBean.BannerBean bean) {
        // Puts the banner's tourl under key url and its type_cn under key title, and the presenter
        // opens NewsDetailActivity with this bundle before the dialog dismisses itself.
        Bundle bundle = new Bundle();
        String url = bean.tourl;
        bundle.putString("url",url);
        bundle.putString("title",bean.type_cn);
        this.presenter.navigateTo(NewsDetailActivity.class, bundle);
        dismiss();
    }
}
