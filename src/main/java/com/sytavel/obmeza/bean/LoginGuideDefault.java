/*
 * Static tables of string and drawable resource ids for the sign-in guide screens. titles,
 * contents and icons each hold three ids; the newer arrays hold two, and decriptions holds two
 * rows of three.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.R;

public class LoginGuideDefault {
    public static int [] titles = new int[]{R.string.guide_title_1, R.string.guide_title_2,R.string.guide_title_3};

    public static int [] contents = new int[]{R.string.guide_text_1, R.string.guide_text_2,R.string.guide_text_3};

    public static int [] icons = new int[]{R.drawable.guide_new_1, R.drawable.guide_new_2,R.drawable.guide_new_3};

    public static int [] newIcons = new int[]{R.drawable.guide_image_1, R.drawable.guide_image_2};

    public static int [] newImg = new int[]{R.drawable.new_guide_img_1, R.drawable.new_guide_img_2};

    public static int [] newGuideTitle = {R.string.guide_image1_title, R.string.new_guide_title};

    public static int [] newTitles = {R.string.guide_image1_title, R.string.guide_image2_title};

    /**
     * Two rows, matching the two entries of newTitles, so a row index can follow the same page
     * index.
     */
    public static int[][] decriptions = {{R.string.guide_image1_desciption1, R.string.guide_image1_desciption2, R.string.guide_image1_desciption3},
            {R.string.guide_image2_desciption1, R.string.guide_image2_desciption2, R.string.guide_image2_desciption3}};

    public static int[] guideImages = {R.drawable.guide_image1, R.drawable.guide_image2};

    public static int[] guideTitles = {R.string.guide_title_one, R.string.guide_title_two};

    public static int[] guideDescriptions = {R.string.guide_des_one, R.string.guide_des_two};
}
