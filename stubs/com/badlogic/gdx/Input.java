// Stand-in for libGDX's Input: the input processor and the back-key switch.
package com.badlogic.gdx;

public interface Input {
    class Keys {
        public static final int BACK = 4;
    }

    void setInputProcessor(InputProcessor processor);

    void setCatchBackKey(boolean catchBack);
}
