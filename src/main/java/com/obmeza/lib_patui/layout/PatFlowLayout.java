/*
 * Shows a list of FlowItem data as a wrapping row of inflated child views and keeps each view's
 * selected state in step with its item. setDataList clears the layout, inflates one child per
 * non-null item, stores that child's hashCode in the item and binds text, background, enabled and
 * selected state. The shared click listener maps a clicked view back to its item by walking up to
 * the direct child and matching that stored hashCode. Config2 is read once from the XML attributes
 * in the constructor and decides whether a click toggles one child or clears the others.
 * getSelectedList and the ItemClickListener expose the result to callers.
 */
package com.obmeza.lib_patui.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.internal.FlowLayout;
import com.obmeza.lib_patui.utils.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

import com.sytavel.obmeza.R;

//@按流式排列
@SuppressLint("RestrictedApi")
public class PatFlowLayout extends FlowLayout {

    //*配置类
    private final static class Config2 {

        //*为 true 时，点击只切换被点击孩子的选中状态，其余孩子不变
        //*为 false 时，点击后只有被点击的孩子保持选中
        private final boolean singleSelect;

        //*是否允许取消选择
        private final boolean allowDeselect;

        //*item child 布局
        @LayoutRes
        private final int layoutRes;

        //*item child背景资源
        @DrawableRes
        private final int backgroundRes;

        //*item child 文字颜色
        private final int textColorRes;

        /**
         * All five values come from readConfig; each resource id falls back to the library default
         * when its attribute is absent.
         */
        private Config2(boolean singleSelect, boolean allowDeselect, @LayoutRes int layoutRes, @DrawableRes int backgroundRes, int textColorRes) {
            this.singleSelect = singleSelect;
            this.allowDeselect = allowDeselect;
            this.layoutRes = layoutRes;
            this.backgroundRes = backgroundRes;
            this.textColorRes = textColorRes;
        }

        /**
         * Used only when obtainStyledAttributes returns null. With both flags false, a click
         * clears every other child, and an already selected child cannot be clicked off.
         */
        private Config2() {
            this.singleSelect = false;
            this.allowDeselect = false;
            this.layoutRes = R.layout.pat_flow_layout_child;
            this.backgroundRes = R.drawable.pat_flow_child_bg;
            this.textColorRes = R.color.pat_flow_child_text;
        }

    }

    //*配置
    private final Config2 config;

    //*child布局解析
    private final LayoutInflater inflater;

    //@加载 child
    private View inflateChild(){
        // Inflates with attachToRoot false so that setDataList can add the view itself. Any
        // exception yields null, and setDataList then drops that item from the caller's list.
        try{
            //*读取布局
            View view = inflater.inflate(config.layoutRes, this, false);
            Log.e("ObmeZa_Error","您设置的孩子布局有问题");
            return view;
        }catch (Exception e){
            return null;
        }
    }

    //@数据列表
    private final List<FlowItem> items = new ArrayList<>();

    //@child 根视图
    private View findChildRoot(View child){
        if(child == null) {
            return null;
        }

        //*往上级寻找，直到找到 PatFlowLayout 的孩子
        View root = child;
        // Starts from the clicked view's parent. If the view is already a direct child, the loop
        // does not run and the view itself is returned. If this layout is never reached, the
        // topmost View ancestor is returned instead.
        ViewParent parent = child.getParent();
        while (parent != this && parent instanceof View){
            root = (View) parent;
            parent = parent.getParent();
        }
        return root;
    }

    //@是否是同一个孩子
    //*即 child1 的根视图就是 child2
    private boolean isSameChildRoot(View child1, View child2){
        // True only when child1 is child2 itself or is nested inside it, since findChildRoot stops
        // at the direct child of this layout.
        return findChildRoot(child1) == child2;
    }

    //@孩子点击事件监听器
    private final View.OnClickListener childClickListener = new OnClickListener() {
        // Attached to both each child root and its text view, so v may be either one. The root is
        // resolved with findChildRoot before items are matched by the hashCode saved in
        // setDataList.
        @Override
        public void onClick(View v) {
            //*不允许点击
            if(!v.isEnabled()){
                return;
            }

            //*是否已经选中
            boolean isSelected = v.isSelected();

            //*被点击的项目数据
            FlowItem itemToClick = null;

            //*只切换被点击的孩子
            if(config.singleSelect) {
                //*寻找根View
                View childRoot = findChildRoot(v);

                //*找不到根View
                if (childRoot == null) {
                    return;
                }

                //*设置选中状态
                childRoot.setSelected(!isSelected);

                //*寻找 data
                for(FlowItem item : items){
                    if(item == null){
                        continue;
                    }

                    //*找到被点击的 item
                    if(item.getViewHashcode() == childRoot.hashCode()){
                        //*设置 data 选中状态
                        item.selected(!isSelected);

                        //*被点击的项目数据
                        itemToClick = item;
                        // Stopping at the first match leaves every other item untouched, so
                        // several items can be selected at once in this mode.
                        break;
                    }
                }
            }
            //*只让被点击的孩子选中
            else {
                //*不允许取消已选中的孩子
                if(!config.allowDeselect && isSelected){
                    // Returning here also skips the listener, so clicking an already selected
                    // child in this mode notifies nobody.
                    return;
                }

                //@更新所有子 View 的选中状态
                int childCount = getChildCount();
                for(int c = 0; c < childCount; c++){
                    View child = getChildAt(c);
                    // Disabled children keep whatever selected state they already had.
                    if(child == null || !child.isEnabled()){
                        continue;
                    }

                    //*选中点击的孩子
                    //*取消选中其余孩子
                    if(isSameChildRoot(v, child)){
                        // Example: three children with the second selected. Clicking the first
                        // selects it, because isSelected was false, and clears the second and
                        // third.
                        setChildSelected(child, !isSelected);
                    }
                    else{
                        setChildSelected(child, false);
                    }
                }

                //@更新所有数据的选中状态
                for(FlowItem item : items){
                    // Unlike the view loop above, disabled items are not skipped here, so every
                    // item other than the clicked one is marked unselected.
                    if(item == null){
                        continue;
                    }

                    //*寻找根View
                    View childRoot = findChildRoot(v);

                    //*找到被点击的 item
                    if(childRoot != null && item.getViewHashcode() == childRoot.hashCode()){
                        //*设置 data 选中状态
                        item.selected(!isSelected);

                        //*被点击的项目数据
                        itemToClick = item;
                    }
                    //*选中点击的 data
                    //*取消选中其余 data
                    else{
                        //*设置 data 选中状态
                        item.selected(false);
                    }
                }
            }


            //@订阅者通知
            if(itemClickListener!=null){
                // itemToClick stays null when no item's stored hashCode matches the clicked root.
                itemClickListener.onItemClick(v, itemToClick);
            }
        }
    };

    //@从属性读取配置
    private Config2 readConfig(@Nullable AttributeSet attrs){
        //*点击事件有效
        setClickable(true);
        // Runs before the attributes are read, so the layout itself is clickable and focusable
        // whatever the XML says.
        setFocusable(true);
        setFocusableInTouchMode(true);

        //*读取属性集
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PatFlowLayout);
        if(a == null){
            // These defaults match the fallbacks used by getBoolean and getResourceId below.
            return new Config2();
        }

        //@从属性读取配置
        //*单选模式
        boolean singleSelect = a.getBoolean(R.styleable.PatFlowLayout_flowLayoutSingleSelect, false);
        //*允许取消
        boolean allowDeselect = a.getBoolean(R.styleable.PatFlowLayout_flowLayoutAllowDeselect, false);
        //*child 布局
        int layoutRes = a.getResourceId(R.styleable.PatFlowLayout_flowLayoutChildLayout, R.layout.pat_flow_layout_child);
        //*child 背景
        int backgroundRes = a.getResourceId(R.styleable.PatFlowLayout_flowLayoutChildBackground, R.drawable.pat_flow_child_bg);
        //*child 文字颜色
        int textColorRes = a.getResourceId(R.styleable.PatFlowLayout_flowLayoutChildTextColor, R.color.pat_flow_child_text);

        //*回收 TypedArray
        a.recycle();

        //@创建 配置类
        return new Config2(singleSelect, allowDeselect, layoutRes, backgroundRes, textColorRes);
    }

    //@建立 item child 和 item data 关联关系
    private void bindChild(FlowItem data, View child){
        // Returns without binding, leaving the child exactly as it was inflated.
        if(data == null || child == null){
            return;
        }

        //*使能点击事件
        child.setClickable(true);
        child.setFocusable(true);
        child.setFocusableInTouchMode(true);

        //*设置背景资源
        child.setBackgroundResource(config.backgroundRes);

        //*设置最外层视图的使能状态
        child.setEnabled(data.enabled());
        // A disabled item disables the root and, through traverse, every nested view. Neither the
        // root nor the text view then passes the isEnabled check in the click listener.
        if(!data.enabled()){
            //*设置所有子视图的不可用状态
            ViewUtils2.traverse(child, new ViewUtils2.ViewCallback() {
                @Override
                public void onView(View view) {
                    if(view == null){
                        return;
                    }
                    view.setEnabled(false);
                }
            });
        }

        //*选中状态同步
        child.setSelected(data.selected());
        // The same listener is also set on the text view below, so a click on either the root or
        // the text view reaches it.
        child.setOnClickListener(childClickListener);

        //@设置文本
        View childText = child.findViewById(R.id.pat_flow_layout_child_text);
        //*没有文本视图
        if(!(childText instanceof TextView)){
            // Without the text view the child still gets its click listener and selected state,
            // but it shows no text.
            Log.e("ObmeZa_Error", "您设置的孩子布局中没有 id 为 R.id.pat_flow_layout_child_text 的 TextView");
            return;
        }

        TextView childTextView = (TextView) childText;
        //*设置文本
        childTextView.setText(data.getDisplayText());
        //*设置文字颜色状态
        childTextView.setTextColor(ContextCompat.getColorStateList(getContext(), config.textColorRes));
        //*设置选中状态
        childTextView.setSelected(data.selected());
        //*设置点击事件
        childTextView.setOnClickListener(childClickListener);
    }

    //@使孩子选中
    private void setChildSelected(View child, boolean selected){
        if(child == null){
            return;
        }

        //*根视图选中状态
        child.setSelected(selected);

        //*寻找文本视图
        View childText = child.findViewById(R.id.pat_flow_layout_child_text);
        // For layouts without the text id, only the root's state changes.
        if(childText != null){
            childText.setSelected(selected);
        }
    }

    //@获取被选择的列表
    public List<FlowItem> getSelectedList(){
        // Builds a new list on each call. Disabled items are left out even when they are marked
        // selected.
        List<FlowItem> selectedItemList = new ArrayList<>();
        for(FlowItem item : items){
            if(item == null){
                continue;
            }
            if(item.enabled() && item.selected()){
                selectedItemList.add(item);
            }
        }
        return selectedItemList;
    }

    //@设置数据列表
    public void setDataList(List<? extends FlowItem> dataList){
            // A null or empty list returns before anything is cleared, so the current children and
            // items stay as they were.
            if(dataList == null || dataList.isEmpty()){
                //**空集合
                return;
            }

            //*先清空数据
            items.clear();
            //*从父容器移除所有子容器
            removeAllViews();

            //*添加子项
            for(int s = dataList.size()-1; s >= 0; s--){
                // Walks the list from the end so that dataList.remove(s) does not shift indexes
                // still to be visited. As a result the views are added in reverse order, with the
                // last item shown first.
                FlowItem item = dataList.get(s);

                //*数据为 null，就不支持下面的代码了
                if(item == null){
                    //*从数据源移除这个数据
                    dataList.remove(s);
                    continue;
                }

                //*加载 child 布局
                View child = inflateChild();
                if(child == null){
                    //**加载 child 失败
                    //*从数据源移除这个数据
                    dataList.remove(s);
                    continue;
                }

                //*加入child
                addView(child, child.getLayoutParams());

                //*获取并设置根View的 Hashcode缓存到数据项中
                item.setViewHashcode(child.hashCode());

                //*与数据建立绑定关系
                bindChild(item, child);

                //*保留到数据源中
                items.add(item);
            }
    }

    //*项点击事件
    public interface ItemClickListener{

        //@项点击事件
        void onItemClick(View child, FlowItem childData);

    }

    //*项点击事件监听者
    private ItemClickListener itemClickListener;

    //@设置项点击事件监听器
    public void setOnItemClickListener(ItemClickListener itemClickListener){
        // Only one listener is kept: a later call replaces it, and null turns notification off.
        this.itemClickListener = itemClickListener;
    }

    //region 手写构造方法
    public PatFlowLayout(@NonNull Context context) {
        super(context);

        // inflater and config are final, so each constructor must assign both. This form reads the
        // config with null attributes.
        inflater = LayoutInflater.from(context);
        config = readConfig(null);
    }

    public PatFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflater = LayoutInflater.from(context);
        config = readConfig(attrs);
    }

    public PatFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflater = LayoutInflater.from(context);
        config = readConfig(attrs);
    }

    public PatFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        inflater = LayoutInflater.from(context);
        // defStyleAttr and defStyleRes go only to the superclass; readConfig reads the
        // PatFlowLayout attributes from attrs alone.
        config = readConfig(attrs);
    }
    //endregion

}
