package com.sytavel.obmeza.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import page.PageUri;

/**
 * Builder to build CustomViewDialog.
 * <p>
 * You can customize
 * view via {@link #setContentLayout(Context, int)} by passing layout id.
 */
public class DialogBuilder {
    /**
     * Defaults: background dimmed by 0.9, cancelable, centered.
     */
    private float dimAmount = .9f;
    private boolean cancelable = true;
    private String message;
    private String title;
    private String footer;
    private int gravity = Gravity.CENTER;
    private String negativeText;
    private CustomViewDialog.OnReadyListener listener;
    private CustomViewDialog.OnCloseListener callback;
    private String positiveText;
    private String buttonText;
    private View contentView;
    private float widthRatio;

    public DialogBuilder setListener(CustomViewDialog.OnReadyListener listener) {
        this.listener = listener;
        return this;
    }

    public DialogBuilder setViewHolderListener(CustomViewDialog.OnReadyListener listener) {
        return setListener(listener);
    }


    /**
     * Each call creates a new dialog from the current settings, so one builder can produce several
     * dialogs.
     */
    public CustomViewDialog build() {
        return new CustomViewDialog(this);
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomViewDialog.OnReadyListener getListener() {
        return listener;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The click tracking name is the title.
     */
    public String getClickTrackName() {
        return title;
    }

    public String getFooter(){
        return footer;
    }

    public CustomViewDialog.OnCloseListener getCallback() {
        return callback;
    }

    public String getMessage() {
        return message;
    }

    public int getGravity() {
        return gravity;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public float getDimAmount() {
        return dimAmount;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public View getContentView() {
        return contentView;
    }

    public DialogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * You can custom dialog contentSpan by set contentView.
     */
    public DialogBuilder setContentLayout(Context context, int layout) {
        // The throwaway FrameLayout lets the layout's root layout params resolve without attaching
        // the view (attachToRoot is false).
        return setContentView(LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false));
    }

    /**
     * You can custom dialog contentSpan by set contentView.
     */
    public DialogBuilder setContentView(View contentView) {
        // This and setContentLayout write the same field, so the last call wins.
        this.contentView = contentView;
        return this;
    }

    public DialogBuilder setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }


    public DialogBuilder setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public DialogBuilder setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    /**
     * Same as {@link #setContentLayout(Context, int)}.
     */
    public DialogBuilder setLayout(Context context, int layout) {
        return setContentLayout(context, layout);
    }

    /**
     * Width of the dialog as a share of the screen width; 0 keeps the style's width.
     */
    public DialogBuilder setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        return this;
    }

    /**
     * The page the dialog's exposure and click events name; PopupDialogs reads it as the button
     * text.
     */
    public DialogBuilder setPageUrl(String pageUrl) {
        return setButtonText(pageUrl);
    }

    public DialogBuilder setPageUri(PageUri pageUri) {
        return setPageUrl(pageUri == null ? null : pageUri.getPageUrl());
    }

    /**
     * The exposure target reported when the dialog shows; PopupDialogs reads it as the positive
     * text.
     */
    public DialogBuilder setDialogTrack(String dialogTrack) {
        return setPositiveText(dialogTrack);
    }

    /**
     * The click tag of the dialog's button; PopupDialogs reads it as the negative text.
     */
    public DialogBuilder setMark(String mark) {
        return setNegativeText(mark);
    }

}
