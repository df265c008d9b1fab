package com.drabetro.cloud.entities;

/** One page of a module's items. */
public class PPTVMoreEntity extends NewsItemEntity {
}
