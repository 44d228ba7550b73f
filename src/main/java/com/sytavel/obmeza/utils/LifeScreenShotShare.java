package com.sytavel.obmeza.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytavel.obmeza.bean.PostInfo;

import org.aspectj.lang.JoinPoint;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Makes the picture a life post is shared as: a shot of the post's first image with its text
 * below, drawn off screen. The image is loaded on an io thread; the bitmap (null when the post has
 * no image or the load fails) reaches the callback on the main thread.
 */
public final class LifeScreenShotShare {

    public interface ScreenShotCallBack {
        void onBitmapReady(Bitmap bitmap);

        /** The load chain, so that the caller can cancel it. */
        void onChainCreated(Disposable d);
    }

    private LifeScreenShotShare() {
    }

    public static void share(Context context, PostInfo postInfo, ScreenShotCallBack callBack) {
        bindShareView(context, postInfo, callBack, null);
    }

    /** The body LifeScreenShotShareAction runs. */
    static void bindShareView(Context context, PostInfo postInfo, ScreenShotCallBack callBack, JoinPoint joinPoint) {
        if (context == null || callBack == null) return;
        String url = postInfo == null || postInfo.image_info == null || postInfo.image_info.isEmpty()
                ? null : postInfo.image_info.get(0).image_url;
        if (TextUtils.isEmpty(url)) {
            callBack.onBitmapReady(null);
            return;
        }
        Context appContext = context.getApplicationContext();
        Disposable d = Observable.fromCallable(() -> Glide.with(appContext).asBitmap().load(url).submit().get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(image -> callBack.onBitmapReady(drawShot(context, image, postInfo.content)),
                        e -> callBack.onBitmapReady(null));
        callBack.onChainCreated(d);
    }

    /** Lays out the image and the text at the image's width and draws them on white. */
    private static Bitmap drawShot(Context context, Bitmap image, String content) {
        int width = image.getWidth();
        LinearLayout shot = new LinearLayout(context);
        shot.setOrientation(LinearLayout.VERTICAL);
        shot.setBackgroundColor(Color.WHITE);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(image);
        shot.addView(imageView, new LinearLayout.LayoutParams(width, image.getHeight()));
        if (!TextUtils.isEmpty(content)) {
            TextView text = new TextView(context);
            text.setTextColor(Color.BLACK);
            text.setText(content);
            int padding = width / 30;
            text.setPadding(padding, padding, padding, padding);
            shot.addView(text, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        shot.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        shot.layout(0, 0, shot.getMeasuredWidth(), shot.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(shot.getMeasuredWidth(), Math.max(1, shot.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        shot.draw(new Canvas(bitmap));
        return bitmap;
    }
}
