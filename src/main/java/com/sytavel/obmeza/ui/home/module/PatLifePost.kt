/*
 * Describes one entry of PatLife.posts; every field, post_id included, is nullable and needs a
 * null check.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class PatLifePost(
        var text: TextValue?,// 标题文案
        var background: TextValue?,// 特殊文案的背景
        var user_name: TextValue?,// 用户昵称
        var img: ImgX?,// 主图
        var avatar_img: ImgX?,// 用户头像
        var action: Action?,// 动作行为
        var post_id: Long?
)
