/*
 * Holds three fixed integer constants; the private constructor prevents any instantiation.
 */
package app.resid;

	public final class ResourceIdHolderFour {

  public static final int firstResourceId = 2131558773;

  public static final int secondResourceId = 2131559333;

  public static final int thirdResourceId = 2131559439;

  private ResourceIdHolderFour() {
    // 禁止实例化
  }
}
