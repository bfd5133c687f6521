// Stand-in for libGDX's ApplicationListener (create a(), resize a(w,h), render b(), pause c(), resume d(), dispose e()).
package com.badlogic.gdx;

public interface ApplicationListener {
    void a();

    void a(int width, int height);

    void b();

    void c();

    void d();

    void e();
}
