package com.cyrenex.star.model;

public class PauseEvent extends Message {
}
