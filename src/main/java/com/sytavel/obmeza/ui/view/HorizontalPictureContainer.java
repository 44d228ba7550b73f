/*
 * A horizontal list of square images, one per element of type T. Each element becomes an image
 * URL, either through a converter or by casting the element to String. setImages builds its
 * adapter in a posted Runnable, so each cell's side can match the list's measured height. Images
 * load through the given DisplayBitmapInterface when one is set, and through ImageRequestFactory
 * otherwise. Tapping an image reports its position and element to the item click listener.
 */
package com.sytavel.obmeza.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.imageHelp.customImageViews.LoadingImageView;
import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.sytavel.obmeza.R;

import java.util.ArrayList;

import banner.BannerItemClickListener;
import banner.BitmapUrlInterface;
import callback.DisplayBitmapInterface;

/**
 * 横向的图片列表
 */

@SuppressLint("NewApi")
public class HorizontalPictureContainer<T> extends RecyclerView{
    /**
     * When this is null, images load through ImageRequestFactory.
     */
    protected DisplayBitmapInterface imageLoader ;
    /**
     * When this is null, every element has to be a String, or the cast in onBindViewHolder throws.
     */
    protected BitmapUrlInterface<T> textConverter;
    BannerItemClickListener<T> itemClickListener ;

    public HorizontalPictureContainer(Context context) {
        super(context);
        init() ;
    }

    /**
     * Returns this so it can be chained with other calls.
     */
    public HorizontalPictureContainer<T> setTextConverter(BitmapUrlInterface<T> textConverter){
        this.textConverter = textConverter ;
        return this ;
    }

    public HorizontalPictureContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalPictureContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init() ;
    }

    public void init(){
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.list_divider_translate_horizontal, LinearLayoutManager.HORIZONTAL) );
    }


    public void setImages(final ArrayList<T> list){
        // Posted so it runs after the pending layout pass, when getHeight reflects the laid-out
        // size. Each call installs a new adapter that replaces the previous one.
        post(new Runnable() {
            @Override
            public void run() {
                setAdapter(new Adapter<ViewHolder>() {
                    @Override
                    public int getItemCount() {
                        // The list is kept by reference, so a change the caller makes shows up on
                        // the next bind.
                        return list.size();
                    }

                    @Override
                    public void onBindViewHolder(ViewHolder holder, final int position) {
                        // Example: without a converter, an element "img.png" is used as the URL as
                        // is.
                        String textUrl ;
                        if (textConverter == null){
                            textUrl = (String) list.get(position);
                        }else{
                            textUrl = textConverter.getUrl(list.get(position));
                        }
                        // An image loader, when one has been set, takes precedence over
                        // ImageRequestFactory.
                        if(imageLoader == null){
                            ImageRequestFactory.request(((MyHolde)holder).imageView, textUrl).load() ;
                        }else{
                            imageLoader.display(((MyHolde)holder).imageView,textUrl);
                        }
                        ((MyHolde)holder).imageView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The listener is read when the image is tapped, so one set after
                                // setImages still receives taps. The position is the one captured
                                // when the cell was bound.
                                if (itemClickListener != null){
                                    itemClickListener.onItemClick(position, list.get(position));
                                }
                            }
                        });
                    }

                    @Override
                    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                        LoadingImageView imageView = new LoadingImageView(getContext()) ;
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Each cell is a square whose side equals the list's height.
                        imageView.setLayoutParams(new LayoutParams(getHeight(), getHeight()));
                        // MyHolde is a non-static inner class, so it is created through the outer
                        // instance. The image view is both the item view and the holder's image.
                        ViewHolder holder = HorizontalPictureContainer.this.new MyHolde(imageView,imageView) ;

                        return holder;

                    }
                });

            }
        });

    }

    public void setOnItemClickListener(BannerItemClickListener<T> listener){
        this.itemClickListener = listener ;
    }

    public class MyHolde extends ViewHolder{
        ImageView imageView ;
        public MyHolde(View itemView, ImageView view) {
            super(itemView);
            imageView = view ;
        }
    }

}
