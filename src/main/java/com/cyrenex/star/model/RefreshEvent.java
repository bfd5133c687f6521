package com.cyrenex.star.model;

public class RefreshEvent extends Message {
}
