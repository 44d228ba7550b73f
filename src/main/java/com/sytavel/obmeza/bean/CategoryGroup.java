/*
 * Rebuilds the categories list from the nodes tree, turning each level of Node into the matching
 * CategoryViewItem bean: top nodes become CategoriesBean, their son nodes become
 * SubCategoriesBeanX, and grandson nodes become SubCategoriesBean. At each level the node's init()
 * runs first, then BeanMapper maps the node onto a new bean. Ads and child lists are built here by
 * hand. nodes must be filled before categories2Nodes is called. categories is the output and is
 * rebuilt on every call.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.mapping.BeanMapper;

import java.util.ArrayList;
import java.util.List;

public class CategoryGroup {

    public int is_v1;
    public List<Node> nodes;
    public List<CategoryViewItem.CategoriesBean> categories;

    /**
     * Keeps the same categories list object but clears it first, so a second call replaces the
     * contents instead of appending to them. Null nodes are skipped at every level, so positions
     * can shift: nodes [A, null, B] yield categories [A', B'], with B' at index 1. If init or
     * mapping throws, the exception escapes after the clear, leaving only the beans built so far.
     */
    public void categories2Nodes() throws Exception {

        if (categories == null) {
            categories = new ArrayList<>();
        }
        categories.clear();

        int size = nodes.size();
        for (int i = 0; i < size; i++) {

            Node nodes = this.nodes.get(i);
            if (nodes == null) {
                continue;
            }
            nodes.init();

            CategoryViewItem.CategoriesBean categoriesBean = new CategoryViewItem.CategoriesBean();
            BeanMapper.map(nodes, categoriesBean);

            CategoryViewItem.CategoriesBean.CategoryDetailInfoBean category_detail_info = new CategoryViewItem.CategoriesBean.CategoryDetailInfoBean();

            // Ads go through toAdsInfo instead of BeanMapper, converting Node's ad type into the
            // view's ad type.
            category_detail_info.setAds_info(toAdsInfo(nodes.getAds()));

            // A node without son nodes still gets an empty sub_categories list, so built beans
            // carry a list, never null, at the second and third levels.
            List<Node> son_nodes = nodes.getSon_nodes();
            if (son_nodes != null) {

                List<CategoryViewItem.CategoriesBean.CategoryDetailInfoBean.SubCategoriesBeanX> sub_categoriesBeanXES = new ArrayList<>();

                for (Node son_node : son_nodes) {

                    if (son_node == null) {
                        continue;
                    }
                    son_node.init();

                    CategoryViewItem.CategoriesBean.CategoryDetailInfoBean.SubCategoriesBeanX subCategoriesBeanX = new CategoryViewItem.CategoriesBean.CategoryDetailInfoBean.SubCategoriesBeanX();
                    BeanMapper.map(son_node, subCategoriesBeanX);


                    // Filled only from non-null grandsons; the tree stops at this level, because
                    // the grandsons' own son nodes are never read.
                    List<CategoryViewItem.CategoriesBean.CategoryDetailInfoBean.SubCategoriesBeanX.SubCategoriesBean> sub_categoriesBeans = new ArrayList<>();
                    List<Node> sub_nodes = son_node.getSon_nodes();
                    if (sub_nodes != null) {
                        for (Node son_son_node : sub_nodes) {

                            if (son_son_node == null) {
                                continue;
                            }
                            son_son_node.init();

                            CategoryViewItem.CategoriesBean.CategoryDetailInfoBean.SubCategoriesBeanX.SubCategoriesBean subCategoriesBean = new CategoryViewItem.CategoriesBean.CategoryDetailInfoBean.SubCategoriesBeanX.SubCategoriesBean();
                            BeanMapper.map(son_son_node, subCategoriesBean);
                            sub_categoriesBeans.add(subCategoriesBean);
                        }

                        subCategoriesBeanX.setSub_categories(sub_categoriesBeans);
                    } else {
                        subCategoriesBeanX.setSub_categories(new ArrayList<CategoryViewItem.CategoriesBean.CategoryDetailInfoBean.SubCategoriesBeanX.SubCategoriesBean>());
                    }

                    sub_categoriesBeanXES.add(subCategoriesBeanX);
                }
                category_detail_info.setSub_categories(sub_categoriesBeanXES);
            } else {
                category_detail_info.setSub_categories(new ArrayList<CategoryViewItem.CategoriesBean.CategoryDetailInfoBean.SubCategoriesBeanX>());
            }

            categoriesBean.setCategory_detail_info(category_detail_info);

            categories.add(categoriesBean);
        }

    }

    /**
     * The node's ads as the category view's ad beans; null stays null and null entries are
     * skipped.
     */
    private static List<CategoryViewItem.CategoriesBean.CategoryDetailInfoBean.AdsInfoBean> toAdsInfo(List<Node.AdsInfoBean> ads) {
        if (ads == null) {
            return null;
        }
        // Builds a new list; the incoming Node ads list is only read.
        List<CategoryViewItem.CategoriesBean.CategoryDetailInfoBean.AdsInfoBean> result = new ArrayList<>();
        for (Node.AdsInfoBean ad : ads) {
            if (ad == null) {
                continue;
            }
            CategoryViewItem.CategoriesBean.CategoryDetailInfoBean.AdsInfoBean info = new CategoryViewItem.CategoriesBean.CategoryDetailInfoBean.AdsInfoBean();
            info.setAction(ad.getAction());
            info.setBanner(ad.getBanner());
            info.setImg_id(ad.getImg_id());
            info.setTitle(ad.getTitle());
            result.add(info);
        }
        return result;
    }
}
