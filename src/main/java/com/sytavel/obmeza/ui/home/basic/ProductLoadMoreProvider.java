package com.sytavel.obmeza.ui.home.basic;

/**
 * Loads the next page of a product section of a module list (see HomeModuleApi.loadMore).
 */
public interface ProductLoadMoreProvider extends HomeModuleApi {
}
