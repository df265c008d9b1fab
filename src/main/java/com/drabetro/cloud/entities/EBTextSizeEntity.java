package com.drabetro.cloud.entities;

/** Tells the lists that the reader's text size changed (EventBus event). */
public class EBTextSizeEntity {
}
