/*
 * Runs the account profile screen: it shows the cached account (name, member level, avatar,
 * gender, birthday, email or phone, kids, category preferences) and lets the user edit each item
 * through dialogs or other screens. onCreate fills the views from ObmezaApplication's account
 * through initView and then fetches preferences, while onResume refetches the push email and the
 * kid list each time the screen is shown. Most edits call the account service through ApiServices;
 * a success updates the view and the cached account, and some also post a ProfileEvent on RxBus.
 * favoriteTags is shared state: loadPreferences fills it, showPreferenceDialog edits a deep copy,
 * and updatePreferences writes the result back and saves it. Network subscriptions are bound to
 * the DESTROY event, and most callbacks also return early through isPageDestroyed.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.selvenor.compress.CompressHelper;
import com.selvenor.gson.GsonUtils;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.NewComerFavoriteResponse;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.UserCategoryPreferenceResponse;
import com.sytavel.obmeza.bean.UserInfo;
import com.sytavel.obmeza.compat.PictureSelectHelperKt;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.route.ActivityDummy;
import com.sytavel.obmeza.core.route.FlutterRouting;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.ChangeNameAct;
import com.sytavel.obmeza.ui.EmailVerifyAct;
import com.sytavel.obmeza.ui.UserPasswordChangeAct;
import com.sytavel.obmeza.ui.account.bean.BirthdayResponse;
import com.sytavel.obmeza.ui.account.bean.EmailBean;
import com.sytavel.obmeza.ui.account.view.AddKidDialog;
import com.sytavel.obmeza.ui.account.view.ChooseAvatarDialog;
import com.sytavel.obmeza.ui.account.view.ChooseGenderDialog;
import com.sytavel.obmeza.ui.account.view.ChooseKidBirthdayDialog;
import com.sytavel.obmeza.ui.account.view.ChoosePreferenceDialog;
import com.sytavel.obmeza.utils.ListCopyUtils;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.S3UploadUtil;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.SettingRowStyle;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;

import api2.ApiServices;

import app.function.Consumer2;
import app.track.EventTracker;
import app.track.TrackDispatcher;

import callback.StateListener;

import event.FlagSet;
import event.ProfileRefreshEvent;
import event.ProfileEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

/**
 * The screen's views are bound by ButterKnife from the layout returned by getLayoutId, and taps on
 * them reach the onClick dispatcher.
 */
public class UserProfileActivity extends BaseAct {


    /**
     * Read once in onCreate from AppLocalConfig. It decides whether phone-login users see their
     * phone row and the password row, and whether a password tap opens the Flutter reset flow or
     * UserPasswordChangeAct.
     */
    private boolean loginPageShown;
    /***昵称***/
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.iv_edit_name)
    ImageView ivEditName;
    /***会员等级***/
    @BindView(R.id.member_level)
    TextView memberLevel;
    /***性别***/
    @BindView(R.id.user_gender)
    SettingRowStyle userGender;
    @BindView(R.id.linear_baby_list)
    LinearLayout linear_baby_list;
    /***生日***/
    @BindView(R.id.user_birthday_set)
    SettingRowStyle user_birthday_set;
    /*** 偏好设置***/
    @BindView(R.id.user_preference)
    SettingRowStyle user_preference_set;
    @BindView(R.id.tv_verify)
    TextView tv_verify;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.ll_email)
    LinearLayout llEmailContainer;
    @BindView(R.id.ll_phone)
    LinearLayout llPhoneContainer;
    @BindView(R.id.ln_add_kid)
    LinearLayout btnAddKid;
    @BindView(R.id.iv_email)
    ImageView iv_email;
    /***修改密码***/
    @BindView(R.id.user_password)
    SettingRowStyle userPassword;
    @BindView(R.id.user_avatar)
    ImageView userAvatar;

    /**
     * Holds the full tag list from the server, both selected and unselected, each with an
     * is_selected flag; getSelectedTagNames filters it. The shown code only clears and refills
     * this list and never reassigns it.
     */
    private List<NewComerFavoriteResponse.TagBean> favoriteTags = new ArrayList<>();

    /**
     * Indexed by a kid's gender code from 0 to 2; showBabyList checks the range first, so any
     * other code keeps the item layout's own image.
     */
    private final int[] babyAvatarResIds =
            {R.drawable.boy_selected_white, R.drawable.girl_selected_white,
                    R.drawable.surprise_selected_white};

    // 0: set now , 1:man ,2:woman ,3:other
    private final Map<String, String> genderLabels = new HashMap<>();
    /**
     * Created first thing in onCreate because initView sends impression events through it and
     * trackClick reads its inner tracker.
     */
    private EventTracker tracker;


    /**
     * The picked media list is passed to uploadAvatar; a cancel does nothing because no progress
     * dialog has been shown yet. The helper gets the negated flag, so showAvatarDialog's false and
     * true choices reach it as true and false.
     */
    private void pickAvatarImage(final boolean fromCamera) {
        PictureSelectHelperKt.openCaptureOrGallery(this, !fromCamera, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                uploadAvatar(result);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The keys are gender codes as strings, matching UserInfo.gender. updateGender stores
     * genderCode + "", so after picking code 2 the next initView finds key "2" and shows the
     * female label.
     */
    private void initGenderLabels() {
        genderLabels.put("0", getActivity().getString(R.string.set_now));
        genderLabels.put("1", getActivity().getString(R.string.male));
        genderLabels.put("2", getActivity().getString(R.string.female));
        genderLabels.put("3", getActivity().getString(R.string.other_gender));
    }

    /**
     * A null selection changes nothing. Otherwise the dialog's full tag list, with its new
     * selection flags, replaces favoriteTags before it is saved, so savePreferences reads the
     * updated flags.
     */
    private void updatePreferences(List<? extends NewComerFavoriteResponse.TagBean> selectedTags) {
        if (selectedTags != null) {
            favoriteTags.clear();
            favoriteTags.addAll(selectedTags);
            savePreferences();
        }
    }

    /**
     * A tap on a kid row opens the same dialog used for adding, but with that kid's data, so the
     * dialog edits instead of adding.
     */
    private void onBabyItemClicked(BirthdayResponse.BabyInfo baby, View v) {
        showAddKidDialog(baby);
    }


    /**
     * Only the first picked item is used. The image is compressed into the cache directory,
     * uploaded to S3, and the resulting URL is then saved to the account by updateAvatarUrl.
     */
    private void uploadAvatar(List<LocalMedia> data) {
        // A null or empty result returns before the progress dialog is shown.
        if (data == null || data.size() <= 0) return;
        showProgress();
        LocalMedia media = data.get(0);
        if (media == null)
            return;
        // Takes the first path that applies, in this order: cropped, original, compressed, then
        // the real path. A cropped image therefore wins even when a compressed copy also exists.
        String path = "";
        if (media.isCut()) {
            path = media.getCutPath();
        } else if (media.isOriginal()) {
            path = media.getOriginalPath();
        } else if (media.isCompressed()) {
            path = media.getCompressPath();
        } else {
            path = media.getRealPath();
        }
        // 压缩
        String destPath = getCacheDir() + "/";
        // Scales the image to fit within 1000 by 1000 pixels as an 80 percent quality JPEG. The
        // file name carries the uid and the current time, and the prefix argument is an md5 of the
        // device id and the current time, so repeated uploads get different names.
        final File destFile = new CompressHelper.Builder(UserProfileActivity.this)
                .setMaxWidth(1000.0F)
                .setMaxHeight(1000.0F)
                .setQuality(80)
                .setFileName("obmeza_avatar_" + ObmezaApplication.getUid() + "_" + System.currentTimeMillis())
                .setFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectory(destPath)
                .getHelper()
                .compressWithPrefix(new File(path),
                        Util.md5(DeviceInfo.getInstance().deviceId + "_" + System.currentTimeMillis())
                );
        // When compression produced no file, the user gets a toast and the progress dialog is
        // closed here, because no upload callback will run.
        if (destFile.exists()) {
            // The file goes to the "user/avatar/" folder under its own name. The returned URL is
            // passed to updateAvatarUrl, which keeps the progress dialog open until the server
            // answers.
            S3UploadUtil.uploadFile(this, destFile, destFile.getName(), false, "user/avatar/", new StateListener() {

                @Override
                public void onResult(String url, boolean success) {
                    updateAvatarUrl(url);
                }

                @Override
                public void onCancel() {
                    // The upload can finish after the activity is gone, so the dialog is touched
                    // only while the page is alive.
                    if (isPageDestroyed()) {
                        return;
                    }
                    dismissDialog();
                }
            });
        } else {
            Toast.makeText(UserProfileActivity.this, R.string.no_photo, Toast.LENGTH_LONG).show();
            dismissDialog();
        }
    }

    /**
     * Saves the uploaded URL as the avatar on the server; the progress dialog opened in
     * uploadAvatar is closed on either outcome.
     */
    private void updateAvatarUrl(final String url) {
        ApiServices.getAccountService().updateAvatar(url)
                .compose(getActivity().bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<NothingBean>(this) {
                    @Override
                    public void onResponse(NothingBean nothingBean) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        // Clears the picture library's image cache once the URL is saved, since
                        // the local picked and compressed files are no longer needed.
                        PictureFileUtils.deleteCacheDirFile(UserProfileActivity.this, PictureMimeType.ofImage());
                        dismissDialog();
                        // Removes the default background and switches to center-crop so the loaded
                        // photo fills the view.
                        userAvatar.setBackgroundDrawable(null);
                        userAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        loadAvatar(url);
                        // The app-wide cached avatar and the ProfileEvent let other screens show
                        // the new picture without refetching it.
                        ObmezaApplication.setAvatar(url);
                        RxBus.getInstance().post(new ProfileEvent());
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        dismissDialog();
                    }
                });
    }

    /**
     * Both the placeholder and the error image are the default avatar, so a failed load looks the
     * same as having no picture.
     */
    private void loadAvatar(String url) {
        ImageRequestFactory.request(userAvatar, url)
                .placeholder(R.drawable.life_avatar_big)
                .error(R.drawable.life_avatar_big)
                .load();
    }

    /**
     * A null babyInfo opens the dialog in add mode, and a non-null one edits that kid. Either
     * success reloads the whole list from the server instead of patching rows locally.
     */
    private void showAddKidDialog(BirthdayResponse.BabyInfo babyInfo) {
        AddKidDialog dialog = new AddKidDialog(babyInfo, "profile");
        dialog.show(getSupportFragmentManager(), "");
        dialog.setListener(new AddKidDialog.AddKidListener() {

            @Override
            public void onKidAdded(boolean result, @Nullable BirthdayResponse response) {
                if (result) {
                    loadBabyList();
                }
            }

            @Override
            public void onKidUpdated(boolean result) {
                if (result) {
                    loadBabyList();
                }
            }
        });
    }

    /**
     * Each flag is added to the intent one by one; with no flags the activity is started with a
     * plain intent.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    public static void launch(Context context, int... flags) {
        final Intent intent = new Intent(context, UserProfileActivity.class);
        if (flags.length > 0) {
            for (int flag : flags)
                intent.addFlags(flag);
        }
        context.startActivity(intent);
    }

    /**
     * Used as the page field of click-tracking beans, for example in the avatar dialog's secondary
     * action.
     */
    @Override
    public String getPageUri() {
        return "obmeza://profile";
    }

    /**
     * The order matters: the tracker, loginPageShown and the gender labels must all exist before
     * initView reads them. loadPreferences comes afterwards because its reply only refreshes the
     * preference count.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = new EventTracker(this);



        loginPageShown = AppLocalConfig.getInstance().showLoginPage();
        getCommonHeaderView().setTitle(R.string.my_profile);
        initGenderLabels();
        initView();
        loadPreferences();

        // A ProfileRefreshEvent rebuilds every field from the cached account, and that also sends
        // the impression events again. bindToLifecycle ends the subscription along with the
        // activity.
        RxBus.getInstance().toObservable(ProfileRefreshEvent.class).compose(bindToLifecycle()).subscribe(new Consumer2<ProfileRefreshEvent>() {
            @Override
            public void accept(ProfileRefreshEvent o) throws Exception {
                initView();
            }
        });

        // A FlagSet event refreshes only the name, when it is not blank, and the level text. Other
        // fields keep whatever is on screen.
        RxBus.getInstance().toObservable(FlagSet.class).compose(bindToLifecycle()).subscribe(new Consumer2<FlagSet>() {
            @Override
            public void accept(FlagSet flagSet) throws Exception {
                if (!TextUtils.isEmpty(ObmezaApplication.getUserName().trim())) {
                    userName.setText(ObmezaApplication.getUserName());
                }
                memberLevel.setText(String.format("Lv.%s", ObmezaApplication.getAccount().getUserInfo().level) + " >");
            }
        });
    }

    /**
     * Both fetches run on every resume, so changes made on other screens, such as email
     * verification or kid edits, show up when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadPushEmail();
        loadBabyList();
    }

    /**
     * Fills the views from the cached account, without a network call. It runs from onCreate and
     * again for each ProfileRefreshEvent.
     */
    private void initView() {
        tracker.trackEvent("profile_name", "profile-name-default-001");
        tracker.trackEvent("profile_gender", "profile-gender-default-001");
        tracker.trackEvent("profile_birthday", "profile-birthday-default-001");
        tracker.trackEvent("profile_email", "profile-email-default-001");
        tracker.trackEvent("profile_reference", "profile-reference-default-001");
        // A blank or whitespace-only name shows the "set now" prompt in place of the name.
        if (TextUtils.isEmpty(ObmezaApplication.getUserName().trim())) {
            userName.setText(R.string.set_now);
        } else {
            userName.setText(ObmezaApplication.getUserName());
        }
        // Formats the level as, for example, "Lv.3 >" for level 3.
        memberLevel.setText(String.format("Lv.%s", ObmezaApplication.getAccount().getUserInfo().level) + " >");

        //加载头像
        loadAvatar(ObmezaApplication.getAccount().getUserInfo().avatar);

        // The gender row is set only when the stored code is a known key with a label; an unknown
        // code leaves the row as it is.
        if (genderLabels != null) {
            if (genderLabels.containsKey(ObmezaApplication.getAccount().getUserInfo().gender) &&
                    genderLabels.get(ObmezaApplication.getAccount().getUserInfo().gender) != null) {
                userGender.setValue(genderLabels.get(ObmezaApplication.getAccount().getUserInfo().gender), true);
            }
        }

        email.setText(ObmezaApplication.getAccount().getUserInfo().email);

        // The phone row replaces the email row only for a phone login while the login page flag is
        // on; every other case shows the email row.
        if (ObmezaApplication.isPhoneLogin() && loginPageShown) {
            //显示手机号
            llPhoneContainer.setVisibility(View.VISIBLE);
            llEmailContainer.setVisibility(View.GONE);

        } else {
            //显示邮箱
            llPhoneContainer.setVisibility(View.GONE);
            llEmailContainer.setVisibility(View.VISIBLE);
        }

        llEmailContainer.setContentDescription("Email "+ ObmezaApplication.getAccount().getUserInfo().email);
        // The number comes from the stored Facebook-only user info; each "-" becomes a space and a
        // "+" is prepended, so "44-7700" is shown as "+44 7700".
        UserInfo fbLoginInfo = PrefStore.getFbOnlyUserInfo();
        if (fbLoginInfo != null && fbLoginInfo.phone_number != null) {
            tvPhone.setText("+" + fbLoginInfo.phone_number.replace("-", " "));
        }

        // && binds tighter than ||, so the row hides for third-party or password-free logins, and
        // for phone logins only when loginPageShown is false. A phone login with the login page on
        // keeps the row.
        if (ObmezaApplication.isThirdPartyLogin() || ObmezaApplication.isPasswordFreeLogin() || ObmezaApplication.isPhoneLogin() && !loginPageShown) {
            userPassword.setVisibility(View.GONE);
        } else {
            tracker.trackEvent("profile_password", "profile-password-default-001");
            userPassword.setValue("");
        }

        // Phone logins get a blank email here, though a later loadPushEmail reply can set the push
        // email text again.
        if (ObmezaApplication.isPhoneLogin())
            email.setText("");
        //初始化页面生日数据
        if (TextUtils.isEmpty(ObmezaApplication.getAccount().getUserInfo().birthday)) {
            //如果生日为空，显示set now
            user_birthday_set.setValue(getString(R.string.set_now), true);
        } else {
            user_birthday_set.setValue(ObmezaApplication.getAccount().getUserInfo().birthday, true);
        }
        // On the first run favoriteTags is still empty, so the row shows "set now" until
        // loadPreferences replies and calls this again.
        updatePreferenceCount();
    }

    private void updatePreferenceCount() {
        // The row shows how many tags are selected, for example "3", or "set now" when there are
        // none.
        List<String> preferenceNames = getSelectedTagNames();
        if (preferenceNames.size() == 0) {
            user_preference_set.setValue(getString(R.string.set_now), true);
        } else {
            user_preference_set.setValue(preferenceNames.size() + "");
        }
    }

    //更新生日信息
    private void showBirthdayDialog() {
        // The current birthday is passed in as the dialog's starting value; a picked date goes to
        // updateBirthday.
        ChooseKidBirthdayDialog b = new ChooseKidBirthdayDialog(this, ObmezaApplication.getAccount().getUserInfo().birthday, true);
        b.showWithListener(getSupportFragmentManager(), "", new ChooseKidBirthdayDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String s) {
                updateBirthday(s);
            }
        });
    }

    //更新性别信息
    private void showGenderDialog() {
        // The stored gender code is passed as the current choice; the dialog returns both the
        // label to display and the numeric code to send.
        ChooseGenderDialog d = new ChooseGenderDialog();
        d.showDialog(getSupportFragmentManager(), ObmezaApplication.getAccount().getUserInfo().gender, new ChooseGenderDialog.OnGenderSelectedListener() {
            @Override
            public void onGenderSelected(String genderText, int genderCode) {
                updateGender(genderText, genderCode);
            }
        });
    }

    /**
     * 更新偏好设置
     */
    private void showPreferenceDialog() {
        // Does nothing until loadPreferences has filled the list, so a tap made before the reply
        // arrives, or after a failed fetch, opens no dialog.
        if (favoriteTags == null || favoriteTags.isEmpty()) {
            return;
        }
        // The dialog works on a deep copy, so toggles inside it leave favoriteTags untouched
        // unless a selection comes back through updatePreferences.
        List<NewComerFavoriteResponse.TagBean> currentTags = ListCopyUtils.deepCopy(favoriteTags);
        ChoosePreferenceDialog dialog = new ChoosePreferenceDialog(currentTags);
        dialog.show(getSupportFragmentManager(), "");
        dialog.setSelectionListener(selectedTags -> updatePreferences(selectedTags));
    }

    /**
     * Sends the selected English names as a JSON array, for example ["a","b"]. On success it
     * refetches from the server, which refreshes the count, and closes the progress dialog on
     * either outcome.
     */
    private void savePreferences() {
        showProgress();
        List<String> preferenceNames = getSelectedTagNames();
        ApiServices.getAccountService().savUserCategoryPreference(GsonUtils.GSON.toJson(preferenceNames))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onResponse(String s) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        loadPreferences();
                        dismissDialog();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        dismissDialog();
                    }
                });
    }

    private void showAvatarDialog() {
        ChooseAvatarDialog d = new ChooseAvatarDialog();
        d.showWithListener(getSupportFragmentManager(), new ChooseAvatarDialog.AvatarListener() {
            @Override
            public void onPrimaryAction() {
                pickAvatarImage(false);
                AppLocalConfig.getInstance().setCurrentHomePosition("");
                AppLocalConfig.getInstance().setCurrentHomePositionContent(null);
            }

            @Override
            public void onSecondaryAction() {
                // Only the secondary action sends a click event before opening the picker.
                TrackDispatcher.trackClick(new TrackClickBean(getPageUri(), getReferrerPage(), "account-header-avatar-001", new JSONObject()));
                pickAvatarImage(true);
            }
        });
    }


    /**
     * Wraps a click event in a TrackClickBean built from the tracker's inner tracker.
     */
    private void trackClick(String tag, String position) {
        TrackDispatcher.trackClick(new TrackClickBean(tracker.getTracker(), tag, position));
    }

    /**
     * Only hands off to the base class; picked images arrive through the picker's callback
     * listener instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick
    public void onClick(View v) {
        // Dispatches taps on the bound views by id. Most branches log a click event before opening
        // the matching dialog or screen.
        switch (v.getId()) {
            case R.id.user_avatar:
                showAvatarDialog();
                break;
            case R.id.iv_edit_name:
                trackClick("profile_name", "profile-name-default-001");
                openActivity(ChangeNameAct.class);
                break;
            case R.id.member_level:
                ActivityDummy.openMemberCenter(this);
                break;
            case R.id.user_gender:
                //更换性别
                trackClick("profile_gender", "profile-gender-default-001");
                showGenderDialog();
                break;
            case R.id.user_birthday_set:
                //更换生日
                trackClick("profile_birthday", "profile-birthday-default-001");
                showBirthdayDialog();
                break;
            case R.id.user_preference:
                //更换偏好设置
                trackClick("profile_reference", "profile-reference-default-001");
                showPreferenceDialog();
                break;
            case R.id.user_password:
                trackClick("profile_password", "profile-password-default-001");
                // With the login page on, the reset flow gets a JSON payload describing the login
                // identity; otherwise the native password change screen is opened.
                if (loginPageShown) {
                    JSONObject json = new JSONObject();
                    try {
                        // A phone number with a dash is split into an area code and the number, so
                        // "44-7700" gives areaCode "44" and input "7700". Without a dash the whole
                        // number becomes the input and no area code is sent.
                        if (ObmezaApplication.isPhoneLogin()) {
                            UserInfo userInfo = PrefStore.getFbOnlyUserInfo();
                            json.put("inputType", "phone");
                            if (userInfo != null && userInfo.phone_number != null) {
                                if (userInfo.phone_number.contains("-")) {
                                    String[] items = userInfo.phone_number.split("-");
                                    json.put("areaCode", items[0] + "");
                                    json.put("input", items[1] + "");
                                } else {
                                    json.put("input", userInfo.phone_number + "");
                                }
                            }
                        } else {
                            // Email logins pass the account email as the input.
                            json.put("inputType", "email");
                            json.put("input", ObmezaApplication.getAccount().getUserInfo().email);
                        }
                        json.put("isForgot", false);
                        // The JSON is handed to the Flutter route as a string; a JSONException
                        // only prints a stack trace and opens nothing.
                        FlutterRouting.openResetPassword(this, json.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    //更改密码
                    openActivity(UserPasswordChangeAct.class);
                }
                break;
            case R.id.ln_add_kid:
                showAddKidDialog(null);

                break;
        }
    }

    /**
     * Size of the kid list from the last successful loadBabyList reply.
     */
    int babyCount;

    /**
     * A null reply or a null list leaves the current rows alone, and errors are ignored.
     */
    public void loadBabyList() {
        ApiServices.getAccountService().getBabyList()
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<BirthdayResponse>(this) {
                    @Override
                    public void onResponse(BirthdayResponse birthdayResponse) {
                        if (birthdayResponse != null && birthdayResponse.babyInfo != null) {
                            babyCount = birthdayResponse.babyInfo.size();
                            showBabyList(birthdayResponse.babyInfo);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {

                    }
                });
    }

    /**
     * An empty list returns without touching anything, so rows and the add button from an earlier
     * load stay on screen.
     */
    private void showBabyList(List<BirthdayResponse.BabyInfo> babyInfoList) {
        if (babyInfoList != null && babyInfoList.size() > 0) {
            final int babySize = babyInfoList.size();
            //五个孩子时隐藏添加按钮
            if (babySize == 5) {
                btnAddKid.setVisibility(View.GONE);
            } else {
                btnAddKid.setVisibility(View.VISIBLE);
            }

            // Rows are rebuilt from scratch on each load, so repeated resumes do not add duplicate
            // rows.
            linear_baby_list.removeAllViews();
            for (int i = 0; i < babySize; i++) {
                final BirthdayResponse.BabyInfo babyInfo = babyInfoList.get(i);
                if (babyInfo != null) {
                    View item = LayoutInflater.from(this)
                            .inflate(R.layout.profile_babylist_item, null);
                    ImageView iv_baby_head = (ImageView) item.findViewById(R.id.iv_baby_head);
                    TextView tv_baby_name = (TextView) item.findViewById(R.id.tv_baby_name);
                    TextView tv_baby_birth = (TextView) item.findViewById(R.id.tv_baby_birth);
                    // Guards the array index so a gender code outside 0 to 2 cannot throw.
                    if (babyInfo.gender < babyAvatarResIds.length && babyInfo.gender >= 0) {
                        iv_baby_head.setImageResource(babyAvatarResIds[babyInfo.gender]);
                    }
                    tv_baby_name.setText(babyInfo.name);
                    tv_baby_birth.setText(babyInfo.age);
                    linear_baby_list.addView(item);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBabyItemClicked(babyInfo, v);
                        }
                    });
                }
            }
        }
    }


    /**
     * Sends the birthday through the updateName call with empty name fields and a gender of 0. A
     * success updates the row, the cached account and the stored account, then posts a
     * ProfileEvent.
     */
    private void updateBirthday(final String birthday) {
        showProgress();
        // This call uses explicit io and main-thread schedulers in place of mainThreadTransformer,
        // so the callbacks still run on the UI thread.
        ApiServices.getAccountService()
                .updateName("", "", 0, birthday)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<NothingBean>>(getApplicationContext()) {
                    @Override
                    public void onResponse(List<NothingBean> nothingBean) {
                        if (isPageDestroyed()) {
							return;
						}
						dismissDialog();
                        user_birthday_set.setValue(birthday, true);
                        ObmezaApplication.getAccount().getUserInfo().birthday = birthday;
                        PrefStore.saveAccount(ObmezaApplication.getAccount());
                        RxBus.getInstance().post(new ProfileEvent());
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) {
							return;
						}
						dismissDialog();
                    }
                });
    }

    /**
     * Sends only the gender code through updateName, with empty name and birthday fields. Unlike
     * updateBirthday, it opens no progress dialog and posts no ProfileEvent.
     */
    public void updateGender(final String genderText, final int genderCode) {
        ApiServices.getAccountService()
                .updateName("", "", genderCode, "")
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<NothingBean>>(getApplicationContext()) {
                    @Override
                    public void onResponse(List<NothingBean> nothingBean) {
                        if (isPageDestroyed()) {
							return;
						}
						dismissDialog();
                        userGender.setValue(genderText, true);
                        // Stored as a string so it matches the genderLabels keys on the next
                        // initView.
                        ObmezaApplication.getAccount().getUserInfo().gender = genderCode + "";
                        PrefStore.saveAccount(ObmezaApplication.getAccount());
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) {
							return;
						}
						dismissDialog();
                    }
                });
    }

    /**
     * Shows the push email and sets the email row's tap behavior from push_email_type. A type of 0
     * shows the verify label and arrow, 1 shows only the arrow, and 2 hides both and removes the
     * tap handler. Any other type leaves visibility and the handler as they were.
     */
    public void loadPushEmail() {
        ApiServices.getAccountService().getPushEmail()
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<EmailBean>(this) {
                    @Override
                    public void onResponse(final EmailBean bean) {
                        if (isPageDestroyed()) {
							return;
						}
						if (bean != null) {
							if (bean.getPush_email_type() == 0) {
								tv_verify.setVisibility(View.VISIBLE);
								iv_email.setVisibility(View.VISIBLE);
								// The listener captures this reply's bean, so EmailVerifyAct gets
								// the type, benefit text and email from the latest fetch.
								llEmailContainer.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										trackClick("profile_email", "profile-email-default-001");
										EmailVerifyAct.launch(getActivity(),
												bean.getPush_email_type(), bean.getSpanBenefitText(),
												bean.getPush_email());
									}
								});
							} else if (bean.getPush_email_type() == 1) {
								iv_email.setVisibility(View.VISIBLE);
								tv_verify.setVisibility(View.GONE);
								llEmailContainer.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										trackClick("profile_email", "profile-email-default-001");
										EmailVerifyAct.launch(getActivity(),
												bean.getPush_email_type(), bean.getSpanBenefitText(),
												bean.getPush_email());
									}
								});
							} else if (bean.getPush_email_type() == 2) {
								tv_verify.setVisibility(View.GONE);
								iv_email.setVisibility(View.GONE);
								llEmailContainer.setOnClickListener(null);
							}

							// The email text is set for every non-null reply, whatever the type.
							email.setText(bean.getPush_email());
						}
					}

                    @Override
                    public void onErrors(Throwable e) {

                    }
                });
    }

    /**
     * 获取已选偏好名称
     */
    public List<String> getSelectedTagNames() {
        // Collects the English names of the tags whose is_selected is 1, in list order; the result
        // is empty when nothing is selected or nothing is loaded.
        List<String> result = new ArrayList<>();
        if (favoriteTags != null) {
            for (int i = 0; i < favoriteTags.size(); i++) {
                NewComerFavoriteResponse.TagBean tagBean = favoriteTags.get(i);
                if (tagBean != null && tagBean.getIs_selected() == 1) {
                    result.add(tagBean.getEn_name());
                }
            }
        }
        return result;
    }

    /**
     * Replaces favoriteTags with the server's tag list and refreshes the count. A null reply or a
     * null tag list leaves the current list, and errors change nothing.
     */
    public void loadPreferences() {
        ApiServices.getAccountService().getUserCategoryPreference()
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<UserCategoryPreferenceResponse>(this) {
                    @Override
                    public void onResponse(UserCategoryPreferenceResponse response) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        if (response != null && response.getTags() != null) {
                            favoriteTags.clear();
                            favoriteTags.addAll(response.getTags());
							updatePreferenceCount();
						}
					}

					@Override
					public void onErrors(Throwable e) {
						if (isPageDestroyed()) {
							return;
						}
					}
				});
	}

	@Override
	public String getPageName() {
		// Page name for the base activity, separate from the page URI used in click tracking.
		return "profile";
	}

	@Override
	public int getLayoutId() {
		// Layout inflated by the base class; its ids are the ones bound to the fields above.
		return R.layout.activity_user_profile;
	}


}
