/*
 * Searches a FragmentManager depth-first for a fragment of an exact class and, when a tag is
 * given, a matching tag.
 */
package com.sytavel.obmeza.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * 照顾到fragment可以被打开多实例，这里根据类型和tag来区分fragment;
 */
object FragmentFinder {

    /**
     * 遍历查找fragment
     */
    fun findFragment(fm: FragmentManager?, clz: Class<*>, tag: String?): Fragment? {
        var fgs = fm?.fragments ?: mutableListOf<Fragment>()
        for (f in fgs) {
            // 因为Fragment可以被继承多次，为了避免子Fragment被父Fragment判断为同一个Fragment，需要加上类型判断
            if (f.javaClass.equals(clz)) {
                // 一种fragment支持多实例且多实例间tag不同，未考虑支持多实例且多实例间tag相同的场景
                if (null == tag || tag == f.tag) {
                    //找到了按需返回
                    return f;
                }
            }

            // Only added fragments are searched, because childFragmentManager throws on a fragment
            // that has no host. The first match in any subtree ends the whole search.
            if (f.isAdded) {
                //递归孙Fragment
                findFragment(f.childFragmentManager, clz, tag)?.run {
                    return this;
                }
            }
        }
        return null;
    }
}
