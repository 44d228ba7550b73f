/*
 * Shows member details as a bottom sheet, with a highlighted title and a RecyclerView of rows
 * built by ProductDetailMemberAdapter. showDialog packs the data into the fragment arguments,
 * onAttach reads it back into data, and onViewCreated then wires the close button, title and list
 * from it. Because the data is kept in the arguments and not only in a field, it can be read again
 * when the fragment is recreated from saved state.
 */
package com.sytavel.obmeza.ui.productdetail.dialog;

import dialog.DialogConstants;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvenor.utils.HighlightTextUtils;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.bean.ProductDetailMemberDialogData;
import com.sytavel.obmeza.databinding.ProductDetailMemberBinding;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.dialog.PatBottomSheetDialogFragment;
import app.track.EventTracker;

import java.io.Serializable;
import java.util.List;

public class ProductDetailMemberDialog extends PatBottomSheetDialogFragment {

    /**
     * Created with the fragment and reused across view re-creation; setupRecyclerView rebuilds its
     * rows from data each time.
     */
    private final ProductDetailMemberAdapter adapter = new ProductDetailMemberAdapter();
    private ProductDetailMemberDialogData data;
    private ProductDetailMemberBinding binding;
    private final EventTracker host;

    public ProductDetailMemberDialog() {
        Context context = getContext();
        if (context instanceof BaseActivity) {
            this.host = ((BaseActivity) context).getEventTracker();
        } else {
            this.host = null;
        }
    }

    private void setupCloseButton() {
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The adapter, decoration and layout manager are attached even without data, so a missing
     * argument yields an empty list. notifyDataSetChanged is needed because buildRows only changes
     * the adapter's list.
     */
    private void setupRecyclerView() {
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new MemberDialogItemDecoration());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (data == null) {
            return;
        }
        adapter.buildRows(data);
        adapter.notifyDataSetChanged();
    }

    private void setupTitle() {
        if (data == null || TextUtils.isEmpty(data.title)) {
            return;
        }
        // Each segment's text goes through Util.formatCurrencyDefault and is built into one span
        // with the pat_orange_1 color. Any empty or null result along the way leaves the title
        // view as inflated.
        List<HighlightTextUtils.TextSegment> segments = HighlightTextUtils.splitNumbers(data.title);
        if (segments == null || segments.isEmpty()) {
            return;
        }

        HighlightTextUtils.TextTransformer textTransformer = new HighlightTextUtils.TextTransformer() {
            @Override
            public String transform(String original) {
                return Util.formatCurrencyDefault(original);
            }
        };

        // getContext is non-null here because the fragment is attached by the time onViewCreated
        // runs.
        int highlightColor = ContextCompat.getColor(getContext(), R.color.pat_orange_1);
        SpannableStringBuilder spannableString = HighlightTextUtils.buildSpannable(segments, highlightColor, textTransformer);
        if (spannableString == null) {
            return;
        }
        binding.titleView.setText(spannableString);
    }

    public static void showDialog(Context context, FragmentManager manager, ProductDetailMemberDialogData data) {
        // The context constructor lets host come from a BaseActivity, and the data travels as a
        // Serializable argument under the key readArguments expects.
        ProductDetailMemberDialog dialog = new ProductDetailMemberDialog(context);
        Bundle args = new Bundle();
        args.putSerializable("BUNDLE_KEY_MEMBER_DATA", data);
        dialog.setArguments(args);
        dialog.show(manager, dialog.hashCode() + "");
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        Serializable arg = args.getSerializable("BUNDLE_KEY_MEMBER_DATA");
        // A missing or wrongly typed argument leaves data null, which setupTitle and
        // setupRecyclerView treat as nothing to show.
        if (!(arg instanceof ProductDetailMemberDialogData)) {
            return;
        }
        data = (ProductDetailMemberDialogData) arg;
    }

    // //////////////////
    // PatBottomSheetDialogFragment methods implementation
    // //////////////////
    @Override
    public int getDialogStyle() {
        return DialogConstants.STYLE;
    }

    @Override
    public int getDialogBackground() {
        return DialogConstants.BACKGROUND;
    }

    // //////////////////
    // Fragment lifecycle methods overriding
    // //////////////////

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Runs before onCreateView and onViewCreated, so data is ready when the views are set up.
        readArguments();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies MyMinDialogWidth with the normal dialog style; setStyle has to run before the
        // dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyMinDialogWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ProductDetailMemberBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These need binding, so they run only after onCreateView has inflated it.
        setupCloseButton();
        setupTitle();
        setupRecyclerView();
    }

    public ProductDetailMemberDialog(Context context) {
        if (context instanceof BaseActivity) {
            this.host = ((BaseActivity) context).getEventTracker();
        } else {
            this.host = null;
        }
    }
}
