package com.drabetro.cloud.entities;

/** A film's details, posted when they arrive (EventBus event); type is the category. */
public class MovieEntity {
    private String type;
    private MovieDetailsEntity entity;

    public MovieEntity(String type, MovieDetailsEntity entity) {
        this.type = type;
        this.entity = entity;
    }

    public String getType() {
        return type;
    }

    public MovieDetailsEntity getEntity() {
        return entity;
    }
}
