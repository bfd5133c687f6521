// Stand-in for libGDX's WidgetGroup (obfuscated e.a.b.l): a group whose children are placed by hand.
package com.badlogic.gdx.e.a.b;

public class l extends com.badlogic.gdx.e.a.e {
}
