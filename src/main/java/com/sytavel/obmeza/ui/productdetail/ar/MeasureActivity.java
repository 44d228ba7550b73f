/*
 * Runs an AR ruler screen where the user places two anchors to measure a length. The result is
 * then returned to the caller or passed on to CustomizeSizeActivity. The ArRulerSurface reports
 * its state through a numeric callback (types 0 to 3), which drives the add button icon, the live
 * reading, the cancel and delete buttons, a one-time vibration and exposure tracking. The add
 * button queues a synthetic touch at the screen centre to place an anchor, and once two anchors
 * exist it acts as a confirm button. onResume checks AR availability before resuming the surface,
 * and onPause and onDestroy pause and release the shared ArSessionManager session.
 */
package com.sytavel.obmeza.ui.productdetail.ar;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import listener.DialogDismissListener;

import com.selvenor.base.BaseAct;
import com.example.ar_ruler.ArRulerSurface;
import com.example.ar_ruler.helper.ArDisplayHelper;
import com.example.ar_ruler.helper.ArSessionManager;
import com.example.ar_ruler.helper.TapHelper;
import com.github.penfeizhou.animation.FrameAnimationDrawable;
import com.github.penfeizhou.animation.apng.decode.APNGDecoder;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.productdetail.CustomizeSizeActivity;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.dialog.CommonDialog;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.button.PatStateButton;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

import navLists.CacheAnnotation;
import annotations.PageAnnotation;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import callback.numeric.DoubleValueListener;
import app.track.EventTracker;
import app.track.TrackDispatcher;

@CacheAnnotation
@PageAnnotation
public class MeasureActivity extends BaseAct {

    @BindView(R.id.measure_view)
    ArRulerSurface measureView;

    @BindView(R.id.cm_select)
    PatStateButton cmSelect;

    @BindView(R.id.inches_select)
    PatStateButton inchesSelect;

    @BindView(R.id.ruler_num)
    TextView rulerNum;

    @BindView(R.id.add_anchor)
    ImageView addAnchor;

    @BindView(R.id.measure_cancel)
    ImageView measureCancel;

    @BindView(R.id.measure_delete)
    ImageView measureDelete;

    @BindView(R.id.measure_scaning)
    ImageView measureScaning;

    @BindView(R.id.ruler_top_show)
    View rulerTopShow;

    @BindView(R.id.scan_group)
    Group scanGroup;

    // 是否是公制
    private boolean isCm = false;
    // 保留1位小数
    private final DecimalFormat cmFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
    // 测量数值
    private double measuredValue = -1;
    // 是否是ar测量的尺码
    private boolean fromMeasure = false;
    // 当前商品ID
    private long productId;
    // 弹出引导说明
    private MeasureGuideDialog guideDialog;
    // 是否检查过ar
    private boolean arChecked = false;
    // 震动效果
    private Vibrator vibrator;
    // 本次已经震动过了
    private boolean vibratedOnce = false;
    // 震动模式，开始停止都是0.1s
    private final long[] vibratePattern = {100, 100};
    // 是否显示过delete埋点
    private boolean deleteHintShown = false;

    private EventTracker tracker;
    private TapHelper tapHelper;
    /**
     * A fixed ACTION_DOWN event at the screen centre, created in onCreate and queued as the tap
     * each time the add button places an anchor.
     */
    private MotionEvent motionEvent;
    /**
     * Display size from ArDisplayHelper, used only to find the centre point for motionEvent.
     */
    private Point screenSize;

    @Override
    public String getPageUrl() {
        return "obmeza://recommend_measure_page";
    }

    /*
     * 曝光埋点
     * */
    private void trackAnchorEvent(int color) {
        // Type 0 logs the back and add exposures on every call. Type 1 logs the delete and cancel
        // exposures at most once per activity instance, guarded by deleteHintShown. Any other
        // value does nothing.
        switch (color) {
            // 提示加入锚点
            case 0:
                tracker.trackExposure("recommend_size_back", "recommend_size_add");
                break;
            // 提示添加第二个锚点或者确认尺码或者修改尺码
            case 1:
                if (!deleteHintShown) {
                    deleteHintShown = true;
                    tracker.trackExposure("recommend_size_delete", "recommend_size_cancel");
                }
                break;
        }
    }

    /**
     * Turns a ruler value into a one-decimal string with no unit. The value is scaled by 100 for
     * centimetres, or by 100 and then 0.3937 for inches, rounded half-up with a dot separator. For
     * example, 0.42 gives "42.0" in cm mode and "16.5" (16.5354) in inch mode.
     */
    private String formatMeasure(double measure) {
        if (isCm) {
            return cmFormat.format(measure * 100);
        } else {
            return cmFormat.format(measure * 100 * 0.3937d);
        }
    }

    /**
     * Uses the same conversion as formatMeasure, then appends the cm_strong or inches string after
     * a space. This version is for on-screen text; formatMeasure is for the values handed to other
     * screens.
     */
    private String formatMeasureWithUnit(double measure) {
        if (isCm) {
            return cmFormat.format(measure * 100) + " " + getString(R.string.cm_strong);
        } else {
            return cmFormat.format(measure * 100 * 0.3937d) + " " + getString(R.string.inches);
        }
    }

    @OnClick({R.id.measure_cancel, R.id.measure_delete, R.id.activity_back, R.id.add_anchor,
            R.id.inches_select, R.id.cm_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.measure_cancel:
                TrackDispatcher.trackClick(new TrackClickBean(getPageUrl(), getReferrerPage(), "recommend_size_cancel", new JSONObject()));
                // Clearing the latched value lets the next type 3 callback record a fresh
                // measurement. The buttons hide only when undoLastAnchor reports no anchors left.
                measuredValue = -1;
                if (measureView.undoLastAnchor() == 0) {
                    measureDelete.setVisibility(View.GONE);
                    measureCancel.setVisibility(View.GONE);
                }
                break;
            case R.id.measure_delete:
                TrackDispatcher.trackClick(new TrackClickBean(getPageUrl(), getReferrerPage(), "recommend_size_delete", new JSONObject()));
                measuredValue = -1;
                // Every anchor is removed at once, so both buttons are hidden without checking a
                // count.
                measureView.clearAnchors();
                measureDelete.setVisibility(View.GONE);
                measureCancel.setVisibility(View.GONE);
                break;
            case R.id.activity_back:
                TrackDispatcher.trackClick(new TrackClickBean(getPageUrl(), getReferrerPage(), "recommend_size_back", new JSONObject()));
                finish();
                break;
            case R.id.add_anchor:
                TrackDispatcher.trackClick(new TrackClickBean(getPageUrl(), getReferrerPage(), "recommend_size_add", new JSONObject()));
                // While fewer than two anchors exist and the surface allows placement, the
                // centre-screen event is queued as a tap. With exactly two anchors the button
                // confirms instead. With any other state the click does nothing beyond tracking.
                if (measureView.canAddAnchor() && measureView.getAnchorList().size() < 2) {
                    // 没有已经设置过两个锚点的情况下可以添加锚点
                    tapHelper.queueTap(motionEvent);
                } else if (measureView.getAnchorList().size() == 2) {
                    // 已经设置过两个锚点的情况直接是确认按钮， 返回数据
                    if (fromMeasure) {
                        // When launched with is_from_measure, the measurement goes back as a
                        // unit-less string, plus size type 1 for centimetres or 2 for inches.
                        Intent data = new Intent();
                        data.putExtra("BUNDLE_KEY_HEIGHT_SIZE", formatMeasure(measuredValue));
                        data.putExtra("BUNDLE_KEY_SIZE_TYPE", isCm ? 1 : 2);
                        setResult(RESULT_OK, data);
                        measureView.setVisibility(View.GONE);
                        finish();
                    } else {
                        // Otherwise the edit-size page opens. Its OK result is handled in
                        // onActivityResult, which then closes this screen as well.
                        CustomizeSizeActivity.Companion.start(this, productId, isCm ? 1 : 2, formatMeasure(measuredValue), EventCode.AR_TO_EDIT_SIZE_PAGE.getRequestCode());
                    }
                }
                break;
            case R.id.cm_select:
                // cm or inches
                isCm = true;
                cmSelect.setSelected(true);
                inchesSelect.setSelected(false);
                break;
            case R.id.inches_select:
                isCm = false;
                cmSelect.setSelected(false);
                inchesSelect.setSelected(true);
                break;
        }
    }

    /**
     * Must run after tapHelper and motionEvent are created in onCreate, because both are handed to
     * the surface here.
     */
    private void setupRulerCallback() {
        // 设置触屏类
        measureView.setTapHelper(tapHelper);
        // 设置触屏事件
        measureView.setMotionEvent(motionEvent);
        measureView.setArRulerCallBack(new DoubleValueListener() {
            @Override
            public void onValueChanged(int type, double value) {
                // Each update is posted to the UI thread because the view changes below must run
                // there, whatever thread the surface reports from.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (type) {
                            case 0:
                                // 无法放置锚点，重置震动标记
                                vibratedOnce = false;
                                addAnchor.setImageResource(R.drawable.measure_can_not_add);
                                if (measureView.getAnchorList().size() == 2) {
                                    rulerNum.setVisibility(View.VISIBLE);
                                } else {
                                    rulerNum.setVisibility(View.GONE);
                                }
                                scanGroup.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                // Type 1 means a placement spot is available; it is ignored once
                                // two anchors exist.
                                if (measureView.getAnchorList().size() == 2) {
                                    break;
                                }
                                // 可以放置锚点（第一个或第二个锚点）
                                if (!vibratedOnce) {
                                    vibratedOnce = true;
                                    if (vibrator.hasVibrator()) {
                                        // The pattern waits 100 ms and then vibrates for 100 ms;
                                        // -1 means it does not repeat.
                                        vibrator.vibrate(vibratePattern, -1);
                                    }
                                }
                                rulerNum.setVisibility(View.GONE);
                                addAnchor.setImageResource(R.drawable.measure_add);
                                scanGroup.setVisibility(View.GONE);
                                break;
                            case 2:
                                // Type 2 means one anchor is placed and value is the live
                                // distance. It is shown with its unit, and the one-time
                                // delete/cancel exposure is triggered.
                                if (measureView.getAnchorList().size() == 2) {
                                    break;
                                }
                                // 等待添加第二个锚点
                                rulerNum.setVisibility(View.VISIBLE);
                                addAnchor.setImageResource(R.drawable.measure_add);
                                scanGroup.setVisibility(View.GONE);
                                rulerNum.setText(formatMeasureWithUnit(value));
                                measureCancel.setVisibility(View.VISIBLE);
                                measureDelete.setVisibility(View.VISIBLE);
                                trackAnchorEvent(1);
                                break;
                            case 3:
                                // 添加完成
                                rulerNum.setVisibility(View.VISIBLE);
                                addAnchor.setImageResource(R.drawable.measure_next);
                                scanGroup.setVisibility(View.GONE);
                                // Type 3 means both anchors are placed. Only the first value after
                                // a reset to -1 is kept, so the confirmed reading holds until
                                // cancel or delete clears it.
                                if (measuredValue == -1) {
                                    measuredValue = value;
                                }
                                rulerNum.setText(formatMeasureWithUnit(measuredValue));
                                measureCancel.setVisibility(View.VISIBLE);
                                measureDelete.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                });
            }
        });
    }


    private void readIntentExtras() {
        // Defaults to 0 when BUNDLE_KEY_PRODUCT_ID is absent. It is passed to
        // CustomizeSizeActivity on both the edit path and the skip path.
        productId = getIntent().getLongExtra("BUNDLE_KEY_PRODUCT_ID", 0);
    }

    private void showGuideDialog() {
        // Created on the first call and reused on later calls.
        if (null == guideDialog) {
            guideDialog = new MeasureGuideDialog();
        }
        guideDialog.showDialog(getSupportFragmentManager(), "dialog");
        guideDialog.setDismissListener(new DialogDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    private void openSkipSizePage() {
        // Does nothing when ArSessionManager reports AR ready. Otherwise CustomizeSizeActivity
        // opens with size "1" and the skip request code, and any result for that code closes this
        // screen.
        if (ArSessionManager.getInstance().isArReady()) {
            return;
        }
        CustomizeSizeActivity.Companion.start(this, productId, isCm ? 1 : 2, "1", EventCode.AR_TO_SKIP_SIZE_PAGE.getRequestCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the edit page is passed to this screen's caller. Other results
        // leave the user on the ruler.
        if (requestCode == EventCode.AR_TO_EDIT_SIZE_PAGE.getRequestCode()) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == EventCode.AR_TO_SKIP_SIZE_PAGE.getRequestCode()) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HALF_UP replaces DecimalFormat's default HALF_EVEN, so 16.25 shows as "16.3" rather than
        // "16.2".
        cmFormat.setRoundingMode(RoundingMode.HALF_UP);
        tracker = new EventTracker(this);

        // 顶部留出状态栏高度
        int statusBarHeight = DensityUtils.getStatusBarHeight(this) == 0 ? ViewUtils.designDpToPx(25) : DensityUtils.getStatusBarHeight(this);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rulerTopShow.getLayoutParams();
        params.setMargins(0, statusBarHeight, 0, 0);
        rulerTopShow.setLayoutParams(params);

        // Both flags default to false: inches, and the edit-page path on confirm.
        isCm = getIntent().getBooleanExtra("is_cm", false);
        fromMeasure = getIntent().getBooleanExtra("is_from_measure", false);
        screenSize = ArDisplayHelper.getInstance().getScreenSize(this);
        tapHelper = new TapHelper();
        // A synthetic touch at the centre; for example, a 1080×2340 screen gives (540, 1170), with
        // down time, event time and meta state all 0.
        motionEvent = MotionEvent.obtain(
                0, 0, MotionEvent.ACTION_DOWN, screenSize.x / 2.0f, screenSize.y / 2.0f,
                0);
        cmSelect.setSelected(false);
        inchesSelect.setSelected(true);
        // Loads the APNG scanning animation from assets and starts it before showing it.
        AssetStreamLoader source = new AssetStreamLoader(this, "ar_scaning.png");
        FrameAnimationDrawable<APNGDecoder> drawable = new APNGDrawable(source);
        drawable.start();
        measureScaning.setImageDrawable(drawable);
        setupRulerCallback();
        // After these two calls, the unit buttons match the is_cm extra.
        cmSelect.setSelected(isCm);
        inchesSelect.setSelected(!isCm);
        readIntentExtras();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Logs the initial back/add exposure once per creation.
        trackAnchorEvent(0);
    }

    @Override
    protected void onDestroy() {
        // Releases the shared AR session and stops any vibration still running from the anchor
        // pattern.
        ArSessionManager.getInstance().release();
        if (vibrator != null) {
            vibrator.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared session and hides and pauses the surface. onResume reverses this only
        // after the AR check passes.
        ArSessionManager.getInstance().pause();
        if (this.measureView != null) {
            this.measureView.setVisibility(View.GONE);
            this.measureView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 检查设备是否支持AR，返回错误信息
        String message = ArSessionManager.getInstance().checkAvailability(ObmezaApplication.getInstance());
        if (!StringUtils.isEmpty(message)) {
            CommonDialog.showSimpleDialog(this, message.equals("This device does not support AR") ? getString(R.string.not_support_device) : message, getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    },
                    ContextCompat.getColor(this, R.color.main_text_color));
            return;
        }

        // arChecked limits the skip-page check and the guide dialog to the first resume that
        // passes the AR check, not every return from another screen.
        if (!arChecked) {
            arChecked = true;
            openSkipSizePage();
            // 初始化弹出框
            if (PrefStore.hasInMeasurePage()) {
                showGuideDialog();
            }
        }
        if (this.measureView != null) {
            this.measureView.setVisibility(View.VISIBLE);
            this.measureView.onResume();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_measure;
    }
}
