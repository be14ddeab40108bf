// Stand-in for RongCloud RTC's RongRTCCapture. There is no call or stream on this host to route
// audio for: choosing the speakerphone does nothing.
package cn.rongcloud.rtc.stream.local;

public class RongRTCCapture {

    private static final RongRTCCapture INSTANCE = new RongRTCCapture();

    public static RongRTCCapture getInstance() {
        return INSTANCE;
    }

    public void setEnableSpeakerphone(boolean enable) {
    }
}
