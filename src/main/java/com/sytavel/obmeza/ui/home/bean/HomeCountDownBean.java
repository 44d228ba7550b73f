/*
 * Maps a countdown block from the server into a CountDown module model and wraps its Gson JSON
 * tree in a ModuleInfo of type countdown, keyed by the bean's position prefix and module ID.
 */
package com.sytavel.obmeza.ui.home.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.gson.GsonUtils;
import com.google.gson.JsonElement;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.CountDown;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;

import java.util.List;

public class HomeCountDownBean extends HomeInfoBean{
   public static final int CENTER_ALIGN_VALUE = Integer.MIN_VALUE;
   public String image_desc;
   public String image;
   public String action;
   public String bg_color;
   public String title_color;
   public String number_color;
   public String start_at;
   public String end_at;
   /**
    * current_datetime is read from JSON but is not passed into the CountDown; only the raw
    * start_at and end_at strings reach it.
    */
   public String current_datetime;
   public String title;
   public List<Integer> point;
   public String point_color;
   public int   align_model;

    @NonNull
    public static ModuleInfo<CountDown> convert(@NonNull HomeCountDownBean homeCountDownBean, @Nullable HomeSpaceBean homeSpaceBean){
        // Image, colours, start and end times, title, point list, point colour, alignment and
        // background colour are passed straight through. The image gets an empty title, and a null
        // spacer gives a margin height of 0.
        CountDown countDown=new CountDown(new ImgX(homeCountDownBean.image,homeCountDownBean.image_width
        ,homeCountDownBean.image_height,homeCountDownBean.image_desc,"")
        ,new Action(homeCountDownBean.action),
                homeCountDownBean.title_color,
                homeCountDownBean.number_color,
                new Margin(0, homeSpaceBean!=null?homeSpaceBean.height:0),
                homeCountDownBean.start_at,
                homeCountDownBean.end_at,
                homeCountDownBean.title,
                homeCountDownBean.point,
                homeCountDownBean.point_color,
                homeCountDownBean.align_model,
                homeCountDownBean.bg_color);
        // ModuleInfo receives the model as a Gson JsonElement tree, not as the CountDown object
        // itself.
        JsonElement jsonElement = GsonUtils.GSON.toJsonTree(countDown);
        final ModuleInfo<CountDown> countDownModuleInfo = new ModuleInfo<>(homeCountDownBean.getPositonPre(), homeCountDownBean.getPositionModuleID(), "countdown", "",
                jsonElement, homeCountDownBean.position_content,0);
        return countDownModuleInfo;
    }
}
