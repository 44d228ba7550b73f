package app.resid;

import com.sytavel.obmeza.R;

	public final class ResourceIdHolderThree {

  /**
   * The text fonts TextStyleUtils applies: regular, medium and semi-bold. They come from R, so
   * they follow resource regeneration.
   */
  public static final int firstResourceId = R.font.poppins__regular;

  public static final int secondResourceId = R.font.poppins__medium;

  public static final int thirdResourceId = R.font.poppins__semi_bold;

  private ResourceIdHolderThree() {
    // 禁止实例化
  }
}
