/*
 * Holds a three-level category tree. CategoriesBean holds one top category, whose
 * CategoryDetailInfoBean carries ads and second-level SubCategoriesBeanX entries, and each of
 * those holds third-level SubCategoriesBean entries. The @FieldMapping annotations pair each field
 * with a field of Node by name. CategoryGroup hands these beans and Node objects to BeanMapper,
 * then sets the unannotated parts (detail info, ads and child lists) itself. Root ids run top
 * down: CategoriesBean.setRootId copies the top category's id into every level below it.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.mapping.FieldMapping;

import java.util.List;

/**
 * Root holder for the whole tree; categories is replaced as a whole and is null until set.
 */
public class CategoryViewItem {

    private List<CategoriesBean> categories;

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoriesBean> categories) {
        this.categories = categories;
    }

    public static class CategoriesBean {
        /**
         * This id and the id in both lower beans come from Node's categoryId.
         */
        @FieldMapping(class_name = "Node", field_name = "categoryId")
        private int id;
        @FieldMapping(class_name = "Node", field_name = "name")
        private String name;
        @FieldMapping(class_name = "Node", field_name = "icon")
        private String icon;
        /**
         * Not mapped; CategoryGroup builds it from the node's ads and son nodes, and setRootId
         * reads it to reach the lower levels.
         */
        private CategoryDetailInfoBean category_detail_info;
        @FieldMapping(class_name = "Node", field_name = "big_icon")
        private String big_icon;
        /**
         * intro comes from Node's remark field.
         */
        @FieldMapping(class_name = "Node", field_name = "remark")
        private String intro;
        /**
         * Mapped from the same Node field as name; setCategory_all can later set it apart.
         */
        @FieldMapping(class_name = "Node", field_name = "name")
        private String category_all;
        /**
         * Holds Node's name_en and is read only through getTrackName; no getter is named after
         * key.
         */
        @FieldMapping(class_name = "Node", field_name = "name_en")
        private String key;
        @FieldMapping(class_name = "Node", field_name = "action")
        private String onClickAction;
        /**
         * Mapped from Node's rootId, but setRootId overwrites it with this bean's own id.
         */
        @FieldMapping(class_name = "Node", field_name = "rootId")
        private int rootId;

        public String getBig_icon() {
            return big_icon;
        }

        public String getCategory_all() {
            return category_all;
        }

        public CategoryDetailInfoBean getCategory_detail_info() {
            return category_detail_info;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getIntro() {
            return intro;
        }

        public String getName() {
            return name;
        }

        public String getOnClickAction() {
            return onClickAction;
        }

        public int getRootId() {
            return rootId;
        }

        public String getTrackName() {
            return key;
        }

        public void setCategory_all(String category_all) {
            this.category_all = category_all;
        }

        public void setCategory_detail_info(CategoryDetailInfoBean category_detail_info) {
            this.category_detail_info = category_detail_info;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Takes no argument: uses the bean's own id as the root id and pushes it down. Example: id
         * 12 sets rootId 12 here, root_id 12 on each SubCategoriesBeanX and rootId 12 on each
         * SubCategoriesBean under them. Call it after setCategory_detail_info; without detail info
         * only this level changes.
         */
        public void setRootId() {
            rootId = id;
            if (category_detail_info != null) {
                category_detail_info.setRootId(rootId);
            }
        }

        public static class CategoryDetailInfoBean {
            /**
             * May be null when the source node had no ads, whereas CategoryGroup always gives
             * sub_categories a list.
             */
            private List<AdsInfoBean> ads_info;
            private List<SubCategoriesBeanX> sub_categories;

            public List<AdsInfoBean> getAds_info() {
                return ads_info;
            }

            public List<SubCategoriesBeanX> getSub_categories() {
                return sub_categories;
            }

            public void setAds_info(List<AdsInfoBean> ads_info) {
                this.ads_info = ads_info;
            }
            /**
             * Only forwards the value to the children, returning early on a null list; this bean
             * keeps no root id of its own.
             */
            public void setRootId(int rootID) {
                if(sub_categories == null){
                    return;
                }

                // Each non-null entry goes through setRoot_id, which sets its own root_id and then
                // passes the value on to its children.
                for (SubCategoriesBeanX s:sub_categories) {
                    if (s == null) {
                        continue;
                    }

                    s.setRoot_id(rootID);
                }
            }
            public void setSub_categories(List<SubCategoriesBeanX> sub_categories) {
                this.sub_categories = sub_categories;
            }

            public static class AdsInfoBean {

                private String action;
                private String banner;
                private int img_id;
                private String title;

                public String getAction() {
                    return action;
                }

                public String getBanner() {
                    return banner;
                }

                public int getImg_id() {
                    return img_id;
                }

                public String getTitle() {
                    return title;
                }

                public void setAction(String action) {
                    this.action = action;
                }

                public void setBanner(String banner) {
                    this.banner = banner;
                }

                public void setImg_id(int img_id) {
                    this.img_id = img_id;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            public static class SubCategoriesBeanX {

                private String banner;
                /**
                 * The only mapping here with int2Boolean set, matching the boolean type of this
                 * field.
                 */
                @FieldMapping(class_name = "Node", field_name = "can_expanded", int2Boolean = true)
                private boolean can_expanded;
                @FieldMapping(class_name = "Node", field_name = "color")
                private String color;
                @FieldMapping(class_name = "Node", field_name = "icon")
                private String icon;
                @FieldMapping(class_name = "Node", field_name = "categoryId")
                private int id;
                @FieldMapping(class_name = "Node", field_name = "name")
                private String name;
                @FieldMapping(class_name = "Node", field_name = "name_en")
                private String name_en;
                /**
                 * Mapped from Node's rootId; setRoot_id later overwrites it and updates the
                 * children to match.
                 */
                @FieldMapping(class_name = "Node", field_name = "rootId")
                private int root_id;
                @FieldMapping(class_name = "Node", field_name = "action")
                private String onClickAction;
                /**
                 * CategoryGroup sets this to a list, which is empty when the node had no son
                 * nodes.
                 */
                private List<SubCategoriesBean> sub_categories;

                public String getBanner() {
                    return banner;
                }

                public String getColor() {
                    return color;
                }

                public String getIcon() {
                    return icon;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getName_en() {
                    return name_en;
                }

                public String getOnClickAction() {
                    return onClickAction;
                }

                public int getRoot_id() {
                    return root_id;
                }

                public List<SubCategoriesBean> getSub_categories() {
                    return sub_categories;
                }

                public boolean isCan_expanded() {
                    return can_expanded;
                }

                public void setBanner(String banner) {
                    this.banner = banner;
                }

                public void setCan_expanded(boolean can_expanded) {
                    this.can_expanded = can_expanded;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setName_en(String name_en) {
                    this.name_en = name_en;
                }


                /**
                 * Pushes rootID into each child's rootId but leaves this bean's root_id untouched;
                 * setRoot_id does both.
                 */
                public void setRootId(int rootID) {
                    if(sub_categories == null){
                        return;
                    }

                    for (SubCategoriesBean s:sub_categories) {
                        if (s == null) {
                            continue;
                        }

                        s.setRootId(rootID);
                    }
                }

                /**
                 * Called from CategoryDetailInfoBean.setRootId; storing the value and then
                 * cascading keeps this level and all its children on the same root id.
                 */
                public void setRoot_id(int root_id) {
                    this.root_id = root_id;
                    setRootId(root_id);
                }
                public void setSub_categories(List<SubCategoriesBean> sub_categories) {
                    this.sub_categories = sub_categories;

                }

                /**
                 * Leaf level: it has its own rootId and sub_categories, but no cascade in these
                 * beans reaches below it.
                 */
                public static class SubCategoriesBean {
                    @FieldMapping(class_name = "Node", field_name = "icon")
                    private String icon;
                    @FieldMapping(class_name = "Node", field_name = "categoryId")
                    private int id;
                    @FieldMapping(class_name = "Node", field_name = "name")
                    private String name;
                    @FieldMapping(class_name = "Node", field_name = "name_en")
                    private String name_en;
                    @FieldMapping(class_name = "Node", field_name = "action")
                    private String onClickAction;
                    /**
                     * Untyped and not annotated; CategoryGroup never fills it.
                     */
                    private List<?> sub_categories;
                    /**
                     * Mapped from Node's rootId, then overwritten by the cascade from
                     * SubCategoriesBeanX.setRootId.
                     */
                    @FieldMapping(class_name = "Node", field_name = "rootId")
                    private int rootId;

                    public String getIcon() {
                        return icon;
                    }

                    public int getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getName_en() {
                        return name_en;
                    }

                    public String getOnClickAction() {
                        return onClickAction;
                    }

                    public int getRootId() {
                        return rootId;
                    }

                    public List<?> getSub_categories() {
                        return sub_categories;
                    }

                    public void setIcon(String icon) {
                        this.icon = icon;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setName_en(String name_en) {
                        this.name_en = name_en;
                    }

                    public void setRootId(int rootId) {
                        this.rootId = rootId;
                    }

                    public void setSub_categories(List<?> sub_categories) {
                        this.sub_categories = sub_categories;
                    }
                }
            }
        }
    }
}
