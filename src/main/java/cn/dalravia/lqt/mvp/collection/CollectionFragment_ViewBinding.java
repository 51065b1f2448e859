/*
 * Connects CollectionFragment's annotated fields and click handler to the views under a given
 * root, and releases them again. The constructor looks up each view by id and assigns it to the
 * target's field. For the nine clickable views it installs a DebouncingOnClickListener that
 * forwards to target.onClick and keeps the view in a private field. unbind nulls every target
 * field, detaches those nine listeners and drops the target, after which a second call throws.
 */
package cn.dalravia.lqt.mvp.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalravia.lqt.weight.CircleImageView;

import com.renvitro.apps.R;

/**
 * The type parameter lets the binding serve CollectionFragment or a subclass, since only
 * CollectionFragment's fields and onClick are touched.
 */
public class CollectionFragment_ViewBinding<T extends CollectionFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; null means the bindings were already
   * released.
   */
  protected T target;

  /**
   * Each of these fields keeps one clickable view so unbind can remove its listener; the numbered
   * names tie to views only through the assignments in the constructor.
   */
  private View view2131231539;

  private View view2131231536;

  private View view2131231323;

  private View view2131231829;

  private View view2131231537;

  private View view2131231538;

  private View view2131231540;

  private View view2131231816;

  private View view2131231151;

  @UiThread
  public CollectionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A typed lookup also fails when the found view's class does not match the field type, and the
    // quoted field description goes into the error message.
    target.mIvCollectionPersonHead = Utils.findRequiredViewAsType(source, R.id.iv_collection_person_head, "field 'mIvCollectionPersonHead'", CircleImageView.class);
    target.mTvCollectionPersonName = Utils.findRequiredViewAsType(source, R.id.tv_collection_person_name, "field 'mTvCollectionPersonName'", TextView.class);
    target.mTvCollectionSteet = Utils.findRequiredViewAsType(source, R.id.tv_collection_steet, "field 'mTvCollectionSteet'", TextView.class);
    target.mTvCollectionCommunity = Utils.findRequiredViewAsType(source, R.id.tv_collection_community, "field 'mTvCollectionCommunity'", TextView.class);
    target.mTvCollectionLonlat = Utils.findRequiredViewAsType(source, R.id.tv_collection_lonlat, "field 'mTvCollectionLonlat'", TextView.class);
    target.mEtCollectionTeam = Utils.findRequiredViewAsType(source, R.id.et_collection_team, "field 'mEtCollectionTeam'", EditText.class);
    target.mTvCollectionSetupTime = Utils.findRequiredViewAsType(source, R.id.tv_collection_setup_time, "field 'mTvCollectionSetupTime'", TextView.class);
    // For clickable views the plain view is found first and cast afterwards; the description names
    // both the field and onClick so a failure points at either binding.
    View view = Utils.findRequiredView(source, R.id.rl_collection_setup_time, "field 'mRlCollectionSetupTime' and method 'onClick'");
    target.mRlCollectionSetupTime = Utils.castView(view, R.id.rl_collection_setup_time, "field 'mRlCollectionSetupTime'", RelativeLayout.class);
    // Saved for unbind, because the local view variable is reused for every clickable view and the
    // next lookup overwrites it.
    view2131231539 = view;
    // DebouncingOnClickListener ignores clicks while a flag shared by all its listeners is off,
    // and a posted runnable turns it back on, so a second quick tap on any bound view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view funnels into the single onClick, which dispatches on the view id.
        target.onClick(p0);
      }
    });
    target.mTvCollectionClassify = Utils.findRequiredViewAsType(source, R.id.tv_collection_classify, "field 'mTvCollectionClassify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_collection_classify, "field 'mRlCollectionClassify' and method 'onClick'");
    target.mRlCollectionClassify = Utils.castView(view, R.id.rl_collection_classify, "field 'mRlCollectionClassify'", RelativeLayout.class);
    view2131231536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCollectionLocation = Utils.findRequiredViewAsType(source, R.id.tv_collection_location, "field 'mTvCollectionLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_collection_location, "field 'mLlCollectionLocation' and method 'onClick'");
    target.mLlCollectionLocation = Utils.castView(view, R.id.ll_collection_location, "field 'mLlCollectionLocation'", RelativeLayout.class);
    view2131231323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection_upload_data, "field 'mTvCollectionUploadData' and method 'onClick'");
    target.mTvCollectionUploadData = Utils.castView(view, R.id.tv_collection_upload_data, "field 'mTvCollectionUploadData'", TextView.class);
    view2131231829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The maintainer and team rows get separate listeners but reach the same case in onClick.
    view = Utils.findRequiredView(source, R.id.rl_collection_maintain, "field 'mRlCollectionMaintain' and method 'onClick'");
    target.mRlCollectionMaintain = Utils.castView(view, R.id.rl_collection_maintain, "field 'mRlCollectionMaintain'", RelativeLayout.class);
    view2131231537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are not clickable are only looked up; no listener is attached to them.
    target.mTvCollectionClassifyName = Utils.findRequiredViewAsType(source, R.id.tv_collection_classify_name, "field 'mTvCollectionClassifyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_collection_classify_name, "field 'mRlCollectionClassifyName' and method 'onClick'");
    target.mRlCollectionClassifyName = Utils.castView(view, R.id.rl_collection_classify_name, "field 'mRlCollectionClassifyName'", RelativeLayout.class);
    view2131231538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCollectionTeam = Utils.findRequiredViewAsType(source, R.id.tv_collection_team, "field 'mTvCollectionTeam'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_collection_team, "field 'mRlCollectionTeam' and method 'onClick'");
    target.mRlCollectionTeam = Utils.castView(view, R.id.rl_collection_team, "field 'mRlCollectionTeam'", RelativeLayout.class);
    view2131231540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCollectionMaintain = Utils.findRequiredViewAsType(source, R.id.tv_collection_maintain, "field 'mTvCollectionMaintain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_collection_camera, "field 'mTvCollectionCamera' and method 'onClick'");
    target.mTvCollectionCamera = Utils.castView(view, R.id.tv_collection_camera, "field 'mTvCollectionCamera'", TextView.class);
    view2131231816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The photo image is both bound and clickable, so taps on it reach the preview case in
    // onClick.
    view = Utils.findRequiredView(source, R.id.iv_collection_camera, "field 'mIvCollectionCamera' and method 'onClick'");
    target.mIvCollectionCamera = Utils.castView(view, R.id.iv_collection_camera, "field 'mIvCollectionCamera'", ImageView.class);
    view2131231151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two fields are lookup only; mImgGotoNext is the image that initViews later fills
    // with the rotated arrow.
    target.mTvCollectionImgNum = Utils.findRequiredViewAsType(source, R.id.tv_collection_img_num, "field 'mTvCollectionImgNum'", TextView.class);
    target.mImgGotoNext = Utils.findRequiredViewAsType(source, R.id.img_goto_next, "field 'mImgGotoNext'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCollectionPersonHead = null;
    target.mTvCollectionPersonName = null;
    target.mTvCollectionSteet = null;
    target.mTvCollectionCommunity = null;
    target.mTvCollectionLonlat = null;
    target.mEtCollectionTeam = null;
    target.mTvCollectionSetupTime = null;
    target.mRlCollectionSetupTime = null;
    target.mTvCollectionClassify = null;
    target.mRlCollectionClassify = null;
    target.mTvCollectionLocation = null;
    target.mLlCollectionLocation = null;
    target.mTvCollectionUploadData = null;
    target.mRlCollectionMaintain = null;
    target.mTvCollectionClassifyName = null;
    target.mRlCollectionClassifyName = null;
    target.mTvCollectionTeam = null;
    target.mRlCollectionTeam = null;
    target.mTvCollectionMaintain = null;
    target.mTvCollectionCamera = null;
    target.mIvCollectionCamera = null;
    target.mTvCollectionImgNum = null;
    target.mImgGotoNext = null;

    // Listener removal uses the saved views, because the target fields were already nulled above.
    view2131231539.setOnClickListener(null);
    view2131231539 = null;
    view2131231536.setOnClickListener(null);
    view2131231536 = null;
    view2131231323.setOnClickListener(null);
    view2131231323 = null;
    view2131231829.setOnClickListener(null);
    view2131231829 = null;
    view2131231537.setOnClickListener(null);
    view2131231537 = null;
    view2131231538.setOnClickListener(null);
    view2131231538 = null;
    view2131231540.setOnClickListener(null);
    view2131231540 = null;
    view2131231816.setOnClickListener(null);
    view2131231816 = null;
    view2131231151.setOnClickListener(null);
    view2131231151 = null;

    // Clearing target last is what lets the null check at the top detect a repeated call.
    this.target = null;
  }
}
