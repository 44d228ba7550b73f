package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.sytavel.obmeza.widget.CardLogoList;
import com.sytavel.obmeza.widget.ClearableEditText;
import com.sytavel.obmeza.widget.EditTextWithTitle;
import com.sytavel.obmeza.widget.stepview.StepView;
import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.RoundImageView;
import pullrefresh.lizhiyun.com.baselibrary.view.button.StateButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class PaymentInfoAct_ViewBinding implements Unbinder {
  private PaymentInfoAct target;

  private View btnSaveView;
  private View btnBackView;
  private View tvCountryView;
  private View tvStatesView;
  private View tvAptView;
  private View ibtnInfoView;
  private View ivCameraView;
  private View btnDoneView;
  private View rlCheckboxView;
  private View btnAddrView;

  @UiThread
  public PaymentInfoAct_ViewBinding(PaymentInfoAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentInfoAct_ViewBinding(final PaymentInfoAct target, View source) {
    this.target = target;

    View view;
    target.tv_full_name = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tv_full_name'", TextView.class);
    target.tv_street_address = Utils.findRequiredViewAsType(source, R.id.tv_street_address, "field 'tv_street_address'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'btn_save'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", StateButton.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_save();
      }
    });
    target.emailEtWT = Utils.findRequiredViewAsType(source, R.id.emailEtWT, "field 'emailEtWT'", EditTextWithTitle.class);
    target.et_cvv = Utils.findRequiredViewAsType(source, R.id.et_cvv, "field 'et_cvv'", EditText.class);
    target.et_expired_date = Utils.findRequiredViewAsType(source, R.id.et_expired_date, "field 'et_expired_date'", ClearableEditText.class);
    target.stepview = Utils.findRequiredViewAsType(source, R.id.stepview, "field 'stepview'", StepView.class);
    target.steptitle = Utils.findRequiredViewAsType(source, R.id.steptitle, "field 'steptitle'", TextView.class);
    target.emailEtWT2 = Utils.findRequiredViewAsType(source, R.id.emailEtWT2, "field 'emailEtWT2'", EditTextWithTitle.class);
    target.ll_shipping_info = Utils.findRequiredViewAsType(source, R.id.ll_shipping_info, "field 'll_shipping_info'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_addr, "field 'btn_addr' and method 'btn_addr'");
    target.btn_addr = Utils.castView(view, R.id.btn_addr, "field 'btn_addr'", ToggleButton.class);
    btnAddrView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.btn_addr();
      }
    });
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.cardNameEtWT = Utils.findRequiredViewAsType(source, R.id.cardNameEtWT, "field 'cardNameEtWT'", EditTextWithTitle.class);
    target.cardNumberEtWT = Utils.findRequiredViewAsType(source, R.id.cardNumberEtWT, "field 'cardNumberEtWT'", EditTextWithTitle.class);
    target.addressLine1EtWT = Utils.findRequiredViewAsType(source, R.id.addressLine1EtWT, "field 'addressLine1EtWT'", EditTextWithTitle.class);
    target.addressLine2EtWT = Utils.findRequiredViewAsType(source, R.id.addressLine2EtWT, "field 'addressLine2EtWT'", EditTextWithTitle.class);
    target.cityEtWT = Utils.findRequiredViewAsType(source, R.id.cityEtWT, "field 'cityEtWT'", EditTextWithTitle.class);
    target.stateEtWT = Utils.findRequiredViewAsType(source, R.id.stateEtWT, "field 'stateEtWT'", EditTextWithTitle.class);
    target.zipCodeEtWT = Utils.findRequiredViewAsType(source, R.id.zipCodeEtWT, "field 'zipCodeEtWT'", EditTextWithTitle.class);
    target.phoneEtWT = Utils.findRequiredViewAsType(source, R.id.phoneEtWT, "field 'phoneEtWT'", EditTextWithTitle.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'backButton' and method 'btn_back'");
    target.backButton = Utils.castView(view, R.id.btn_back, "field 'backButton'", Button.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_back();
      }
    });
    target.cardLogoList = Utils.findRequiredViewAsType(source, R.id.cardLogoList, "field 'cardLogoList'", CardLogoList.class);
    target.flagIcon = Utils.findRequiredViewAsType(source, R.id.flagIcon, "field 'flagIcon'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_country, "field 'tv_country' and method 'tv_country'");
    target.tv_country = Utils.castView(view, R.id.tv_country, "field 'tv_country'", TextView.class);
    tvCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_country();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_states, "field 'tv_states' and method 'tv_states'");
    target.tv_states = Utils.castView(view, R.id.tv_states, "field 'tv_states'", TextView.class);
    tvStatesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_states();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apt, "field 'tv_apt' and method 'tv_apt'");
    target.tv_apt = Utils.castView(view, R.id.tv_apt, "field 'tv_apt'", TextView.class);
    tvAptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_apt();
      }
    });
    target.tvAddHide = Utils.findRequiredViewAsType(source, R.id.tv_street_hint, "field 'tvAddHide'", TextView.class);
    target.flApt = Utils.findRequiredViewAsType(source, R.id.fl_apt, "field 'flApt'", FrameLayout.class);
    target.flLandMark = Utils.findRequiredViewAsType(source, R.id.fl_landmark, "field 'flLandMark'", FrameLayout.class);
    target.landmarkEtWT = Utils.findRequiredViewAsType(source, R.id.landmarkEtWT, "field 'landmarkEtWT'", EditTextWithTitle.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onViewClicked'");
    target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", TextView.class);
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLinear = Utils.findRequiredViewAsType(source, R.id.bottom_linear, "field 'bottomLinear'", RelativeLayout.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    target.ivPicPci = Utils.findRequiredViewAsType(source, R.id.iv_pic_pci, "field 'ivPicPci'", ImageView.class);
    target.emailLayout = Utils.findRequiredView(source, R.id.emailLayout, "field 'emailLayout'");
    target.emailLayout2 = Utils.findRequiredView(source, R.id.emailLayout2, "field 'emailLayout2'");
    target.email_split_line = Utils.findRequiredView(source, R.id.email_split_line, "field 'email_split_line'");
    view = Utils.findRequiredView(source, R.id.ibtn_info, "field 'ibtnInfo' and method 'ibtn_info'");
    target.ibtnInfo = Utils.castView(view, R.id.ibtn_info, "field 'ibtnInfo'", ImageButton.class);
    ibtnInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ibtn_info();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'iv_camera' and method 'iv_camera'");
    target.iv_camera = Utils.castView(view, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
    ivCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_camera();
      }
    });
    target.iv_card_icon = Utils.findRequiredViewAsType(source, R.id.iv_card_icon, "field 'iv_card_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_checkbox, "field 'rl_checkbox' and method 'clickAddr'");
    target.rl_checkbox = Utils.castView(view, R.id.rl_checkbox, "field 'rl_checkbox'", RelativeLayout.class);
    rlCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddr();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentInfoAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_full_name = null;
    target.tv_street_address = null;
    target.tv_city = null;
    target.btn_save = null;
    target.emailEtWT = null;
    target.et_cvv = null;
    target.et_expired_date = null;
    target.stepview = null;
    target.steptitle = null;
    target.emailEtWT2 = null;
    target.ll_shipping_info = null;
    target.btn_addr = null;
    target.ll_address = null;
    target.cardNameEtWT = null;
    target.cardNumberEtWT = null;
    target.addressLine1EtWT = null;
    target.addressLine2EtWT = null;
    target.cityEtWT = null;
    target.stateEtWT = null;
    target.zipCodeEtWT = null;
    target.phoneEtWT = null;
    target.backButton = null;
    target.cardLogoList = null;
    target.flagIcon = null;
    target.tv_country = null;
    target.tv_states = null;
    target.tv_apt = null;
    target.tvAddHide = null;
    target.flApt = null;
    target.flLandMark = null;
    target.landmarkEtWT = null;
    target.btnDone = null;
    target.bottomLinear = null;
    target.rlAll = null;
    target.ivPicPci = null;
    target.emailLayout = null;
    target.emailLayout2 = null;
    target.email_split_line = null;
    target.ibtnInfo = null;
    target.iv_camera = null;
    target.iv_card_icon = null;
    target.rl_checkbox = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvCountryView.setOnClickListener(null);
    tvCountryView = null;
    tvStatesView.setOnClickListener(null);
    tvStatesView = null;
    tvAptView.setOnClickListener(null);
    tvAptView = null;
    ibtnInfoView.setOnClickListener(null);
    ibtnInfoView = null;
    ivCameraView.setOnClickListener(null);
    ivCameraView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    rlCheckboxView.setOnClickListener(null);
    rlCheckboxView = null;
    ((CompoundButton) btnAddrView).setOnCheckedChangeListener(null);
    btnAddrView = null;
  }
}
