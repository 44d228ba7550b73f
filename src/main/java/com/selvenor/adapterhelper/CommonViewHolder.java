package com.selvenor.adapterhelper;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Holds one item view and caches child lookups by id. The holder is stored as the view's tag, so a
 * recycled view gives back the same holder and the same cache.
 */
public class CommonViewHolder {

    protected final SparseArray<View> views;
    protected View convertView;
    protected int position;

    /**
     * Creates a holder for a new item view. The item layout is inflated from
     * the specified layout id and the holder is stored as the view's tag.
     *
     * @param context  The context.
     * @param parent   The parent to which the created view will be added.
     * @param layoutId The layout id for the item.
     * @param position The position of the item within the adapter's data set.
     */
    protected CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {

        this.position = position;
        this.views = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // obtain() reads this tag back when the view is reused.
        convertView.setTag(this);
    }

    /**
     * Get a CommonViewHolder instance. If convertView carries no holder in its
     * tag, this method creates a new instance, otherwise returns the instance
     * obtained from the convertView's tag.
     *
     * @param context     The context.
     * @param convertView The view to reuse, may be null.
     * @param parent      The parent to which the created view will be added.
     * @param layoutId    The layout id for the item.
     * @param position    The position of the item within the adapter's data set.
     * @return The holder of the item view.
     */
    public static CommonViewHolder obtain(Context context, View convertView,
                                          ViewGroup parent, int layoutId, int position) {
        // A recycled view with no tag, or a tag of another type, is not reused and a fresh view is
        // inflated. On reuse the holder keeps the position it was created with, and the position
        // argument is not applied.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof CommonViewHolder)) {
            return new CommonViewHolder(context, parent, layoutId, position);
        }
        return (CommonViewHolder) convertView.getTag();
    }

    /**
     * Get the corresponding item View.
     *
     * @return The item view.
     */
    public View getConvertView() {
        return convertView;
    }

    /**
     * Returns the ImageView with the given id, caching the lookup.
     *
     * @param viewId The view id in the item.
     * @return The ImageView.
     */
    public ImageView getImageView(int viewId) {
        ImageView view;
        // The cached entry is used only if it is an ImageView. Otherwise the view is looked up
        // again and the cache entry is overwritten.
        if (views.get(viewId) != null && views.get(viewId) instanceof ImageView) {
            view = (ImageView) views.get(viewId);
        } else {
            view = (ImageView) (convertView.findViewById(viewId));
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * Finds a view of the item and caches it by its id, so repeated lookups
     * on the holder returned from {@link #obtain(Context, View, ViewGroup, int, int) obtain()}
     * don't search the item view again.
     *
     * @param viewId The view id for the item.
     * @return The corresponding View in itemView.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);

        // A null lookup result is stored as null, so an id that is not in the layout is searched
        // again on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's expected type decides it, and a mismatch fails with
        // ClassCastException where the result is used.
        return (T) view;
    }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Hidden means GONE, so the view also gives up its layout space.
        int visibility = visible ? View.VISIBLE : View.GONE;
        view.setVisibility(visibility);
        return this;
    }
}
