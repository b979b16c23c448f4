// Stand-in for the old support library's android.support.v4.app.FragmentActivity (not used by the
// app): Glide 3.7.0 names it in a Glide.with overload, and javac needs the class to pick the other
// overloads. Glide never takes this path beside AndroidX.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
