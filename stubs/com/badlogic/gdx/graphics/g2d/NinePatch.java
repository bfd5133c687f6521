// Stand-in for libGDX's NinePatch (real name): a region with left/right/top/bottom splits.
package com.badlogic.gdx.graphics.g2d;

public class NinePatch {
    private final n region;
    private final int left, right, top, bottom;

    public NinePatch(n region, int left, int right, int top, int bottom) {
        this.region = region;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    /** getTotalWidth */
    public float e() {
        return region.getRegionWidth();
    }

    public float getTotalHeight() {
        return region.getRegionHeight();
    }

    public int[] getSplits() {
        return new int[] {left, right, top, bottom};
    }
}
