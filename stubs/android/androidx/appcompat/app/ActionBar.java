// Stand-in for androidx.appcompat.app.ActionBar over the framework action bar. R() is the shrunk
// call that hides the bar's own title: the app shows its titles in its own toolbar TextView.
package androidx.appcompat.app;

public final class ActionBar {

    public final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public final void R() {
        this.bar.setDisplayShowTitleEnabled(false);
    }
}
