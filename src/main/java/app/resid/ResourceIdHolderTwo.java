/*
 * Holds two fixed integer constants; the private constructor prevents instantiation.
 */
package app.resid;

	public final class ResourceIdHolderTwo {

  public static final int firstResourceId = 2131231216;

  public static final int secondResourceId = 2131231734;

  private ResourceIdHolderTwo() {
    // 禁止实例化
  }
}
