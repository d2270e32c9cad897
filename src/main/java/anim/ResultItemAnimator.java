package anim;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The results list's row animation.
 */
public final class ResultItemAnimator extends DefaultItemAnimator {
}
