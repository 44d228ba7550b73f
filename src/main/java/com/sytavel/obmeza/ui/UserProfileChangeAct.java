/*
 * Shows the signed-in user's name, gender, email and kids, and opens the screens that change them.
 * onCreate fills the gender labels before initView reads them, loads the kid list and listens on
 * RxBus for ProfileRefreshEvent and FlagSet to refresh the views; onResume reloads the push email
 * and the kid list. Clicks on the four rows pass through AntiShakeOnClickAspect, which is given a
 * ProfileClickClosure whose run calls handleProfileClick. A gender picked in ChooseGenderDialog
 * comes back through GenderChooseListener to updateGender, which saves it on the server, in the
 * login response and in PrefStore.
 */
package com.sytavel.obmeza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.route.FlutterRouting;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.account.bean.BirthdayResponse;
import com.sytavel.obmeza.ui.account.bean.EmailBean;
import com.sytavel.obmeza.ui.account.view.BabyInfoActivity;
import com.sytavel.obmeza.ui.account.view.AddKidTranslucentActivity;
import com.sytavel.obmeza.ui.account.view.ChooseGenderDialog;
import com.sytavel.obmeza.utils.PrefStore;
import com.trello.rxlifecycle2.android.ActivityEvent;

import event.FlagSet;
import event.ProfileRefreshEvent;

import app.function.Consumer2;

import api2.ApiServices;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;

public class UserProfileChangeAct extends BaseAct {

  /**
   * Kid head icons indexed by a kid's gender value; showBabyList uses them only for 0 to 2, so
   * gender 1 picks the second drawable.
   */
  public static final int[] genderIcons = new int[]{
      R.drawable.boy_selected_white,
      R.drawable.girl_selected_white,
      R.drawable.surprise_selected_white};
  /**
   * Maps the user's gender, stored as a string such as "2", to its display text; updateGender
   * writes the value in that same form.
   */
  private final Map<String, String> genderLabels = new HashMap<>();
  /**
   * Size of the last non-null kid list received in loadBabyList.
   */
  int babyCount;
  @BindView(R.id.email)
  TextView email;
  @BindView(R.id.tv_verify)
  TextView tv_verify;
  @BindView(R.id.name)
  TextView name;
  @BindView(R.id.ll_name)
  LinearLayout ll_name;
  @BindView(R.id.ll_gender)
  LinearLayout ll_gender;
  @BindView(R.id.ll_pw)
  LinearLayout ll_pw;
  @BindView(R.id.linear_add_little)
  LinearLayout linear_add_little;
  @BindView(R.id.linear_baby_list)
  LinearLayout linear_baby_list;
  @BindView(R.id.ll_email)
  LinearLayout llEmailContainer;
  @BindView(R.id.iv_email)
  ImageView iv_email;
  @BindView(R.id.tv_gender)
  TextView tv_gender;

  /**
   * Keys "0" to "3" must match the string form of userInfo.gender, since initView looks the label
   * up by it; any other value leaves tv_gender as it was.
   */
  private void initGenderLabels() {
    genderLabels.put("0", getActivity().getString(R.string.set_now));
    genderLabels.put("1", getActivity().getString(R.string.male));
    genderLabels.put("2", getActivity().getString(R.string.female));
    genderLabels.put("3", getActivity().getString(R.string.other_gender));
  }

  /**
   * Opens the detail screen for the tapped kid with its stored fields, including its id and
   * last_modified_at.
   */
  private void openBabyInfo(BirthdayResponse.BabyInfo babyInfo, View view) {
    BabyInfoActivity.launch(this, babyInfo.gender, babyInfo.name,
        babyInfo.birthday, babyInfo.kinship_type, babyInfo.last_modified_at, babyInfo.id);
  }

  @OnClick
  public void onClick(View view) {
    try {
      // The join point is built from onClickJoinPoint, set in the static initializer, and the
      // closure holds this activity, the view and that join point so the advice can run the click
      // body.
      AntiShakeOnClickAspect.aspectOf().beforeJoinPoint(new ProfileClickClosure(new Object[]{this, view, Factory.makeJP(onClickJoinPoint, this, this, view)}).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      // the advice may throw checked exceptions; pass them on unchanged
      throw rethrow(throwable);
    }
  }

  /**
   * Static so ProfileClickClosure can call it with the activity as an argument. Ids without a
   * case do nothing here.
   */
  static final void handleProfileClick(UserProfileChangeAct userProfileChangeAct, View view, JoinPoint joinPoint) {
    switch (view.getId()) {
      case R.id.ll_name:
        userProfileChangeAct.openActivity(ChangeNameAct.class);
        break;
      case R.id.ll_gender:
        // The dialog starts on the user's current gender string; its choice returns through
        // GenderChooseListener to updateGender.
        ChooseGenderDialog dialog = new ChooseGenderDialog();
        dialog.showDialog(userProfileChangeAct.getSupportFragmentManager(),
            ObmezaApplication.getLoginResponse().getUserInfo().gender,
            new GenderChooseListener(userProfileChangeAct));
        break;
      case R.id.ll_pw:
        // The password row opens a Flutter page with JSON such as
        // {"inputType":"email","input":<user email>,"isForgot":false}; on a JSONException the
        // trace is printed and no page opens.
        String input = ObmezaApplication.getLoginResponse().getUserInfo().email;
        JSONObject jsonObject = new JSONObject();
        try {
          jsonObject.put("inputType", "email");
          jsonObject.put("input", input);
          jsonObject.put("isForgot", false);
          FlutterRouting.openDataPage(userProfileChangeAct, jsonObject.toString());
        } catch (JSONException e_2) {
          e_2.printStackTrace();
        }
        break;
      case R.id.linear_add_little:
        // The kid is added in the add-kid dialog; onResume then reloads the list.
        AddKidTranslucentActivity.Launcher.start(userProfileChangeAct, "profile");
        break;
    }
  }

  @Keep
  public static Object handleAction(Intent intent, Context context, HashMap<String, String> queries, String preUrl, String pitPosition, String content) {
    return intent;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Labels are filled before initView, which reads them; both RxBus subscriptions use
   * bindToLifecycle, so they end when the activity is destroyed. A FlagSet event updates the name
   * only when the trimmed full name is not empty.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.getCommonHeaderView().setTitle(R.string.change_profile);
    initGenderLabels();
    initView();
    loadBabyList();
    RxBus.getInstance().toObservable(ProfileRefreshEvent.class)
        .compose(bindToLifecycle()).subscribe(new Consumer2<ProfileRefreshEvent>() {
      @Override
      public void accept(ProfileRefreshEvent profileRefresh) throws Exception {
        initView();
      }
    });

    RxBus.getInstance().toObservable(FlagSet.class)
        .compose(bindToLifecycle()).subscribe(new Consumer2<FlagSet>() {
      @Override
      public void accept(FlagSet ChangeProfileSuccess) throws Exception {
        if (!TextUtils.isEmpty(ObmezaApplication.getUserFullName().trim()))
          name.setText(ObmezaApplication.getUserFullName());
      }
    });
  }

  /**
   * Fetches the email state and the kid list again each time the screen comes back to the front,
   * e.g. after the add-kid screen closes.
   */
  @Override
  protected void onResume() {
    super.onResume();
    loadPushEmail();
    loadBabyList();
  }

  @Override
  public String getPageUrl() {
    return "obmeza://profile";
  }

  @Override
  public int getLayoutId() {
    return R.layout.lo_user_profile_change;
  }

  /**
   * An empty or blank full name shows the set_now text instead. The password row is hidden for
   * Facebook, SMS or Google login, and SMS login blanks the email text, which a later non-null
   * loadPushEmail reply sets again.
   */
  void initView() {
    if (TextUtils.isEmpty(ObmezaApplication.getUserFullName().trim())) {
      name.setText(R.string.set_now);
    } else {
      name.setText(ObmezaApplication.getUserFullName());
    }
    // tv_gender changes only when the stored gender has a non-null label; otherwise it keeps its
    // last text.
    if (genderLabels != null
        && genderLabels.containsKey(ObmezaApplication.getLoginResponse().getUserInfo().gender)
        && genderLabels.get(ObmezaApplication.getLoginResponse().getUserInfo().gender) != null) {
      tv_gender.setText(genderLabels.get(ObmezaApplication.getLoginResponse().getUserInfo().gender));
    }
    email.setText(ObmezaApplication.getLoginResponse().getUserInfo().email);
    llEmailContainer.setContentDescription("Email " + ObmezaApplication.getLoginResponse().getUserInfo().email);
    if (ObmezaApplication.isFacebookLogin() || ObmezaApplication.isSmsLogin() || ObmezaApplication.isGoogleLogin()) {
      ll_pw.setVisibility(View.GONE);
    }
    if (ObmezaApplication.isSmsLogin()) {
      email.setText("");
    }
  }

  /**
   * A null or empty list changes nothing and leaves any earlier rows. Otherwise the rows are
   * rebuilt from scratch, null entries are skipped, and the add row hides at exactly five kids:
   * four keeps it visible, five hides it.
   */
  private void showBabyList(List<BirthdayResponse.BabyInfo> babyList) {
    if (babyList != null && babyList.size() > 0) {
      int babyListSize = babyList.size();
      linear_add_little.setVisibility(babyListSize == 5 ? View.GONE : View.VISIBLE);
      linear_baby_list.removeAllViews();

      for (int i = 0; i < babyListSize; i++) {
        final BirthdayResponse.BabyInfo babyInfo = babyList.get(i);
        if (babyInfo != null) {
          View view = LayoutInflater.from(this).inflate(R.layout.profile_babylist_item, null);
          ImageView iv_baby_head = (ImageView) view.findViewById(R.id.iv_baby_head);
          TextView tv_baby_name = (TextView) view.findViewById(R.id.tv_baby_name);
          TextView tv_baby_birth = (TextView) view.findViewById(R.id.tv_baby_birth);

          // set baby head icon
          int gender = babyInfo.gender;
          // Only genders 0 to 2 have an icon; gender 3 or -1 keeps the inflated layout's own
          // image.
          if (gender < genderIcons.length && gender >= 0) {
            iv_baby_head.setImageResource(genderIcons[gender]);
          }
          tv_baby_name.setText(babyInfo.name);
          tv_baby_birth.setText(babyInfo.age);
          linear_baby_list.addView(view);
          // babyInfo is final within each loop pass, so each row opens its own kid.
          view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              openBabyInfo(babyInfo, view);
            }
          });

        }

      }
    }
  }


  /**
   * The request ends on DESTROY through bindUntilEvent; errors are dropped, and a null reply or
   * null list leaves the rows as they were.
   */
  public void loadBabyList() {
    ApiServices.getAccountService().getBabyList()
        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        .compose(ApiServices.mainThreadTransformer())
        .subscribe(new BaseObserver<BirthdayResponse>(this) {
          @Override
          public void onErrors(Throwable e1) {

          }

          @Override
          public void onResponse(BirthdayResponse response) {
            if (response != null) {
              List<BirthdayResponse.BabyInfo> babyList = response.babyInfo;
              if (babyList != null) {
                babyCount = babyList.size();

                showBabyList(response.babyInfo);
              }
            }
          }
        });

  }

  /**
   * Sets the email row from getPush_email_type: 0 shows the verify text and iv_email and makes the
   * row open EmailVerifyAct, 1 shows only iv_email and also opens it, 2 hides both and removes the
   * click. Any other type leaves the row as it was, but the email text is still set from any
   * non-null reply.
   */
  public void loadPushEmail() {
    ApiServices.getAccountService().getPushEmail()
        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        .compose(ApiServices.mainThreadTransformer())
        .subscribe(new BaseObserver<EmailBean>(this) {
          private void openEmailVerifyFirst(final EmailBean emailBean, View view) {
            EmailVerifyAct.launch(UserProfileChangeAct.this.getActivity(), emailBean.getPush_email_type(),
                emailBean.getSpanBenefitText(), emailBean.getPush_email());
          }

          private void openEmailVerifySecond(final EmailBean emailBean, View view) {
            EmailVerifyAct.launch(UserProfileChangeAct.this.getActivity(), emailBean.getPush_email_type(),
                emailBean.getSpanBenefitText(), emailBean.getPush_email());
          }

          @Override
          public void onErrors(Throwable e1) {

          }

          @Override
          public void onResponse(EmailBean emailBean) {
            // The reply can arrive after the screen is gone; the views are not touched then.
            if (UserProfileChangeAct.this.isPageDestroyed()) {
              return;
            }
            if (emailBean != null) {
              if (emailBean.getPush_email_type() == 0) {
                UserProfileChangeAct.this.tv_verify.setVisibility(View.VISIBLE);
                UserProfileChangeAct.this.iv_email.setVisibility(View.VISIBLE);
                UserProfileChangeAct.this.llEmailContainer.setOnClickListener(view -> this.openEmailVerifyFirst(emailBean, view));
              } else if (emailBean.getPush_email_type() == 1) {
                UserProfileChangeAct.this.iv_email.setVisibility(View.VISIBLE);
                UserProfileChangeAct.this.tv_verify.setVisibility(View.GONE);
                UserProfileChangeAct.this.llEmailContainer.setOnClickListener(view -> this.openEmailVerifySecond(emailBean, view));
              } else if (emailBean.getPush_email_type() == 2) {
                UserProfileChangeAct.this.tv_verify.setVisibility(View.GONE);
                UserProfileChangeAct.this.iv_email.setVisibility(View.GONE);
                UserProfileChangeAct.this.llEmailContainer.setOnClickListener(null);
              }
              UserProfileChangeAct.this.email.setText(emailBean.getPush_email());
            }
          }
        });
  }


  /**
   * Sends only the gender value, with empty strings for the other fields. On success tv_gender
   * shows the label the dialog gave, and the value is stored as a string, e.g. 2 becomes "2" to
   * match the genderLabels keys, before the login response is saved. On error the stored gender
   * stays as it was.
   */
  public void updateGender(final String gender, final int genderValue) {
    ApiServices.getAccountService().updateName("", "", genderValue, "")
        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<List<NothingBean>>(UserProfileChangeAct.this.getApplicationContext()) {
          @Override
          public void onErrors(Throwable e1) {
            if (UserProfileChangeAct.this.isPageDestroyed()) {
              return;
            }
            UserProfileChangeAct.this.dismissDialog();
          }

          @Override
          public void onResponse(List<NothingBean> response) {
            if (UserProfileChangeAct.this.isPageDestroyed()) {
              return;
            }
            UserProfileChangeAct.this.dismissDialog();
            tv_gender.setText(gender);
            ObmezaApplication.getLoginResponse().getUserInfo().gender = genderValue + "";
            PrefStore.saveLoginResponse(ObmezaApplication.getLoginResponse());
          }
        });

  }

  static {
    // Runs once when the class loads, so onClickJoinPoint is set before any onClick.
    initJoinPoints();
  }

  /** Aspectj */
  private static JoinPoint.StaticPart onClickJoinPoint;
  /**
   * Describes the public onClick(View view) method returning void, the signature that the join
   * point for each click refers to.
   */
  private static void initJoinPoints() {
    Factory fac = new Factory("UserProfileChangeAct.java", UserProfileChangeAct.class);

    onClickJoinPoint = fac.makeSJP("method-execution",
        fac.makeMethodSig("1", "onClick", "com.sytavel.obmeza.ui.UserProfileChangeAct", "android.view.View",
            "view", "", "void"), 150);
  }

  /**
   * T is erased, so the cast checks nothing and the throwable leaves as it is, checked or not; the
   * RuntimeException return type lets callers write throw rethrow(...).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }


}
