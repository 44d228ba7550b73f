/*
 * Shows a baby profile read from Intent extras: name, birthday text, a baby icon chosen by a
 * 0-based gender index, and a parent identity icon and label chosen by a 1-based index, where 0
 * hides the identity views. A result with request code 1001 and result code 1002 refreshes the
 * same views from the returned Intent. The header's right icon opens a popup, and tapping the
 * popup shows an error toast when the stored last-modified date is within 365 days of now.
 */
package com.sytavel.obmeza.ui.account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BabyInfoActivity extends BaseAct {
    //宝宝性别
    private int babyGender;
    //Data_Baby_info_icon
    private final int[] childIcons = new int[]{
            R.drawable.boy_selected,
            R.drawable.girl_selected,
            R.drawable.surprise_selected,
    };
    //上次修改时间
    private String lastModified;
    //宝宝id
    private int babyId;
    //身份性别
    private int parentGender;
    //Data_parent_info_icon
    private final int[] identityIcons = new int[]{
            R.drawable.dad_selected,
            R.drawable.mother_selected,
            R.drawable.relative_selected,
    };
    //Data_parent_info_title
    private final int[] identityLabels = new int[]{
            R.string.dad,
            R.string.mother,
            R.string.relative,
    };
    @BindView(R.id.iv_child)
    public ImageView iv_child;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_birthday_time)
    public TextView tv_birthday_time;
    @BindView(R.id.iv_identity)
    public ImageView iv_identity;
    @BindView(R.id.tv_identity)
    public TextView tv_identity;
    @BindView(R.id.tv_me)
    public TextView tv_me;
    @Override
    public int getLayoutId() {
        return R.layout.activity_baby_info;
    }

    @Override
    public String getPageUrl() {
        return null;
    }

    private int getChildIcon(int pos) {
        // Returns 0 for any index outside 0..2, e.g. babyGender 3 gives 0.
        return (pos >= 0 && pos < childIcons.length) ? childIcons[pos] : 0;
    }

    private int getIdentityIcon(int pos) {
        // parentGender is 1-based: 1 gives the dad icon, 3 the relative icon, and 0 or 4 give 0.
        return (pos - 1 >= 0 && pos - 1 < identityIcons.length) ? identityIcons[pos - 1] : 0;
    }

    private int getIdentityLabel(int pos) {
        return (pos - 1 >= 0 && pos - 1 < identityLabels.length) ? identityLabels[pos - 1] : 0;
    }

    private int millisToDays(long millis) {
        // Integer division drops partial days: 86,400,000 ms is 1 day, and 1.5 days of millis is
        // still 1.
        return (int) ((millis / 1000 / 60 / 60 / 24));
    }

    /**
     * 检查上次修改是否在一年以内
     *
     * @param lastModified 上次修改时间, 格式 yyyy-MM-dd ...
     * @param cdate        现在的时间
     * @return boolean  true: 未超过一年(或无法解析); false: 已超过一年或为空字符串
     */
    private boolean isModifiedWithinYear(String lastModified, Date cdate) {
        if ("".equals(lastModified)) {
            return false;
        }
        // Only the text before the first space is parsed, so a trailing time part is ignored.
        String[] split = lastModified.split(" ");
        if (split.length >= 1) {
            long oldtime = 0;
            DateFormat dd = DateFormat.getDateInstance();
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date olddate = sdf2.parse(split[0]);
                oldtime = olddate.getTime();
                Date ccdate = cdate;
                long ctime = ccdate.getTime();
                // The absolute difference is used, so a date in the future counts the same as one
                // in the past.
                int days = millisToDays(Math.abs(ctime - oldtime));
                // Worked example: 365 whole days apart gives true, 366 gives false.
                return days < 366;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when parsing fails, so an unparseable date is treated as within a year.
        return true;
    }

    /**
     * Every extra is written under the key that init reads back, so the names must stay in step.
     */
    public static void launch(Context context, int babyGender, String babyName, String babyBirthday, int parentGender, String lastModified, int babyId) {
        Intent intent = new Intent(context, BabyInfoActivity.class);
        intent.putExtra("babyGender", babyGender);
        intent.putExtra("babyName", babyName);
        intent.putExtra("babyBirthday", babyBirthday);
        intent.putExtra("parentGender", parentGender);
        intent.putExtra("lastModified", lastModified);
        intent.putExtra("babyId", babyId);
        context.startActivity(intent);
    }

    private void init() {
        if (getIntent() != null) {
            //宝宝性别、名字、生日
            Intent intent = getIntent();
            tv_name.setText(intent.getStringExtra("babyName"));
            tv_birthday_time.setText(intent.getStringExtra("babyBirthday"));
            babyGender = intent.getIntExtra("babyGender", 0);
            // A babyGender outside 0..2 makes getChildIcon return 0 for the drawable id.
            iv_child.setImageDrawable(ContextCompat.getDrawable(this, getChildIcon(babyGender)));

            //记录上次修改时间
            lastModified = intent.getStringExtra("lastModified");
            babyId = intent.getIntExtra("babyId", 0);

            //身份信息
            parentGender = intent.getIntExtra("parentGender", 0);
            // The icon and label are only set for 1..3, because the lookup arrays have three
            // entries.
            if (parentGender > 0 && parentGender <= 3) {
                iv_identity.setImageDrawable(ContextCompat.getDrawable(this, getIdentityIcon(parentGender)));
                tv_identity.setText(this.getString(getIdentityLabel(parentGender)));
            }
            // Visibility depends only on whether parentGender is 0; any other value shows the
            // three identity views.
            tv_me.setVisibility(parentGender == 0 ? View.GONE : View.VISIBLE);
            iv_identity.setVisibility(parentGender == 0 ? View.GONE : View.VISIBLE);
            tv_identity.setVisibility(parentGender == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens unless both codes match and data is non-null; babyId is not read from
        // the result.
        if (resultCode == 1002) {
            switch (requestCode) {
                case 1001: {
                    if (data != null) {
                        tv_name.setText(data.getStringExtra("babyName"));
                        tv_birthday_time.setText(data.getStringExtra("babyBirthday"));
                        babyGender = data.getIntExtra("babyGender", 0);
                        iv_child.setImageDrawable(ContextCompat.getDrawable(this, getChildIcon(babyGender)));

                        // Updating lastModified here means the popup's one-year check uses the
                        // returned value.
                        lastModified = data.getStringExtra("lastModified");

                        parentGender = data.getIntExtra("parentGender", 0);
                        if (parentGender > 0 && parentGender <= 3) {
                            iv_identity.setImageDrawable(ContextCompat.getDrawable(this, getIdentityIcon(parentGender)));
                            tv_identity.setText(this.getString(getIdentityLabel(parentGender)));
                        }
                        tv_me.setVisibility(parentGender == 0 ? View.GONE : View.VISIBLE);
                        iv_identity.setVisibility(parentGender == 0 ? View.GONE : View.VISIBLE);
                        tv_identity.setVisibility(parentGender == 0 ? View.GONE : View.VISIBLE);
                    }
                    break;
                }
            }

        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is set up before init so it does not depend on the Intent being present.
        getCommonHeaderView().setTitle(getString(R.string.change_profile));
        getCommonHeaderView().setRightImg(R.drawable.share);
        getCommonHeaderView().setOnClickRightViewListener(new CommonHeaderView.HeaderClickListener() {
            @Override
            public void onClick() {
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_pop_up_menu_item_layout, null);
                // Created anew on each header click and anchored below the right header view.
                PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                popupWindow.showAsDropDown(getCommonHeaderView().getRightView());
                contentView.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        Date cdate = new Date();
                        // Read at click time, so the check sees the latest value set by init or
                        // onActivityResult.
                        String clast = lastModified;
                        // The toast only appears when the last change is within a year; otherwise
                        // the tap only dismisses the popup.
                        if (isModifiedWithinYear(clast, cdate)) {
                            ToastUtils.showErrorToast(getActivity(), getString(R.string.edit_profile));
                        }
                    }
                });
            }
        });
        init();
    }
}
