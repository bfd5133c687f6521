package com.cyrenex.star.model;

public class GambleOpenEvent extends Message {
}
