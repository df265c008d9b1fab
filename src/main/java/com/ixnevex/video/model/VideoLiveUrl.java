/*
 * Groups three VideoTerminal entries, one per platform field (pc, android, ios), each set and read
 * on its own and null until set.
 */
package com.ixnevex.video.model;

public class VideoLiveUrl {
    private VideoTerminal pc;
    private VideoTerminal android;
    private VideoTerminal ios;

    public VideoTerminal getPc() {
        return pc;
    }
    public void setPc(VideoTerminal pc) {
        this.pc = pc;
    }

    public VideoTerminal getAndroid() {
        return android;
    }
    public void setAndroid(VideoTerminal android) {
        this.android = android;
    }

    public VideoTerminal getIos() {
        return ios;
    }
    public void setIos(VideoTerminal ios) {
        this.ios = ios;
    }

}
