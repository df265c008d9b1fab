package com.drabetro.cloud.entities;

/** The episode picked in the picker (EventBus event). */
public class PlayEntity {
    private int position;

    public PlayEntity(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
