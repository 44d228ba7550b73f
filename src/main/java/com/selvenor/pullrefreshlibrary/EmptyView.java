/*
 * Inflates pull_refresh_layout_empty_view into this LinearLayout and caches its image, title and
 * content views, which every constructor sets up through initView. As an EmptyViewSetter, it
 * receives BaseListAdapter's setEmptyTitle, setEmptyContent and setEmptyIv calls.
 */
package com.selvenor.pullrefreshlibrary;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavel.obmeza.R;

public class EmptyView extends LinearLayout implements EmptyViewSetter {
    ImageView imageView;
    TextView titleView, contentView;

    public EmptyView(Context context) {
        super(context);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Attaching to this view makes the layout root's children part of this view, so the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.pull_refresh_layout_empty_view, this, true);
        imageView = (ImageView) findViewById(R.id.iv);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void setEmptyContent(int id) {
        // If setText(int) throws, for example for an unknown string id, the text is cleared
        // instead of the exception spreading.
        try {
            contentView.setText(id);
        } catch (Exception e) {
            contentView.setText("");
        }
    }

    @Override
    public void setEmptyImg(int id) {
        // Unlike the text setters, this call is not guarded, so any exception reaches the caller.
        imageView.setImageResource(id);
    }

    @Override
    public void setEmptyTitle(int id) {
        try {
            titleView.setText(id);
        } catch (Exception e) {
            titleView.setText("");
        }
    }
}
