// Stand-in for libGDX's Screen: show a(), render a(delta), resize b(w,h), pause b(), resume c(), hide d(), dispose e().
package com.badlogic.gdx;

public interface Screen {
    void a();

    void a(float delta);

    void b(int width, int height);

    void b();

    void c();

    void d();

    void e();
}
