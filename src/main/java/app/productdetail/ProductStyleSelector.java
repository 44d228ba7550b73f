/*
 * Groups a product's variants by English style name, shows one tappable tile per style in a
 * LinearLayout and keeps one tile marked as selected. setProducts has to run before render: it
 * fills productsByStyle and the ordered styleNames, and notes the style of the product whose sku
 * id was passed. render then inflates the tiles in styleNames order, tagging each with its index;
 * as setProducts gives each style at least one product, a tile's tag, its child position and its
 * style's index are the same number. A tap, selectStyle or the deferred initial selection moves
 * the border from the old tile to the new one and reports the style name to the listener.
 */
package app.productdetail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selvenor.image.ImageSizeHelper;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.utils.StringUtils;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import imagerequest.ImageRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ProductStyleSelector {
    public interface OnStyleSelectedListener{
        void onStyleSelected(String style, boolean changed);
    }
    /**
     * Style key to each product with that en_style_name, in input order; each list holds at least
     * one product.
     */
    private HashMap<String,List<Products>> productsByStyle;
    /**
     * setProducts only overwrites this when a product's sku_id equals the sku id passed, so an
     * earlier value can survive a new product list.
     */
    private String initialStyleName;
    /**
     * Distinct style keys in first-seen order; an index here is also the tile's tag and child
     * position.
     */
    private List<String> styleNames = new ArrayList<>();
    /**
     * Not reset by setProducts or render, so after a re-render the tile at the old index is drawn
     * with its border.
     */
    private int selectedIndex = -1;//-1 means unselected
    /**
     * Null until render runs; selectStyle does nothing while it is null.
     */
    private LinearLayout container;
    private final OnStyleSelectedListener listener;
    /** The combo type the page was opened with, as text (empty when none). */
    private String comboType = "";

    public ProductStyleSelector(OnStyleSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Same steps as selectStyle but takes the index from the tile's tag; an already selected tile
     * changes nothing, so the listener only hears real changes. Any exception is caught and
     * printed instead of reaching the caller.
     */
    private void selectView(View child,boolean check){
        try {
            int position = (int) child.getTag();
            if(position!=selectedIndex){
                // The bound check skips clearing when the old index has no tile, e.g. -1 before
                // the first selection.
                if(selectedIndex>=0 && selectedIndex < container.getChildCount()){
                    setBorderVisible(container.getChildAt(selectedIndex),false);
                }
                selectedIndex = position;
                setBorderVisible(container.getChildAt(selectedIndex),true);
                if(listener!=null){
                    listener.onStyleSelected(styleNames.get(selectedIndex),check);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private View createStyleView(@NonNull LinearLayout parent, @NotNull Products sp){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_combination_item, parent, false);
        ImageView productIv = view.findViewById(R.id.iv_product);
        View borderView = view.findViewById(R.id.view_border);
        TextView nameTv = view.findViewById(R.id.tv_name);
        ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder()
               .imageView(productIv)
                .url(sp.original_icon)
                .imageSize(ImageSizeHelper.getTinySize())
                .placeholder(R.drawable.transparent_placeholder)
                .error(R.drawable.transparent_placeholder)
                .build();

        ImageLoaderManager.getInstance().loadImage(parent.getContext(),imageRequest);
        nameTv.setText(sp.style_name);
        // The child count before adding is the index this tile will take; since render adds in
        // styleNames order, it equals the style's index.
        int position = parent.getChildCount();
        borderView.setVisibility(position==selectedIndex?View.VISIBLE:View.GONE);
        view.setTag(position);
        view.setOnClickListener(this::onStyleViewClick);
        // Inflating with a parent and attachToRoot false gives the view LinearLayout.LayoutParams,
        // which this cast relies on.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Every tile but the first gets a 13 design-dp start margin, which spaces the row.
        if(position!=0){
            lp.setMarginStart(ViewUtils.designDpToPx(13.0F));
        }
        parent.addView(view,lp);
        return view;
    }

    private void onStyleViewClick(View v){
        // A tap reports changed as false; the deferred initial selection below reports true.
        selectView(v,false);
    }

    private void selectViewIfAlive(Activity activity, View view) {
        if (activity == null) return;
        // The posted selection can run after the page has started closing; a finishing or
        // destroyed activity skips it.
        if(activity.isFinishing() || activity.isDestroyed()){
            return;
        }
        selectView(view,true);
    }

    private void setBorderVisible(View view,boolean visible){
        view.findViewById(R.id.view_border).setVisibility(visible? View.VISIBLE:View.GONE);
    }

    public void selectStyle(String style,boolean changed){
        // Style names are unique, so indexOf finds the one tile; an unknown style or no container
        // leaves everything as is.
        if(styleNames.contains(style) && container!=null){
            int position = styleNames.indexOf(style);
            if(position!=selectedIndex){
                if(selectedIndex>=0 && selectedIndex < container.getChildCount()){
                    setBorderVisible(container.getChildAt(selectedIndex),false);
                }
                selectedIndex = position;
                setBorderVisible(container.getChildAt(position),true);
                if(listener!=null){
                    listener.onStyleSelected(styleNames.get(selectedIndex),changed);
                }
            }
        }
    }

    public boolean hasColor(String color){
        if (selectedIndex  < 0){
            return false;
        }
        // color must be non-null, since equals is called on it; the match is exact and
        // case-sensitive against each product in the selected style.
        List<Products> products = getSelectedProducts();
        if (products == null){
            return false;
        }
        for (Products product : products) {
            if (color.equals(product.color)) {
                return true;
            }
        }
        return false;
    }

    public void setProducts(List<Products> products,long skuId){
        // Each call starts a fresh map and clears the names; products with an empty en_style_name
        // are left out. Example: A(X), B(Y), C(X) gives styleNames [X, Y], X to [A, C] and Y to
        // [B].
        productsByStyle = new HashMap<>();
        styleNames.clear();
        if(products!=null && !products.isEmpty()){
            for(Products sp:products){
                if(StringUtils.isEmpty(sp.en_style_name)){
                    continue;
                }
                // 检查如果有skuId则获取到型号名字
                if(sp.sku_id == skuId) {
                    // When several products carry the sku id, the last one's style wins.
                    initialStyleName = sp.en_style_name;
                }
                if(!productsByStyle.containsKey(sp.en_style_name)){
                    List<Products> data = new ArrayList<>();
                    data.add(sp);
                    productsByStyle.put(sp.en_style_name,data);
                    styleNames.add(sp.en_style_name);
                }else{
                    productsByStyle.get(sp.en_style_name).add(sp);
                }
            }
        }
    }

    public String getSelectedStyle(){
        // Null when nothing is selected or the index is past the current names, e.g. after a
        // shorter product list.
        return hasSelection() && selectedIndex < styleNames.size()?styleNames.get(selectedIndex):null;
    }

    public List<Products> getSelectedProducts(){
        if(selectedIndex<0 || selectedIndex >= styleNames.size()){
            return null;
        }
        String style = styleNames.get(selectedIndex);
        if(StringUtils.isEmpty(style)){
            return null;
        }
        return productsByStyle.get(style);
    }

    public List<String> getStyleNames(){
        // The live list, not a copy, so a caller's change to it shifts which style an index maps
        // to.
        return styleNames;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean hasSelection(){
        return selectedIndex!=-1;
    }

    public void render(@NonNull LinearLayout container, Activity activity){
        // Old tiles are always removed and the container stored, even when the early returns below
        // leave it empty.
        container.removeAllViews();
        this.container = container;
        if(productsByStyle==null || productsByStyle.isEmpty()){
            return;
        }
        if(styleNames.isEmpty()){
            return;
        }
        for(String colorName:styleNames){
            List<Products> data = productsByStyle.get(colorName);
            if(data!=null && data.size()>0){
                // The tile shows the first product's icon and display style_name, while the key
                // stays en_style_name.
                View view = createStyleView(container, data.get(0));
                // Only the initial style's tile gets a deferred selection; if its index is already
                // selected, selectView does nothing and the listener is not called.
                if(initialStyleName!=null && initialStyleName.equals(colorName)){
                    //布局完成后选中初始款式
                    view.post(()-> selectViewIfAlive(activity,view));
                }
            }
        }
    }

    public void setInitialStyleName(String initialStyleName) {
        this.initialStyleName = initialStyleName;
    }

    // ---- Names the product page and the add-to-bag dialog call; each is one of the above. ----

    /** The same as {@link #setProducts}. */
    public void init(List<Products> products, long skuId) {
        setProducts(products, skuId);
    }

    /** The same as {@link #render}. */
    public void bindView(@NonNull LinearLayout container, Activity activity) {
        render(container, activity);
    }

    /** The same as {@link #render}. */
    public void attachTo(@NonNull LinearLayout container, Activity activity) {
        render(container, activity);
    }

    /** The same as {@link #hasSelection()}: a combo product can be bought once a style is picked. */
    public boolean isComplete() {
        return hasSelection();
    }

    /** The same as {@link #hasSelection()}. */
    public boolean isAllSelected() {
        return hasSelection();
    }

    /** The same as {@link #getStyleNames()}. */
    public List<String> getComboItems() {
        return getStyleNames();
    }

    /** The same as {@link #getStyleNames()}. */
    public List<String> getItems() {
        return getStyleNames();
    }

    /** The same as {@link #hasColor}. */
    public boolean containsColor(String color) {
        return hasColor(color);
    }

    /** The same as {@link #hasColor}. */
    public boolean containsOptionKey(String color) {
        return hasColor(color);
    }

    /** The same as {@link #getSelectedProducts()}. */
    public List<Products> refreshSelectedProducts() {
        return getSelectedProducts();
    }

    /**
     * Selects the style named by a navigation tab. A tap by the user reaches the listener with
     * changed false, as a tap on a tile does; a selection made from code with true.
     */
    public void onTabSelected(String style, boolean userClick) {
        selectStyle(style, !userClick);
    }

    /** The selected style, handed to the add-to-bag dialog so it opens on the same style. */
    public String getComboData() {
        return getSelectedStyle();
    }

    /** Opens on this style once the tiles are drawn (see {@link #setInitialStyleName}). */
    public void setComboData(String style) {
        if (style != null) {
            setInitialStyleName(style);
        }
    }

    public void setComboType(String comboType) {
        // Null is stored as empty text.
        this.comboType = comboType == null ? "" : comboType;
    }

    /** The combo type as a number; 0 when none was set or it is not a number. */
    public int getComboType() {
        return app.ui.NumberFormatter.parseIntSafe(comboType);
    }
}
