package com.cyrenex.star.model;

public class RateGameRequest extends Message {

}
