package com.drabetro.cloud.entities;

/** A series' details: those of a film, with its episodes in pptv.detail. */
public class TVDetailsEntity extends MovieDetailsEntity {
}
