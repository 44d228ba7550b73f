/*
 * Flat row item built from one of the CategoryViewItem beans, with each constructor fixing type to
 * the kind of bean it copies from. The index fields and their setters hold the row's position;
 * until set, they default to -1, -1, an empty name and 0. equals compares only the fields that
 * matter for the row's type, and it also requires an equal, non-null track_root_name.
 */
package com.sytavel.obmeza.bean;

public class CategoryRightViewItem {

    /**
     * Starts at -1; only the type 2 constructor and setSecondCategoryIndex change it.
     */
    private int secondCategoryIndex = -1;
    private int thirdCategoryIndex = -1;
    private String secondCategoryName = "";
    private int rootIndex = 0;

    /**
     * 0 : ads, 1: sub, 2: thirdCategory, 3: category
     */
    public int type;
    public String banner;
    public String action;
    public int img_id;
    public String banner_title;
    public String track_root_name;

    public String name;
    public String color;
    public String icon;
    public boolean can_expanded;
    public int root_id;
    public String name_en;
    public int id;

    public String onClickAction;

    public int parent_id;

    /**
     * Set only by the type 3 constructor, which keeps the whole category bean instead of copying
     * its fields.
     */
    public CategoryViewItem.CategoriesBean list;

    /**
     * Ad row: copies the ad's four fields and leaves every index at its default.
     */
    public CategoryRightViewItem(CategoryViewItem.CategoriesBean.CategoryDetailInfoBean.AdsInfoBean adsInfoBean, String track_root_name) {
        type = 0;
        this.banner = adsInfoBean.getBanner();
        this.action = adsInfoBean.getAction();
        this.img_id = adsInfoBean.getImg_id();
        this.banner_title = adsInfoBean.getTitle();
        this.track_root_name = track_root_name;
    }

    /**
     * Two nulls count as unequal here, so a row with a null name or banner equals only itself,
     * never a field-for-field copy of itself.
     */
    private boolean isNotNullEquals(Object a, Object b) {
        boolean r = false;

        if (a != null && b != null) {
            r = a.equals(b);
        }

        return r;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {

            return true;
        }
        if (o == null) {

            return false;
        }
        if (!(o instanceof CategoryRightViewItem)) {

            return false;
        }

        // A null track_root_name makes the row unequal to every other object, even one that also
        // has a null track_root_name.
        if (track_root_name == null || !track_root_name.equals(((CategoryRightViewItem) o).track_root_name)) {

            return false;
        }

        if (type != ((CategoryRightViewItem) o).type) {
            return false;
        }

        // Type 0 compares action and banner; type 1 compares name, id, can_expanded and root_id;
        // type 2 compares name, id, icon and root_id. Type 3 and unknown types fall through to
        // false, so they match only the identical instance.
        if (type == 0) {
            if (!isNotNullEquals(action, ((CategoryRightViewItem) o).action) || !isNotNullEquals(banner, ((CategoryRightViewItem) o).banner)) {

                return false;
            }
        } else if (type == 1) {

            if (!isNotNullEquals(name, ((CategoryRightViewItem) o).name) || id != ((CategoryRightViewItem) o).id || can_expanded != ((CategoryRightViewItem) o).can_expanded || root_id != ((CategoryRightViewItem) o).root_id) {

                return false;
            }
        } else if (type == 2) {

            if (!isNotNullEquals(name, ((CategoryRightViewItem) o).name) || id != ((CategoryRightViewItem) o).id || !isNotNullEquals(icon, ((CategoryRightViewItem) o).icon) || root_id != ((CategoryRightViewItem) o).root_id) {

                return false;
            }
        } else {
            return false;
        }


        return true;
    }

    public int getRootIndex() {
        return rootIndex;
    }

    public int getSecondCategoryIndex() {
        return secondCategoryIndex;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public int getThirdCategoryIndex() {
        return thirdCategoryIndex;
    }

    public void setRootIndex(int rootIndex) {
        this.rootIndex = rootIndex;
    }

    public void setSecondCategoryIndex(int secondCategoryIndex) {
        this.secondCategoryIndex = secondCategoryIndex;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public void setThirdCategoryIndex(int thirdCategoryIndex) {
        this.thirdCategoryIndex = thirdCategoryIndex;
    }

    /**
     * Second-level row (type 1); secondCategoryIndex and thirdCategoryIndex stay at -1 unless set
     * later.
     */
    public CategoryRightViewItem(CategoryViewItem.CategoriesBean.CategoryDetailInfoBean.SubCategoriesBeanX subCategoriesBeanX, int rootId, String track_root_name) {
        can_expanded = subCategoriesBeanX.isCan_expanded();
        name = subCategoriesBeanX.getName();
        name_en = subCategoriesBeanX.getName_en();
        icon = subCategoriesBeanX.getIcon();
        color = subCategoriesBeanX.getColor();
        id = subCategoriesBeanX.getId();
        this.track_root_name = track_root_name;
        root_id = rootId;
        type = 1;
        onClickAction = subCategoriesBeanX.getOnClickAction();
    }

    /**
     * Third-level row (type 2); idx is stored as secondCategoryIndex, while thirdCategoryIndex
     * stays -1.
     */
    public CategoryRightViewItem(CategoryViewItem.CategoriesBean.CategoryDetailInfoBean.SubCategoriesBeanX.SubCategoriesBean subCategoriesBean, int rootId, String track_root_name, int idx) {
        type = 2;
        icon = subCategoriesBean.getIcon();
        name = subCategoriesBean.getName();
        name_en = subCategoriesBean.getName_en();
        id = subCategoriesBean.getId();
        root_id = rootId;
        this.track_root_name = track_root_name;
        secondCategoryIndex = idx;
        onClickAction = subCategoriesBean.getOnClickAction();
    }

    public CategoryRightViewItem(CategoryViewItem.CategoriesBean categoriesBean) {
        this.list = categoriesBean;
        type = 3;
    }
}
