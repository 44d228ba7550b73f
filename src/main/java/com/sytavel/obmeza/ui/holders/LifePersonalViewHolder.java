package com.sytavel.obmeza.ui.holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.PostInfo;

import java.util.List;

import lib.base.common.core.image.ImageLoader;

/**
 * One row of a user's posts on the personal page: the first picture, the title, the text and the
 * like and comment counts. The post with a negative id is the page's closing placeholder, which
 * invites the user to post instead. The picture, the title, the comment row and the placeholder's
 * three views report clicks to the page.
 */
public class LifePersonalViewHolder extends MyBaseViewHolder<PostInfo> {

    private final View postView;
    private final View emptyView;
    private final ImageView pictureView;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView praiseCountView;
    private final TextView commentCountView;

    public LifePersonalViewHolder(ListAdapter<PostInfo> adapter, ViewGroup parent, List<PostInfo> dataList,
                                  View convertView, OnItemClickListener2 listener) {
        super(adapter, parent, dataList,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_life_personal, parent, false), listener);
        postView = itemView.findViewById(R.id.ll_post);
        emptyView = itemView.findViewById(R.id.ll_empty);
        pictureView = itemView.findViewById(R.id.iv_bigpicture);
        titleView = itemView.findViewById(R.id.title);
        contentView = itemView.findViewById(R.id.content);
        praiseCountView = itemView.findViewById(R.id.tv_praise_count);
        commentCountView = itemView.findViewById(R.id.tv_comment_count);
        setClick(pictureView, titleView, itemView.findViewById(R.id.ll_comment),
                itemView.findViewById(R.id.default_empty_iv), itemView.findViewById(R.id.default_empty_title),
                itemView.findViewById(R.id.default_empty_content));
    }

    static boolean isPlaceholder(PostInfo item) {
        return item == null || item.id < 0;
    }

    @Override
    public void onBindViewHolder(int position, PostInfo item) {
        boolean placeholder = isPlaceholder(item);
        postView.setVisibility(placeholder ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(placeholder ? View.VISIBLE : View.GONE);
        if (placeholder) {
            return;
        }
        String picture = item.image_info == null || item.image_info.isEmpty() || item.image_info.get(0) == null
                ? null : item.image_info.get(0).image_url;
        pictureView.setVisibility(TextUtils.isEmpty(picture) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(picture)) {
            ImageLoader.load(pictureView, picture);
        }
        titleView.setText(item.post_title);
        titleView.setVisibility(TextUtils.isEmpty(item.post_title) ? View.GONE : View.VISIBLE);
        contentView.setText(item.content);
        contentView.setVisibility(TextUtils.isEmpty(item.content) ? View.GONE : View.VISIBLE);
        praiseCountView.setText(String.valueOf(item.praise_count));
        commentCountView.setText(String.valueOf(item.comment_count));
    }
}
