package com.sytavel.obmeza;

/**
 * The app's styleables under the names some widgets read them by (R.styleable under another name).
 */
public final class Styleable {
    public static final int[] UnderlineTextView = R.styleable.UnderlineTextView;
    public static final int[] settingRow = R.styleable.SettingRow;
    public static final int[] TaskProgressView = R.styleable.TaskProgressView;
    public static final int[] VideoBar = R.styleable.VideoBar;
    public static final int[] checkInButton = R.styleable.CheckInButton;

    private Styleable() {
    }
}
