package com.landalio.android;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalio.KeyProviderB;
import com.landalio.StringDecoderC;
import com.landalio.Preconditions;
import com.landalio.FieldEventListener;
import com.landalio.WindowCallbackLogger;
import com.landalio.KeyProviderA;
import com.landalio.StringDecoder;
import com.landalio.SeedTable;
import com.landalio.InputSession;
import com.landalio.EditTextMonitor;
import com.landalio.ChunkDataBuffer;
import com.landalio.DataCollectionConfig;
import com.landalio.BehaviorMonitor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EditTextHandler implements ViewGroup.OnHierarchyChangeListener {
    private final SyncedWeakHashMap<EditText, EditTextMonitor> fieldTrackers = new SyncedWeakHashMap<>();
    private static final String tagPrefix;
    private String viewLabel;
    private boolean skipHierarchyListeners;
    private ChunkDataBuffer focusHandler;
    private FieldEventListener eventListener;
    private View rootView;
    private Context hostContext;
    private DataCollectionConfig fieldPolicy;

    static {
        char first = (char)(KeyProviderA.getKey() ^ 0x2c91eb20);
        char second = (char)(KeyProviderB.getKey() ^ 0xb69c22a);
        tagPrefix = StringDecoder.decodeWithTwoKeys("", first, second);
    }

    public EditTextHandler(@NonNull Context context, @Nullable FieldEventListener listener, @NonNull View contentView, @NonNull ChunkDataBuffer changesHandler, @NonNull DataCollectionConfig fieldPolicy) {

        this.hostContext = context;
        this.eventListener = listener;
        this.rootView = contentView;
        this.focusHandler = changesHandler;
        this.fieldPolicy = fieldPolicy;
        this.skipHierarchyListeners = !fieldPolicy.listenHierarchyChanges();
        this.viewLabel = context.getClass().getSimpleName();
        this.addAll(this.rootView);
        this.scanViews();
    }

    private static boolean isSpecialKey(int inputType) {
        return inputType == 18;
    }

    private List<View> collectFieldViews(Class<?> fieldDataSource, Object dataObj) throws Exception {
        String fieldIdentifier = StringDecoder.decodeWithThreeKeys("",
                (char)(KeyProviderB.getKey() ^ 0xb69c23d),
                (char)(KeyProviderA.getKey() ^ 0x2c91eb17),
                (char)(KeyProviderB.getKey() ^ 0xb69c229));
        Field dataField = fieldDataSource.getDeclaredField(fieldIdentifier);
        dataField.setAccessible(true);
        Object fieldValue = dataField.get(dataObj);
        if (fieldValue instanceof List) {
            return (List)dataField.get(dataObj);
        } else {
            return fieldValue instanceof View[] ? Arrays.asList((View[])dataField.get(dataObj)) : new ArrayList<View>();
        }
    }

    // Picks up views that were added after the root view and belong to the same host, e.g. dialogs and popups.
    private void scanViews() {
        List<View> viewList = this.getAllViews();
        int userInputIndex = -1;

        for(int i = 0; i < viewList.size(); ++i) {
            View someView = (View)viewList.get(i);
            if (someView == this.rootView) {
                userInputIndex = i;
            }

            if (userInputIndex != -1 && i > userInputIndex && !(someView instanceof DrawView)) {
                Window wnd = this.getWindowFromView(someView);
                Activity foundActivity = null;
                Context windowContext;
                if (wnd != null && (windowContext = wnd.getDecorView().getContext()) != null) {
                    foundActivity = this.findActivity(windowContext);
                }

                boolean foreignView;
                if (foundActivity != null) {
                    foreignView = foundActivity != this.hostContext;
                } else {
                    foreignView = !someView.toString().contains(this.viewLabel);
                }

                if (!foreignView) {
                    LogBridge.d(StringDecoder.decodeWithThreeKeys("",
                            (char)(KeyProviderA.getKey() ^ 0x2c91ebc5),
                            (char)(StringDecoderC.getKey() ^ 0x801b8624),
                            (char)(StringDecoderC.getKey() ^ 0x801b86dc)),
                            StringDecoder.decodeWithThreeKeys("",
                            (char)(StringDecoderC.getKey() ^ 0x801b8693), (char)(SeedTable.getSeed() ^ 0x75958464),
                            (char)(KeyProviderA.getKey() ^ 0x2c91eb4c)) + this.viewLabel + StringDecoder.decodeWithTwoKeys("",
                            (char)(KeyProviderB.getKey() ^ 0xb69c2be), (char)(KeyProviderA.getKey() ^ 0x2c91eb4c)) + someView.toString());
                    this.addAll(someView);
                    if (wnd != null) {
                        Window.Callback origCallback = wnd.getCallback();
                        if (!(origCallback instanceof WindowCallbackLogger)) {
                            wnd.setCallback(new WindowCallbackLogger(origCallback, this, this.eventListener, Preconditions.forView(someView, this.hostContext), someView.toString()));
                        }
                    }
                }
            }
        }

    }

    private String resolveFieldTag(@NonNull EditText field) {
        Object descr = field.getTag();
        String label = descr != null ? descr.toString() : null;
        if ((label == null || label.trim().isEmpty()) && field.getContentDescription() != null && (descr = field.getContentDescription().toString()) != null) {
            label = (String)descr;
        }

        return label;
    }

    private static boolean isImeCode(int inputType) {
        return inputType == 225;
    }

    private List<View> getAllViews() {
        String failedStepMsg = StringDecoder.decodeWithThreeKeys("",
                (char)(StringDecoderC.getKey() ^ 0x801b86e8),
                (char)(StringDecoderC.getKey() ^ 0x801b86bd),
                (char)(SeedTable.getSeed() ^ 0x75958440)) + this.viewLabel + StringDecoder.decodeWithTwoKeys("",
                (char)(SeedTable.getSeed() ^ 0x75958416), (char)(KeyProviderB.getKey() ^ 0xb69c22c));

        try {
            Class<?> holderClass = Class.forName(StringDecoder.decodeWithTwoKeys("",
                    (char)(StringDecoderC.getKey() ^ 0x801b8686), (char)(StringDecoderC.getKey() ^ 0x801b86da)));
            Method getMethod = holderClass.getMethod(StringDecoder.decodeWithTwoKeys("",
                    (char)(0x801b86bd ^ StringDecoderC.getKey()), (char)(StringDecoderC.getKey() ^ 0x801b86d1)));
            Object holderInstance = getMethod.invoke((Object)null);
            return this.collectFieldViews(holderClass, holderInstance);
        } catch (Exception e) {
            LogBridge.e(StringDecoder.decodeWithTwoKeys("",
                    (char)(KeyProviderB.getKey() ^ 0xb69c20f), (char)(KeyProviderB.getKey() ^ 0xb69c229)), failedStepMsg, e);
            return new ArrayList<>();
        }
    }

    private void unregisterField(@NonNull EditText field) {
        EditTextMonitor monitor = (EditTextMonitor)this.fieldTrackers.get(field);
        if (monitor != null) {
            LogBridge.v(StringDecoder.decodeWithThreeKeys("",
                    (char)(StringDecoderC.getKey() ^ 0x801b86c1),
                    (char)(SeedTable.getSeed() ^ 0x759584ec),
                    (char)(SeedTable.getSeed() ^ 0x75958447)), StringDecoder.decodeWithTwoKeys("",
                    (char)(StringDecoderC.getKey() ^ 0x801b86a7), (char)(StringDecoderC.getKey() ^ 0x801b86d8)) + this.viewLabel + StringDecoder.decodeWithTwoKeys("",
                    (char)(KeyProviderB.getKey() ^ 0xb69c2c6), (char)(SeedTable.getSeed() ^ 0x7595844e)) + monitor.getFieldName());
            this.releaseField(monitor, false);
        }

    }

    public static SyncedWeakHashMap getFieldTrackers(EditTextHandler handler) {
        return handler.fieldTrackers;
    }

    // Breadth-first list of the view and all its descendants.
    private List<View> flattenViews(View root) {
        ArrayList<View> viewList = new ArrayList<>();
        LinkedList<View> viewQueue = new LinkedList<>();

        viewQueue.add(root);
        while (!viewQueue.isEmpty()) {
            View currentView = (View)viewQueue.remove();
            viewList.add(currentView);
            if (currentView instanceof ViewGroup) {
                ViewGroup container = (ViewGroup)currentView;

                for(int i = 0; i < container.getChildCount(); ++i) {
                    viewQueue.add(container.getChildAt(i));
                }
            }
        }

        return viewList;
    }

    private boolean isMaskedInputType(int inputType) {
        int privateTypeNum = inputType & 0xfff;
        return this.isPasswordInputType(privateTypeNum) || isImeCode(privateTypeNum) || isSpecialKey(privateTypeNum);
    }

    private boolean isIgnoredField(@NonNull EditText field) {
        if (this.fieldPolicy.getFieldCallback() != null) {
            Boolean result = this.fieldPolicy.getFieldCallback().shouldBeMonitored(field);
            if (result != null) {
                return !result;
            }
        }

        try {
            String resName = field.getResources().getResourceEntryName(field.getId());
            if (this.fieldPolicy.getIgnoredFields().contains(resName)) {
                return true;
            }
        } catch (Resources.NotFoundException e) {
        }

        return false;
    }

    private void releaseField(@NonNull EditTextMonitor holder, boolean clearSession) {
        LogBridge.i(StringDecoder.decodeWithThreeKeys("",
                (char)(KeyProviderA.getKey() ^ 0x2c91eb61), (char)(StringDecoderC.getKey() ^ 0x801b866e),
                (char)(StringDecoderC.getKey() ^ 0x801b86dd)),
                StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderB.getKey() ^ 0xb69c298),
                (char)(SeedTable.getSeed() ^ 0x75958444)) + this.viewLabel
                + StringDecoder.decodeWithThreeKeys("",
                (char)(KeyProviderA.getKey() ^ 0x2c91eba1), (char)(StringDecoderC.getKey() ^ 0x801b8615),
                (char)(SeedTable.getSeed() ^ 0x75958447)) + holder.getFieldName());
        holder.remove();
        InputSession session = holder.getInputSession();
        if (clearSession && session != null) {
            session.clear();
        }
        View view = holder.getView();
        if (view == null) {
            return;
        }
        // Put back the listener that was wrapped when the field was registered.
        View.OnFocusChangeListener focusListener = view.getOnFocusChangeListener();
        if (focusListener instanceof BehavioFocusChangeListener) {
            view.setOnFocusChangeListener(((BehavioFocusChangeListener)focusListener).getOriginalListener());
        }
    }

    public static String getViewIdentifier(EditTextHandler handler) {
        return handler.viewLabel;
    }

    private String resolveFieldName(@NonNull EditText editTextField) {
        String prefix;
        if (this.fieldPolicy.getFieldCallback() != null) {
            String userDefinedNameOrNull = this.fieldPolicy.getFieldCallback().getFieldName(editTextField);
            if (userDefinedNameOrNull != null && !userDefinedNameOrNull.trim().isEmpty()) {
                return userDefinedNameOrNull;
            }
        }

        if (this.isMaskedField(editTextField)) {
            prefix = StringDecoder.decodeWithThreeKeys("",
                    (char)(KeyProviderA.getKey() ^ 0x2c91ebb5),
                    (char)(KeyProviderA.getKey() ^ 0x2c91ebea),
                    (char)(KeyProviderA.getKey() ^ 0x2c91eb4a));
        } else {
            prefix = StringDecoder.decodeWithTwoKeys("", (char)(SeedTable.getSeed() ^ 0x759584c1),
                    (char)(StringDecoderC.getKey() ^ 0x801b86d1));
        }

        String viewId = null;

        try {
            viewId = editTextField.getResources().getResourceEntryName(editTextField.getId());
        } catch (Resources.NotFoundException e) {
        }

        if (viewId == null || viewId.trim().isEmpty()) {
            viewId = this.resolveFieldTag(editTextField);
        }

        if (viewId == null || viewId.trim().isEmpty()) {
            viewId = StringDecoder.decodeWithTwoKeys("",
                    (char)(KeyProviderA.getKey() ^ 0x2c91eb2f), (char)(KeyProviderB.getKey() ^ 0xb69c22d));
        }

        String internalName;
        if (this.fieldPolicy.removeSuffix()) {
            internalName = viewId;
        } else {
            internalName = viewId + StringDecoder.decodeWithThreeKeys("",
                    (char)(SeedTable.getSeed() ^ 0x75958445),
                    (char)(KeyProviderA.getKey() ^ 0x2c91eb97),
                    (char)(StringDecoderC.getKey() ^ 0x801b86db)) + editTextField.hashCode();
        }

        return prefix + internalName;
    }

    private boolean isPasswordInputType(int inputType) {
        return inputType == 129;
    }

    @Nullable
    private Window getWindowFromView(@NonNull View someView) {
        String failedStepMsg = StringDecoder.decodeWithTwoKeys("",
                (char)(KeyProviderB.getKey() ^ 0xb69c2e4), (char)(KeyProviderB.getKey() ^ 0xb69c22e)) + this.viewLabel
                + StringDecoder.decodeWithTwoKeys("",
                (char)(SeedTable.getSeed() ^ 0x7595848c), (char)(KeyProviderB.getKey() ^ 0xb69c22e)) + Build.VERSION.SDK_INT
                + StringDecoder.decodeWithTwoKeys("",
                (char)(StringDecoderC.getKey() ^ 0x801b86bd), (char)(StringDecoderC.getKey() ^ 0x801b86de));
        String className = StringDecoder.decodeWithTwoKeys("",
                (char)(KeyProviderA.getKey() ^ 0x2c91eb98), (char)(StringDecoderC.getKey() ^ 0x801b86d8));
        String attributeName = StringDecoder.decodeWithThreeKeys("",
                (char)(SeedTable.getSeed() ^ 0x759584cb),
                (char)(SeedTable.getSeed() ^ 0x759584bf), (char)(KeyProviderA.getKey() ^ 0x2c91eb4c));

        try {
            Class<?> viewClass = Class.forName(className);
            if (!viewClass.isInstance(someView)) {
                return null;
            } else {
                Field windowAttributeField = viewClass.getDeclaredField(attributeName);
                windowAttributeField.setAccessible(true);
                return (Window)windowAttributeField.get(someView);
            }
        } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException | IllegalArgumentException e) {
            LogBridge.d(StringDecoder.decodeWithThreeKeys("",
                    (char)(KeyProviderB.getKey() ^ 0xb69c29b),
                    (char)(StringDecoderC.getKey() ^ 0x801b86d1),
                    (char)(KeyProviderA.getKey() ^ 0x2c91eb49)), failedStepMsg + e.getMessage());
            return null;
        }
    }

    // Re-reads name and type from the field callback once the field has settled.
    private void scheduleFieldTypeCheck(@NonNull EditText field) {
        Handler delayedMonitoringActivation = new Handler(Looper.getMainLooper());
        delayedMonitoringActivation.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (EditTextHandler.getFieldPolicy(EditTextHandler.this).getFieldCallback() != null) {
                    String fieldName = EditTextHandler.getFieldPolicy(EditTextHandler.this).getFieldCallback().getFieldName(field);
                    if (fieldName != null && !fieldName.trim().isEmpty()) {
                        EditTextMonitor holder = (EditTextMonitor)EditTextHandler.getFieldTrackers(EditTextHandler.this).get(field);
                        if (holder != null && !holder.getFieldName().equals(fieldName)) {
                            LogBridge.v(StringDecoder.decodeWithThreeKeys("",
                                    (char)(StringDecoderC.getKey() ^ 0x801b864a),
                                    (char)(KeyProviderB.getKey() ^ 0xb69c2b7),
                                    (char)(KeyProviderB.getKey() ^ 0xb69c22a)), StringDecoder.decodeWithTwoKeys("",
                                    (char)(KeyProviderA.getKey() ^ 0x2c91ebfa), (char)(KeyProviderA.getKey() ^ 0x2c91eb48))
                                    + EditTextHandler.getViewIdentifier(EditTextHandler.this) + StringDecoder.decodeWithThreeKeys("",
                                    (char)(StringDecoderC.getKey() ^ 0x801b8632), (char)(KeyProviderA.getKey() ^ 0x2c91ebe3),
                                    (char)(SeedTable.getSeed() ^ 0x75958442)) + holder.getFieldName() + StringDecoder.decodeWithTwoKeys("",
                                    (char)(StringDecoderC.getKey() ^ 0x801b8689), (char)(KeyProviderB.getKey() ^ 0xb69c22d)) + fieldName);
                            holder.setFieldName(fieldName);
                        }
                    }

                    String fieldType = EditTextHandler.getFieldPolicy(EditTextHandler.this).getFieldCallback().getFieldType(field);
                    if (fieldType != null && (fieldType.equals(StringDecoder.decodeWithThreeKeys("",
                            (char)(StringDecoderC.getKey() ^ 0x801b862c),
                            (char)(SeedTable.getSeed() ^ 0x759584f5),
                            (char)(0x2c91eb48 ^ KeyProviderA.getKey())))
                            || fieldType.equals(StringDecoder.decodeWithTwoKeys("",
                            (char)(KeyProviderB.getKey() ^ 0xb69c2fc),
                            (char)(SeedTable.getSeed() ^ 0x75958445))))) {
                        EditTextMonitor holder = (EditTextMonitor)EditTextHandler.getFieldTrackers(EditTextHandler.this).get(field);
                        if (holder != null && !holder.getFieldType().equals(fieldType)) {
                            LogBridge.v(StringDecoder.decodeWithTwoKeys("",
                                    (char)(KeyProviderA.getKey() ^ 0x2c91ebdc), (char)(KeyProviderA.getKey() ^ 0x2c91eb49)),
                                    StringDecoder.decodeWithThreeKeys("",
                                    (char)(KeyProviderA.getKey() ^ 0x2c91eb9e), (char)(StringDecoderC.getKey() ^ 0x801b8611), (char)(SeedTable.getSeed() ^ 0x75958446))
                                    + EditTextHandler.getViewIdentifier(EditTextHandler.this) + StringDecoder.decodeWithTwoKeys("",
                                    (char)(KeyProviderB.getKey() ^ 0xb69c29a), (char)(KeyProviderA.getKey() ^ 0x2c91eb4f)) + holder.getFieldName() + StringDecoder.decodeWithTwoKeys("",
                                    (char)(KeyProviderA.getKey() ^ 0x2c91eb05), (char)(StringDecoderC.getKey() ^ 0x801b86dd)) + holder.getFieldType() + StringDecoder.decodeWithThreeKeys("",
                                    (char)(SeedTable.getSeed() ^ 0x7595847c), (char)(SeedTable.getSeed() ^ 0x7595841b),
                                    (char)(KeyProviderB.getKey() ^ 0xb69c228)) + fieldType);
                            holder.setFieldType(fieldType);
                        }
                    }
                }

            }
        }, 500L);
    }

    public static DataCollectionConfig getFieldPolicy(EditTextHandler handler) {
        return handler.fieldPolicy;
    }

    @Nullable
    private Activity findActivity(@NonNull Context context) {
        while(context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }

            context = ((ContextWrapper)context).getBaseContext();
        }

        return null;
    }

    private boolean isMaskedField(@NonNull EditText field) {
        if (this.fieldPolicy.getFieldCallback() != null) {
            String type = this.fieldPolicy.getFieldCallback().getFieldType(field);
            if (type != null) {
                String maskedType = StringDecoder.decodeWithTwoKeys("",
                        (char)(SeedTable.getSeed() ^ 0x75958404), (char)(KeyProviderA.getKey() ^ 0x2c91eb4e));
                if (type.equals(maskedType)) {
                    return true;
                }

                String normalType = StringDecoder.decodeWithThreeKeys("",
                        (char)(StringDecoderC.getKey() ^ 0x801b862a), (char)(StringDecoderC.getKey() ^ 0x801b861b), (char)(SeedTable.getSeed() ^ 0x75958445));
                if (type.equals(normalType)) {
                    return false;
                }
            }
        }

        String formalIdName;
        try {
            formalIdName = field.getResources().getResourceEntryName(field.getId());
        } catch (Resources.NotFoundException e) {
            formalIdName = null;
        }

        if (formalIdName != null && !formalIdName.isEmpty()) {
            if (this.fieldPolicy.getMaskedFields().contains(formalIdName)) {
                return true;
            }

            if (this.fieldPolicy.getNormalFields().contains(formalIdName)) {
                return false;
            }
        }

        if (this.fieldPolicy.isAnonymousMaskedCollection()) {
            return true;
        } else {
            int inputType = field.getInputType();
            return this.isMaskedInputType(inputType);
        }
    }


    public void add(@NonNull EditText field) {
        LogBridge.d(StringDecoder.decodeWithTwoKeys("",
                (char)(StringDecoderC.getKey() ^ 0x801b8687), (char)(SeedTable.getSeed() ^ 0x75958442)),
                StringDecoder.decodeWithThreeKeys("",
                (char)(KeyProviderA.getKey() ^ 0x2c91eb93),
                (char)(KeyProviderB.getKey() ^ 0xb69c2fe), (char)(StringDecoderC.getKey() ^ 0x801b86dd)) + this.viewLabel + StringDecoder.decodeWithThreeKeys("",
                (char)(StringDecoderC.getKey() ^ 0x801b86a8),
                (char)(SeedTable.getSeed() ^ 0x7595844e),
                (char)(SeedTable.getSeed() ^ 0x75958445)) + field);

        String logTag;
        StringBuilder message = new StringBuilder();
        String fieldName;
        if (field.getOnFocusChangeListener() instanceof BehavioFocusChangeListener) {
            // Already registered
            EditTextMonitor monitor = (EditTextMonitor)this.fieldTrackers.get(field);

            if (monitor == null) {
                return;
            }

            logTag = StringDecoder.decodeWithTwoKeys("",
                    (char)(KeyProviderA.getKey() ^ 0x2c91ebb6), (char)(StringDecoderC.getKey() ^ 0x801b86d1));
            message.append(StringDecoder.decodeWithTwoKeys("",
                    (char)(SeedTable.getSeed() ^ 0x7595840e), (char)(SeedTable.getSeed() ^ 0x7595844e)));
            message.append(this.viewLabel);
            message.append(StringDecoder.decodeWithThreeKeys("",
                    (char)(StringDecoderC.getKey() ^ 0x801b8611), (char)(KeyProviderA.getKey() ^ 0x2c91eb0f),
                    (char)(StringDecoderC.getKey() ^ 0x801b86dd)));
            fieldName = monitor.getFieldName();
        } else {
            if (!this.isIgnoredField(field)) {
                String resolvedName = this.resolveFieldName(field);
                LogBridge.i(StringDecoder.decodeWithTwoKeys("",
                        (char)(KeyProviderB.getKey() ^ 0xb69c284), (char)(KeyProviderA.getKey() ^ 0x2c91eb4e)),
                        StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderA.getKey() ^ 0x2c91ebd9),
                        (char)(SeedTable.getSeed() ^ 0x75958445)) + this.viewLabel + StringDecoder.decodeWithTwoKeys("",
                        (char)(SeedTable.getSeed() ^ 0x7595843b), (char)(SeedTable.getSeed() ^ 0x75958444)) + resolvedName);
                Context context = this.hostContext;
                String fieldKind;
                if (this.isMaskedField(field)) {
                    fieldKind = StringDecoder.decodeWithThreeKeys("",
                            (char)(StringDecoderC.getKey() ^ 0x801b86c2),
                            (char)(StringDecoderC.getKey() ^ 0x801b86f1),
                            (char)(KeyProviderB.getKey() ^ 0xb69c22e));
                } else {
                    fieldKind = StringDecoder.decodeWithThreeKeys("",
                            (char)(SeedTable.getSeed() ^ 0x759584fd),
                            (char)(KeyProviderB.getKey() ^ 0xb69c24f),
                            (char)(StringDecoderC.getKey() ^ 0x801b86db));
                }

                EditTextMonitor monitor = EditTextMonitor.create(context, field, fieldKind);
                if (monitor == null) {
                    return;
                }

                monitor.setFieldName(resolvedName);
                monitor.setRegistered();
                field.setOnFocusChangeListener(new BehavioFocusChangeListener(this.focusHandler, monitor, field.getOnFocusChangeListener()));
                if (field.hasFocus()) {
                    LogBridge.v(StringDecoder.decodeWithThreeKeys("",
                            (char)(SeedTable.getSeed() ^ 0x759584ee),
                            (char)(KeyProviderB.getKey() ^ 0xb69c2d4), (char)(KeyProviderA.getKey() ^ 0x2c91eb4c)),
                            StringDecoder.decodeWithThreeKeys("",
                            (char)(StringDecoderC.getKey() ^ 0x801b86cf),
                            (char)(KeyProviderA.getKey() ^ 0x2c91ebc1),
                            (char)(KeyProviderA.getKey() ^ 0x2c91eb48)) + this.viewLabel + StringDecoder.decodeWithThreeKeys("",
                            (char)(KeyProviderB.getKey() ^ 0xb69c2a9),
                            (char)(KeyProviderB.getKey() ^ 0xb69c2fb),
                            (char)(StringDecoderC.getKey() ^ 0x801b86da)) + resolvedName);
                    monitor.onFocusChanged(true, -1, new Rect());
                }

                this.fieldTrackers.put(field, monitor);
                if (this.fieldPolicy.getFieldCallback() != null) {
                    this.scheduleFieldTypeCheck(field);
                }

                return;
            }

            logTag = StringDecoder.decodeWithThreeKeys("",
                    (char)(SeedTable.getSeed() ^ 0x7595844b), (char)(KeyProviderA.getKey() ^ 0x2c91eba0),
                    (char)(KeyProviderB.getKey() ^ 0xb69c22a));
            message.append(StringDecoder.decodeWithThreeKeys("",
                    (char)(SeedTable.getSeed() ^ 0x7595849c),
                    (char)(StringDecoderC.getKey() ^ 0x801b8672), (char)(KeyProviderA.getKey() ^ 0x2c91eb4b)));
            message.append(this.viewLabel);
            message.append(StringDecoder.decodeWithTwoKeys("",
                    (char)(KeyProviderA.getKey() ^ 0x2c91eb7f), (char)(KeyProviderB.getKey() ^ 0xb69c22d)));
            fieldName = this.resolveFieldName(field);
        }

        LogBridge.i(logTag, message.append(fieldName).toString());
    }

    public void addAll(@NonNull View rootView) {
        Iterator<View> viewIterator = this.flattenViews(rootView).iterator();

        while(viewIterator.hasNext()) {
            View view = (View)viewIterator.next();
            if (view instanceof ViewGroup && !this.skipHierarchyListeners) {
                ((ViewGroup)view).setOnHierarchyChangeListener(this);
            }

            if (view instanceof EditText) {
                this.add((EditText)view);
            }
        }

    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        LogBridge.v(StringDecoder.decodeWithThreeKeys("",
                (char)(SeedTable.getSeed() ^ 0x759584c7),
                (char)(KeyProviderA.getKey() ^ 0x2c91eb00),
                (char)(KeyProviderA.getKey() ^ 0x2c91eb4f)), StringDecoder.decodeWithThreeKeys("",
                (char)(KeyProviderA.getKey() ^ 0x2c91eb94),
                (char)(KeyProviderA.getKey() ^ 0x2c91eb15),
                (char)(KeyProviderA.getKey() ^ 0x2c91eb4a))
                + this.viewLabel + StringDecoder.decodeWithTwoKeys("",
                (char)(KeyProviderB.getKey() ^ 0xb69c25b), (char)(KeyProviderA.getKey() ^ 0x2c91eb4b)) + child.toString()
        );
        this.addAll(child);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        LogBridge.v(StringDecoder.decodeWithThreeKeys("",
                (char)(KeyProviderB.getKey() ^ 0xb69c250),
                (char)(KeyProviderB.getKey() ^ 0xb69c2d7),
                (char)(StringDecoderC.getKey() ^ 0x801b86da)),
                StringDecoder.decodeWithTwoKeys("", (char)(SeedTable.getSeed() ^ 0x759584bf),
                (char)(0x801b86da ^ StringDecoderC.getKey())) + this.viewLabel
                + StringDecoder.decodeWithTwoKeys("",
                (char)(KeyProviderB.getKey() ^ 0xb69c229), (char)(StringDecoderC.getKey() ^ 0x801b86df))
                + child.toString());

        Iterator<View> viewIterator = this.flattenViews(child).iterator();

        while(viewIterator.hasNext()) {
            View view = (View)viewIterator.next();
            if (view instanceof EditText) {
                EditText editText = (EditText)view;
                this.unregisterField(editText);
                this.fieldTrackers.remove(editText);
                BehaviorMonitor.onFieldRemoved(editText);
            }
        }

    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Iterator<EditText> keyIterator = this.fieldTrackers.keySet().iterator();

        while(true) {
            while(keyIterator.hasNext()) {
                EditText editField = (EditText)keyIterator.next();
                if (editField != null) {
                    EditTextMonitor monitor = (EditTextMonitor)this.fieldTrackers.get(editField);
                    if (monitor != null) {
                        monitor.onWindowFocusChanged(hasFocus);
                    }
                }
            }

            if (!hasFocus) {
                this.scanViews();
                return;
            }

            // Drop fields that are no longer attached to a window.
            LinkedList<EditText> detachedFields = new LinkedList<>();
            keyIterator = this.fieldTrackers.keySet().iterator();

            EditText editText;
            while(keyIterator.hasNext()) {
                editText = (EditText)keyIterator.next();
                if (editText.getWindowToken() == null) {
                    detachedFields.add(editText);
                }
            }

            Iterator<EditText> detachedIterator = detachedFields.iterator();

            while(detachedIterator.hasNext()) {
                editText = (EditText)detachedIterator.next();
                this.unregisterField(editText);
                this.fieldTrackers.remove(editText);
            }

            return;
        }
    }

    public void removeAll() {
        Iterator<EditText> fieldIterator = this.fieldTrackers.keySet().iterator();

        EditTextMonitor holder;
        EditText field;
        while(fieldIterator.hasNext()) {
            field = (EditText)fieldIterator.next();
            if (field != null && (holder = (EditTextMonitor)this.fieldTrackers.get(field)) != null) {
                this.releaseField(holder, true);
            }
        }

        this.fieldTrackers.clear();
    }
}
