package banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the pages of a banner: each page is inflated from one layout and filled by
 * {@link #convert}. The banner asks for pages by index, possibly more than once.
 */
public abstract class BannerDataAdapter<T> {
    private final Context context;
    private final List<T> data;
    private final int layoutId;

    public BannerDataAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data == null ? new ArrayList<>() : data;
        this.layoutId = layoutId;
    }

    /** Fills the page at {@code position} with {@code item}. */
    public abstract void convert(BannerViewHolder holder, T item, int position);

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getDataList() {
        return data;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Told by the banner when its pages are rebuilt. The pages read the data list live, so there is
     * nothing here to refresh; an adapter that caches per-page state drops it here.
     */
    public void notifyDataSetChanged() {
    }

    /**
     * The page at {@code position}: {@code convertView} again when given (it must come from this
     * adapter), otherwise a newly inflated page.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        BannerViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new BannerViewHolder(view);
            view.setTag(layoutId, holder);
        } else {
            holder = (BannerViewHolder) view.getTag(layoutId);
        }
        convert(holder, getItem(position), position);
        return view;
    }
}
