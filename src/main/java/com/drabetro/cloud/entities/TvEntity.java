package com.drabetro.cloud.entities;

/** A series' details, posted when they arrive (EventBus event); type is the category. */
public class TvEntity {
    private String type;
    private TVDetailsEntity entity;

    public TvEntity(String type, TVDetailsEntity entity) {
        this.type = type;
        this.entity = entity;
    }

    public String getType() {
        return type;
    }

    public TVDetailsEntity getEntity() {
        return entity;
    }
}
