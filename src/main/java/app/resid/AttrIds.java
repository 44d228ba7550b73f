package app.resid;

import com.sytavel.obmeza.R;

/**
 * The attributes that the lib_patui views read, under the names they use.
 */
public final class AttrIds {

    public static final int[] patSwitch = R.styleable.PatSwitch;
    public static final int patSwitchThumbColor = R.styleable.PatSwitch_patSwitchThumbColor;
    public static final int patSwitchThumbDisabledColor = R.styleable.PatSwitch_patSwitchThumbDisabledColor;
    public static final int patSwitchTrackColor = R.styleable.PatSwitch_patSwitchTrackColor;
    public static final int patSwitchTrackDisabledColor = R.styleable.PatSwitch_patSwitchTrackDisabledColor;
    public static final int patSwitchTrackCheckedColor = R.styleable.PatSwitch_patSwitchTrackCheckedColor;
    public static final int patSwitchTrackCheckedDisabledColor = R.styleable.PatSwitch_patSwitchTrackCheckedDisabledColor;
    public static final int patSwitchChecked = R.styleable.PatSwitch_patSwitchChecked;

    public static final int[] styleable = R.styleable.AutoVerticalLayout;
    public static final int horizontalSpace = R.styleable.AutoVerticalLayout_horizontalSpace;
    public static final int verticalSpace = R.styleable.AutoVerticalLayout_verticalSpace;

    public static final int[] flowLayout = R.styleable.PatFlowLayout;
    public static final int flowLayoutSingleSelect = R.styleable.PatFlowLayout_flowLayoutSingleSelect;
    public static final int flowLayoutAllowDeselect = R.styleable.PatFlowLayout_flowLayoutAllowDeselect;
    public static final int flowLayoutChildLayout = R.styleable.PatFlowLayout_flowLayoutChildLayout;
    public static final int flowLayoutChildBackground = R.styleable.PatFlowLayout_flowLayoutChildBackground;
    public static final int flowLayoutChildTextColor = R.styleable.PatFlowLayout_flowLayoutChildTextColor;

    public static final int[] patEditText = R.styleable.PatEditText;
    public static final int labelHidden = R.styleable.PatEditText_labelHidden;
    public static final int labelText = R.styleable.PatEditText_labelText;
    public static final int asterisk = R.styleable.PatEditText_asterisk;
    public static final int hintText = R.styleable.PatEditText_hintText;
    public static final int maxLength = R.styleable.PatEditText_maxLength;
    public static final int clearIcon = R.styleable.PatEditText_clearIcon;
    public static final int leftIcon = R.styleable.PatEditText_leftIcon;
    public static final int rightIcon = R.styleable.PatEditText_rightIcon;
    public static final int rightIconWidth = R.styleable.PatEditText_rightIconWidth;
    public static final int rightIconHeight = R.styleable.PatEditText_rightIconHeight;
    public static final int helperText = R.styleable.PatEditText_helperText;
    public static final int helperMessage = R.styleable.PatEditText_helperMessage;
    public static final int spinnerVisible = R.styleable.PatEditText_spinnerVisible;
    public static final int rightButtonVisible = R.styleable.PatEditText_rightButtonVisible;
    public static final int rightButtonText = R.styleable.PatEditText_rightButtonText;
    public static final int inputType = R.styleable.PatEditText_inputType;
    public static final int textAlignment = R.styleable.PatEditText_textAlignment;
    public static final int textDirection = R.styleable.PatEditText_textDirection;
    public static final int leftIconFixedSize = R.styleable.PatEditText_leftIconFixedSize;
    public static final int tag = R.styleable.PatEditText_tag;
    public static final int ems = R.styleable.PatEditText_ems;
    public static final int imeOptions = R.styleable.PatEditText_imeOptions;
    public static final int contentDescription = R.styleable.PatEditText_contentDescription;
    public static final int bottomText = R.styleable.PatEditText_bottomText;
    public static final int normalTextMode = R.styleable.PatEditText_normalTextMode;
    public static final int helperHidden = R.styleable.PatEditText_helperHidden;
    public static final int spacerVisible = R.styleable.PatEditText_spacerVisible;
    public static final int rightIconToggle = R.styleable.PatEditText_rightIconToggle;

    private AttrIds() {
    }
}
