package com.cyrenex.star.model;

/**
 * 信号事件.
 *
 */
public class SignalEvent extends Message {
}
