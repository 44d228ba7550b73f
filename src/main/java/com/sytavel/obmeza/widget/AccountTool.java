/*
 * Builds a vertical grid of tool entries from a list, four cells per row, rebuilding every row on
 * each setDataList call. Each real cell is built by Holder, which inflates the item layout, adds
 * it to its row and fills the icon and text in onRefresh. Holder also compares the entry with the
 * reminder list in PrefStore to decide on a red dot, and on the first click it marks the matching
 * stored reminder clicked and saves the list back. Every click then sends a tracking event and
 * passes the entry's action, with extra parameters, to DeepLinkUtils.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.track.TrackDispatcher;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.RemindList;
import com.sytavel.obmeza.bean.ToolBean;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.utils.ViewUtils;

import page.PageUri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.annotation.SkipLogin;

public class AccountTool extends LinearLayout {
    private final List<ToolBean> dataList = new ArrayList<>();

    public AccountTool(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Replaces the shown entries: the list is copied, all old rows are removed and rows are built
     * again, so a second call never adds to the first. A null list throws at addAll.
     */
    public void setDataList(List<ToolBean> toolBeanList,String pageUrl) {
        dataList.clear();
        dataList.addAll(toolBeanList);

        int len = dataList.size();

        removeAllViews();
        // 计算行数,向上取整
        int lines = len / 4 + ((len % 4 == 0) ? 0 : 1);

        for (int i = 0; i < lines; i++) {
            LinearLayout lineLayout = new LinearLayout(getContext());
            lineLayout.setOrientation(HORIZONTAL);
            lineLayout.setPadding(0, ViewUtils.designDpToPx(16), 0, ViewUtils.designDpToPx(16));

            for (int j = 0; j < 4; j++) {
                // Row-major position, e.g. row 1, column 2 is entry 6.
                int index = i * 4 + j;

                // Slots past the last entry get an empty weight-1 view so a short last row keeps
                // the same cell width as full rows; with 9 entries the third row has 1 item and 3
                // blanks.
                if (index >= len) {
                    LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1;

                    View view = new View(getContext());
                    lineLayout.addView(view, layoutParams);

                    continue;
                }

                ToolBean toolBean = null;
                if (index >= 0 && index < dataList.size()) {
                    toolBean = dataList.get(index);
                }

                // A null entry adds nothing to its slot, so that row has fewer weighted children
                // and its other cells grow wider.
                if (toolBean == null) {
                    continue;
                }
                // The Holder constructor adds the cell to lineLayout itself, and onRefresh then
                // sets its text and icon.
                new Holder(getContext(), lineLayout, toolBean,pageUrl).onRefresh(index, toolBean);
            }
            addView(lineLayout);
        }
        invalidate();
    }

    public AccountTool(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public AccountTool(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    public AccountTool(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Binds one grid cell; it is kept alive only by the click listener it sets on the cell.
     */
    final static class Holder {

        private final ImageView icon;
        private final TextView name;

        private final ImageView redDot;
        /**
         * Makes the reminder clearing below run at most once per cell; navigation still happens on
         * every click.
         */
        private boolean hasClick = false;

        public Holder(Context context, ViewGroup parent, ToolBean toolBean,String pageUrl) {
            final View itemView = LayoutInflater.from(context).inflate(R.layout.item_tool_grid, parent, false);
            final LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            parent.addView(itemView, layoutParams);

            icon = itemView.findViewById(R.id.iv_tool);
            name = itemView.findViewById(R.id.tv_tool);

            redDot = itemView.findViewById(R.id.iv_tool_red_dot);

            ArrayList<RemindList.Reminder> remindList = PrefStore.getReminders();
            boolean show = false;
            if (null != remindList) {
                for (RemindList.Reminder reminder : remindList) {
                    // 通过position和type可判断是否存在该条数据且未点击过
                    if (null != toolBean.position && toolBean.position.equals(reminder.position) && reminder.clicked == 0
                            && toolBean.reminder_type == reminder.reminder_type) {
                        show = true;
                        break;
                    }
                }
            }

            // The dot needs both the entry's own flag and an unclicked stored reminder with the
            // same position and reminder_type.
            if (toolBean.has_new_reminder == 1 && show) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(v -> {
                if (!hasClick) {
                    if (toolBean.has_new_reminder == 1) {
                        redDot.setVisibility(View.GONE);

                        // The stored list is read again at click time instead of reusing the one
                        // read when the cell was built. The first reminder with matching position
                        // and type is marked clicked, whatever its current value.
                        ArrayList<RemindList.Reminder> remindList2 = PrefStore.getReminders();
                        if (remindList2 != null) {
                            for (RemindList.Reminder reminder : remindList2) {
                                if (null != toolBean.position && toolBean.position.equals(reminder.position)
                                        && toolBean.reminder_type == reminder.reminder_type) {
                                    reminder.clicked = 1;
                                    break;
                                }
                            }
                            // 每条提醒数据点击之后，更新一下整个本地数据
                            PrefStore.saveReminders(remindList2);
                        }

                        // Set only when the entry had has_new_reminder == 1, so entries without it
                        // never set this flag.
                        hasClick = true;
                    }
                }
                // An is_need_login value of 0 is what is passed as the @SkipLogin argument.
                onClick(toolBean.is_need_login == 0, context, toolBean,pageUrl);
            });
        }

        @CheckIfLoginAndLoginAndBackToContinue(from = "obmeza://account")
        private void handleToolsAction(Context context, String action,String pageUrl,String pit) {
            DeepLinkUtils.handleActionWithParams(context, action,pageUrl,pit);
        }

        /**
         * The suffix begins with "&", so it is joined straight onto bean.action. The event value
         * and page id come from the context only when it implements PageUri; otherwise both are
         * empty strings.
         */
        private void onClick(@SkipLogin boolean skipLogin, Context context, ToolBean bean,String pageUrl) {
            String action = bean.action
                    + "&KEY_BUNDLE_SHOULD_EXPOSURE_PAGE_EVENT=true&BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG=BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG";
            //埋点
            String eventValue="";
            String pageId="";
            if (context instanceof PageUri){
                PageUri pageUri= (PageUri) context;
                eventValue=pageUri.getEventValue();
                pageId=pageUri.getPageId();
            }

            TrackDispatcher.trackClick(new TrackClickBean(eventValue,pageId,bean.position,new JSONObject()));


            // The pit argument is always an empty string from this cell.
            handleToolsAction(context, action,pageUrl,"");
        }

        private void onRefresh(int pos, @Nullable ToolBean bean) {
            // A null bean leaves the cell's text and icon as inflated.
            if (null == bean) {
                return;
            }
            name.setText(bean.text);
            ImageRequestFactory.display(icon, bean.icon);
        }
    }
}
