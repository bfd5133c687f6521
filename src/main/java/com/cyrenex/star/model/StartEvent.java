package com.cyrenex.star.model;

/**
 * 开始事件.
 *
 */
public class StartEvent extends Message {
}
