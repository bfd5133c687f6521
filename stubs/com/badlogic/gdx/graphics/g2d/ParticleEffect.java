// Stand-in for libGDX's ParticleEffect: reads each emitter's delay, duration, life and continuous
// flag from the .p file and runs on that timing (start, setPosition, draw = update, isComplete, reset); no particles
// are drawn.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.util.ArrayList;

public class ParticleEffect {
    /** delay, duration, life (ms) and continuous (1/0) per emitter. */
    final ArrayList<float[]> emitters = new ArrayList<>();
    private float elapsed, x, y;

    public ParticleEffect(FileHandle effectFile) {
        String text;
        try {
            text = effectFile.readString();
        } catch (RuntimeException e) {
            throw new GdxRuntimeException("Error loading effect: " + effectFile.path(), e);
        }
        String section = "";
        float[] emitter = null;
        boolean delayActive = false;
        for (String raw : text.split("\r?\n")) {
            String line = raw.trim();
            if (line.startsWith("- ") && line.endsWith(" -")) {
                section = line.substring(2, line.length() - 2).trim();
                if (section.equals("Delay")) {
                    emitter = new float[4];
                    emitters.add(emitter);
                    delayActive = false;
                }
                continue;
            }
            int colon = line.indexOf(':');
            if (emitter == null || colon == -1) continue;
            String key = line.substring(0, colon).trim(), value = line.substring(colon + 1).trim();
            if (section.equals("Delay") && key.equals("active")) delayActive = value.equals("true");
            else if (section.equals("Delay") && key.equals("lowMin") && delayActive) emitter[0] = parse(value);
            else if (section.equals("Duration") && key.equals("lowMin")) emitter[1] = parse(value);
            else if (section.equals("Life") && (key.equals("highMin") || key.equals("highMax")))
                emitter[2] = Math.max(emitter[2], parse(value));
            else if (section.equals("Options") && key.equals("continuous")) emitter[3] = value.equals("true") ? 1 : 0;
        }
    }

    ParticleEffect(ParticleEffect effect) {
        for (float[] emitter : effect.emitters) emitters.add(emitter.clone());
    }

    private static float parse(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void start() {
        elapsed = 0;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Advances the effect by delta. */
    public void draw(Batch batch, float delta) {
        elapsed += delta * 1000;
    }

    /** Back to the start. */
    public void reset() {
        elapsed = 0;
    }

    /** Every emitter is past delay + duration + the longest particle life, and none is continuous. */
    public boolean isComplete() {
        for (float[] e : emitters) if (e[3] == 1 || elapsed < e[0] + e[1] + e[2]) return false;
        return true;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
