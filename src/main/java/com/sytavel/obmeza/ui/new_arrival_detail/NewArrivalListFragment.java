package com.sytavel.obmeza.ui.new_arrival_detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.utils.TrackUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One days tab of the new-arrival page: the tab's products two to a row, a further page loaded when
 * the list nears its end. The activity passes activity_id, sub_days (the menu id) and menu_index.
 */
public class NewArrivalListFragment extends Fragment {
    private static final int PAGE_SIZE = 20;
    private final List<ProductPojo> products = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = ProductCellVH.inflate(parent);
            ProductCellVH cell = new ProductCellVH() {
                @Override
                protected String getPitPosition() {
                    return "new_arrival-" + getArguments().getInt("menu_index") + "-"
                            + TrackUtils.formatPosition(sData == null ? 0 : products.indexOf(sData) + 1);
                }
            };
            cell.bind(view);
            view.setTag(cell);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ProductCellVH) holder.itemView.getTag()).setData(position, products.get(position));
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    };
    private int page = 1;
    private boolean loading;
    private boolean hasMore = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (manager != null && manager.findLastVisibleItemPosition() >= products.size() - 4) {
                    loadPage();
                }
            }
        });
        loadPage();
        return list;
    }

    private void loadPage() {
        Bundle args = getArguments();
        if (loading || !hasMore || args == null) {
            return;
        }
        loading = true;
        ApiClient.getApi().getNewArrivalProducts(args.getLong(ProductNewArrivalDetailAct.EXTRA_KEYS[0]),
                        args.getInt(ProductNewArrivalDetailAct.EXTRA_KEYS[1]), page, PAGE_SIZE)
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<ProductNewArrivalSearch>(getContext()) {
                    @Override
                    public void onResponse(ProductNewArrivalSearch data) {
                        loading = false;
                        int start = products.size();
                        if (data != null && data.products != null) {
                            products.addAll(data.products);
                        }
                        hasMore = data != null && data.products != null && !data.products.isEmpty()
                                && products.size() < data.total;
                        page++;
                        adapter.notifyItemRangeInserted(start, products.size() - start);
                    }

                    @Override
                    public void onErrors(Throwable th) {
                        loading = false;
                    }
                });
    }
}
