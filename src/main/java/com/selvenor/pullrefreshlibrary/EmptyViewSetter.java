/*
 * Setters that take resource ids for an empty view's content, image and title.
 */
package com.selvenor.pullrefreshlibrary;

public interface EmptyViewSetter {
    void setEmptyContent(int resId);

    void setEmptyImg(int resId);

    void setEmptyTitle(int resId);
}
