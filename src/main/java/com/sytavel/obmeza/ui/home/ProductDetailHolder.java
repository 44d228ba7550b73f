/*
 * Shows a product description list with a collapsible preview. onBindViewHolder is empty, and
 * bindDetail does the work. A single untitled entry turns the header into a link that records a
 * click and opens the description page in a web sheet. Any other list is built by
 * fillDetailLayout: every title and content goes into allView, and the part that fits a 193 dp
 * budget goes into lessView. When the preview is cut short, showButton switches between the two
 * views using the expanded flag and records each switch.
 */
package com.sytavel.obmeza.ui.home;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.TitleContentBean;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.utils.TextStyleUtils;

import page.PageUri;

import java.util.List;

import app.track.TrackDispatcher;

import app.ui.ScreenUtils2;

/**
 * @Description 商详描述holder
 */
public class ProductDetailHolder extends BasicViewHolder<ModuleInfo<List<TitleContentBean>>> {

    @BindView(R.id.less_view)
    LinearLayout lessView;
    @BindView(R.id.all_view)
    LinearLayout allView;
    @BindView(R.id.show_button)
    TextView showButton;
    @BindView(R.id.single_text)
    TextView singleText;
    @BindView(R.id.bottom_space)
    View bottomSpace;
    @BindView(R.id.detail_item_title)
    TextView detailItemTitle;
    /**
     * Running total, in pixels, of the preview height counted so far, checked against maxHeight.
     * It is never reset, which holds up only because the fill runs once per holder.
     */
    private int usedHeight = 0;

    /**
     * True while the full list is showing. It starts false (collapsed), and only the show-more
     * button flips it.
     */
    private boolean expanded;

    public ProductDetailHolder(ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_detail, viewGroup, false));
    }

    /**
     * Left empty, so content appears only when a caller invokes bindDetail.
     */
    @Override
    public void onBindViewHolder(int i, ModuleInfo<List<TitleContentBean>> listModuleInfo) {

    }

    public void bindDetail(int pos, List<TitleContentBean> titles) {
        // A null list returns early and leaves all views unchanged.
        if (titles == null) {
            return;
        }
        // Only a list of exactly one entry with an empty title takes the link path. One entry
        // titled "" becomes a link, while one entry titled "Material" is filled normally.
        if (titles.size() == 1 && TextUtils.isEmpty(titles.get(0).getTitle())) {
            showButton.setVisibility(View.GONE);
            bottomSpace.setVisibility(View.GONE);
            detailItemTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
            detailItemTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click does nothing unless the context is ProductDetailActivity2, because
                    // the product id and the page url come from that activity.
                    if (getContext() instanceof ProductDetailActivity2) {
                        TrackClickBean builder = new TrackClickBean((ProductDetailActivity2) getContext(),
                                "product_detail_description", "product_detail-detail-description-001",
                                "click_description");
                        TrackDispatcher.trackClick(builder);
                        // The url is the site path "article/product-describe" with the product id
                        // appended as product_id. The entry page is the activity's page url.
                        new WebViewLauncher(getContext()).setUrl(
                                UrlUtils.buildSitePath("article/product-describe?product_id=" + ((ProductDetailActivity2) getContext()).getProductId2()
                                )).setEntryPage(((ProductDetailActivity2) getContext()).getPageUrl()).launchWebViewSheet();
                    }
                }
            });
            return;
        }
        // Once allView has children, later calls return here. The first list bound stays on screen
        // even if different titles arrive.
        if (allView.getChildCount() > 0) {
            return;
        }
        // Removes the arrow and click handler that the link-row case may have set on this reused title.
        detailItemTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        detailItemTitle.setOnClickListener(null);
        fillDetailLayout(titles);
    }

    // Builds the full list and a height-limited preview; when the preview is cut, a show more/less toggle is offered
    private void fillDetailLayout(List<TitleContentBean> titles) {
        // Budget worked in dp (taking px equal to dp): entry 0 has a 1-line title (20) and a 4 gap
        // (24), then 5 content lines (124). Entry 1 adds a 13 gap (137), a 1-line title (157) and
        // a 4 gap (161). Its 3 content lines would reach 221, which is over 193, so the content
        // gets (193-161)/20 = 1 ellipsized preview line.
        int maxHeight = ViewUtils.designDpToPx(193);
        // Text width is the screen width minus 18 dp on each side, and it is used to estimate line
        // counts.
        int textWidth = ViewUtils.getScreenWidth() - ViewUtils.designDpToPx(18 * 2);
        // Once stop is true, later entries still go into allView, nothing more is added to
        // lessView, and the toggle is offered.
        boolean stop = false;
        for (int i = 0; i < titles.size(); i++) {
            // Every title after the first adds a 13 dp gap to the budget. If the gap alone crosses
            // maxHeight, that title is left out of the preview.
            if (i > 0) {
                usedHeight += ViewUtils.designDpToPx(13);
                if (usedHeight > maxHeight) {
                    stop = true;
                }
            }
            TextView titleView = new TextView(getContext());
            TextStyleUtils.setDefaultStyle14(titleView);
            titleView.setText(titles.get(i).getTitle());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            if (i > 0) {
                params.setMargins(0, ViewUtils.designDpToPx(13), 0, 0);
            }
            // Every title goes into the full list, whatever the state of stop.
            allView.addView(titleView, params);
            if (!stop) {
                // The new view has not been laid out yet. Its height is estimated as the line
                // count that ScreenUtils2.countLines gives for its paint and textWidth, times 20
                // dp per line.
                int titleHeight = ScreenUtils2.countLines(titles.get(i).getTitle(), titleView.getPaint(), textWidth) * ViewUtils.designDpToPx(20);
                if (usedHeight + titleHeight > maxHeight) {
                    stop = true;
                    // Integer division floors the remaining space to whole lines. If the result is
                    // 0 lines, the title is left out of the preview entirely.
                    int lines = (maxHeight - usedHeight) / ViewUtils.designDpToPx(20);
                    if (lines > 0) {
                        TextView titleTextView = new TextView(getContext());
                        // The preview copy is capped at the lines left, with an ellipsis at the
                        // end to show that it was cut.
                        titleTextView.setMaxLines(lines);
                        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
                        TextStyleUtils.setDefaultStyle14(titleTextView);
                        titleTextView.setText(titles.get(i).getTitle());
                        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                        if (i > 0) {
                            titleParams.setMargins(0, ViewUtils.designDpToPx(13), 0, 0);
                        }
                        lessView.addView(titleTextView, titleParams);
                    }
                } else {
                    // The title fits, so its full estimated height is added to the budget and an
                    // untruncated copy is added to the preview.
                    usedHeight += titleHeight;
                    TextView titleTextView = new TextView(getContext());
                    TextStyleUtils.setDefaultStyle14(titleTextView);
                    titleTextView.setText(titles.get(i).getTitle());
                    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                    if (i > 0) {
                        titleParams.setMargins(0, ViewUtils.designDpToPx(13), 0, 0);
                    }
                    lessView.addView(titleTextView, titleParams);
                }
            }
            // Every entry counts the 4 dp content gap toward the budget.
            usedHeight += ViewUtils.designDpToPx(4);
            // If the 4 dp gap alone crosses maxHeight, this entry's content is left out of the
            // preview.
            if (usedHeight > maxHeight) {
                stop = true;
            }

            TextView contentView = new TextView(getContext());
            TextStyleUtils.setStyle14Color(contentView, R.color.pat_black_2);
            contentView.setText(titles.get(i).getContent());
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            contentParams.setMargins(0, ViewUtils.designDpToPx(4), 0, 0);
            // Every content text goes into the full list, whatever the state of stop.
            allView.addView(contentView, contentParams);
            if (!stop) {
                int contentHeight = ScreenUtils2.countLines(titles.get(i).getContent(), contentView.getPaint(), textWidth) * ViewUtils.designDpToPx(20);
                if (usedHeight + contentHeight > maxHeight) {
                    stop = true;
                    // Same flooring as for titles: any leftover space under 20 dp gives 0 lines,
                    // and the content is then omitted from the preview.
                    int lines = (maxHeight - usedHeight) / ViewUtils.designDpToPx(20);
                    if (lines > 0) {
                        TextView contentTextView = new TextView(getContext());
                        contentTextView.setMaxLines(lines);
                        contentTextView.setEllipsize(TextUtils.TruncateAt.END);
                        TextStyleUtils.setStyle14Color(contentTextView, R.color.pat_black_2);
                        contentTextView.setText(titles.get(i).getContent());
                        LinearLayout.LayoutParams contentTextParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                        contentTextParams.setMargins(0, ViewUtils.designDpToPx(4), 0, 0);
                        lessView.addView(contentTextView, contentTextParams);
                    }
                } else {
                    // The content fits, so its height is added and an untruncated copy is added to
                    // the preview.
                    usedHeight += contentHeight;
                    TextView contentTextView = new TextView(getContext());
                    TextStyleUtils.setStyle14Color(contentTextView, R.color.pat_black_2);
                    contentTextView.setText(titles.get(i).getContent());
                    LinearLayout.LayoutParams contentTextParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                    contentTextParams.setMargins(0, ViewUtils.designDpToPx(4), 0, 0);
                    lessView.addView(contentTextView, contentTextParams);
                }
            }
        }
        // A cut preview starts collapsed: lessView is visible, allView is hidden, and the button
        // shows the show-more label.
        if (stop) {
            showButton.setVisibility(View.VISIBLE);
            showButton.setText(getString(R.string.show_more_for_contest));
            // The row's tag becomes "has_show" only when the toggle is offered.
            itemView.setTag("has_show");
            lessView.setVisibility(View.VISIBLE);
            allView.setVisibility(View.GONE);
            showButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackClickBean builder;
                    // If the list is expanded, the click collapses it. A tracking bean is built
                    // only when the context implements PageUri; otherwise builder stays null and
                    // no click is recorded.
                    if (expanded) {
                        builder = getContext() instanceof PageUri ?
                                new TrackClickBean((PageUri) getContext(),
                                        "product_detail_desp_show_less", "product_detail-desp-show_less-001") : null;
                        expanded = false;
                        showButton.setText(getString(R.string.show_more_for_contest));
                        lessView.setVisibility(View.VISIBLE);
                        showButton.setSelected(false);
                        allView.setVisibility(View.GONE);
                    } else {
                        builder = getContext() instanceof PageUri ?
                                new TrackClickBean((PageUri) getContext(),
                                        "product_detail_desp_show_more ", "product_detail-desp-show_more-001") : null;
                        expanded = true;
                        lessView.setVisibility(View.GONE);
                        showButton.setText(getString(R.string.show_less_for_contest));
                        // The button's selected state mirrors expanded, so a selector drawable on
                        // it can reflect the current mode.
                        showButton.setSelected(true);
                        allView.setVisibility(View.VISIBLE);
                    }
                    if (builder != null) {
                        TrackDispatcher.trackClick(builder);
                    }
                }
            });
        } else {
            // Nothing was cut, so the full list shows with no toggle. bottomSpace is made visible
            // only on this path.
            showButton.setVisibility(View.GONE);
            bottomSpace.setVisibility(View.VISIBLE);
            lessView.setVisibility(View.GONE);
            allView.setVisibility(View.VISIBLE);
        }
    }
}
