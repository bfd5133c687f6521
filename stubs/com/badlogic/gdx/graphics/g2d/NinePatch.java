// Stand-in for libGDX's NinePatch: a region with left/right/top/bottom splits.
package com.badlogic.gdx.graphics.g2d;

public class NinePatch {
    private final TextureRegion region;
    private final int left, right, top, bottom;

    public NinePatch(TextureRegion region, int left, int right, int top, int bottom) {
        this.region = region;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public float getTotalWidth() {
        return region.getRegionWidth();
    }

    public float getTotalHeight() {
        return region.getRegionHeight();
    }

    public int[] getSplits() {
        return new int[] {left, right, top, bottom};
    }
}
