/*
 * Holds one fixed integer constant; the private constructor prevents instantiation.
 */
package app.resid;

	public final class ResourceIdHolderFive {

  public static final int resourceId = 2131952009;

  private ResourceIdHolderFive() {
    // 禁止实例化
  }
}
