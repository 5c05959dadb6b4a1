// Stand-in for the scanner SDK's good-read indicator options (settings.indicator).
package com.eltevio.settings.indicator;

public class Indicator {

    public GoodReadAudio goodReadAudio = new GoodReadAudio();
    public GoodRead goodReadLed = new GoodRead();
    public GoodRead goodReadVibrator = new GoodRead();

    public static class GoodRead {
        public boolean enabled = true;
    }

    public static class GoodReadAudio {
        public boolean enabled;
        public int frq;
        public int duration;

        public GoodReadAudio() {
            setDefault();
        }

        // The beep of 2750 Hz for 40 ms (the main screen's fallbacks)
        public void setDefault() {
            enabled = true;
            frq = 2750;
            duration = 40;
        }
    }
}
