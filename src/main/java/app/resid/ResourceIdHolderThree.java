package app.resid;

import com.sytavel.obmeza.R;

	public final class ResourceIdHolderThree {

  /**
   * These values come from R.id, so they follow resource regeneration.
   */
  public static final int firstResourceId = R.id.sign_in_og_view;

  public static final int secondResourceId = R.id.sign_in_qq_view;

  public static final int thirdResourceId = R.id.sign_in_we_chat_view;

  private ResourceIdHolderThree() {
    // 禁止实例化
  }
}
