package com.ixnevex.video.model;

/**
 * One video of a VideoData item; no field of it is read yet.
 */
public class Videobean {
}
