/*
 * Shows the chosen goods as square image cells and turns them into product beans. Each cell is
 * sized from the screen width, so six fit in a row.
 */
package com.sytavel.obmeza.ui.patlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.PostLifeGoodsBean;
import com.sytavel.obmeza.bean.PostLifeProductBean;
import com.sytavel.obmeza.ui.patlife.viewholder.PostLifeProductImgHolder;

import java.util.ArrayList;
import java.util.List;

import app.ui.ScreenUtils2;

public class ProductPicAdapter extends BaseRecycleAdapter<PostLifeGoodsBean> {
    public ProductPicAdapter(Context context) {
        super(context);
    }

    /**
     * This builds a new list with one PostLifeProductBean per item, in list order. Each bean takes
     * the item's product id, sku id and order id. An empty data list gives an empty list.
     */
    public List<PostLifeProductBean> getProductBeans(){
        List<PostLifeProductBean> postLifeProductBeans = new ArrayList<>();
        for(int i = 0;i<mDataList.size();i++){
            PostLifeProductBean postLifeProductBean = new PostLifeProductBean(mDataList.get(i).getProduct_id(),mDataList.get(i).getSku_id(),mDataList.get(i).getOrder_id());
            postLifeProductBeans.add(postLifeProductBean);
        }
        return postLifeProductBeans;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PostLifeProductImgHolder imgHolder = (PostLifeProductImgHolder) holder;
        // The item comes from getValue(position) rather than straight from mDataList.
        imgHolder.onBindView(position,getValue(position) ,mContext,this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View inflate = inflater.inflate(R.layout.round_img_holder , viewGroup, false);
        int screenWidth = ScreenUtils2.getScreenWidth();
        int horizontalSpace = ScreenUtils2.dpToPx(105f);
        // The cell edge is screen width minus 105dp, split by six with integer division. For
        // example, if getScreenWidth returns 1080 and dpToPx(105f) returns 315, the result is
        // 765/6 = 127, with the fraction dropped.
        int itemSize = (screenWidth - horizontalSpace)/6;
        int margin = ScreenUtils2.dpToPx(5f);
        // Width and height both use itemSize, so every cell is square.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemSize,itemSize);
        // A 5dp margin is applied on all four sides.
        layoutParams.setMargins(margin,margin,margin,margin);
        inflate.setLayoutParams(layoutParams);
        PostLifeProductImgHolder imgHolder = new PostLifeProductImgHolder(inflate);
        return imgHolder;
    }
}
