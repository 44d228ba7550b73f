/*
 * A button that posts a new BrandFilter event to the shared RxBus on every tap; whatever
 * subscribes to BrandFilter decides what happens next.
 */
package com.sytavel.obmeza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.selvenor.rxbus.RxBus;

import event.BrandFilter;

/**
 * 点击继续购买的按钮view
 */

public class ContinueShoppingButton extends AppCompatButton {
    public ContinueShoppingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init() ;
    }

    /**
     * Every constructor calls this. If outside code calls setOnClickListener, it replaces this
     * handler and the event is no longer posted.
     */
    private void init(){
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                RxBus.getInstance().post(new BrandFilter());
            }
        });
    }

    public ContinueShoppingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContinueShoppingButton(Context context) {
        super(context);
        init();
    }
}
