/*
 * Final subclass that only passes the wrapped object on to its superclass constructor.
 */
package unnamed;

public final class ProxyWrapper extends ads_mobile_sdk.au0 {
  public ProxyWrapper(ads_mobile_sdk.cu0 wrapped) {
    super(wrapped);
  }
}
