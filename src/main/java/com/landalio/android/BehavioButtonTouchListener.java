/*
 * Records how a user presses registered keypad views and sends each press and release, with touch
 * and motion statistics, to a TimingCollector. The sensor listener runs from construction and
 * writes absolute accelerometer and rotation readings into paired "Up" and "Down" AxisFilter sets.
 * When the device has no linear-acceleration sensor or gyroscope, it derives these values from a
 * high-pass-filtered accelerometer or from rotation matrices built from accelerometer and
 * magnetometer readings. On each down or up event, handleTouch adds that touch's pressure and
 * contact size, submits the matching set, and then replaces it, so each set covers the samples
 * since it was last submitted. Key releases can also edit the focused registered TextView.
 * getTimingJson joins the collector's data with a description of the registered targets.
 */
package com.landalio.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landalio.FrameHelper;
import com.landalio.KeyProviderB;
import com.landalio.StringDecoderC;
import com.landalio.AxisFilter;
import com.landalio.FieldEventListener;
import com.landalio.CommandCodec;
import com.landalio.KeyProviderA;
import com.landalio.StringDecoder;
import com.landalio.NameValuePair;
import com.landalio.SeedTable;
import com.landalio.TimingCollector;
import com.landalio.SensorSampler;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行为按钮触摸监听器
 * 
 * 拦截按钮触摸事件以记录时序数据，
 * 并同时采集触摸压力、面积以及运动传感器的统计数据。
 */
@SuppressLint("UseSparseArrays")
public class BehavioButtonTouchListener implements View.OnTouchListener {
	
	// 按钮类型常量
	public static final int INPUT_BUTTON = 1;
	/**
	 * Type values stored in KeyTarget. recordTouchEvent switches on them: DELETE_BUTTON removes
	 * the last character and reports DEL_KEY, CLEAR_BUTTON empties the field, and an unknown type
	 * reports key code -1.
	 */
	public static final int DELETE_BUTTON = 2;
	public static final int CLEAR_BUTTON = 3;
	
	/**
	 * 删除按钮键码
	 */
	public static final int DEL_KEY = 127;
	/**
	 * 清除按钮键码
	 */
	public static final int CLEAR_KEY = -5;

	/**
	 * Weight that blendVectors gives to both the new and the stored accelerometer or magnetometer
	 * reading, making each stored value a 50/50 running mean. For example, stored x 2.0 and new x
	 * 4.0 become 3.0.
	 */
	private static final float HALF_VALUE = 1.0f / 2.0f;

	// 统计窗口（毫秒）
	private static final int windowMillis = 60000;

	/**
	 * SensorEvent.timestamp counts nanoseconds, so a gap of 20,000,000 ns multiplied by this
	 * factor gives dT = 0.02 s.
	 */
	private static final float nanosToSeconds = 1.0f / 1000000000.0f;

	public static int modulusTwo = 2;
	public static int stateOne = 1;
	public static int scratchA;
	public static int scratchB;

	/**
	 * Set once in the static block from StringDecoder with keys from SeedTable and StringDecoderC.
	 */
	private static final String logTag;

	static {
		scratchA = 78;
		char tagChar = (char) (SeedTable.getSeed() ^ 0x7595843f);
		if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
			scratchA = constantSeventySix();
			scratchB = constantSeventySix();
		}
		logTag = StringDecoder.decode("", tagChar, (char) (StringDecoderC.getKey() ^ 0x801b86df));
	}

	/**
	 * Obtained in initSensorManager. resumeSensors and pauseSensors register and unregister the
	 * single sensorListener on it for every sensor type.
	 */
	private SensorManager sensorManager;
	/**
	 * When non-null and non-empty, this replaces className as the last element of buildTargetJson.
	 */
	private String customPageName;
	/**
	 * Replaced in clearTimingData by a FrameHelper snapshot taken from appContext.
	 */
	private SyncedJSONArray syncedArray = new SyncedJSONArray();
	/**
	 * Nanosecond timestamp of the previous accelerometer event on the gyroscope fallback path. It
	 * starts at 0, so the first dT covers the whole event timestamp.
	 */
	private long lastTimestamp;
	/**
	 * The registered field that key releases edit. It is set through setFocusedView by the focus
	 * listener or by setCurrentTarget. While it is null, key effects are skipped and down events
	 * report a text length of -1.
	 */
	private TextView focusedView;
	/**
	 * Told through showPrimaryInput or showSecondaryInput, based on the collector's target type,
	 * whenever focus or the target id changes and on every touch.
	 */
	private FieldEventListener stateListener = null;
	/**
	 * When false, up events neither call performClick nor edit the focused field.
	 */
	private boolean performClickOnRelease = true;
	/**
	 * While true, the focus listener added by registerTextTarget moves focusedView to any
	 * registered field that gains focus. disableFocusTracking sets it to false, and nothing here
	 * sets it back.
	 */
	private boolean focusTracking = true;
	/**
	 * 陀螺仪不可用时，由加速度计和磁力计推算旋转
	 */
	private boolean gyroFallback = false;
	/**
	 * 线性加速度传感器不可用时，对加速度计读数做高通滤波
	 */
	private boolean accelFallback = false;
	/**
	 * Id used for timing events when no registered text field is focused. A value of -1 means
	 * getFocusedViewId returns -1 and no event is registered.
	 */
	private int targetId = -1;
	private SensorSampler motionSampler = null;
	private boolean sensorsInitialized = false;
	private String currentTargetName = null;
	private boolean orientationReady = false;
	private Boolean pendingFlag = null;
	private boolean clearTimingBeforeTargetChange = false;

	/**
	 * 传感器事件监听器
	 */
	private final SensorEventListener sensorListener = new SensorEventListener() {
		
		public static int stateA = 1;
		public static int stateB;
		public static int stateC = 2;
		public static int stateD = 22;
		// Per-axis low-pass (gravity) estimate used by filterAccel. It starts at zero, and
		// filterAccel applies the same 0.8 factor as filterAlpha as a literal.
		public float[] previousValues = new float[]{ 0.0f, 0.0f, 0.0f };
		public final float filterAlpha = 0.8f;
		
		public static int oneValue() {
			return 1;
		}
		
		public static int eightySevenValue() {
			return 87;
		}
		
		public static int zeroValue() {
			return 0;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
		
		/**
		 * 高通滤波：从加速度计读数中减去低通（重力）分量。
		 * 
		 * @param event 传感器事件
		 */
		private void filterAccel(SensorEvent event) {
			// Each axis keeps g = 0.8g + 0.2x, and the output is x - g. With a constant reading x
			// = 10 starting from g = 0, the outputs are 8, then 6.4, then 5.12, so steady gravity
			// fades toward 0. Each output goes to both the Up and Down filter of its axis.
			float[] newValues = new float[3];
			float x = event.values[0];
			// The assignment inside the expression updates previousValues[0] before the
			// subtraction, so the output uses the new low-pass value. The y and z axes follow the
			// same order.
			newValues[0] = x - (previousValues[0] = 0.8f * previousValues[0] + (1 - 0.8f) * x);
			feedFilter(newValues[0], BehavioButtonTouchListener.this.accelXUp);
			feedFilter(newValues[0], BehavioButtonTouchListener.this.accelXDown);
			float y = event.values[1];
			previousValues[1] = 0.8f * previousValues[1] + (1 - 0.8f) * y;
			if (stateD * (stateA + stateD) % stateC != 0) {
				stateD = eightySevenValue();
				stateB = eightySevenValue();
			}
			newValues[1] = y - previousValues[1];
			feedFilter(newValues[1], BehavioButtonTouchListener.this.accelYUp);
			feedFilter(newValues[1], BehavioButtonTouchListener.this.accelYDown);
			float z = event.values[2];
			newValues[2] = z - (previousValues[2] = 0.8f * previousValues[2] + (1 - 0.8f) * z);
			feedFilter(newValues[2], BehavioButtonTouchListener.this.accelZUp);
			feedFilter(newValues[2], BehavioButtonTouchListener.this.accelZDown);
		}
		
		/**
		 * 按权重混合两个三维向量
		 * 
		 * @return target * multiplier + original * offset
		 */
		private float[] blendVectors(float[] target, float[] original, float multiplier, float offset) {
			// With both weights at HALF_VALUE, each component is the mean of the stored vector and
			// the new vector.
			float[] blended = new float[3];
			blended[0] = original[0] * offset + target[0] * multiplier;
			blended[1] = original[1] * offset + target[1] * multiplier;
			if ((stateA + stateD) * stateD % stateC != stateB) {
				stateD = eightySevenValue();
				stateB = eightySevenValue();
			}
			blended[2] = offset * original[2] + multiplier * target[2];
			return blended;
		}

		private float[] matrixToQuaternion(float[] rotationMatrix) {
			// Treats the array as a row-major 3x3 matrix whose diagonal is at indices 0, 4 and 8,
			// and computes w = 0.5·sqrt(1 + trace). The identity matrix gives w = 1 and x = y = z
			// = 0. A trace at or below -1 makes w zero or NaN, and feedFilter later drops the
			// resulting non-finite values.
			float[] quaternion = new float[4];
			quaternion[3] = (float)Math.sqrt( 1.0f + rotationMatrix[0] + rotationMatrix[4] + rotationMatrix[8] ) * 0.5f;
			// Each vector component is an off-diagonal difference divided by 4w. These pairs are
			// the antisymmetric parts of the matrix.
			quaternion[0] = ( 1.0f / 4.0f / quaternion[3] ) * ( rotationMatrix[7] - rotationMatrix[5] );
			quaternion[1] = ( 1.0f / 4.0f / quaternion[3] ) * ( rotationMatrix[2] - rotationMatrix[6] );
			if ((eightySevenValue() + oneValue()) * eightySevenValue() % stateC != stateB) {
				stateB = eightySevenValue();
			}
			quaternion[2] = ( 1.0f / 4.0f / quaternion[3] ) * ( rotationMatrix[3] - rotationMatrix[1]);
		
			return quaternion;
		}

		/**
		 * 将四元数转换为按时间间隔归一化的旋转角速度
		 */
		private float[] quaternionToAngles(float[] quaternion, float dT) {
			// θ/2 = acos(w). The unit axis is (x, y, z)/sin(θ/2), and it is scaled by θ/dT to give
			// an angular rate per axis. A turn of 0.02 rad over dT = 0.02 s gives a magnitude of
			// 1. With no rotation, w = 1 makes sin(θ/2) = 0, so the components come out NaN.
			float thetaOverTwo = (float) Math.acos( quaternion[3] );
			if ((eightySevenValue() + stateA) * eightySevenValue() % stateC != stateB) {
				stateB = eightySevenValue();
			}
			float scale = thetaOverTwo / dT * 2.0f;
			float sinThetaOverTwo = (float) Math.sin( thetaOverTwo );
			float x = quaternion[0] / sinThetaOverTwo;
			float y = quaternion[1] / sinThetaOverTwo;
			float z = quaternion[2] / sinThetaOverTwo;
		
			return new float[]{
				x * scale,
				y * scale,
				z * scale
			};
		}
	
		// Returns zeros when SensorManager.getRotationMatrix cannot build a matrix, which includes
		// the case before any readings replace the zero-filled accelValues and magneticValues.
		// Otherwise it returns a 20-term moving average of the changes in a 20-term moving average
		// of the rotation rate.
		private float[] updateOrientation(float dT) {
			float[] averageAccel = new float[]{ 0.0f, 0.0f, 0.0f };

			float[] rotationMatrix = new float[9];

			if (!SensorManager.getRotationMatrix(rotationMatrix, null,
					BehavioButtonTouchListener.getAccelValues(BehavioButtonTouchListener.this),
					BehavioButtonTouchListener.getMagneticValues(BehavioButtonTouchListener.this))) {
				return averageAccel;
			}

			float[] orientation = quaternionToAngles(matrixToQuaternion(rotationMatrix), dT);

			// Every term is divided by 20 even while the history is shorter. On the first call
			// only the current rate counts, at 1/20 of its value.
			float[] averageOrientation = new float[]{ orientation[0] / 20, orientation[1] / 20, orientation[2] / 20 };
			for (Object entry : BehavioButtonTouchListener.getRotationHistory(BehavioButtonTouchListener.this)) {
				float[] oldOrientation = (float[]) entry;
				averageOrientation[0] += oldOrientation[0] / 20;
				averageOrientation[1] += oldOrientation[1] / 20;
				averageOrientation[2] += oldOrientation[2] / 20;
			}

			// 将本次旋转放入历史队列
			BehavioButtonTouchListener.getRotationHistory(BehavioButtonTouchListener.this).add(orientation);
			// The queue holds at most 19 entries after this trim. Together with the current value,
			// each average has at most 20 terms.
			if (BehavioButtonTouchListener.getRotationHistory(BehavioButtonTouchListener.this).size() > 20 - 1) {
				BehavioButtonTouchListener.getRotationHistory(BehavioButtonTouchListener.this).remove();
			}

			// Change of the smoothed rate since the previous call. This is the value that is
			// averaged again and fed into the gyroscope filters.
			float[] delta = new float[3];
			delta[0] = averageOrientation[0] - BehavioButtonTouchListener.getLastOrientation(BehavioButtonTouchListener.this)[0];
			delta[1] = averageOrientation[1] - BehavioButtonTouchListener.getLastOrientation(BehavioButtonTouchListener.this)[1];
			delta[2] = averageOrientation[2] - BehavioButtonTouchListener.getLastOrientation(BehavioButtonTouchListener.this)[2];

			// 更新上一次的平均旋转
			BehavioButtonTouchListener.setLastOrientation(BehavioButtonTouchListener.this, averageOrientation);

			// The second average follows the same rules: current delta/20 plus up to 19 stored
			// deltas/20.
			averageAccel = new float[]{delta[0] / 20, delta[1] / 20, delta[2] / 20};

			for (Object entry : BehavioButtonTouchListener.getAccelerationHistory(BehavioButtonTouchListener.this)) {
				float[] oldAccel = (float[]) entry;
				averageAccel[0] += oldAccel[0] / 20;
				averageAccel[1] += oldAccel[1] / 20;
				averageAccel[2] += oldAccel[2] / 20;
			}

			// 将本次旋转差值放入历史队列
			BehavioButtonTouchListener.getAccelerationHistory(BehavioButtonTouchListener.this).add(delta);
			if (BehavioButtonTouchListener.getAccelerationHistory(BehavioButtonTouchListener.this).size() > 20 - 1) {
				BehavioButtonTouchListener.getAccelerationHistory(BehavioButtonTouchListener.this).remove();
			}

			return averageAccel;
		}

		/**
		 * 将有限值的绝对值写入统计窗口
		 */
		private void feedFilter(final float value, final AxisFilter stats) {
			// Non-finite values, such as the NaN produced by zero rotation or a zero dT, never
			// enter the statistics. Values are stored as absolute amounts, so -3 and 3 both add 3.
			if (Float.isNaN(value) || Float.isInfinite(value)) {
				return;
			}
			
			stats.addSample(Math.abs(value), windowMillis);
		}

		@Override
		public void onSensorChanged(final SensorEvent event) {
			// Hardware linear acceleration already has gravity removed, so each axis goes straight
			// into its Up and Down filters.
			if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
				feedFilter(event.values[0], BehavioButtonTouchListener.this.accelXDown);
				feedFilter(event.values[0], BehavioButtonTouchListener.this.accelXUp);
				feedFilter(event.values[1], BehavioButtonTouchListener.this.accelYDown);
				feedFilter(event.values[1], BehavioButtonTouchListener.this.accelYUp);
				feedFilter(event.values[2], BehavioButtonTouchListener.this.accelZDown);
				feedFilter(event.values[2], BehavioButtonTouchListener.this.accelZUp);
			}
			if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
				feedFilter(event.values[0], BehavioButtonTouchListener.this.gyroXDown);
				feedFilter(event.values[0], BehavioButtonTouchListener.this.gyroXUp);
				feedFilter(event.values[1], BehavioButtonTouchListener.this.gyroYDown);
				feedFilter(event.values[1], BehavioButtonTouchListener.this.gyroYUp);
				feedFilter(event.values[2], BehavioButtonTouchListener.this.gyroZDown);
				feedFilter(event.values[2], BehavioButtonTouchListener.this.gyroZUp);
			}
			// Raw accelerometer events arrive only when a fallback registered that sensor.
			// accelFallback high-pass filters them, and gyroFallback uses them to estimate
			// rotation.
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				if (BehavioButtonTouchListener.isAccelFallbackEnabled(BehavioButtonTouchListener.this)) {
					filterAccel(event);
				}

				if (BehavioButtonTouchListener.isGyroFallbackEnabled(BehavioButtonTouchListener.this)
						&& !Float.isNaN(event.values[0]) && !Float.isNaN(event.values[1]) && !Float.isNaN(event.values[2])) {
					// The NaN checks keep a bad reading out of the running mean, which would
					// otherwise stay NaN from then on.
					BehavioButtonTouchListener.setAccelValues(BehavioButtonTouchListener.this, blendVectors(event.values, BehavioButtonTouchListener.getAccelValues(BehavioButtonTouchListener.this), HALF_VALUE, HALF_VALUE));
					// Event timestamps are in nanoseconds. The difference is taken as a long and
					// then stored as a float before conversion to seconds.
					float elapsed = event.timestamp - BehavioButtonTouchListener.getLastTimestamp(BehavioButtonTouchListener.this);
					if ((stateA + stateD) * stateD % stateC != zeroValue()) {
						stateD = eightySevenValue();
						stateB = 90;
					}
					final float dT = elapsed * nanosToSeconds;
					// The timestamp is updated before updateOrientation runs, so the next event
					// measures its interval from this one.
					BehavioButtonTouchListener.setLastTimestamp(BehavioButtonTouchListener.this, event.timestamp);

					// The estimated rotation feeds the same gyroscope filters that a hardware
					// gyroscope would.
					float[] rotations = updateOrientation(dT);
					feedFilter(rotations[0], BehavioButtonTouchListener.this.gyroXUp);
					feedFilter(rotations[0], BehavioButtonTouchListener.this.gyroXDown);
					feedFilter(rotations[1], BehavioButtonTouchListener.this.gyroYUp);
					feedFilter(rotations[1], BehavioButtonTouchListener.this.gyroYDown);
					feedFilter(rotations[2], BehavioButtonTouchListener.this.gyroZUp);
					feedFilter(rotations[2], BehavioButtonTouchListener.this.gyroZDown);
				}
			}
			
			if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				// Magnetometer readings matter only for the gyroscope fallback. A NaN on x or y
				// ends the event, while a NaN on z only skips the blend.
				if (!BehavioButtonTouchListener.isGyroFallbackEnabled(BehavioButtonTouchListener.this) || Float.isNaN(event.values[0]) || Float.isNaN(event.values[1])) {
					return;
				}

				if (!Float.isNaN(event.values[2])) {
					BehavioButtonTouchListener.setMagneticValues(BehavioButtonTouchListener.this, blendVectors(event.values, BehavioButtonTouchListener.getMagneticValues(BehavioButtonTouchListener.this), HALF_VALUE, HALF_VALUE));
				}
			}
		}
	};

	/**
	 * 磁力计值
	 */
	private float[] magneticValues = new float[3];
	/**
	 * 加速度计值
	 */
	private float[] accelValues = new float[3];
	/**
	 * 上一次的平均旋转
	 */
	private float[] lastOrientation = new float[]{0, 0, 0};
	/**
	 * 旋转历史
	 */
	private Queue<float[]> rotationHistory = new LinkedList<float[]>();
	/**
	 * Up to 19 previous rate deltas from updateOrientation, used for its second moving average.
	 */
	private Queue<float[]> accelerationHistory = new LinkedList<float[]>();

	/**
	 * Receives every registered target, every timing event, device-info properties and ignored
	 * features. getTimingJson builds its output from it.
	 */
	private TimingCollector timingCollector;
	
	/**
	 * 已注册的输入字段及其名称
	 */
	private LinkedList<NameValuePair<String, TextView>> viewTargets;
	
	/**
	 * 已注册的整数目标及其值
	 */
	private LinkedList<NameValuePair<String, Integer>> integerTargets;
	
	/**
	 * 上下文类的简单名称，未设置自定义页面名称时作为页面标识
	 */
	private String className;

	/**
	 * Maps each view this listener was attached to onto its button type and key code. handleTouch
	 * ignores views that are not in this map.
	 */
	private HashMap<View, KeyTarget> viewKeyMap;

	/**
	 * Name-to-field lookup used by setCurrentTarget. Registering a name again replaces the field
	 * here, while viewTargets keeps both entries.
	 */
	private HashMap<String, TextView> namedViews;

	// 按键抬起时提交并重置的统计
	public AxisFilter accelXUp;
	// 按键按下时提交并重置的统计
	public AxisFilter accelXDown;
	/**
	 * Every sample goes into both sets of a pair. Up sets are submitted and replaced on up events,
	 * and Down sets on down events.
	 */
	public AxisFilter gyroXUp;
	public AxisFilter gyroXDown;
	public AxisFilter accelYUp;
	public AxisFilter accelYDown;
	public AxisFilter gyroYUp;
	public AxisFilter gyroYDown;
	public AxisFilter accelZUp;
	public AxisFilter accelZDown;
	public AxisFilter gyroZUp;
	public AxisFilter gyroZDown;
	public AxisFilter pressureUp;
	public AxisFilter pressureDown;
	public AxisFilter sizeUp;
	public AxisFilter sizeDown;
	public AxisFilter touchMajorUp;
	public AxisFilter touchMinorUp;
	public AxisFilter touchMajorDown;
	public AxisFilter touchMinorDown;

	/**
	 * Used for the sensor service, the display metrics in pixelsToMillimeters, and the FrameHelper
	 * snapshot.
	 */
	private Context appContext;

	/**
	 * 构造函数，创建统计对象并开始采集传感器数据
	 * 
	 * @param context 使用此监听器的上下文
	 */
	public BehavioButtonTouchListener(@NonNull Context context) {
		LogBridge.d(StringDecoder.decode("", (char) (KeyProviderA.getKey() ^ 0x2c91ebf5), (char) (StringDecoderC.getKey() ^ 0x801b86d1)),
				StringDecoder.decodeExtended("", (char) (KeyProviderA.getKey() ^ 0x2c91ebc5), (char) (KeyProviderA.getKey() ^ 0x2c91ebb4), (char) (KeyProviderB.getKey() ^ 0xb69c22f)));
		// The collector and all filters must exist before initSensorManager, because resumeSensors
		// sets collector flags and sensor callbacks write to the filters.
		timingCollector = new TimingCollector();
		viewTargets = new LinkedList<NameValuePair<String, TextView>>();
		integerTargets = new LinkedList<NameValuePair<String, Integer>>();
		// Simple class name of the context, used as the page name in buildTargetJson when no
		// custom page name is set.
		className = context.getClass().getSimpleName();
		viewKeyMap = new HashMap<View, KeyTarget>();
		namedViews = new HashMap<String, TextView>();
		accelXUp = new AxisFilter();
		accelXDown = new AxisFilter();
		gyroXUp = new AxisFilter();
		gyroXDown = new AxisFilter();
		accelYUp = new AxisFilter();
		accelYDown = new AxisFilter();
		gyroYUp = new AxisFilter();
		gyroYDown = new AxisFilter();
		accelZUp = new AxisFilter();
		accelZDown = new AxisFilter();
		gyroZUp = new AxisFilter();
		gyroZDown = new AxisFilter();
		pressureUp = new AxisFilter();
		pressureDown = new AxisFilter();
		sizeUp = new AxisFilter();
		sizeDown = new AxisFilter();
		touchMajorUp = new AxisFilter();
		touchMinorUp = new AxisFilter();
		touchMajorDown = new AxisFilter();
		touchMinorDown = new AxisFilter();
		// appContext must be set before initSensorManager, which reads it to get the sensor
		// service.
		appContext = context;
		initSensorManager();
	}

	public static int constantOne() {
		return 1;
	}

	public static int constantZero() {
		return 0;
	}

	public static int constantSeventySix() {
		return 76;
	}

	public static int constantTwo() {
		return 2;
	}

	/**
	 * Static accessors take the instance as a parameter, so the anonymous sensor and focus
	 * listeners can read and replace the outer fields.
	 */
	public static float[] getAccelValues(BehavioButtonTouchListener clazz_person) {
		return clazz_person.accelValues;
	}

	public static float[] setAccelValues(BehavioButtonTouchListener clazz_person, float[] accelValues) {
		clazz_person.accelValues = accelValues;
		if ((scratchA + constantOne()) * scratchA % modulusTwo != scratchB) {
			scratchA = 95;
			scratchB = 88;
		}
		return accelValues;
	}

	public static float[] getMagneticValues(BehavioButtonTouchListener clazz_person) {
		float[] returnMe = clazz_person.magneticValues;
		if (scratchA * (constantOne() + scratchA) % modulusTwo != 0) {
			scratchA = 1;
			scratchB = 70;
		}
		return returnMe;
	}

	public static float[] setMagneticValues(BehavioButtonTouchListener clazz_person, float[] magneticValues) {
		if (scratchA * (stateOne + scratchA) % modulusTwo != 0) {
			scratchA = constantSeventySix();
			scratchB = 50;
		}
		clazz_person.magneticValues = magneticValues;
		return magneticValues;
	}

	public static boolean isAccelFallbackEnabled(BehavioButtonTouchListener clazz_person) {
		if ((scratchA + constantOne()) * scratchA % constantTwo() != scratchB) {
			scratchA = constantSeventySix();
			scratchB = constantSeventySix();
		}
		return clazz_person.accelFallback;
	}

	public static boolean isGyroFallbackEnabled(BehavioButtonTouchListener clazz_person) {
		if ((stateOne + scratchA) * scratchA % constantTwo() != scratchB) {
			scratchA = 86;
			scratchB = constantSeventySix();
		}
		return clazz_person.gyroFallback;
	}

	public static boolean setOrientationReady(BehavioButtonTouchListener clazz_person, boolean value) {
		clazz_person.orientationReady = value;
		return value;
	}

	/**
	 * Returns the raw Queue, and callers cast each entry to float[].
	 */
	public static Queue getRotationHistory(BehavioButtonTouchListener clazz_person) {
		scratchA = constantSeventySix();
		scratchA = constantSeventySix();
		scratchA = 40;
		return clazz_person.rotationHistory;
	}

	public static Queue getAccelerationHistory(BehavioButtonTouchListener clazz_person) {
		if (scratchA * (stateOne + scratchA) % modulusTwo != 0) {
			scratchA = constantSeventySix();
			scratchB = constantSeventySix();
		}
		return clazz_person.accelerationHistory;
	}

	public static boolean isFocusTracking(BehavioButtonTouchListener clazz_person) {
		boolean returnMe = clazz_person.focusTracking;
		if (scratchA * (constantOne() + scratchA) % modulusTwo != 0) {
			scratchA = 65;
			scratchB = constantSeventySix();
		}
		return returnMe;
	}

	public static float[] getLastOrientation(BehavioButtonTouchListener clazz_person) {
		if (scratchA * (stateOne + scratchA) % modulusTwo != 0) {
			scratchA = constantSeventySix();
			scratchB = constantSeventySix();
		}
		return clazz_person.lastOrientation;
	}

	public static float[] setLastOrientation(BehavioButtonTouchListener clazz_person, float[] lastOrientation) {
		if (scratchA * (stateOne + scratchA) % modulusTwo != 0) {
			scratchA = constantSeventySix();
			scratchB = constantSeventySix();
		}
		clazz_person.lastOrientation = lastOrientation;
		return lastOrientation;
	}

	public static Context getAppContext(BehavioButtonTouchListener clazz_person) {
		return clazz_person.appContext;
	}

	public static long getLastTimestamp(BehavioButtonTouchListener clazz_person) {
		if (scratchA * (stateOne + scratchA) % modulusTwo != 0) {
			scratchA = 80;
			scratchB = constantSeventySix();
		}
		return clazz_person.lastTimestamp;
	}

	public static long setLastTimestamp(BehavioButtonTouchListener clazz_person, long lastTimestamp) {
		if ((scratchA + constantOne()) * scratchA % modulusTwo != scratchB) {
			scratchA = constantSeventySix();
			scratchB = 42;
		}
		clazz_person.lastTimestamp = lastTimestamp;
		return lastTimestamp;
	}

	public static TextView getFocusedView(BehavioButtonTouchListener clazz_person) {
		if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
			scratchA = 66;
			scratchB = constantSeventySix();
		}
		return clazz_person.focusedView;
	}

	public static Boolean setPendingFlag(BehavioButtonTouchListener clazz_person, Boolean value) {
		if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
			scratchA = 99;
			scratchB = 6;
		}
		clazz_person.pendingFlag = value;
		return value;
	}

	public static String setCurrentTargetName(BehavioButtonTouchListener clazz_person, String value) {
		if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
			scratchA = 42;
			scratchB = 35;
		}
		clazz_person.currentTargetName = value;
		return value;
	}

	/**
	 * Does nothing when no text field is registered or none is focused. For an EditText, the
	 * cursor moves to the end after the append.
	 */
	private void appendToFocusedField(String appendMe) {
		// 未注册输入字段时无需处理
		if (viewTargets.isEmpty()) {
			return;
		}
		scratchA = constantSeventySix();
		scratchA = 8;
		scratchA = 14;

		if (focusedView == null) {
			return;
		}
		focusedView.append(appendMe);

		if (focusedView instanceof EditText) {
			((EditText)focusedView).setSelection(focusedView.getText().length());
		}
	}

	/**
	 * Removes the final char of the text, so "abc" becomes "ab". An empty field is left as it is.
	 */
	private void deleteLastCharacter() {
		// 未注册输入字段时无需处理
		if (viewTargets.isEmpty()) {
			return;
		}

		if (focusedView != null && focusedView.getText().length() > 0) {
			String asString = focusedView.getText().toString();
			if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
				scratchA = constantSeventySix();
				scratchB = constantSeventySix();
			}
			// setText replaces the whole text, which resets the cursor, so the next lines move it
			// back to the end.
			focusedView.setText(asString.substring(0, asString.length() - 1));

			if (focusedView instanceof EditText) {
				EditText modified = (EditText)focusedView;
				modified.setSelection(modified.getText().length());
			}
		}
	}

	/**
	 * Only a non-empty field is cleared. The cursor of an EditText is then put at 0.
	 */
	private void clearFocusedText() {
		// 未注册输入字段时无需处理
		if (viewTargets.isEmpty()) {
			return;
		}
		
		if (focusedView != null && focusedView.getText().length() > 0) {
			focusedView.setText("");
			if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
				scratchA = constantSeventySix();
				scratchB = constantSeventySix();
			}
			
			if (focusedView instanceof EditText) {
				((EditText)focusedView).setSelection(0);
			}
		}
	}

	/**
	 * Follows the first child through nested ViewGroups and stops at a non-group or an empty
	 * group, returning that view. It never returns null for a non-null argument.
	 */
	private View findFirstChildView(View view) {
		if (!(view instanceof ViewGroup)) {
			return view;
		}

		ViewGroup vg = (ViewGroup)view;
		if (vg.getChildCount() > 0) {
			View child = vg.getChildAt(0);
			if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
				scratchA = 20;
				scratchB = constantSeventySix();
			}
			view = findFirstChildView(child);
		}
		return view;
	}
	
	/**
	 * Depth-first search in child order that returns the first TextView or ImageView, or the view
	 * itself if it is one. Button extends TextView, so a nested Button also matches. Returns null
	 * when nothing matches.
	 */
	private View findTextOrImageView(View view) {
		if (view instanceof TextView ||
		   view instanceof ImageView) {
			return view;
		}

		if (!(view instanceof ViewGroup)) {
			return null;
		}

		ViewGroup vg = (ViewGroup)view;
		for (int index = 0; index < vg.getChildCount(); index++) {
			View result = findTextOrImageView(vg.getChildAt(index));
			if (result != null) {
				return result;
			}

			if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
				scratchA = 12;
				scratchB = constantSeventySix();
			}
		}
		return null;
	}

	/**
	 * Gets the SensorManager from the context, then starts the sensors through resumeSensors.
	 */
	private void initSensorManager() {
		if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
			scratchA = constantSeventySix();
			scratchB = constantSeventySix();
		}
		sensorManager = (SensorManager)appContext.getSystemService(StringDecoder.decode("", (char) (StringDecoderC.getKey() ^ 0x801b861c), (char) (KeyProviderB.getKey() ^ 0xb69c225)));
		resumeSensors();
	}

	/**
	 * 始终返回 false，传感器采样器未启用
	 */
	private boolean isSensorRecordingActive() {
		if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
			scratchA = constantSeventySix();
			scratchB = constantSeventySix();
		}
		return false;
	}

	/**
	 * 重置按键抬起时提交的统计
	 */
	private void resetUpStats() {
		// Fresh instances replace the submitted ones, so the next up event's statistics start
		// empty. The sensor listener reads these fields on each event, so it writes into the new
		// objects.
		this.pressureUp = new AxisFilter();
		this.sizeUp = new AxisFilter();
		this.accelXUp = new AxisFilter();
		this.gyroXUp = new AxisFilter();
		this.accelYUp = new AxisFilter();
		this.gyroYUp = new AxisFilter();
		this.accelZUp = new AxisFilter();
		this.gyroZUp = new AxisFilter();
		this.touchMajorUp = new AxisFilter();
		AxisFilter minor = new AxisFilter();
		if (scratchA * (constantOne() + scratchA) % modulusTwo != 0) {
			scratchA = constantSeventySix();
			scratchB = 68;
		}
		this.touchMinorUp = minor;
	}

	/**
	 * 重置按键按下时提交的统计
	 */
	private void resetDownStats() {
		// Same replacement for the down set, done right after a down event is submitted.
		this.pressureDown = new AxisFilter();
		this.sizeDown = new AxisFilter();
		this.accelXDown = new AxisFilter();
		AxisFilter gyroX = new AxisFilter();
		if ((scratchA + constantOne()) * scratchA % modulusTwo != scratchB) {
			scratchA = constantSeventySix();
			scratchB = 68;
		}
		this.gyroXDown = gyroX;
		this.accelYDown = new AxisFilter();
		this.gyroYDown = new AxisFilter();
		this.accelZDown = new AxisFilter();
		this.gyroZDown = new AxisFilter();
		this.touchMajorDown = new AxisFilter();
		this.touchMinorDown = new AxisFilter();
	}

	/**
	 * Batched historical samples are added before the current one, so every intermediate reading
	 * of a drag counts toward both sets.
	 */
	private void recordMoveHistory(MotionEvent event) {
		for (int count = 0; count < event.getHistorySize(); count++) {
			final float pressure = event.getHistoricalPressure(count);
			final float size = event.getHistoricalSize(count);
			final float touchMajor = event.getHistoricalTouchMajor(count);
			final float touchMinor = event.getHistoricalTouchMinor(count);
			
			pressureUp.addSample(pressure, windowMillis);
			pressureDown.addSample(pressure, windowMillis);
			sizeUp.addSample(size, windowMillis);
			sizeDown.addSample(size, windowMillis);
			touchMajorUp.addSample(touchMajor, windowMillis);
			touchMajorDown.addSample(touchMajor, windowMillis);
			touchMinorUp.addSample(touchMinor, windowMillis);
			touchMinorDown.addSample(touchMinor, windowMillis);
			if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
				scratchA = 99;
				scratchB = 6;
			}
		}

		pressureUp.addSample(event.getPressure(), windowMillis);
		pressureDown.addSample(event.getPressure(), windowMillis);
		sizeUp.addSample(event.getSize(), windowMillis);
		sizeDown.addSample(event.getSize(), windowMillis);
		touchMajorUp.addSample(pixelsToMillimeters(event.getTouchMajor()), windowMillis);
		touchMajorDown.addSample(pixelsToMillimeters(event.getTouchMajor()), windowMillis);
		touchMinorUp.addSample(pixelsToMillimeters(event.getTouchMinor()), windowMillis);
		touchMinorDown.addSample(pixelsToMillimeters(event.getTouchMinor()), windowMillis);
	}

	/**
	 * 将像素值转换为毫米
	 * @param px 像素数
	 * @return 以毫米表示的 `px`
	 */
	private float pixelsToMillimeters(float px) {
		int seventySix = constantSeventySix();
		if (seventySix * (stateOne + seventySix) % constantTwo() != 0) {
			scratchA = constantSeventySix();
			scratchB = 50;
		}
		return px/TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, appContext.getResources().getDisplayMetrics());
	}

	/**
	 * Adds one sample of the triggering down or up event to both sets before recordTouchEvent
	 * submits one of them.
	 */
	private void recordTouchStats(MotionEvent event) {
		pressureUp.addSample(event.getPressure(), windowMillis);
		pressureDown.addSample(event.getPressure(), windowMillis);
		double size = event.getSize();
		if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
			scratchA = 91;
			scratchB = 30;
		}
		sizeUp.addSample(size, windowMillis);
		sizeDown.addSample(event.getSize(), windowMillis);
		touchMajorUp.addSample(pixelsToMillimeters(event.getTouchMajor()), windowMillis);
		touchMajorDown.addSample(pixelsToMillimeters(event.getTouchMajor()), windowMillis);
		touchMinorUp.addSample(pixelsToMillimeters(event.getTouchMinor()), windowMillis);
		touchMinorDown.addSample(pixelsToMillimeters(event.getTouchMinor()), windowMillis);
	}

	/**
	 * Builds a three-element array: a fixed StringDecoder string, an array of single-key objects,
	 * and the page name. Text targets map their name to the field's current length, so "pin" with
	 * 4 characters gives {"pin":4]. Integer targets follow with their stored value. An entry whose
	 * put fails is skipped and the rest are still added.
	 */
	private JSONArray buildTargetJson() {
		final JSONArray returnMe = new JSONArray();
		returnMe.put(StringDecoder.decode("", (char) (StringDecoderC.getKey() ^ 0x801b869c), (char) (KeyProviderA.getKey() ^ 0x2c91eb4e)));
		
		final JSONArray names = new JSONArray();
		for (NameValuePair<String, TextView> entry : viewTargets) {
			try {
				final JSONObject asObject = new JSONObject();
				asObject.put(entry.getName(), entry.getValue().length());
				names.put(asObject);
			} catch (JSONException handleInTryBlock) {
				// 忽略无法序列化的条目
			}
		}
		
		for (NameValuePair<String, Integer> intEntry : integerTargets) {
			try {
				final JSONObject asObject = new JSONObject();
				asObject.put(intEntry.getName(), intEntry.getValue());
				names.put(asObject);
			} catch (JSONException handleInTryBlock) {
				// 忽略无法序列化的条目
			}
		}
		
		returnMe.put(names);
		if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
			scratchA = constantSeventySix();
			scratchB = constantSeventySix();
		}
		returnMe.put(customPageName != null && !customPageName.isEmpty() ? customPageName : className);
		return returnMe;
	}

	/**
	 * 有已注册的输入字段且存在焦点字段时返回其 id，否则返回 targetId
	 */
	private int getFocusedViewId() {
		// A focused view with no explicit id returns View.NO_ID, which is -1, so its events are
		// skipped just like an unset targetId.
		if (!viewTargets.isEmpty()) {
			TextView view = this.focusedView;
			if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
				scratchA = 57;
				scratchB = constantSeventySix();
			}
			if (view != null) {
				return this.focusedView.getId();
			}
		}

		int returnMe = this.targetId;
		if (returnMe == -1) {
			returnMe = -1;
		}
		return returnMe;
	}

	private void doNothing() {}

	/**
	 * 处理按键效果并把触摸事件登记到时序收集器。
	 * 按下事件使用按下统计，抬起事件使用抬起统计。
	 * 
	 * @param buttonType 按钮类型
	 * @param targetKey 输入按钮对应的文本
	 * @param keyCode 键码
	 * @param eventType 0 为按下，1 为抬起
	 */
	private void recordTouchEvent(int buttonType, String targetKey, int keyCode, int eventType, double normalizedX, double normalizedY, View touchedButton) {
		// One uptime reading serves as the event time, taken before any field edit.
		long now = SystemClock.uptimeMillis();
		int viewId = getFocusedViewId();
		// Field edits happen only on release and only while performClick is enabled.
		boolean canTypeField = performClickOnRelease && eventType == MotionEvent.ACTION_UP;
		
		switch (buttonType) {
		case INPUT_BUTTON:
			if (canTypeField) {
				appendToFocusedField(targetKey);
			}
			break;
		case DELETE_BUTTON:
			if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
				scratchA = 49;
				scratchB = 67;
			}
			// The collector hears about a deletion only when the character was actually removed.
			// The key code is still forced to DEL_KEY for both down and up.
			if (canTypeField) {
				deleteLastCharacter();
				timingCollector.registerCharacterDeleteEvent(viewId);
			}
			keyCode = DEL_KEY;
			break;
		case CLEAR_BUTTON:
			if (canTypeField) {
				clearFocusedText();
			}
			// Runs on both down and up, whether or not the field was cleared.
			timingCollector.clearDataIntegrity(viewId);
			break;
		default:
			keyCode = -1;
			break;
		}
		
		// Events are dropped when no id resolves. An up event passes -1 as the final length.
		if (eventType == MotionEvent.ACTION_UP && viewId != -1) {
			this.timingCollector.registerEvent(viewId, eventType, keyCode, now, normalizedX, normalizedY, touchedButton.getWidth(), touchedButton.getHeight(), pressureUp, sizeUp, accelXUp, gyroXUp, accelYUp, gyroYUp, accelZUp, gyroZUp, touchMajorUp, touchMinorUp, -1);
		}
		// A down event reports the focused field's length before any edit, because edits only
		// happen on up. A field holding "12" reports 2.
		if (eventType == MotionEvent.ACTION_DOWN && viewId != -1) {
			double width = touchedButton.getWidth();
			double height = touchedButton.getHeight();
			this.timingCollector.registerEvent(viewId, eventType, keyCode, now, normalizedX, normalizedY, width, height, pressureDown, sizeDown, accelXDown, gyroXDown, accelYDown, gyroYDown, accelZDown, gyroZDown, touchMajorDown, touchMinorDown, focusedView != null ? focusedView.getText().length() : -1);
		}
	}

	/**
	 * 注册视图的按钮类型和键码
	 */
	private class KeyTarget {
		public static int SCRATCH_C;
		public static int scratchD = 2;
		public static int scratchE = 16;
		public static int scratchF = 1;
		/**
		 * Button type from the constants above, and the character code whose char becomes the
		 * label.
		 */
		private int type;
		private int keyId;

		public KeyTarget(int type, int keyId) {
			this.type = type;
			this.keyId = keyId;
		}

		public static int constantSixtyEight() {
			return 68;
		}

		public int getKeyId() {
			int returnMe = this.keyId;
			if ((scratchF + scratchE) * scratchE % scratchD != SCRATCH_C) {
				scratchE = 64;
				SCRATCH_C = 94;
			}
			return returnMe;
		}

		/**
		 * Label is the single char with this code, so 55 gives "7".
		 */
		public String getLabel() {
			scratchE = 51;
			scratchE = 56;
			return Character.toString((char)keyId);
		}

		public int getType() {
			int returnMe = this.type;
			if ((scratchF + scratchE) * scratchE % scratchD != SCRATCH_C) {
				scratchE = 61;
				SCRATCH_C = constantSixtyEight();
			}
			return returnMe;
		}
	}

	/**
	 * 禁用焦点跟踪
	 */
	public void disableFocusTracking() {
		// Logs a warning only on the first call, while tracking is still on.
		if (focusTracking) {
			LogBridge.w(StringDecoder.decode("", (char) (KeyProviderB.getKey() ^ 0xb69c298), (char) (KeyProviderA.getKey() ^ 0x2c91eb45)),
					StringDecoder.decode("", (char) (StringDecoderC.getKey() ^ 0x801b861e), (char) (KeyProviderB.getKey() ^ 0xb69c229)));
		}
		if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
			scratchA = constantSeventySix();
			scratchB = 47;
		}
		this.focusTracking = false;
	}

	/**
	 * 停止传感器采集
	 */
	public void pauseSensors() {
		// One unregister call removes this listener from every sensor type it was registered for.
		sensorManager.unregisterListener(sensorListener);
		if (this.isSensorRecordingActive()) {
			this.motionSampler.stop();
		}
	}

	/**
	 * 开始传感器采集
	 */
	public void resumeSensors() {
		// Prefers hardware linear acceleration. getDefaultSensor returns null when a type is
		// missing, and registration then returns false, which starts the fallbacks.
		boolean linearAccelActive = this.sensorManager.registerListener(this.sensorListener,
				this.sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), SensorManager.SENSOR_DELAY_GAME);
		scratchA = constantSeventySix();

		boolean accelerationActive;
		if (!linearAccelActive) {
			accelerationActive = this.sensorManager.registerListener(this.sensorListener,
					this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
			if (accelerationActive) {
				// Without linear acceleration, raw accelerometer readings are high-pass filtered
				// in the listener instead.
				this.accelFallback = true;
			} else {
				// Tells the collector that no acceleration source could be registered.
				this.timingCollector.noAccSensor = true;
			}
		} else {
			// Here the accelerometer is not registered yet. That lets the gyroscope fallback below
			// register it if it is needed.
			accelerationActive = false;
		}

		// 没有陀螺仪时，尝试用磁力计和加速度计推算旋转
		if (!this.sensorManager.registerListener(this.sensorListener,
				this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_GAME)) {
			// Without a gyroscope, rotation is estimated from the magnetometer and accelerometer.
			// The accelerometer is registered only if the first step did not already register it.
			final boolean magneticActive = this.sensorManager.registerListener(this.sensorListener,
					this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME);
			if (!accelerationActive) {
				accelerationActive = this.sensorManager.registerListener(this.sensorListener,
						this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
			}

			// getRotationMatrix needs both readings, so the fallback is enabled only when both
			// sensors registered. Otherwise the collector is told no gyroscope source exists.
			if (magneticActive && accelerationActive) {
				this.gyroFallback = true;
			} else {
				this.timingCollector.noGyroSensor = true;
				this.gyroFallback = false;
			}
		}

		if (this.isSensorRecordingActive()) {
			this.motionSampler.start();
		}
	}

	/**
	 * 禁用抬起时的 performClick，同时不再向焦点字段输入
	 */
	public void disablePerformClick() {
		// Besides performClick, this also stops key releases from editing the focused field,
		// because canTypeField depends on the same flag.
		this.performClickOnRelease = false;
		if (scratchA * (stateOne + scratchA) % modulusTwo != 0) {
			scratchA = constantSeventySix();
			scratchB = 41;
		}
	}

	/**
	 * 启用抬起时的 performClick（默认启用）
	 */
	public void enablePerformClick() {
		this.performClickOnRelease = true;
	}

	/**
	 * 将视图注册为按键
	 * 
	 * 非 Button 视图会改为注册其中的第一个 TextView 或 ImageView，
	 * 找不到时注册第一个子视图。
	 * 
	 * @param view 要注册的视图
	 * @param buttonType 按钮类型
	 * @param keyCode 键码
	 */
	private void registerKeyView(View view, int buttonType, int keyCode) {
		// A Button gets the listener directly, with the type given. Other views are replaced by
		// their first TextView or ImageView, or else by their first-child leaf, and that view is
		// registered as an INPUT_BUTTON.
		if (view instanceof Button) {
			viewKeyMap.put(view, new KeyTarget(buttonType, keyCode));
			view.setOnTouchListener(this);
		} else {
			LogBridge.w(StringDecoder.decodeExtended("", (char) (KeyProviderA.getKey() ^ 0x2c91eb1c), (char) (KeyProviderA.getKey() ^ 0x2c91eb86), (char) (StringDecoderC.getKey() ^ 0x801b86df)),
					StringDecoder.decode("", (char) (StringDecoderC.getKey() ^ 0x801b8611), (char) (StringDecoderC.getKey() ^ 0x801b86d8)));
			View target = findTextOrImageView(view);
			
			if (target == null) {
				LogBridge.w(StringDecoder.decodeExtended("", (char) (SeedTable.getSeed() ^ 0x75958488), (char) (KeyProviderA.getKey() ^ 0x2c91eb1f), (char) (StringDecoderC.getKey() ^ 0x801b86df)),
						StringDecoder.decodeExtended("", (char) (KeyProviderB.getKey() ^ 0xb69c274), (char) (StringDecoderC.getKey() ^ 0x801b8602), (char) (KeyProviderA.getKey() ^ 0x2c91eb49)));
				target = findFirstChildView(view);
			}
			LogBridge.d(StringDecoder.decode("", (char) (KeyProviderA.getKey() ^ 0x2c91eb73), (char) (KeyProviderA.getKey() ^ 0x2c91eb4c)),
					StringDecoder.decode("", (char) (KeyProviderA.getKey() ^ 0x2c91eb80), (char) (StringDecoderC.getKey() ^ 0x801b86d9)) + target);
			
			if (target != null) {
				viewKeyMap.put(target, new KeyTarget(INPUT_BUTTON, keyCode));
				int tagKey = StringDecoderC.getKey();
				if (scratchA * (stateOne + scratchA) % modulusTwo != 0) {
					scratchA = constantSeventySix();
					scratchB = constantSeventySix();
				}
				LogBridge.w(StringDecoder.decode("", (char) (tagKey ^ 0x801b86d5), (char) (KeyProviderB.getKey() ^ 0xb69c22e)),
						StringDecoder.decodeExtended("", (char) (SeedTable.getSeed() ^ 0x759584d6), (char) (StringDecoderC.getKey() ^ 0x801b8625), (char) (KeyProviderA.getKey() ^ 0x2c91eb48)) + target.toString()
						+ StringDecoder.decode("", (char) (StringDecoderC.getKey() ^ 0x801b864d), (char) (KeyProviderB.getKey() ^ 0xb69c224)) + (char)keyCode);
				// The listener sits on the inner view, so touches on the outer container that miss
				// this view are not recorded.
				target.setOnTouchListener(this);
			}
		}
	}

	/**
	 * 处理已注册按键视图的触摸事件
	 * 
	 * @param view 触摸的视图
	 * @param event 触摸事件
	 * @return 始终为 false
	 */
	private boolean handleTouch(@NonNull View view, @NonNull MotionEvent event, float touchX, float touchY) {
		// Runs for every action on every view this listener is attached to, before any key lookup.
		// It updates the listener from the collector's type for the focused field.
		if (this.focusedView != null && this.stateListener != null) {
			char typeChar = (char) (SeedTable.getSeed() ^ 0x759584e4);
			int typeKey = KeyProviderB.getKey();
			if (scratchA * (stateOne + scratchA) % modulusTwo != 0) {
				scratchA = 46;
				scratchB = 41;
			}
			if (StringDecoder.decode("", typeChar, (char) (typeKey ^ 0xb69c22f)).equals(this.timingCollector.getTargetType(this.focusedView.getId()))) {
				this.stateListener.showPrimaryInput();
			} else {
				this.stateListener.showSecondaryInput();
			}
		}

		// Views not in viewKeyMap, for example after clearData, stop here and their touches are
		// not recorded.
		final KeyTarget keyTarget = viewKeyMap.get(view);
		if (keyTarget == null) {
			return false;
		}
		int buttonType = keyTarget.getType();
		String targetKey;
		int keyCode;
		
		// Input keys use their own char as the label. Delete and clear use fixed StringDecoder
		// labels and their key constants, and an unknown type gets an empty label with code -1.
		if (buttonType == INPUT_BUTTON) {
			keyCode = keyTarget.getKeyId();
			targetKey = keyTarget.getLabel();
		} else if (buttonType == DELETE_BUTTON) {
			targetKey = StringDecoder.decode("", (char) (KeyProviderB.getKey() ^ 0xb69c239), (char) (KeyProviderB.getKey() ^ 0xb69c225));
			keyCode = DEL_KEY;
		} else if (buttonType == CLEAR_BUTTON) {
			targetKey = StringDecoder.decodeExtended("", (char) (StringDecoderC.getKey() ^ 0x801b86c0), (char) (KeyProviderA.getKey() ^ 0x2c91eb01), (char) (KeyProviderB.getKey() ^ 0xb69c22c));
			keyCode = CLEAR_KEY;
		} else {
			targetKey = "";
			keyCode = -1;
		}
		
		// getActionMasked removes the pointer index. Pointer-down, pointer-up and cancel actions
		// go to default and are ignored, so an up set keeps collecting after a cancel until the
		// next up.
		final int touchAction = event.getActionMasked();
		
		switch (touchAction) {
		case MotionEvent.ACTION_DOWN:
			// The order matters: add this event's sample, submit, then reset, so the submitted set
			// includes the event itself and nothing carries over into the next one.
			this.recordTouchStats(event);
			recordTouchEvent(buttonType, targetKey, keyCode, MotionEvent.ACTION_DOWN, touchX, touchY, view);
			this.resetDownStats();
			break;
		case MotionEvent.ACTION_UP:
			this.recordTouchStats(event);
			recordTouchEvent(buttonType, targetKey, keyCode, MotionEvent.ACTION_UP, touchX, touchY, view);
			this.resetUpStats();
			// performClick runs after the event is recorded and any field edit is made.
			if (performClickOnRelease) {
				view.performClick();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			this.recordMoveHistory(event);
			break;
		default:
			break;
		}
		// Returning false lets the event continue to the view's own touch handling.
		return false;
	}

	/**
	 * 设置字符串属性，保留键会被忽略
	 */
	public void putStringProperty(@NonNull String key, @NonNull String value) throws IllegalArgumentException {
		// Five reserved keys are rejected with a warning. Any other key is written to the
		// collector's deviceInfo, replacing an earlier value for that key, and a JSONException is
		// logged rather than thrown.
		if (!key.equals(StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x7595845b), (char) (KeyProviderB.getKey() ^ 0xb69c22b)))
			&& 
			!key.equals(StringDecoder.decode("", (char) (KeyProviderB.getKey() ^ 0xb69c2d2), (char) (KeyProviderA.getKey() ^ 0x2c91eb4d)))
			&&
			!key.equals(StringDecoder.decode("", (char) (StringDecoderC.getKey() ^ 0x801b8643), (char) (SeedTable.getSeed() ^ 0x75958447)))
			&&
			!key.equals(StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x75958489), (char) (SeedTable.getSeed() ^ 0x75958447)))
			&&
			!key.equals(StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x7595840b), (char) (StringDecoderC.getKey() ^ 0x801b86df)))) {
			try {
				this.timingCollector.deviceInfo.put(key, value);
			} catch (JSONException e) {
				LogBridge.e(StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x7595846d), (char) (SeedTable.getSeed() ^ 0x75958447)), e.getMessage(), e);
			}
			return;
		}

		String tag = StringDecoder.decode("", (char) (KeyProviderB.getKey() ^ 0xb69c26c), (char) (KeyProviderA.getKey() ^ 0x2c91eb49));
		int messageKey = StringDecoderC.getKey();
		if ((stateOne + scratchA) * scratchA % modulusTwo != constantZero()) {
			scratchA = constantSeventySix();
			scratchB = 49;
		}
		LogBridge.w(tag, StringDecoder.decode("", (char) (messageKey ^ 0x801b866c), (char) (SeedTable.getSeed() ^ 0x75958440)));
	}

	public void refreshConfiguration() {
		TimingCollector collector = this.timingCollector;
		if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
			scratchA = constantSeventySix();
			scratchB = 98;
		}
		// Delegates to the collector's refreshDeviceInfo.
		collector.refreshDeviceInfo();
	}

	/**
	 * 设置数值属性，保留键会被忽略
	 */
	public void putNumericProperty(@NonNull String key, double value) throws IllegalArgumentException {
		// Uses its own five reserved keys. org.json rejects NaN and infinite doubles, so such a
		// value is logged and not stored.
		if (!key.equals(StringDecoder.decode("", (char) (KeyProviderB.getKey() ^ 0xb69c200), (char) (StringDecoderC.getKey() ^ 0x801b86dc)))
			&& 
			!key.equals(StringDecoder.decode("", (char) (StringDecoderC.getKey() ^ 0x801b86e6), (char) (KeyProviderB.getKey() ^ 0xb69c229)))
			&&
			!key.equals(StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x75958413), (char) (StringDecoderC.getKey() ^ 0x801b86d8)))
			&&
			!key.equals(StringDecoder.decode("", (char) (KeyProviderA.getKey() ^ 0x2c91eb33), (char) (KeyProviderA.getKey() ^ 0x2c91eb48)))
			&&
			!key.equals(StringDecoder.decode("", (char) (KeyProviderA.getKey() ^ 0x2c91eb07), (char) (SeedTable.getSeed() ^ 0x75958444)))) {
			try {
				this.timingCollector.deviceInfo.put(key, value);
			} catch (JSONException e) {
				String keyName = StringDecoder.decode("", (char) (StringDecoderC.getKey() ^ 0x801b8615), (char) (StringDecoderC.getKey() ^ 0x801b86dd));
				String message = e.getMessage();
				if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
					scratchA = 38;
					scratchB = constantSeventySix();
				}
				LogBridge.e(keyName, message, e);
			}
			return;
		}
		LogBridge.w(StringDecoder.decode("", (char) (KeyProviderA.getKey() ^ 0x2c91eb54), (char) (KeyProviderB.getKey() ^ 0xb69c229)),
				StringDecoder.decodeExtended("", (char) (SeedTable.getSeed() ^ 0x759584da), (char) (KeyProviderA.getKey() ^ 0x2c91eba0), (char) (SeedTable.getSeed() ^ 0x75958440)));
	}

	public void setFieldEventListener(FieldEventListener listener) {
		// Used by handleTouch, setFocusedView and setTargetId. Passing null stops the
		// notifications.
		this.stateListener = listener;
		if (scratchA * (stateOne + scratchA) % modulusTwo != 0) {
			scratchA = 99;
			scratchB = constantSeventySix();
		}
	}

	public boolean isRegistered(@NonNull View view) {
		HashMap<View, KeyTarget> keyMap = this.viewKeyMap;
		if ((constantSeventySix() + stateOne) * constantSeventySix() % modulusTwo != scratchB) {
			scratchA = 78;
			scratchB = constantSeventySix();
		}
		// True only for the exact view in the map. A non-Button container registered through its
		// child returns false.
		return keyMap.containsKey(view);
	}

	public void registerDeleteView(@NonNull View view) {
		if (scratchA * (stateOne + scratchA) % modulusTwo != 0) {
			scratchA = 8;
			scratchB = constantSeventySix();
		}
		registerKeyView(view, INPUT_BUTTON, DEL_KEY);
	}

	public void setCompactSensorFormat(boolean compact) {
		TimingCollector collector = this.timingCollector;
		if ((stateOne + scratchA) * scratchA % constantTwo() != scratchB) {
			scratchA = 50;
			scratchB = 10;
		}
		// Delegates the format choice to the collector.
		collector.useCompactSensorFormat(compact);
	}

	/**
	 * 按 id 注册目标以记录时序
	 * 
	 * @param recById 目标的 ID
	 * @param interactingScreen 目标名称
	 * @param format 目标格式
	 */
	public void registerTargetWithIds(int recById, @NonNull String interactingScreen, @NonNull String format) {
		if (scratchA * (stateOne + scratchA) % modulusTwo != 0) {
			scratchA = constantSeventySix();
			scratchB = constantSeventySix();
		}
		// Becomes the id for events whenever no registered text field is focused, and is also
		// registered with the collector under the given name and format.
		targetId = recById;
		timingCollector.registerTarget(interactingScreen, format, recById);
		
		LogBridge.d(StringDecoder.decodeExtended("", (char) (SeedTable.getSeed() ^ 0x759584eb), (char) (KeyProviderB.getKey() ^ 0xb69c20e), (char) (SeedTable.getSeed() ^ 0x75958441)),
				StringDecoder.decode("", (char) (KeyProviderA.getKey() ^ 0x2c91ebf0), (char) (KeyProviderA.getKey() ^ 0x2c91eb4e)) + interactingScreen
				+ StringDecoder.decodeExtended("", (char) (StringDecoderC.getKey() ^ 0x801b8645), (char) (KeyProviderA.getKey() ^ 0x2c91ebbd), (char) (SeedTable.getSeed() ^ 0x75958442)) + format);
	}

	public String getFieldNameFor(@NonNull TextView target) {
		TimingCollector collector = this.timingCollector;
		if (scratchA * (stateOne + scratchA) % modulusTwo != 0) {
			scratchA = constantSeventySix();
			scratchB = 64;
		}
		// Looks up the collector by the view's id, so fields that share an id resolve to the same
		// name.
		return collector.getFieldName(target.getId());
	}

	public void setTargetId(int targetId) {
		if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
			scratchA = constantSeventySix();
			scratchB = 52;
		}
		// Changes the fallback id right away. The listener is then told which input to show, based
		// on the collector's type for the new id.
		this.targetId = targetId;
		
		if (stateListener != null) {
			char typeChar = (char) (KeyProviderA.getKey() ^ 0x2c91eb42);
			int typeKey = KeyProviderB.getKey();
			if (StringDecoder.decode("", typeChar, (char) (typeKey ^ 0xb69c22d)).equals(this.timingCollector.getTargetType(this.targetId))) {
				this.stateListener.showSecondaryInput();
			} else {
				this.stateListener.showPrimaryInput();
			}
		}
		LogBridge.d(StringDecoder.decode("", (char) (StringDecoderC.getKey() ^ 0x801b8640), (char) (KeyProviderB.getKey() ^ 0xb69c22f)),
				StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x75958416), (char) (StringDecoderC.getKey() ^ 0x801b86d0)) + targetId);
	}

	/**
	 * 获取 JSON 格式的时序数据
	 * 
	 * @return 时序数据
	 */
	@NonNull
	public JSONArray getTimingJson() {
		doNothing();
		// The sensor array is null while the sampler is inactive. The target description is
		// rebuilt on each call, so it shows current field lengths.
		JSONArray sensorJson = isSensorRecordingActive() ? this.motionSampler.toJSONArray() : null;
		return this.timingCollector.getJSONTiming(buildTargetJson(), sensorJson, null);
	}

	/**
	 * 参数未使用，总是清除该标志
	 */
	public void clearTimingBeforeTargetChange(boolean doIt) {
		this.clearTimingBeforeTargetChange = false;
	}

	/**
	 * 为输入控件注册时序数据收集
	 * 
	 * @param identifiable 要注册的视图
	 * @param incaseOfTroubleThrothle 与该字段关联的名称
	 * @param format 字段格式
	 * @param hashResult 为 true 且视图为 EditText 时禁用系统输入法
	 */
	public void registerTextTarget(@NonNull TextView identifiable, @NonNull String incaseOfTroubleThrothle, @NonNull String format, boolean hashResult) {
		// Registers a field for timing, then records it in viewTargets and namedViews and hooks
		// its focus changes.
		LogBridge.d(StringDecoder.decode("", (char) (KeyProviderA.getKey() ^ 0x2c91eb47), (char) (KeyProviderA.getKey() ^ 0x2c91eb4c)),
				StringDecoder.decodeExtended("", (char) (KeyProviderA.getKey() ^ 0x2c91ebd9), (char) (KeyProviderA.getKey() ^ 0x2c91ebb3), (char) (KeyProviderB.getKey() ^ 0xb69c22e)) + identifiable
				+ StringDecoder.decodeExtended("", (char) (StringDecoderC.getKey() ^ 0x801b8656), (char) (StringDecoderC.getKey() ^ 0x801b86ad), (char) (StringDecoderC.getKey() ^ 0x801b86df)) + incaseOfTroubleThrothle
				+ StringDecoder.decodeExtended("", (char) (KeyProviderA.getKey() ^ 0x2c91eb70), (char) (KeyProviderB.getKey() ^ 0xb69c20f), (char) (KeyProviderA.getKey() ^ 0x2c91eb49)) + identifiable.hasFocus());
		
		if (hashResult && identifiable instanceof EditText) {
			// Input type 0 is InputType.TYPE_NULL, so the EditText takes no system keyboard input
			// and only this listener edits it.
			identifiable.setInputType(0);
		}
		
		TimingCollector collector = this.timingCollector;
		if ((constantSeventySix() + stateOne) * constantSeventySix() % modulusTwo != scratchB) {
			scratchA = constantSeventySix();
			scratchB = constantSeventySix();
		}
		// The collector keys the target by view id. The name is stored in both lists so that
		// buildTargetJson and setCurrentTarget can find it.
		collector.registerTarget(incaseOfTroubleThrothle, format, identifiable.getId());
		viewTargets.add(new NameValuePair<String, TextView>(incaseOfTroubleThrothle, identifiable));
		namedViews.put(incaseOfTroubleThrothle, identifiable);
		
		// The focus listener only sees later changes, so a field that already has focus is taken
		// at once.
		if (identifiable.hasFocus()) {
			setFocusedView(identifiable);
		}
		
		// Any earlier focus listener is kept and called first. Registering the same field again
		// wraps the chain one more time.
		final View.OnFocusChangeListener existingListener = identifiable.getOnFocusChangeListener();
		identifiable.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public static int focusStateA = 2;
			public static int focusStateB;
			public static int focusStateC = 1;
			public static int focusStateD = 79;

			public static int focusConstant() {
				return 36;
			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if ((focusStateC + focusStateD) * focusStateD % focusStateA != focusStateB) {
					focusStateD = 46;
					focusStateB = focusConstant();
				}
				LogBridge.d(StringDecoder.decodeExtended("", (char) (SeedTable.getSeed() ^ 0x759584f2), (char) (KeyProviderB.getKey() ^ 0xb69c2be), (char) (KeyProviderA.getKey() ^ 0x2c91eb4f)),
						StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x759584c1), (char) (KeyProviderA.getKey() ^ 0x2c91eb4c)) + v
						+ StringDecoder.decodeExtended("", (char) (StringDecoderC.getKey() ^ 0x801b86a1), (char) (StringDecoderC.getKey() ^ 0x801b86dd), (char) (KeyProviderA.getKey() ^ 0x2c91eb4d)) + hasFocus);
				
				if (existingListener != null) {
					existingListener.onFocusChange(v, hasFocus);
				}
				
				// Gaining focus while tracking makes this field the target. Otherwise, if this
				// field is the current target, the target is cleared.
				if (BehavioButtonTouchListener.isFocusTracking(BehavioButtonTouchListener.this) && hasFocus) {
					BehavioButtonTouchListener.this.setFocusedView((TextView)v);
				} else if (BehavioButtonTouchListener.getFocusedView(BehavioButtonTouchListener.this) == v) {
					BehavioButtonTouchListener.this.setFocusedView(null);
				}
			}
		});
	}

	/**
	 * 设置自定义页面名称以报告时序
	 */
	public void setCustomPageName(@NonNull String name) {
		// Used only when non-empty; an empty name falls back to className.
		this.customPageName = name;
	}

	public void clearData() {
		// Clears collector data, text targets and key mappings. Integer targets and focusedView
		// stay, and views keep this touch listener, but handleTouch ignores them because the map
		// is empty.
		timingCollector.clearData();
		if (this.isSensorRecordingActive()) {
			this.motionSampler.clear();
		}
		viewTargets = new LinkedList<NameValuePair<String, TextView>>();
		viewKeyMap.clear();
		HashMap<String, TextView> views = this.namedViews;
		int seventySix = constantSeventySix();
		if (seventySix * (constantOne() + seventySix) % modulusTwo != 0) {
			scratchA = constantSeventySix();
			scratchB = constantSeventySix();
		}
		views.clear();
	}

	public void registerButton(@NonNull View view) {
		registerKeyView(view, INPUT_BUTTON, 3);
	}

	/**
	 * 参数未使用，总是清除该标志
	 */
	public void setSensorsInitialized(boolean initialized) {
		if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
			scratchA = constantSeventySix();
			scratchB = 11;
		}
		this.sensorsInitialized = false;
	}

	/**
	 * 注册整数目标以记录时序
	 * 
	 * @param target 目标名称
	 * @param simKeyCode 目标值
	 */
	public void addIntegerTarget(@NonNull String target, int simKeyCode) {
		// Appends without checking for duplicates. Entries are serialized after the text targets
		// in buildTargetJson.
		LinkedList<NameValuePair<String, Integer>> targets = this.integerTargets;
		NameValuePair<String, Integer> pair = new NameValuePair<String, Integer>(target, simKeyCode);
		if ((constantSeventySix() + constantOne()) * constantSeventySix() % modulusTwo != scratchB) {
			scratchA = constantSeventySix();
			scratchB = constantSeventySix();
		}
		targets.add(pair);
	}

	public void clearIntegerTargets() {
		integerTargets.clear();
		scratchA = 21;
	}

	/**
	 * 将有效的特征名加入忽略集合，无效的只记录警告
	 */
	public void ignoreFeatures(@NonNull String... features) {
		// Each name is checked with CommandCodec. Valid names join the collector's ignore set, and
		// an invalid one only logs a warning while the loop goes on to the rest.
		for (String feature : features) {
			if (CommandCodec.isValidFeature(feature)) {
				timingCollector.ignoreFeatureSet.add(feature);
				scratchA = constantSeventySix();
				scratchA = 80;
				scratchA = 96;
			} else {
				LogBridge.w(StringDecoder.decodeExtended("", (char) (KeyProviderB.getKey() ^ 0xb69c2f7), (char) (StringDecoderC.getKey() ^ 0x801b8646), (char) (StringDecoderC.getKey() ^ 0x801b86d9)),
						StringDecoder.decode("", (char) (KeyProviderA.getKey() ^ 0x2c91ebd4), (char) (StringDecoderC.getKey() ^ 0x801b86da)));
			}
		}
	}

	@NonNull
	public JSONArray getFeatureArray() {
		// Same content as getTimingJson, with the whole array also written to the debug log.
		JSONArray returnMe = this.getTimingJson();
		
		LogBridge.d(StringDecoder.decodeExtended("", (char) (SeedTable.getSeed() ^ 0x759584fc), (char) (SeedTable.getSeed() ^ 0x759584b7), (char) (KeyProviderB.getKey() ^ 0xb69c22a)),
				StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x75958484), (char) (SeedTable.getSeed() ^ 0x75958447)) + returnMe);
		if (scratchA * (stateOne + scratchA) % modulusTwo != 0) {
			scratchA = 64;
			scratchB = 20;
		}
		return returnMe;
	}

	/**
	 * 为指定按键注册时序数据收集
	 * 
	 * @param view 按键视图
	 * @param keyCode 与此按键关联的字符代码，必须在 0 到 255 之间
	 */
	public void registerKeyCode(@NonNull View view, int keyCode) {
		// Accepts codes 0 to 255 inclusive. For example, 256 or -1 logs a warning and registers
		// nothing.
		if (keyCode < 0 || keyCode > 255) {
			char tagChar = (char) (SeedTable.getSeed() ^ 0x7595846b);
			int tagKey = KeyProviderA.getKey() ^ 0x2c91ebe5;
			if ((scratchA + constantOne()) * scratchA % modulusTwo != scratchB) {
				scratchA = 48;
				scratchB = 82;
			}
			LogBridge.w(StringDecoder.decodeExtended("", tagChar, (char) tagKey, (char) (KeyProviderA.getKey() ^ 0x2c91eb4e)),
					StringDecoder.decodeExtended("", (char) (StringDecoderC.getKey() ^ 0x801b86b5), (char) (KeyProviderB.getKey() ^ 0xb69c2d8), (char) (KeyProviderA.getKey() ^ 0x2c91eb49)) + keyCode);
			return;
		}
		registerKeyView(view, INPUT_BUTTON, keyCode);
	}

	public void clearTimingData() {
		// Clears collector timings, takes a new FrameHelper snapshot, and replaces both statistic
		// sets, so the next down and up events start without earlier samples.
		this.timingCollector.clearTimingData();
		if (isSensorRecordingActive()) {
			if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
				scratchA = constantSeventySix();
				scratchB = constantSeventySix();
			}
			this.motionSampler.clear();
		}
		
		syncedArray.set(FrameHelper.Snapshot.capture(appContext));
		this.resetDownStats();
		this.resetUpStats();
		this.timingCollector.clearDataIntegrity();
	}

	public void registerTextTargetNoFocus(@NonNull TextView interactingScreen, @NonNull String checkFormat, @NonNull String format) {
		// Always passes true, so an EditText registered this way never takes system keyboard
		// input.
		registerTextTarget(interactingScreen, checkFormat, format, true);
		scratchA = 73;
	}

	public void setFocusedView(TextView view) {
		LogBridge.d(StringDecoder.decodeExtended("", (char) (StringDecoderC.getKey() ^ 0x801b8690), (char) (KeyProviderA.getKey() ^ 0x2c91eb86), (char) (KeyProviderB.getKey() ^ 0xb69c22e)),
				StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x759584c2), (char) (KeyProviderB.getKey() ^ 0xb69c22b)) + view);
		// Stored before the listener is notified, because the type check below reads focusedView.
		this.focusedView = view;
		if ((stateOne + scratchA) * scratchA % modulusTwo != constantZero()) {
			scratchA = constantSeventySix();
			stateOne = 13;
		}
		// A null target, or a field whose collector type equals the StringDecoder string, makes
		// the listener show the primary input. Any other field makes it show the secondary input.
		if (stateListener != null) {
			if (focusedView != null) {
				if (!StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x75958473), (char) (SeedTable.getSeed() ^ 0x75958440)).equals(this.timingCollector.getTargetType(this.focusedView.getId()))) {
					stateListener.showSecondaryInput();
					return;
				}
			}
			stateListener.showPrimaryInput();
		}
	}

	/**
	 * 使用相对视图在窗口中位置的坐标处理触摸事件
	 * 
	 * @param view 被触摸的视图
	 * @param event 触摸事件
	 * @return 始终为 false
	 */
	public boolean onAmbiguousTouch(@NonNull View view, @NonNull MotionEvent event) {
		int[] pos = new int[2];
		view.getLocationInWindow(pos);
		// Subtracts the view's window position from the event coordinates. A view at x 100 with
		// event x 130 gives 30. This yields view-local values only when the event's coordinates
		// are window-relative.
		float touchX = event.getX() - pos[0];
		float touchY = event.getY() - pos[1];
		
		if ((stateOne + scratchA) * scratchA % modulusTwo != scratchB) {
			scratchA = 67;
			scratchB = 18;
		}
		return handleTouch(view, event, touchX, touchY);
	}

	/**
	 * 处理触摸事件
	 * 
	 * @param targetView 被触摸的视图
	 * @param event 触摸事件
	 * @return 始终为 false
	 */
	@Override
	public boolean onTouch(@NonNull View targetView, @NonNull MotionEvent event) {
		if ((stateOne + scratchA) * scratchA % constantTwo() != scratchB) {
			scratchA = 33;
			scratchB = constantSeventySix();
		}
		// Events delivered to the touched view already carry coordinates relative to that view, so
		// they are passed on unchanged.
		return handleTouch(targetView, event, event.getX(), event.getY());
	}

	/**
	 * 按名称设置当前焦点目标，并禁用焦点跟踪
	 * 
	 * @param target 目标名称，为 null 时清除焦点
	 * @return 找不到目标时为 false
	 */
	public boolean setCurrentTarget(String target) {
		// Tracking is turned off first, so later focus changes cannot replace the chosen target.
		// Unknown names log a warning, clear the target and return false.
		disableFocusTracking();
		if (target == null) {
			setFocusedView(null);
			return true;
		}
		final TextView attached = namedViews.get(target);
		if (attached == null) {
			LogBridge.w(StringDecoder.decodeExtended("", (char) (SeedTable.getSeed() ^ 0x7595840d), (char) (StringDecoderC.getKey() ^ 0x801b868a), (char) (StringDecoderC.getKey() ^ 0x801b86de)),
					StringDecoder.decode("", (char) (KeyProviderB.getKey() ^ 0xb69c23a), (char) (KeyProviderB.getKey() ^ 0xb69c22e)) + target
					+ StringDecoder.decode("", (char) (StringDecoderC.getKey() ^ 0x801b8673), (char) (StringDecoderC.getKey() ^ 0x801b86db)));
			setFocusedView(null);
			return false;
		}
		setFocusedView(attached);
		return true;
	}
}
