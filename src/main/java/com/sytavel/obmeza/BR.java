package com.sytavel.obmeza;

/**
 * What the data binding build step generates for the app: the ids of the binding variables, in the
 * order of DataBinderMapperImpl's variable-name table.
 */
public class BR {
  public static final int _all = 0;
  public static final int countdownStyle = 1;
  public static final int darkMode = 2;
  public static final int data = 3;
  public static final int entrance = 4;
  public static final int fold = 5;
  public static final int hideArrowIcon = 6;
  public static final int inLunaStyle = 7;
  public static final int inV34Style = 8;
  public static final int no_test = 9;
  public static final int price = 10;
  public static final int quantityText = 11;
  public static final int radio_button = 12;
  public static final int row1 = 13;
  public static final int row2 = 14;
  public static final int row3 = 15;
  public static final int selected = 16;
  public static final int shipping_fee = 17;
  public static final int sku = 18;
  public static final int skuQuantity = 19;
  public static final int tag1 = 20;
  public static final int tag2 = 21;
  public static final int tag3 = 22;
  public static final int tag4 = 23;
  public static final int tag5 = 24;
  public static final int test = 25;
}
