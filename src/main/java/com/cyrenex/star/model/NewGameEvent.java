package com.cyrenex.star.model;

public class NewGameEvent extends Message {
}
