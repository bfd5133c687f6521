package com.cyrenex.star.model;

public class ExitEvent extends Message {

}
