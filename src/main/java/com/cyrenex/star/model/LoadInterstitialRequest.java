package com.cyrenex.star.model;

public class LoadInterstitialRequest {
}
