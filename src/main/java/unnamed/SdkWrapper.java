/*
 * Final subclass that only passes its dependency object to the superclass constructor.
 */
package unnamed;

public final class SdkWrapper extends ads_mobile_sdk.au0 {
    public SdkWrapper(ads_mobile_sdk.cu0 sdkDeps) {
        super(sdkDeps);
    }
}
