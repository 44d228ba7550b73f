/*
 * Holds one fixed integer constant; the private constructor prevents instantiation.
 */
package app.resid;

	public final class ResourceIdHolderOne {

  public static final int resourceId = 2131165302;

  private ResourceIdHolderOne() {
    // 禁止实例化
  }
}
