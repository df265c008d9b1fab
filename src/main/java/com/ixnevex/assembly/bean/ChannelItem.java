package com.ixnevex.assembly.bean;

/**
 * A cached channel, as ChannelDaoInface stores it; no field of it is read yet.
 */
public class ChannelItem {
}
