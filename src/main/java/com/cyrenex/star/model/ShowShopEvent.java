package com.cyrenex.star.model;

public class ShowShopEvent extends Event {
}
