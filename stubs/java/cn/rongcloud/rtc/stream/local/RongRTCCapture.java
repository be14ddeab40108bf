// Stand-in for RongCloud RTC's RongRTCCapture. There is no call or stream on this host to route
// audio for: it records the speakerphone choice only.
package cn.rongcloud.rtc.stream.local;

public class RongRTCCapture {

    private static final RongRTCCapture INSTANCE = new RongRTCCapture();
    private boolean speakerphone;

    public static RongRTCCapture getInstance() {
        return INSTANCE;
    }

    public void setEnableSpeakerphone(boolean enable) {
        speakerphone = enable;
    }

    public boolean isEnableSpeakerphone() {
        return speakerphone;
    }
}
