/*
 * Value object holding three video-option flags, serialized by Gson under fixed JSON keys. equals,
 * hashCode and toString all use the same three fields, so equal objects always hash alike.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class VideoOptionsSignal {
    /**
     * SerializedName keeps the JSON key fixed even if the field is renamed.
     */
    @SerializedName("startMuted")
    public  boolean startMuted;
    @SerializedName("clickToExpandRequested")
    public  boolean clickToExpandRequested;
    @SerializedName("customControlsRequested")
    public  boolean customControlsRequested;
    
    public VideoOptionsSignal() {
        // Defaults: start muted, with click-to-expand and custom controls off.
        this(true, false, false);
    }

    public VideoOptionsSignal(boolean startMuted, boolean clickToExpandRequested, boolean customControlsRequested) {
        this.startMuted = startMuted;
        this.clickToExpandRequested = clickToExpandRequested;
        this.customControlsRequested = customControlsRequested;
    }

    @Override
    public final boolean equals(Object o) {
        // The same reference skips the field checks and returns true.
        if (this != o) {
            if (!(o instanceof VideoOptionsSignal)) {
                return false;
            }
            VideoOptionsSignal that = (VideoOptionsSignal) o;
            if (startMuted != that.startMuted) {
                return false;
            }
            if (clickToExpandRequested != that.clickToExpandRequested) {
                return false;
            }
            if (customControlsRequested != that.customControlsRequested) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each flag counts 1 or 0 in a base-31 sum: the defaults (true, false, false) give
        // (1*31+0)*31+0 = 961, and all true gives 993.
        int result = 0;
        int startMutedValue = startMuted ? 1 : 0;
        result += startMutedValue;
        result *= 31;
        int clickToExpandRequestedValue = clickToExpandRequested ? 1 : 0;
        result += clickToExpandRequestedValue;
        result *= 31;
        int customControlsRequestedValue = customControlsRequested ? 1 : 0;
        result += customControlsRequestedValue;
        return result;
    }

    @Override
    public final String toString() {
        return "VideoOptionsSignal(startMuted=" + startMuted + ", " + "clickToExpandRequested=" + clickToExpandRequested +  ", " + "customControlsRequested=" + customControlsRequested + ")";
    }
}
