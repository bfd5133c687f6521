package com.cyrenex.star.model;

public class ScoreTally extends Event {
}
