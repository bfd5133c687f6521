// Stand-in for the support library's Fragment (support-v4). The project uses none; Glide 3
// names the type in its overloads and type checks, so it has to exist. No members are called.
package android.support.v4.app;

public class Fragment {
}
