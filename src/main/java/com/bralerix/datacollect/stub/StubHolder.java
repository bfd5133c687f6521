package com.bralerix.datacollect.stub;

public class StubHolder {
}
